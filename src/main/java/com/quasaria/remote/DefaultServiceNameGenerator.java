/*
 * Derives a service name from an interface's simple class name, lowercasing its leading capitals
 * in camel-case style and appending an optional suffix.
 */
package com.quasaria.remote;

public class DefaultServiceNameGenerator implements IServiceNameGenerator
{
    private String suffix = "";

    public DefaultServiceNameGenerator()
    {
    }

    public DefaultServiceNameGenerator(String suffix)
    {
        this.suffix = suffix;
    }

    /**
     * Strips the package, then one leading "I", then lowercases leading non-lowercase characters.
     * "IUserService" gives "userService". "IURLService" goes through "uRLService", "urLService"
     * and "urlService", then stops at the "S" because a lowercase letter follows it. Nested class
     * names keep their "$" part.
     */
    public String createServiceName(Class serviceInterface)
    {
        String name = serviceInterface.getName();

        int lastDot = name.lastIndexOf('.');
        name = (lastDot == -1) ? name : name.substring(lastDot + 1);

        if (name.startsWith("I"))
        {
            name = name.substring(1);
        }

        int index = 0;
        while (index < name.length() && !Character.isLowerCase(name.charAt(index)))
        {
            name = (new StringBuffer()).append(name.substring(0, index)).append(Character.toLowerCase(name.charAt(index))).append(name
                    .substring(index + 1)).toString();
            index++;

            if (index > 0 && index + 1 < name.length() && Character.isUpperCase(name.charAt(index)) && Character.isLowerCase(name.charAt(index + 1)))
            {
                break;
            }
        }

        return (new StringBuffer()).append(name).append(suffix).toString();
    }

    /**
     * Builds the copy directly instead of calling super.clone, and carries the suffix across.
     */
    public Object clone()
    {
        DefaultServiceNameGenerator serviceNameGenerator = new DefaultServiceNameGenerator();
        serviceNameGenerator.suffix = suffix;
        return serviceNameGenerator;
    }

}
