package com.quasaria.prod.model.gfx.view.components.interfaces;

/**
 * Only the binder class has a setter here; the control key, host addresses, slot and slot instance
 * are read-only.
 */
public interface IViewControlComponent extends IViewComponent {
	
	public void setBinderMethodHolderClass(String binderClass);
	/**
	 * @return Returns the controlKey.
	 * @uml.property  name="controlKey"
	 */
	public String getControlKey();
	/**
	 * @return Returns the binderMethodHolderClass.
	 * @uml.property  name="binderMethodHolderClass"
	 */
	public String getBinderMethodHolderClass();
	/**
	 * @return Returns the frameHostIP.
	 * @uml.property  name="frameHostIP"
	 */
	public String getFrameHostIP();

	/**
	 * @return Returns the hostIP.
	 * @uml.property  name="hostIP"
	 */
	public String getHostIP();

	/**
	 * @return Returns the slot.
	 * @uml.property  name="slot"
	 */
	public int getSlot();

	public int getSlotInstance();
	
}
