/*
 * Shows a dialog that lists the config parameters that could not be retrieved, one row per
 * parameter, parsed from a single newline-separated string. Either constructor builds the Swing
 * layout in jbInit, installs a fresh single-column InfoTableModel, then splits the string in
 * getAllParameters. As it splits, getAllParameters appends each piece to the table model through
 * addParameterToTable. The table model is the only store of rows; updateTable uses the returned
 * Vector only to detect a parse failure. The Close button hides the dialog, while closing the
 * window disposes it.
 */
package com.quasaria.prod.config.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

/**
 * Registers itself as its own WindowListener in jbInit, and of the listener methods only
 * windowClosing does anything.
 */
public class VLConfigParametersDialog extends JDialog implements WindowListener 
{
	JPanel groupPanel = new JPanel();;	
	BorderLayout groupBorderLayout = new BorderLayout();
	JPanel labelPanel = new JPanel();
	JTextArea textArea = new JTextArea();
	JPanel buttonPanel = new JPanel();
	JScrollPane infoScrollPane = new JScrollPane();
	JButton closeButton = new JButton();
	FlowLayout buttonFlowLayout = new FlowLayout();
    
    JTable infoTable = new JTable();

	/**
	 * The owner comes from parentDialog here; the Frame argument does not set the owner.
	 */
	public VLConfigParametersDialog(Dialog parentDialog, Frame frame, String strParameters, String szTitle)
    {
        super(parentDialog, szTitle);
		initParamDialog(frame, strParameters, szTitle);
    }
    
    /**
     * Owned by frame; otherwise it builds the same dialog as the Dialog-owned constructor.
     */
    public VLConfigParametersDialog(Frame frame, String strParameters, String szTitle)
    {
        super(frame, szTitle);
        initParamDialog(frame, strParameters, szTitle);
    }
    
	/**
	 * Order matters: jbInit must lay out the components before initializeInfoTable sets the model,
	 * and the model must exist before updateTable adds rows through it. A layout exception is only
	 * printed and construction goes on, so the dialog can appear with an incomplete layout.
	 */
	private void initParamDialog(Frame frame, String strParameters, String szTitle) 
    {
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        initializeInfoTable();
        updateTable(strParameters);
    }

	public void initializeInfoTable() 
    {
        // Each call installs a new empty model and drops any earlier rows, which is all clearTable
        // relies on.
        infoTable.setModel(new InfoTableModel());
        infoTable.getColumnModel().getColumn(0).setPreferredWidth(200);
    }
    
    public void clearTable()
    {
        initializeInfoTable();
    }
    
    /**
     * Empties the current model's rows, drops the table reference and disposes the window, so the
     * dialog must not be used afterwards, because later table calls would find infoTable null.
     */
    public void destroy() 
    {
        ((InfoTableModel) infoTable.getModel()).destroy();
        infoTable = null;
        dispose();
    }
    
    public void addParameterToTable(String _showObject)
    {
        InfoTableModel infoTableModel = null;
    	try
        {
            // If the model is not an InfoTableModel the cast fails, a fresh empty model is
            // installed and this entry is dropped rather than retried.
            infoTableModel = (InfoTableModel) infoTable.getModel();
        }
        catch (Exception ex)
        {
            System.out.println("ConfigParametersDialog - error in retrieving table model for event adding : " + ex.getMessage());
            initializeInfoTable();
            return;
        }
        
        if(infoTableModel != null)
        {
            // Each add fires a full table-data-changed event, so the view refreshes once per
            // parameter.
            infoTableModel.addResultEntry(_showObject);
        }
        return;
    }
    
	/**
	 * Puts the label text across the top, the table in a scroll pane in the centre and the
	 * right-aligned Close button at the bottom. The text area is made non-editable, transparent
	 * and word-wrapped so that it reads as a label.
	 */
	private void jbInit() throws Exception 
    {
        labelPanel.setLayout(new BorderLayout());
        labelPanel.setMinimumSize(new Dimension(10, 37));
        labelPanel.setPreferredSize(new Dimension(400, 37));
        labelPanel.add(textArea, BorderLayout.WEST);
        textArea.setPreferredSize(new Dimension(400, 37));
        textArea.setText("The following parameters could not be retrieved for the specified config operation");
        textArea.setBackground(SystemColor.control);
        textArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        textArea.setBorder(null);
        textArea.setOpaque(false);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        closeButton.setMaximumSize(new Dimension(173, 27));
        closeButton.setPreferredSize(new Dimension(80, 27));
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                VLConfigParametersDialog.this.closeButton_actionPerformed(e);
            }
        });
        buttonPanel.setLayout(buttonFlowLayout);
        buttonFlowLayout.setAlignment(FlowLayout.RIGHT);
        groupPanel.setLayout(groupBorderLayout);
        buttonPanel.setMinimumSize(new Dimension(10, 37));
        buttonPanel.setPreferredSize(new Dimension(180, 37));
        buttonPanel.add(closeButton, null);
        infoScrollPane.setPreferredSize(new Dimension(400, 200));
        infoScrollPane.getViewport().add(infoTable, null);
        getContentPane().add(labelPanel, BorderLayout.NORTH);
        getContentPane().add(infoScrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(this);
    }

    void closeButton_actionPerformed(ActionEvent e) 
    {
        // Only hides the dialog, so the dialog and its rows stay alive and it can be shown again.
        setVisible(false);
    }
    
	public void updateTable(String szParameters) 
    {
        Vector data = null;

        // The table is filled as a side effect of parsing, and a null return means an empty line
        // was met; rows parsed before that point stay in the table.
        data = getAllParameters(szParameters);
        if(data == null)
            System.out.println("ConfigParametersDialog(updateTable()) - ===============> ERROR ");
 
    }
    
    /**
     * Each parameter must end with a newline. Example: for "a\nbc\n" (length 5), indexOf gives 1,
     * so "a" is taken and firstIndex becomes 2. The remainder "bc\n" gives 2, so "bc" is taken and
     * firstIndex becomes 5. The remainder is then empty and the result is [a, bc]. An empty input
     * returns an empty Vector without touching the table.
     */
    private Vector getAllParameters(String szParameters)
    {
        Vector paramList = new Vector();
        int allLength = szParameters.length();
        if(allLength == 0)
        {
            return paramList;
        }
        
        int curLength = 0;
        int firstIndex = 0;
        String tmpParameters = szParameters;
        String curParameter = null;
                    
        while(tmpParameters.length() != 0)
        {
            curLength = tmpParameters.indexOf("\n");
            // A newline at the very start of the remainder means an empty parameter, from a
            // leading newline or two newlines in a row, and it aborts parsing with null.
            if(curLength == 0)
            {
                return null; // something wrong here
            }
            curParameter = tmpParameters.substring(0, curLength);
            if(curParameter != null)
            {
                paramList.add(curParameter);
                //we have a new parameter go add it to table
                addParameterToTable(curParameter);
            }
            // indexOf is relative to the remainder, while firstIndex accumulates offsets into the
            // original string; the +1 steps past the newline.
            firstIndex += curLength + 1;
            tmpParameters = szParameters.substring(firstIndex, allLength);
        }
        return paramList;
    }

    public void setNewTitle(String newTitle) 
    {
        setTitle(newTitle);
    }
    
    /**
     * A single-column model holding the parameter strings in insertion order; duplicates are kept
     * as separate rows.
     */
    class InfoTableModel extends AbstractTableModel 
    {
 		private String[] szCols = {
 		    "Parameter" };

		private Vector mResultData = new Vector();

		public InfoTableModel() 
        {

		}

		public int getColumnCount() 
        {
			return szCols.length;
		}
		
		public String getColumnName(int iCol)
		{
			return szCols[iCol];
		}
		
		public Object getValueAt(int iRow, int iCol)
		{
		    if( (iRow > getRowCount()) || (iCol > getColumnCount()))
                return null;
            
            String paramData = (String) mResultData.get(iRow);
            // Only column 0 has data, so any other column index that passes the guard is logged
            // and yields null.
            if(iCol == 0) //STRING
            {
                return paramData; 
            }
            System.out.println(  "INFOTABLEMODEL - illegale variable type called for getting value" );
            return null;
	    }

		public int getRowCount() 
        {
			return mResultData.size();
		}
		
		public void addResultEntry(String _object)
	    {
	        mResultData.add(_object);
	        fireTableDataChanged();
	    }
	    
	    /**
	     * Clears the rows and notifies the view, whereas destroy clears them without notifying.
	     */
	    public void refresh()
	    {
	        mResultData.clear();
	        fireTableDataChanged();
	    }
	    
	    public void destroy() 
        {
	        mResultData.clear();
		}
	}

    //
    // implementation of window listener interface
    //
    public void windowActivated(WindowEvent ev) {}
    
    public void windowClosed(WindowEvent ev) {}
    
    /**
     * Releases the window's native resources but leaves the table model as it is, unlike destroy.
     */
    public void windowClosing(WindowEvent ev) 
    {
        dispose();
    }
    
    public void windowDeactivated(WindowEvent ev){}
    
    public void windowIconified(WindowEvent ev) {}
    
    public void windowDeiconified(WindowEvent ev) {}
    
    public void windowOpened(WindowEvent ev) {}
    

}
