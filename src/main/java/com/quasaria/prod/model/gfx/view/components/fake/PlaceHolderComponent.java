/*
 * Implements the base component contract with fixed answers, so the object can sit in a view
 * without any real configuration behind it. Name, label, group and OID getters return constant
 * strings, and flag getters return constant booleans. Every setter and add method other than
 * setHollow has an empty body, so values pushed in by callers are dropped and the next read
 * returns the same constant. The only state is the key given at construction and the hollow flag,
 * which changes how contains answers point tests.
 */
package com.quasaria.prod.model.gfx.view.components.fake;

import com.quasaria.config.ComponentKey;
import com.quasaria.prod.config.AbstractComponentCalculator;
import com.quasaria.prod.config.QuasariaBaseComponent;
import com.quasaria.prod.config.QuasariaBindingComponent;
import com.quasaria.prod.config.QuasariaBoundLimitsComponent;
import com.quasaria.prod.config.model.IComponentModel;

public class PlaceHolderComponent extends PlaceHolderPanel implements QuasariaBaseComponent
{

    /**
     * When true, contains reports no point as inside, so point lookups that go through contains
     * pass over this panel. It is false by default.
     */
    private boolean isHollow = false;

    /**
     * Stays null when the no-argument constructor is used, and getKey then returns null.
     */
    private ComponentKey componentKey;

    public PlaceHolderComponent()
    {
        super();
    }

    /**
     * The key is stored as given and never replaced afterwards, because no setter touches it.
     */
    public PlaceHolderComponent(ComponentKey componentKey)
    {
        super();
        this.componentKey = componentKey;
    }

    public String getProductName()
    {
        return "Control";
    }

    public String getComponentName()
    {
        return "Control";
    }

    public String getComponentLabel()
    {
        return "Control";
    }

    public String getMainGroup()
    {
        return "PlaceHolderGroup";
    }

    public String getSubGroup()
    {
        return "Place Holder";
    }

    public boolean getAutoRefresh()
    {
        return false;
    }

    /**
     * The OID is a fixed string and setOID ignores its argument, so each instance reports the same
     * value.
     */
    public String getOID()
    {
        return "-1.-1";
    }

    public boolean getRefresher()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isNCPEnabled()
     */
    public boolean isNCPEnabled()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isMultiCardTypeComponent()
     */
    public boolean isMultiCardTypeComponent()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isComponentValidForCardType(java.lang.String)
     */
    public boolean isComponentValidForCardType(String cardType)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#addCardType(java.lang.String)
     */
    public void addCardType(String cardType)
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isMultiSoftwareVersionComponent()
     */
    public boolean isMultiSoftwareVersionComponent()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isComponentValidForSoftwareVersion(java.lang.String)
     */
    public boolean isComponentValidForSoftwareVersion(String softwareVersion)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#addSoftwareVersion(java.lang.String)
     */
    public void addSoftwareVersion(String softwareVersion)
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isMultiHardwareBuildComponent()
     */
    public boolean isMultiHardwareBuildComponent()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isComponentValidForHardwareBuild(java.lang.String)
     */
    public boolean isComponentValidForHardwareBuild(String hardwareBuild)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#addHardwareBuild(java.lang.String)
     */
    public void addHardwareBuild(String hardwareBuild)
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#addHardwareBuild(java.lang.String, boolean)
     */
    public void addHardwareBuild(String hardwareBuild, boolean readOnly)
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isDirty()
     */
    public boolean isDirty()
    {
        // Always clean and, below, always read-only. setDirty and setReadOnly have empty bodies,
        // so neither answer can be changed.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isReadOnly()
     */
    public boolean isReadOnly()
    {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasaria.prod.config.QuasariaBaseComponent#isDependent()
     */
    public boolean isDependent()
    {
        return false;
    }

    public boolean isHollow()
    {
        return isHollow;
    }

    public void setHollow(boolean isHollow)
    {
        this.isHollow = isHollow;
    }

    /**
     * While hollow the answer is false for every point; otherwise the panel's own test decides.
     * For example, after setHollow(true), contains(5, 5) is false even inside the bounds.
     */
    @Override
    public boolean contains(int x, int y)
    {
        if (isHollow)
        {
            return false;
        }

        return super.contains(x, y);
    }

    public void setDirty(boolean dirty)
    {
    }

    public void setReadOnly(boolean readOnly)
    {
    }

    public void setIsDependent(boolean isDependent)
    {
    }

    public void setGroupNumber(int groupNumber)
    {
    }

    public void setGroupNumberMax(int groupNumberMax)
    {
    }

    public void setGroupNumberMin(int groupNumberMin)
    {
    }

    public void setProductName(String productName)
    {
    }

    public void setComponentName(String componentName)
    {
    }

    public void setComponentLabel(String componentLabel)
    {
    }

    public void setMainGroup(String mainGroup)
    {
    }

    public void setSubGroup(String subGroup)
    {
    }

    public void setOID(String oid)
    {
    }

    public void setIsNCPEnabled(boolean isNCPEnabled)
    {
    }

    public void setAutoRefresh(boolean autoRefresh)
    {
    }

    public void setRefresher(boolean refresher)
    {
    }

    public void setNotDisplayConfig(boolean match)
    {
    }

    /**
     * There is nothing to reset, since none of the configurable values are stored.
     */
    public void clear()
    {
    }

    public ComponentKey getKey()
    {
        return componentKey;
    }

    public boolean isNonVerifiedComponent()
    {
        return false;
    }

    public void setIsNonVerifiedComponent(boolean isNonVerifiedComponent)
    {
    }

    public boolean isNonSlotComponent()
    {
        return false;
    }

    public void setIsNonSlotComponent(boolean isNonSlotComponent)
    {
    }

    public boolean isBoundLimitsComponent()
    {
        return false;
    }

    public void setIsBoundLimitsComponent(boolean isBoundLimitsComponent)
    {
    }

    /**
     * Bound limits are reported as empty: both texts are empty strings and both values are zero,
     * consistent with isBoundLimitsComponent returning false.
     */
    public String getMaxText()
    {
        return "";
    }

    public String getMinText()
    {
        return "";
    }

    public int getMaxValue()
    {
        return 0;
    }

    public int getMinValue()
    {
        return 0;
    }

    public boolean isDynamicOIDComponent()
    {
        return false;
    }

    public void setIsDynamicOIDComponent(boolean isDynamicOIDComponent)
    {
    }

    public boolean hasLogarithmicValue()
    {
        return false;
    }

    public void setHasLogarithmicValue(boolean hasLogarithmicValue)
    {
    }

    /**
     * The calculator, binding, model and bound-limits accessors all return null, so callers must
     * check for null before using the result.
     */
    public AbstractComponentCalculator getAbstractComponentCalculator()
    {
        return null;
    }

    public String getCalculatedValue()
    {
        return "";
    }

    public void setCalculatedValue(String calculatedValue)
    {
    }

    public boolean isNonDynamicApplyComponent()
    {
        return false;
    }

    public void setIsNonDynamicApplyComponent(boolean isNonDynamicApplyComponent)
    {
    }

    public boolean isNonVerifyNonRefreshComponent()
    {
        return false;
    }

    public void setIsNonVerifyNonRefreshComponent(boolean isNonVerifyNonRefreshComponent)
    {
    }

    public QuasariaBindingComponent getBinding()
    {
        return null;
    }

    public IComponentModel getComponentModel()
    {
        return null;
    }

    public QuasariaBoundLimitsComponent getBoundLimits()
    {
        return null;
    }

    /**
     * Ignores the given component; nothing is copied into or out of this one.
     */
    public void performSetOnBindeeComponent(QuasariaBaseComponent ebc)
    {
    }

}
