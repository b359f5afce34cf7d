package com.quasaria.macro.server;

import com.quasaria.macro.client.IClientMacro;

/**
 * Interface for macros that can run either on the server, or on any client, selected by some mechansim internal to the 
 * implementation.  
 * 
 * A prime example of such a macro would be a message macro.  When a user executes this macro, server-side selection logic
 * may decide which client from among the logged in clients is suited to display the message.  It may make use of any of 
 * several, possibly complicated algorithms to decide which client should respond to such a request; intended audience, relative
 * rank, location, etc.  Define your server specific client selection algorithm in the server-tier container for this class.
 */
public interface IAnyClientMacro extends IServerMacro, IClientMacro
{

}
