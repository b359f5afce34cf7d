/*
 * Pairs a type string and an identifier with an optional managed element, so a Profile can hold it
 * and filter by getElementType against descriptors from IdentifierFactory.
 */
package com.quasaria.prod.model.acprofile;

import com.quasaria.prod.model.ManagedElement;

/**
 * This class is used to represent a managed element within a Profile.
 */
public class ProfileManagedElement extends ManagedElement
{
    private String elementType;
    private String elementIdentifier;
    /**
     * Stays null when the two-argument constructor is used until setProfileManagedElement is
     * called.
     */
    private ManagedElement profileManagedElement;
    
    public ProfileManagedElement( String elementType, String elementIdentifier )
    {
        this.elementType = elementType;
        this.elementIdentifier = elementIdentifier;
    }

    public ProfileManagedElement( String elementType, String elementIdentifier, ManagedElement managedElement )
    {
        this.elementType = elementType;
        this.elementIdentifier = elementIdentifier;
        profileManagedElement = managedElement;
    }
    
    public String getElementType() 
    {
        return elementType;
    }

    public String getElementIdentifier() 
    {
        return elementIdentifier;
    }
    
    public void setProfileManagedElement( ManagedElement element )
    {
        profileManagedElement = element;
    }

    public ManagedElement getProfileManagedElement() 
    {
        return profileManagedElement;
    }
}
