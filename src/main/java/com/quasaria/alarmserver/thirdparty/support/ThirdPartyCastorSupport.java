/*
 * Builds a ThirdPartyAgent from XML read off the given stream, using Castor's class-based
 * unmarshalling.
 */
package com.quasaria.alarmserver.thirdparty.support;

import com.quasaria.xmon.castor.ThirdPartyAgent;

import java.io.InputStream;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

/**
 * Class to handle unmarshalling Third Party agents.
 */
public class ThirdPartyCastorSupport {
  
  public  ThirdPartyAgent importAgentFromStream(InputStream inputStream) {
    ThirdPartyAgent castorAgent = null;
    
    try {
      InputSource source = new InputSource(inputStream);
      // The stream is left open here, so closing it falls to the caller.
      castorAgent = (ThirdPartyAgent) Unmarshaller.unmarshal(ThirdPartyAgent.class, source);
    
      return castorAgent;
    } catch (MarshalException me) {
      me.printStackTrace();
    } catch (ValidationException ve) {
      ve.printStackTrace();
    }
    
    return null;
  }
}
