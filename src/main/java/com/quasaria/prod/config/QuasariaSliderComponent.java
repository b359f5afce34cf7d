package com.quasaria.prod.config;

import java.awt.BorderLayout;

import javax.swing.JSlider;

/**
 * An integer setting between limits. The shown figure is the value divided by the denominator
 * (the raw value when it is 0), followed by the measurement text.
 */
public class QuasariaSliderComponent extends AbstractQuasariaComponent implements QuasariaIntegerComponent
{
	private JSlider slider;
	private int valueDenom;
	private String measurementText;

	public QuasariaSliderComponent(int min, int max, int valueDenom, String measurementText)
	{
		super(new BorderLayout());
		slider = new JSlider(min, max, min);
		this.valueDenom = valueDenom;
		this.measurementText = measurementText;
		add(slider, BorderLayout.CENTER);
		setDirty(false);
	}

	public int getValueDenom()
	{
		return valueDenom;
	}

	public String getMeasurementText()
	{
		return measurementText;
	}

	public int getComponentValue()
	{
		return slider.getValue();
	}

	/**
	 * A value outside the limits is shown at the nearest limit.
	 */
	public void setComponentValue(int value)
	{
		slider.setValue(value);
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return Integer.valueOf(getComponentValue());
	}
}
