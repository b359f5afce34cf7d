/*
 * Turns an object into a map from attribute token to string value. It asks the token map for the
 * object's class token, takes the setter-to-getter method pairs of the object's class, calls each
 * getter, converts the result to a string through the argument resolver, and keeps an entry only
 * when both the attribute token and the converted value are non-null. A getter or conversion
 * failure stops the whole mapping with an exception naming the class token and the setter.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.reflection.MethodUtilities;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;
import com.quasaria.prod.util.token.exception.AttributeMappingException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AttributeMapProvider {

    private ITokenMap tokenMapping;
    private ITokenArgumentResolver tokenArgumentResolver;

    public AttributeMapProvider(ITokenMap tokenMapping, ITokenArgumentResolver tokenArgumentResolver) {

        this.tokenMapping = tokenMapping;
        this.tokenArgumentResolver = tokenArgumentResolver;
    }

    /**
     * Returns a fresh map, empty rather than null when the class has no setter/getter pairs; the
     * object must not be null, because its class is read right after the token lookup.
     */
    public Map produceAttributeValueMapping(final Object object) throws AttributeMappingException {

        // The class token only labels exceptions below; with TokenMap it is null when no mapping
        // covers the object, and the loop still runs but adds nothing, since every attribute token
        // is then null too.
        final String token = tokenMapping.getClassToken(object);
        final Map attributeSettersAndGetters = MethodUtilities.determineAttributeSetterGetterMethodPairs(object.getClass());
        final Map attributeValueMapping = new HashMap();

        if (attributeSettersAndGetters != null && attributeSettersAndGetters.size() > 0) {

            for (final Iterator iterator = attributeSettersAndGetters.keySet().iterator(); iterator.hasNext();) {

                final Method setMethod = (Method) iterator.next();
                final Method getMethod = (Method) attributeSettersAndGetters.get(setMethod);

                Object getMethodValue;
                String attributeValue = null;

                try {

                    // The null argument list calls the getter with no arguments; any reflection
                    // failure is wrapped with the class token and the setter name.
                    getMethodValue = getMethod.invoke(object, null);
                }
                catch (final Exception e) {

                    throw new AttributeMappingException(e.toString(), token, setMethod.getName());
                }

                try {

                    attributeValue = tokenArgumentResolver.resolve(getMethodValue);
                }
                catch (final ArgumentResolutionStrategyException e) {
                    throw new ArgumentResolutionException(e, token, setMethod.getName());
                }

                //Attributes without a token mapping are left out
                final String attributeToken = tokenMapping.getAttributeToken(object, setMethod.getName());

                // For example, a getter returning null resolves to null and is skipped, as is a
                // value whose setter has no paired attribute token.
                if (attributeToken != null && attributeValue != null) {

                    attributeValueMapping.put(attributeToken, attributeValue);
                }
            }
        }

        return attributeValueMapping;
    }
}
