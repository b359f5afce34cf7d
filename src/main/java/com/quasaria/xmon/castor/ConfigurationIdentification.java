package com.quasaria.xmon.castor;

/**
 * Class ConfigurationIdentification.
 */
public class ConfigurationIdentification implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _configurationList
     */
    private java.util.Vector _configurationList = new java.util.Vector();

    // ---------------/
    // - Constructors -/
    // ---------------/

    public ConfigurationIdentification() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addConfiguration.
     * 
     * @param vConfiguration
     */
    public void addConfiguration(Configuration vConfiguration) {
        _configurationList.addElement(vConfiguration);
    }

    /**
     * Method getConfiguration.
     * 
     * @return this collection as an Array of Configuration
     */
    public Configuration[] getConfiguration() {
        Configuration[] mArray = new Configuration[_configurationList.size()];
        _configurationList.copyInto(mArray);
        return mArray;
    }

    /**
     * Method getConfiguration.
     * 
     * @param index
     * @return the Configuration at the given index
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of the collection
     */
    public Configuration getConfiguration(int index) throws java.lang.IndexOutOfBoundsException {
        return (Configuration) _configurationList.elementAt(index);
    }
}
