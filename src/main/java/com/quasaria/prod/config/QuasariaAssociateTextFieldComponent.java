package com.quasaria.prod.config;

/**
 * A text setting that names another setting of the same card, such as a user label for an input.
 */
public class QuasariaAssociateTextFieldComponent extends QuasariaTextFieldComponent
{
	public QuasariaAssociateTextFieldComponent(int maxLength)
	{
		super(maxLength);
	}
}
