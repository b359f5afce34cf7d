/*
 * Provides a property editor for a macro's sub macros: a read-only text field showing their names,
 * beside a button that opens a modal SubMacroSelectionDialog. setEditingContext must run first,
 * because it stores the macro being edited, seeds the value from that macro's sub macros and
 * builds the editor component. The button gathers candidates from the macro source and passes them
 * to the dialog along with the current list. On OK it stores the dialog's list as an IMacro array
 * and shows it through the sub macro converter.
 */
package com.quasaria.macro.ui.editor.core;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.ui.editor.converter.ISubMacroConverter;
import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.beans.editor.FixedButton;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SubMacroEditor extends AbstractPropertyEditor implements IMacroContext
{

    private IMacro macro;
    private IMacroSource macroSource;
    private ISubMacroConverter subMacroConverter;
    protected JTextField subMacrosTextfield;
    private JButton ellipsisButton;
    private IMacro[] subMacros;

    public SubMacroEditor(IMacroSource macroSource, ISubMacroConverter subMacroConverter)
    {
        this.macroSource = macroSource;
        this.subMacroConverter = subMacroConverter;
    }

    /**
     * Implements interface IMacroContext.setEditingContext()
     */
    public void setEditingContext(IMacro macro)
    {
        this.macro = macro;
        subMacros = macro.getSubMacros();
        populateSubMacroCandidates();
    }

    private void populateSubMacroCandidates()
    {
        // The text field is created here, so updateDisplayField depends on setEditingContext
        // having run.
        editor = new JPanel(new BorderLayout(0, 0));
        ((JPanel) editor).add("Center", subMacrosTextfield = new JTextField());
        ((JPanel) editor).add("East", ellipsisButton = new FixedButton());
        subMacrosTextfield.setBorder(LookAndFeelTweaks.EMPTY_BORDER);
        // The field is read-only, so changes come only through the dialog or setValue.
        subMacrosTextfield.setEditable(false);
        ellipsisButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Arrays.asList gives a fixed-size view of the array, but the dialog copies it, so
                // editing in the dialog does not touch this array.
                List current = subMacros == null ? new ArrayList() : Arrays.asList(subMacros);
                List candidates = produceCandidateMacros();
                SubMacroSelectionDialog subMacroSelectionDialog = new SubMacroSelectionDialog(current, candidates);
                subMacroSelectionDialog.setModal(true);
                subMacroSelectionDialog.pack();
                if(e.getSource() instanceof Component)
                {
                    subMacroSelectionDialog.setLocationRelativeTo((Component) e.getSource());
                }
                // The dialog is modal, so show blocks here until the dialog is hidden.
                subMacroSelectionDialog.show();
                // Closing the dialog any way other than OK leaves its cancelled flag set, so the
                // previous sub macros are kept.
                if(!subMacroSelectionDialog.wasCancelled())
                {
                    List subs = subMacroSelectionDialog.getSubMacros();
                    subMacros = (IMacro[]) subs.toArray(new IMacro[subs.size()]);
                    updateDisplayField();
                }
            }
        });
    }

    /**
     * Fetches all the macros that can be potential sub macros. Macros must not be anonymous
     * and must be accepted by the currently edited macro as an addition.
     * @return a list of potential macros
     */
    private List produceCandidateMacros()
    {
        List candidates = new ArrayList();
        for(Iterator it = macroSource.getMacros().iterator(); it.hasNext();)
        {
            IMacro candidate = (IMacro) it.next();
            // The edited macro decides through validateAddition which additions it accepts.
            // Candidates keep the source's order, and the dialog sorts them.
            if((candidate.isAnonymous() != true) && macro.validateAddition(candidate))
            {
                candidates.add(candidate);
            }
        }
        return candidates;
    }

    public Object getValue()
    {
        return subMacros;
    }

    public void setValue(Object value)
    {
        IMacro[] macros = null;
        // A String is parsed by the converter. A null or any other type converts to null, which
        // leaves the current sub macros unchanged.
        macros = value instanceof IMacro[] ? (IMacro[]) value
            : (IMacro[]) subMacroConverter.convert(IMacro[].class, value);
        if(macros != null)
        {
            subMacros = macros;
        }
        updateDisplayField();
    }

    private void updateDisplayField()
    {
        String val = (String) subMacroConverter.convert(String.class, subMacros);
        // A null array (the converter returns null) and an empty one (an empty string) both
        // display as None.
        subMacrosTextfield.setText((val == null) || val.equals("") ? "None" : val);
    }

} // end class
