/*
 * Wraps a JTextField as a string setting. Its DocumentFilter cuts every insertion or replacement
 * to the room left under maxLength, so typing and setComponentValue both keep to the limit. The
 * value is the field's text, saved as clean by setComponentValue.
 */
package com.quasaria.prod.config;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text setting of at most maxLength characters (no limit when it is 0 or less); typing beyond
 * it is refused and a longer value is cut to it.
 */
public class QuasariaTextFieldComponent extends AbstractQuasariaComponent implements QuasariaStringComponent
{
	private JTextField textField = new JTextField();
	private int maxLength;

	public QuasariaTextFieldComponent(int maxLength)
	{
		super(new BorderLayout());
		this.maxLength = maxLength;
		((AbstractDocument)textField.getDocument()).setDocumentFilter(new DocumentFilter()
		{
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException
			{
				// An insertion is a replace of zero characters, so one limit rule covers both.
				replace(fb, offset, 0, text, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
			{
				// The room is the maximum minus the length left after the replaced span is
				// removed; with a maximum of 5, a document of 4 and 1 replaced, the room is 2 and
				// "xyz" becomes "xy".
				int room = getComponentMaxLenth() - (fb.getDocument().getLength() - length);
				if (getComponentMaxLenth() > 0 && text != null && text.length() > room)
					text = text.substring(0, Math.max(room, 0));
				fb.replace(offset, length, text, attrs);
			}
		});
		add(textField, BorderLayout.CENTER);
		setDirty(false);
	}

	public int getComponentMaxLenth()
	{
		return maxLength;
	}

	public String getComponentValue()
	{
		return textField.getText();
	}

	public void setComponentValue(String value)
	{
		textField.setText(value);
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return getComponentValue();
	}
}
