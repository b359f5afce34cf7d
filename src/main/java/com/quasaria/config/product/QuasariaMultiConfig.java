/*
 * A serializable bean that pairs a configuration class name with a display label and a flag
 * marking it as an extended configuration; the strings start null and the flag starts false.
 */
package com.quasaria.config.product;

/**
 * Class QuasariaMultiConfig: one of several configuration views a product offers.
 */
public class QuasariaMultiConfig implements java.io.Serializable {

    private java.lang.String _configClassName;
    private java.lang.String _configLabel;
    /**
     * Because the getter is named getIsExtendedConfig, bean introspection sees a property called
     * isExtendedConfig.
     */
    private boolean _isExtendedConfig;

    public QuasariaMultiConfig() {
        super();
    }

    public java.lang.String getConfigClassName() {
        return this._configClassName;
    }

    public void setConfigClassName(java.lang.String configClassName) {
        this._configClassName = configClassName;
    }

    public java.lang.String getConfigLabel() {
        return this._configLabel;
    }

    public void setConfigLabel(java.lang.String configLabel) {
        this._configLabel = configLabel;
    }

    public boolean getIsExtendedConfig() {
        return this._isExtendedConfig;
    }

    public void setIsExtendedConfig(boolean isExtendedConfig) {
        this._isExtendedConfig = isExtendedConfig;
    }

}
