/*
 * Receives load progress: status text, the progress range and current level, each component's
 * details, and a completion call with an error code and message.
 */
package com.quasaria.prod.config.load;

public interface VLConfigLoadThreadListener
{
	public void setStatus (String szStatus);
	public void setMinProgressLevel (int iLevel);
	public void setMaxProgressLevel (int iLevel);
	public void setProgressLevel (int iLevel);
	public void setLoadComponents (String szName, String szGroup, int iMaxLength, String szValue);

	public void loadCompleted (int iError, String szError);
}
