package com.quasaria.prod.permission;

import java.io.Serializable;

/**
 * Permission implements the {@link com.quasaria.prod.permission.IPermission}
 * interface and is meant to be used to represent the rules for a piece of some
 * software to perform some action.
 * <p>
 * Permissions are hierarchical where the levels are reflected by the following:
 * <pre>
 * +- Authority Class 1..*
 *    |
 *    +- Authority Category 1..*
 *       |
 *       +- Authority Feature 1..*
 * </pre> Useful values for Authority Classes, Categories, and Features are
 * available in {@link com.quasaria.prod.permission.ICredentialManager}.
 * <pre>
 *   // With the attributes set like this:
 *   // authClass = ICredentialManager.CLASS_VISTALINKPRO_COMMON
 *   // authCategory = ICredentialManager.CATEGORY_CONFIGURATION
 *   // authFeature = ICredentialManager.FEATURE_ADDUPDATE_DESC
 *   
 *   // the Permission can be utilized in a method like this:
 *   public void setPermission(IPermission permission) {
 *       // check if a user can actually add Update descriptions
 *       if (permission.isAllowed(credentialManager)) {
 *          // do stuff with permission
 *       }
 *   }
 * </pre>
 * 
 */
public class Permission implements IPermission, Serializable {

	/**
	 * The fields start empty so that equals and hashCode have values before any setter runs.
	 */
	private String authorityClass = "";

	private String authorityCategory = "";

	private String authorityFeature = "";

	private int hashCode;

	public String getAuthorityCategory() {
		return authorityCategory;
	}

	public String getAuthorityClass() {
		return authorityClass;
	}

	public String getAuthorityFeature() {
		return authorityFeature;
	}

	public void setAuthorityCategory(String authorityCategory) {
		this.authorityCategory = authorityCategory;
		hashCode = 0;
	}

	public void setAuthorityClass(String authorityClass) {
		this.authorityClass = authorityClass;
		hashCode = 0;
	}

	public void setAuthorityFeature(String authorityFeature) {
		this.authorityFeature = authorityFeature;
		hashCode = 0;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Permission: authClass=" + authorityClass + ", authCategory: " + authorityCategory + ", authFeature: " + authorityFeature;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test, so equals(null) returns false.
		if (!(obj instanceof Permission)) {
			return false;
		}
		Permission permission = (Permission) obj;
		return authorityCategory.equals(permission.getAuthorityCategory()) && authorityClass.equals(permission.getAuthorityClass()) && authorityFeature.equals(permission.getAuthorityFeature());
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Zero means not yet computed. The value is built from the fields at the first call and
		// kept until a setter changes a field, which clears it.
		if (hashCode == 0) {
			// The key puts the category first: class "A", category "B" and feature "C" hash the
			// string "B:A:C".
			hashCode = new StringBuffer().append(authorityCategory).append(":").append(authorityClass).append(":").append(authorityFeature).toString().hashCode();
		}
		return hashCode;
	}

	/**
	 * @see com.quasaria.prod.permission.IPermission#isAllowed(ICredentialManager)
	 */
	public boolean isAllowed(ICredentialManager credentialManager) {
		// The credential manager makes the decision for this exact class, category and feature.
		return credentialManager.checkPermission(this);
	}

}
