/*
 * Plain mutable holder behind IVarBindingValues, filled through its setters during extraction and
 * then read through the interface getters.
 */
package com.quasaria.alarmserver.logger.varbind;

public class VarBindingValues implements IVarBindingValues{
	/**
	 * Every field starts as an empty string, so a getter returns empty for any label that is never
	 * set; it can return null only if a setter was given null.
	 */
	private String vitc = "";
	private String gpiLabel = "";
	private String errorDuration = "";
	private String switchDetails = "";
	private String ovTrapTag = "";
    private String giTrapTag = "";
    private String ovProgramRatingVideoFormat = "";
    private String general1 = "";
    private String general2 = "";
    private String general3 = "";

    public String getErrorDuration() {
        return errorDuration;
    }

    public String getGpiLabel() {
        return gpiLabel;
    }

    public String getOvTrapTag() {
        return ovTrapTag;
    }

    public String getSwitchDetails() {
        return switchDetails;
    }

    public String getVitc() {
        return vitc;
    }
    
    public String getGITrapTag() {
        return giTrapTag;
    }
    
    public String getOVProgramRatingVideoFormat() {
    	return ovProgramRatingVideoFormat;
    }

    /**
     * Setters store the reference as given, with no trimming or null check, and a later call for
     * the same label replaces the earlier value.
     */
    public void setErrorDuration(String string) {
        errorDuration = string;
    }

    public void setGpiLabel(String string) {
        gpiLabel = string;
    }

    public void setOvTrapTag(String string) {
        ovTrapTag = string;
    }

    public void setSwitchDetails(String string) {
        switchDetails = string;
    }

    public void setVitc(String string) {
        vitc = string;
    }
    
    public void setGITrapTag(String string) {
        giTrapTag = string;
    }

    public void setOVProgramRatingVideoFormat(String string) {
    	ovProgramRatingVideoFormat = string;
    }

	public String getGeneral1() {
		return general1;
	}

	public String getGeneral2() {
		return general2;
	}

	public String getGeneral3() {
		return general3;
	}

	public void setGeneral1(String general1) {
		this.general1 = general1;
	}

	public void setGeneral2(String general2) {
		this.general2 = general2;
	}

	public void setGeneral3(String general3) {
		this.general3 = general3;
	}
}
