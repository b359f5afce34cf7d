/*
 * Modal-style dialog that shows a macro's property sheet with OK and Cancel buttons. Callers set
 * the macro and optionally a subtitle and apply action, then must call init, which builds the
 * sheet, lays out the GUI and wires the buttons. OK commits any in-progress cell edit and fills
 * unset values with editor defaults. It then runs the apply action on a background thread and
 * disposes the dialog only if the action allows it. The cancelled flag lets callers tell an OK
 * close from any other close.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MacroEditor extends JDialog
{
	
	public MacroEditor(IPropertySheetBuilder propertySheetBuilder)
	{
		this.propertySheetBuilder = propertySheetBuilder;
	}
	
	public MacroEditor(IPropertySheetBuilder propertySheetBuilder, JFrame parent)
	{
		super(parent);
		this.propertySheetBuilder = propertySheetBuilder;
	}
	
	public void setSubTitle(String subTitle)
	{
		this.subTitle = subTitle;
	}
	
	public void setMacro(IMacro macro)
	{
		this.macro = macro;
	}
	
	public void setApplyAction(ApplyAction applyAction)
	{
		this.applyAction = applyAction;
	}

	/**
	 * Call setMacro before this, and setSubTitle too if wanted, because initGUI reads the subtitle
	 * only once, here.
	 */
	public void init()
	{
		if( macro==null )
		{
			throw new IllegalArgumentException("Init called on MacroEditor without first supplying a macro for editing.");
		}
		this.propertySheet = createPropertySheet();
		initGUI();
		initActions();
	}

	public boolean wasCancelled()
	{
		return this.cancelled;
	}
	
	private PropertySheetPanel createPropertySheet()
	{
		return this.propertySheetBuilder.buildPropertySheet(macro);
	}
	
	private void initActions()
	{
	    okButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e)
	        {
	        	handleOK();
	        }
	    });
	    
	    cancelButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e)
	        {
	        	handleCancel();
	        }
	    });
	}
	
	private void handleOK()
	{
		if( propertySheet.getTable().isEditing() )
		{
			// Stops the active cell edit so the value being typed is committed before the
			// properties are applied.
			propertySheet.getTable().editingStopped(null);	
		}
		if( propertySheet instanceof MacroPropertySheet )
		{
			((MacroPropertySheet)propertySheet).applyDefaultsForUnsetProperties();	
		}
		this.cancelled = false;
		if( applyAction != null )
		{
			Runnable applyRunner = new Runnable()
			{
				public void run()
				{
					applyAction.setParentComponent(MacroEditor.this);
					applyAction.run();
					if( applyAction.okToDispose() )
					{
						SwingUtilities.invokeLater( new Runnable()
						{

							public void run()
							{
								MacroEditor.this.dispose();
							} 
							
						});
					}
				}
				
			};
			
			// The apply action runs off the event thread, and disposal is posted back to the event
			// thread with invokeLater.
			new Thread( applyRunner, "Macro Editor Apply Thread").start();
		}
		else
		{
			this.dispose();
		}
	}
	
	private void handleCancel()
	{
		this.dispose();
	}
	
	private void initGUI()
	{
	    this.setTitle( "Macro Editor" );
	    if( subTitle != null )
	    {
		    JLabel subTitleLabel = new JLabel( subTitle );
		    this.getContentPane().add( subTitleLabel, BorderLayout.NORTH );	
	    }
		this.getContentPane().add( propertySheet );
	    JPanel btnPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT, 5, 5) );
	    okButton = new JButton("OK");
	    cancelButton = new JButton("Cancel");
		btnPanel.add( okButton );
		btnPanel.add( cancelButton );
		this.getContentPane().add( btnPanel, BorderLayout.SOUTH );
	}
	
	public void dispose()
	{
		// Hides the dialog before the superclass releases its resources.
		this.setVisible(false);
		super.dispose();
	}
	
	private IMacro macro;
	private IPropertySheetBuilder propertySheetBuilder;
	private PropertySheetPanel propertySheet;
	private JButton okButton;
	private JButton cancelButton;
	private boolean cancelled = true;
	private ApplyAction applyAction;
	
	private String subTitle;
}
