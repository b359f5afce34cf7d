/*
 * Read-only view of a managed element's agent slot, dynamic instance, OID, labels, host and frame
 * addressing, and whether it is virtual.
 */
package com.quasaria.prod.model.info;

public interface IManagedElementInfo
{
    int getAgentSlot();

    int getDynamicInstance();

    int getDynamicInstance(boolean bApplyQuatroHack);

    String getOID();

    String getProductShortTextLabel();

    String getElementShortTextLabel();

    String getProductLabel();

    String getHostIP();

    boolean isVirtual();

    String getFrameHostIP();

    int getFrameSlot();
}
