package com.quasaria.prod.config;

/**
 * A text setting held on the card as UTF-8, so it may take any characters.
 */
public class QuasariaUnicodeTextFieldComponent extends QuasariaTextFieldComponent
{
	public QuasariaUnicodeTextFieldComponent(int maxLength)
	{
		super(maxLength);
	}
}
