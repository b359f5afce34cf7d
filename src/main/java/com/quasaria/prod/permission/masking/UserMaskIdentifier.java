/*
 * Builds a per-user view of masking restrictions. At construction it asks the masking access
 * manager for the current user's hardware, service and crosspoint restriction maps, and keeps each
 * map's key set, which the three getters return. Whether a single element is masked is read from
 * the element itself, not from those collections.
 */
package com.quasaria.prod.permission.masking;

import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.model.IMaskable;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.permission.ICredentialManager;

import java.util.Collection;

public class UserMaskIdentifier implements IUserMaskIdentifier{
    private ICredentialManager credentialManager;
    private IMaskingAccessManager maskingAccessManager;
    private Collection maskedHardware;
    private Collection maskedCrosspoints;
    private Collection maskedServices;

    
    public UserMaskIdentifier(ICredentialManager credentialManager, IMaskingAccessManager maskingAccessManager) {
        this.credentialManager = credentialManager;
        this.maskingAccessManager = maskingAccessManager;
        // init has to run after both managers are assigned, because it needs the user name from
        // the credential manager and the maps from the masking access manager.
        init();
    }
    
    public User getUser() {
        return credentialManager.getUser();
    }

    public boolean isMasked(ManagedElement element) {
        if (element instanceof IMaskable) {
            return ((IMaskable)element).isMasked();
        } 
        return false;
    }
    public Collection getHardwareRestrictions() {
        return maskedHardware;
    }
    public Collection getServiceRestrictions() {
        return maskedServices;
    }
    public Collection getCrosspointRestrictions() {
        return maskedCrosspoints;
    }
    private void init() {
        maskedHardware =  maskingAccessManager.getHardwareRestrictions(getUserName()).keySet();
        maskedServices =  maskingAccessManager.getServiceRestrictions(getUserName()).keySet();
        maskedCrosspoints =  maskingAccessManager.getCrosspointRestrictions(getUserName()).keySet();
    }
    private String getUserName() {
        return credentialManager.getUserName();
    }
}
