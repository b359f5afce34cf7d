/*
 * Serializable text identity of a machine, in a short and a full form.
 */
package com.quasaria.thumbnail.server;

import java.io.Serializable;

public interface IMachineIdentity extends Serializable{
	public String getDescription();
	public String getFullDescription();
}
