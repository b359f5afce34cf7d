package com.quasaria.prod.serialized;

/**
 * Implemented by types that reduce their state to one display severity value, such as
 * QuasariaSeverityGroup.
 */
public interface ISeverity
{
   public int getSeverity();
}
