package com.quasaria.prod.alarm;

/**
 * Keys for the inhibit and sleep tables. Host, card and instance keys hash different texts
 * ("HOST:ip", "CARD:ip:product:slot", "INSTANCE:ip:product:slot:instance"), so a card key never
 * equals its host key.
 */
public class InhibitHashcodeBuilder {

	public static int createHostHashcode(String hostIP) {
		return ("HOST:" + hostIP).hashCode();
	}

	public static int createCardHashcode(String hostIP, String productLongLabel, int iSlot) {
		return ("CARD:" + hostIP + ":" + productLongLabel + ":" + iSlot).hashCode();
	}

	public static int createInstanceTrapHashcode(String hostIP, String productLongLabel, int iSlot, String instanceLabel) {
		return ("INSTANCE:" + hostIP + ":" + productLongLabel + ":" + iSlot + ":" + instanceLabel).hashCode();
	}
}
