/*
 * Wraps a macro proxy together with its creation time in milliseconds, so the wrapper's identity
 * belongs to one wrapping moment. The hash is taken from the string "ID_timestamp", so ID 7
 * wrapped at time 1000 hashes "7_1000". equals needs the same hash, the same timestamp and the
 * same ID as a string, so two wrappers of one macro made at different milliseconds are not equal.
 * A null macro leaves the hash at 0 and the name empty.
 */
package com.quasaria.macro.manager;

import com.quasaria.macro.factory.proxy.IMacroProxy;

import java.io.Serializable;

public class MacroWrapper implements Serializable {
	private int hashCode;
	private long timeStamp;

	private String name = "";
	private IMacroProxy macro;

	public MacroWrapper(IMacroProxy macro) {
		super();
		this.macro = macro;
		this.timeStamp = System.currentTimeMillis();

		if (macro != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(macro.getID()).append("_").append(String.valueOf(timeStamp));
			this.hashCode = sb.toString().hashCode();
			this.name = macro.getName();
		}
	}

	public IMacroProxy getMacro() {
		return macro;
	}

	public long getTimeStamp() {
		return this.timeStamp;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof MacroWrapper)) {
			return false;
		}
		MacroWrapper other = (MacroWrapper) obj;
		return other.hashCode == hashCode && other.timeStamp == timeStamp
				&& (macro == null ? other.macro == null
						: other.macro != null && String.valueOf(macro.getID()).equals(String.valueOf(other.macro.getID())));
	}

	public int hashCode() {
		return hashCode;
	}

	public String toString() {
		return this.name;
	}
}
