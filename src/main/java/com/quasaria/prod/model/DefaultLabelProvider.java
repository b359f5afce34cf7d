/*
 * Picks a display label by hardware kind: host IP for agents, description or short text for cards,
 * the instance info's label for card instances, and an empty string for anything else.
 */
package com.quasaria.prod.model;

public class DefaultLabelProvider implements IDeviceLabelProvider {

	/**
	 * @see com.quasaria.prod.model.IDeviceLabelProvider#getLabel(com.quasaria.prod.model.HardwareElement)
	 */
	public String getLabel(HardwareElement hardware) {
		
		if ( hardware instanceof BaseAgent ) {
			return ((BaseAgent) hardware).getHostIp();
		} else if ( hardware instanceof Card ) {
			// A description must exceed one character; null, empty or one-character text falls
			// back to the short text label.
			if ( ((Card) hardware).getDescriptionText() != null && ((Card) hardware).getDescriptionText().length() > 1 ) {
				return ((Card) hardware).getDescriptionText();
			} else {
				return ((Card) hardware).getShortTextLabel();
			}
		} else if ( hardware instanceof CardInstance ) {
			return ((CardInstance) hardware).getCardInstanceInfo().getLabel();
		} else {
			return "";
		}
	}
}
