package com.quasaria.resource.path;

public class CommonPathConstants
{
    /**
     * The settings folder, relative to the working directory. The trailing separator lets a file
     * name be appended directly.
     */
    public static final String CONFIG_PATH = "config" + System.getProperty("file.separator");
}
