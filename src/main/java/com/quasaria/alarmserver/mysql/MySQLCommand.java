/*
 * Declares no members, so it carries no state or behavior beyond Object.
 */
package com.quasaria.alarmserver.mysql;

public class MySQLCommand {

}
