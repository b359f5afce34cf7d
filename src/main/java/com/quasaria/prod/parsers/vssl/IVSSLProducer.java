package com.quasaria.prod.parsers.vssl;

import com.quasaria.prod.parsers.vssl.script.IVSSLScript;

import java.io.IOException;
import java.io.OutputStream;

//--------------------------------------------------------------------------

public interface IVSSLProducer
{
	//--------------------------------------------------------------------------

	public	void	produceVSSLScript(IVSSLScript vsslScript, OutputStream ostream) throws IOException;
	
	//--------------------------------------------------------------------------

}

//--------------------------------------------------------------------------
