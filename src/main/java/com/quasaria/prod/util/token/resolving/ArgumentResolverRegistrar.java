/*
 * Collects argument-resolving strategies and hands them to one resolver. The constructor appends
 * five default strategies to the list, and init later registers with the resolver every entry that
 * implements ITokenArgumentResolvingStrategy.
 */
package com.quasaria.prod.util.token.resolving;

import com.quasaria.prod.util.token.ITokenArgumentResolver;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArgumentResolverRegistrar
{

    private ITokenArgumentResolver argumentResolver;
    private List strategies;

    public ArgumentResolverRegistrar(ITokenArgumentResolver argumentResolver)
    {
        this(argumentResolver, new ArrayList());
    }

    /**
     * The given list is kept and changed in place, so the defaults come after any entries already
     * in it. An unmodifiable list makes this constructor throw UnsupportedOperationException.
     */
    public ArgumentResolverRegistrar(ITokenArgumentResolver argumentResolver, List strategies)
    {
        this.argumentResolver = argumentResolver;
        this.strategies = strategies;
        //setup default strategies
        this.strategies.add(new BooleanResolvingStrategy());
        this.strategies.add(new BooleanPrimitiveResolvingStrategy());
        this.strategies.add(new IntResolvingStrategy());
        this.strategies.add(new IntegerResolvingStrategy());
        this.strategies.add(new LongResolvingStrategy());

    }

    public ITokenArgumentResolver getTokenArgumentResolver()
    {
        return argumentResolver;
    }

    /**
     * No strategy reaches the resolver before this call, and list entries of any other type are
     * skipped without notice.
     */
    public void init()
    {
        for (Iterator iterator = strategies.iterator(); iterator.hasNext();)
        {
            Object o = iterator.next();
            if (o instanceof ITokenArgumentResolvingStrategy)
            {
                argumentResolver.addResolvingStrategy((ITokenArgumentResolvingStrategy) o);
            }
        }
    }
}
