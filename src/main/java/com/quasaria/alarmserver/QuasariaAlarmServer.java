/*
 * Entry point that hands all command-line arguments unchanged to Main.main.
 */
package com.quasaria.alarmserver;

public class QuasariaAlarmServer
{	
    public static void main(String[] args)
    {
        Main.main(args);
    }
}
