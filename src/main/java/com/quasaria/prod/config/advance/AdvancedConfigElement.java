/*
 * Pairs one QuasariaBaseComponent with the name of the configuration view class that edits it,
 * plus, for dependent elements, the bindee components and a binder method holder. The constructors
 * chain down to the four-argument one, and the five-argument one adds the binder holder
 * afterwards. toString builds a tree label as "subgroup-label" and, when the display flag is set,
 * appends the current value text from getComponentStringRep. That method picks a formatting rule
 * by the component's runtime type. Equality depends only on the wrapped component.
 */
package com.quasaria.prod.config.advance;

import com.quasaria.prod.config.AbstractBinderMethodHolder;
import com.quasaria.prod.config.QuasariaBaseComponent;
import com.quasaria.prod.config.QuasariaCheckBoxComponent;
import com.quasaria.prod.config.QuasariaColorChooserComponent;
import com.quasaria.prod.config.QuasariaComboBoxComponent;
import com.quasaria.prod.config.QuasariaComboItem;
import com.quasaria.prod.config.QuasariaIntegerComponent;
import com.quasaria.prod.config.QuasariaLabelledSlider;
import com.quasaria.prod.config.QuasariaRadioGroupComponent;
import com.quasaria.prod.config.QuasariaSliderComponent;
import com.quasaria.prod.config.QuasariaStringComponent;
import com.quasaria.prod.model.ManagedElement;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JRadioButton;

/**
 * An <code>AdvancedConfigElement</code> describes an <code>QuasariaBaseComponent</code> and the
 * configuration panel that can handle it.
 */
public class AdvancedConfigElement extends ManagedElement implements IAdvancedConfigElement
{
	private String propertyTooltipText;
	private QuasariaBaseComponent managedQuasariaBaseComponent;
	private String configViewClass = "";
	/**
	 * Null when the element was built through a constructor that takes no bindees, and returned
	 * as-is by getQuasariaBaseComponentBindees.
	 */
	private Vector bindeeComponents;
	private AbstractBinderMethodHolder binderMethodHolder;

	/**
	 * When true, toString appends the component's current value after the element name.
	 */
	private boolean mbDisplayStringRepValueWithLabel;

	public AdvancedConfigElement(QuasariaBaseComponent component, String configViewClass)
	{
		// The value display defaults to on.
		this(component, configViewClass, true);
	}

	public AdvancedConfigElement(QuasariaBaseComponent component, String configViewClass, boolean bDisplayStringRepValueWithLabel)
	{
		// With no bindees, the bindee collection and binderMethodHolder both stay null.
		this(component, configViewClass, bDisplayStringRepValueWithLabel, null);
	}

	// constructor for dependent elements
  public AdvancedConfigElement(QuasariaBaseComponent component,
                               String configViewClass,
                               boolean bDisplayStringRepValueWithLabel,
                               Vector bindeeComponents,
                               AbstractBinderMethodHolder binderMethodHolder)
  {
    this(component,
         configViewClass,
         bDisplayStringRepValueWithLabel,
         bindeeComponents);

    // Assigned after the chained call because this(...) must be the first statement, and the
    // primary constructor does not take a holder.
    this.binderMethodHolder = binderMethodHolder;
  }

  // primary constructor
  public AdvancedConfigElement(QuasariaBaseComponent component, String configViewClass,
                               boolean bDisplayStringRepValueWithLabel, Vector bindeeComponents)
	{
		managedQuasariaBaseComponent = component;
		this.configViewClass = configViewClass;

		mbDisplayStringRepValueWithLabel = bDisplayStringRepValueWithLabel;

		this.bindeeComponents = bindeeComponents;
	}

	public boolean isAgent()
	{
		return false;
	}

	public String toString()
	{
		String resultString = getElementName();

		if(mbDisplayStringRepValueWithLabel)
		{
			String resultValue = getComponentStringRep();
			if(resultValue != null)
			{
				// For example, subgroup "Audio", label "Gain" and value "3 dB" give "Audio-Gain: 3
				// dB" followed by seven spaces.
				resultString =  resultString + ": " + resultValue + "       ";
			}
		}
		return resultString;
	}

	public String getShortProductNodeLabel()
	{
		return managedQuasariaBaseComponent.getComponentLabel();
	}

	public QuasariaBaseComponent getQuasariaBaseComponent()
	{
		return managedQuasariaBaseComponent;
	}

	public String getPropertyTooltipText()
	{
		return propertyTooltipText;
	}

	public Collection getQuasariaBaseComponentBindees()
	{
		return bindeeComponents;
	}

	public AbstractBinderMethodHolder getBinderMethodHolder()
	{
		return binderMethodHolder;
	}

	/**
	 * Two elements are equal when their wrapped components are equal, whatever their view class,
	 * bindees or display flag.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof AdvancedConfigElement)
		{
			AdvancedConfigElement m = (AdvancedConfigElement)obj;
			if(m.getQuasariaBaseComponent().equals(getQuasariaBaseComponent()))
				return true;
		}
		return false;
	}

	public String getElementName()
	{
		// The same name is compared by AdvancedHardwareConfiguration.isElementInList to spot
		// duplicate properties.
		return managedQuasariaBaseComponent.getSubGroup() + "-" + managedQuasariaBaseComponent.getComponentLabel();
	}

	public String getConfigViewClass()
	{
		return configViewClass;
	}

	/**
	 * Slider, combo box, radio group and check box are handled only as integer components, because
	 * they are tested inside the QuasariaIntegerComponent branch. Any case that leaves the text
	 * null ends as "?".
	 */
	public String getComponentStringRep()
	{
		String labelVal = null;

		if(managedQuasariaBaseComponent instanceof QuasariaIntegerComponent)
		{
			if(managedQuasariaBaseComponent instanceof QuasariaSliderComponent)
			{
				int value = ((QuasariaIntegerComponent)managedQuasariaBaseComponent).getComponentValue();

				// Shows the raw integer only when the denominator is zero and the value is not
				// logarithmic. Otherwise QuasariaLabelledSlider computes the scaled text.
				if((((QuasariaSliderComponent) managedQuasariaBaseComponent).getValueDenom() == 0) && !managedQuasariaBaseComponent.hasLogarithmicValue())
        {
						labelVal = Integer.toString(value);
        }
				else
        {
						// The labelled slider is built here only to run its scaling calculation on
						// this component.
						QuasariaLabelledSlider labelledSlider = new QuasariaLabelledSlider((QuasariaSliderComponent)managedQuasariaBaseComponent);
						labelVal = labelledSlider.calculateSliderValue((QuasariaSliderComponent) managedQuasariaBaseComponent);
			   }

				if(((QuasariaSliderComponent) managedQuasariaBaseComponent).getMeasurementText() != null)
        {
						// For example, a value of 50 with measurement text "%" reads "50 %".
						labelVal += (" " + ((QuasariaSliderComponent) managedQuasariaBaseComponent).getMeasurementText());
        }
			}
			else if(managedQuasariaBaseComponent instanceof QuasariaComboBoxComponent)
			{
				labelVal = ((QuasariaComboBoxComponent) managedQuasariaBaseComponent).getSelectedComponentText();
				if(labelVal == null)
        {
					// With no selection, the first item's text is shown with a leading "*".
					labelVal = "*" + ((QuasariaComboItem) ((QuasariaComboBoxComponent) managedQuasariaBaseComponent).getItemAt(0)).getComboText();
        }
			}
			else if(managedQuasariaBaseComponent instanceof QuasariaRadioGroupComponent)
			{
				Vector radioButtons = ((QuasariaRadioGroupComponent) managedQuasariaBaseComponent).getRadioButtons();
				// The loop does not stop at the first hit, so if several buttons report selected,
				// the last one wins.
				for (int iButtonIndex = 0; iButtonIndex < radioButtons.size(); iButtonIndex++)
				{
					JRadioButton button = ((JRadioButton) radioButtons.get(iButtonIndex));
					if (button.isSelected())
					{
						labelVal = button.getText();
					}
				}
				if(labelVal == null)
        {
						// As with the combo box, "*" marks the fallback to the first button when
						// none is selected.
						labelVal = "*" + ((JRadioButton) radioButtons.get(0)).getText();
        }
			}
			else if(managedQuasariaBaseComponent instanceof QuasariaCheckBoxComponent)
			{
				if(((QuasariaCheckBoxComponent) managedQuasariaBaseComponent).isSelected())
        {
						labelVal = "On";
        }
				else
        {
						labelVal = "Off";
        }
		  }
			else
			{
				// Leaves the text null, so the final fallback returns "?".
				System.out.println("AdvancedConfigDialog:getComponentStringRep:have unknown integer component " + managedQuasariaBaseComponent.getComponentName());
			}
		}
		else if(managedQuasariaBaseComponent instanceof QuasariaStringComponent)
		{
			labelVal = ((QuasariaStringComponent) managedQuasariaBaseComponent).getComponentValue();

			if(managedQuasariaBaseComponent instanceof QuasariaColorChooserComponent)
			{
				System.out.println("AdvancedConfigDialog:getComponentStringRep:cannot handle color chooser components");
				// A color chooser is also a string component, so the value read above is replaced
				// here.
				labelVal = "ColorChooser not supported";
			}
		}
		else
    {
				System.out.println("AdvancedConfigDialog:getComponentStringRep:got unknown quasaria base component");
    }

		if(labelVal == null)
		{
			System.out.println("AdvancedConfigDialog:getComponentStringRep:could not get string rep, using ?");
			// Ensures the method never returns null.
			labelVal = "?";
		}

		return labelVal;
	}
}
