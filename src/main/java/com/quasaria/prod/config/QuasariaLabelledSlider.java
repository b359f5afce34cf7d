package com.quasaria.prod.config;

import java.text.DecimalFormat;

import javax.swing.JLabel;

/**
 * A label showing a slider component's value as the user reads it, with its measurement text,
 * taken when the label is made.
 */
public class QuasariaLabelledSlider extends JLabel
{
	public QuasariaLabelledSlider(QuasariaSliderComponent slider)
	{
		String text = calculateSliderValue(slider);
		if (slider.getMeasurementText() != null)
			text += " " + slider.getMeasurementText();
		setText(text);
	}

	/**
	 * The value over the denominator (1 when it is 0). A logarithmic value is shown in decibels,
	 * 20 log10 of that ratio. E.g. 125 over 10 gives "12.5"; logarithmic 100 over 10 gives "20".
	 */
	public String calculateSliderValue(QuasariaSliderComponent slider)
	{
		double value = slider.getComponentValue();
		if (slider.getValueDenom() != 0)
			value /= slider.getValueDenom();
		if (slider.hasLogarithmicValue())
			value = 20 * Math.log10(value);
		return new DecimalFormat("0.##").format(value);
	}
}
