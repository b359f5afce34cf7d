/*
 * Component whose value string is stored as given, with no address format check here.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadStringIpAddressComp extends VLConfigLoadComp {
	private String value;
	public VLConfigLoadStringIpAddressComp(
		String oid,
		String name,
		String group,
		String value,
		boolean nonVerify) {
		super(oid, name, group, nonVerify);
		this.value = value;
	}
	public String getValue() {
		return value;
	}
}
