/*
 * Converts between string token arguments and typed values in both directions, using resolving
 * strategies registered per type and looked up by class.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public interface ITokenArgumentResolver {

    public Object resolve(String arg, Class type) throws ArgumentResolutionStrategyException;
    public String resolve(Object arg) throws ArgumentResolutionStrategyException;

    public void addResolvingStrategy(ITokenArgumentResolvingStrategy resolvingStrategy);

    public ITokenArgumentResolvingStrategy getResolvingStrategy(Class type);
}
