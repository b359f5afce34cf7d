/*
 * Converts between hardware elements and strings of the form type:identifier. Parsing splits at
 * the first colon and maps the type text to a class through IdentifierFactory. It then asks the
 * injected hardware factory for the element of that class and identifier. Formatting reverses
 * this, using IdentifierFactory's type descriptor and identifier for the element.
 */
package com.quasaria.macro.resolving;

import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.builder.IIdentifierHardwareFactory;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class HardwareResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    private static final char DELIMITER = ':';
    private IIdentifierHardwareFactory identifierHardwareFactory;

    public HardwareResolvingStrategy(IIdentifierHardwareFactory identifierHardwareFactory)
    {
        this.identifierHardwareFactory = identifierHardwareFactory;
    }

    public Class getType()
    {
        return HardwareElement.class;
    }

    /**
     * @param argValue a string in the form type:identifier
     * @throws ArgumentResolutionStrategyException
     */
    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        HardwareElement hardware = null;
        // indexOf finds the first colon, so the identifier may itself contain colons: "card:3:1"
        // gives type "card" and identifier "3:1".
        int splitIndex = argValue.indexOf(DELIMITER);

        // A string with no colon is rejected before any lookup is tried.
        if (splitIndex == -1)
        {
            throw new ArgumentResolutionStrategyException(
                "Argument must be of form 'type:identifier'", this.getType(), argValue, this);
        }
        else
        {
            try
            {
                String type = argValue.substring(0, splitIndex);
                String identifier = argValue.substring(splitIndex + 1);

                Class typeClass = IdentifierFactory.produceType(type);

                hardware = identifierHardwareFactory.produceComponentModelElement(typeClass, identifier);
            }
            catch (Exception ex)
            {
                // Any exception from type lookup or element creation is rewrapped with its text,
                // so callers see only ArgumentResolutionStrategyException.
                throw new ArgumentResolutionStrategyException("Hardware identifier parsing error: "
                    + ex.toString(), this.getType(), argValue, this);
            }
        }
        return hardware;
    }

    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof HardwareElement)
        {
            String type = IdentifierFactory.produceTypeDescriptor(argValue);
            String identifier = IdentifierFactory.produceIdentifier(argValue);
            // The left operand is a String, so the char delimiter is appended as ':' rather than
            // added as a number.
            return type + DELIMITER + identifier;
        }
        else
            return null;
    }
}
