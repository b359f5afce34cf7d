/*
 * Shows the details of one product update. A header holds the product name and date, a Versions
 * tab holds old and new version and trap version fields, and Traps and VarBinds tabs list changes
 * as Type/ID rows. setSelectedProduct drives everything: it rebuilds the version fields and panel,
 * builds new table models from the product's update, insert and delete lists through
 * getAllProductChanges, then lays out the pane and fills the header. A null product leaves the
 * header fields, version fields and tables empty.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.productlog;

import com.quasaria.config.productlog.update.castor.Deletes;
import com.quasaria.config.productlog.update.castor.Inserts;
import com.quasaria.config.productlog.update.castor.Updates;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.sql.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class ProductLogDetailsPane extends JPanel {
	
	protected static String VERSION_DESCRIPTION_PANEL_TEXT = "Versions Info";
	protected static String TRAPS_DESCRIPTION_PANEL_TEXT = "Trap Versions Info";
	protected static String VERSION_OLD_TEXT = "Old Version:";
	protected static String VERSION_NEW_TEXT = "New Version:";
	protected static String TRAPS_VERSION_OLD_TEXT = "Old Trap Version:";
	protected static String TRAPS_VERSION_NEW_TEXT = "New Trap Version:";
	
	/**
	 * Selectors passed to getAllProductChanges; any other value makes it return an empty list.
	 */
	protected static int TRAP_TYPE = 1;
	protected static int VAR_BINDS_TYPE = 2;
	
	/**
	 * Text written into the Type column of the Traps and VarBinds tables.
	 */
	protected static String INSERT_TYPE = "Insert";
	protected static String UPDATE_TYPE = "Update";
	protected static String DELETE_TYPE = "Delete";
	
	private static final int STD_H_GAP = 10; // Standard horizontal spacing
	private static final int STD_V_GAP = 5;  // Standard vertical spacing;
	
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel labelPane = new JPanel();
	private JPanel titleLabelPane = new JPanel();
	private JLabel titleLabel = new JLabel();
	private JPanel productLabelPane = new JPanel();
	private JLabel productLabel = new JLabel();
	private JTextField productTextField = new JTextField();
	private JPanel dateLabelPane = new JPanel();
	private JLabel dateLabel = new JLabel();
	private JTextField dateTextField = new JTextField();
	private JScrollPane versionsScrollPane = new JScrollPane();
	private JLabel versionsScrollPaneLabel = new JLabel();
	/**
	 * Replaced by createVersionPanel on every setSelectedProduct call and placed by initGUI, so it
	 * must be built before initGUI runs.
	 */
	private JPanel versionPanel; // Panel used to display old/new versions, and old/new trap versions
	
	private JLabel versionOldLabel; 
	private JTextField versionOldField;
	private JLabel versionNewLabel;
	private JTextField versionNewField;
	private JLabel trapOldLabel;
	private JTextField trapOldField;
	private JLabel trapNewLabel;
	private JTextField trapNewField;
	
	private JScrollPane trapsScrollPane = new JScrollPane();
	private JScrollPane varBindsScrollPane = new JScrollPane();
	
	private JTable trapsTable = new JTable();
    private JTable varBindsTable = new JTable();
    
	
	private UpdatedProductObject mSelectedProduct = null;
	
	/**
	 * Puts the title, product and date header on the north and the three tabs in the center. It
	 * reads versionPanel, so createVersionPanel has to run first, which setSelectedProduct
	 * ensures.
	 */
	private void initGUI() {
		setLayout(new BorderLayout());
		
		tabbedPane.setTabPlacement(JTabbedPane.TOP);
		add(labelPane, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);		
		trapsTable.setVisible(true);
        varBindsTable.setVisible(true);
		
		labelPane.setLayout(new BorderLayout());
		labelPane.add(titleLabelPane, BorderLayout.WEST);
		labelPane.add(productLabelPane, BorderLayout.CENTER);
		labelPane.add(dateLabelPane, BorderLayout.EAST);
		
		FlowLayout titleLabelPanelLayout = new FlowLayout();
		titleLabelPane.setLayout(titleLabelPanelLayout);
		titleLabelPanelLayout.setAlignment(FlowLayout.LEFT);
		titleLabelPane.add(titleLabel, null);
		titleLabel.setText("Product Update Details");
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		
		productLabelPane.setLayout(new FlowLayout());
		productLabelPane.add(productLabel, null);
		productLabelPane.add(productTextField, null);
		productLabel.setText(" Product  ");
		productTextField.setPreferredSize(new Dimension(140, 20));
		productTextField.setHorizontalAlignment(JTextField.CENTER);
		productTextField.setEditable(false);
		
		dateLabelPane.setLayout(new FlowLayout());
		dateLabelPane.add(dateLabel, null);
		dateLabelPane.add(dateTextField, null);
		dateLabel.setText("Date ");
		dateTextField.setPreferredSize(new Dimension(90, 20));
		dateTextField.setHorizontalAlignment(JTextField.CENTER);
		dateTextField.setEditable(false);

		versionsScrollPane.getViewport().setBackground(Color.white);
		trapsScrollPane.getViewport().setBackground(Color.white);
		varBindsScrollPane.getViewport().setBackground(Color.white);
		
		tabbedPane.add(versionsScrollPane, "Versions");
		tabbedPane.add(trapsScrollPane, "Traps");		
		tabbedPane.add(varBindsScrollPane, "VarBinds");
		
		// Placing versionPanel in the NORTH of a BorderLayout panel keeps it at its preferred
		// height instead of stretching it over the whole viewport.
		JPanel verDescrPanel = new JPanel();
		verDescrPanel.setLayout(new BorderLayout());
		verDescrPanel.add(versionPanel,BorderLayout.NORTH);
		versionsScrollPane.getViewport().add(verDescrPanel, null);
				
		trapsScrollPane.getViewport().add(trapsTable, null);				
		varBindsScrollPane.getViewport().add(varBindsTable, null);		
	}
	
	/**
	 * Gives each table a new DetailsTableModel, the traps table from the trap changes and the
	 * var-binds table from the var-bind changes; with a null product both tables get zero rows.
	 */
	private void initializeTabls(UpdatedProductObject selectedProduct) {
		Vector list = getAllProductChanges(selectedProduct, TRAP_TYPE);
        trapsTable.setModel(new DetailsTableModel(list));
        
        list = getAllProductChanges(selectedProduct, VAR_BINDS_TYPE);
        varBindsTable.setModel(new DetailsTableModel(list));
	}
	
	
	/**
	 * Order matters: initLabelsAndTextFields must create the version fields before
	 * createVersionPanel adds them, and the panel must exist before initGUI places it. The header
	 * text fields are filled only for a non-null product.
	 */
	public void setSelectedProduct(UpdatedProductObject selectedProduct) {
		initLabelsAndTextFields(selectedProduct);
		versionPanel = createVersionPanel();
		initializeTabls(selectedProduct);
		initGUI();
		
		mSelectedProduct = selectedProduct;
        
        if (mSelectedProduct != null) {
        	productTextField.setText(mSelectedProduct.getName());
        	// Wrapping the product date's millisecond value in java.sql.Date makes String.valueOf
        	// print only the yyyy-mm-dd day, without the time of day.
        	dateTextField.setText(String.valueOf(new Date(mSelectedProduct.getDate().getTime())));
        	enableVersionsPanel(true);
        } else {
        	enableVersionsPanel(false);
        }
        
        validate();
	}
	
	/**
	 * Only the disabling case acts, clearing the label text; passing true changes nothing.
	 */
	private void enableVersionsPanel(boolean isEnabled) {
		if (!isEnabled) versionsScrollPaneLabel.setText("");
	}
	
	/**
	 * Creates fresh labels and fields on every call. A null product leaves all four fields blank;
	 * otherwise each int value goes through formatVersion.
	 */
	private void initLabelsAndTextFields(UpdatedProductObject selectedProduct) {
		versionOldLabel = new JLabel(VERSION_OLD_TEXT);
		versionOldField = new JTextField();
		versionOldField.setText(selectedProduct == null ? "" : formatVersion(selectedProduct.getOldversion()));
		versionOldField.setHorizontalAlignment(JTextField.CENTER);
		versionNewLabel = new JLabel(VERSION_NEW_TEXT);
		versionNewField = new JTextField();
		versionNewField.setText(selectedProduct == null ? "" : formatVersion(selectedProduct.getNewversion()));
		versionNewField.setHorizontalAlignment(JTextField.CENTER);
		trapOldLabel = new JLabel(TRAPS_VERSION_OLD_TEXT);
		trapOldField = new JTextField();
		trapOldField.setText(selectedProduct == null ? "" : formatVersion(selectedProduct.getOldTrapVersion()));
		trapOldField.setPreferredSize(new Dimension(120, 20));
		trapOldField.setHorizontalAlignment(JTextField.CENTER);
		trapNewLabel = new JLabel(TRAPS_VERSION_NEW_TEXT);
		trapNewField = new JTextField();
		trapNewField.setText(selectedProduct == null ? "" : formatVersion(selectedProduct.getNewTrapVersion()));
		trapNewField.setHorizontalAlignment(JTextField.CENTER);
	}
	
	private String formatVersion(int version) {
		// A version of -1 is shown as "-", any other number as its decimal text, so 7 gives "7".
		return (version == -1 ? "-" : String.valueOf(version));
	}
		
	private JPanel createVersionPanel() {
		// Create panel to hold old/new versions, old/new trap versions descriptions panels
		JPanel verPanel = new JPanel();
		verPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// One row and two columns: the version description panel on the left and the trap
		// description panel on the right, in the order they are added.
		GridLayout gridLayout = new GridLayout(1, 2);
		verPanel.setLayout(gridLayout);
		
		// Create panel that holds given version description componets
		JPanel verDescriptionPanel = createVerDescriptionPanel();
	    
		// Create panel that holds given trap description componets
		JPanel trapDescriptionPanel = createTrapDescriptionPanel();
	    
		// Combine all panels together
	    verPanel.add(verDescriptionPanel);
	    verPanel.add(trapDescriptionPanel);
	    
	    // return combined versions panel
	    return verPanel;
	}
	
	
	private JPanel createVerDescriptionPanel() {
		JPanel verDescriptionPanel = new JPanel();
		verDescriptionPanel.setBorder(BorderFactory.createTitledBorder(VERSION_DESCRIPTION_PANEL_TEXT));
		verDescriptionPanel.setLayout(new BorderLayout());
		// Two rows of label and field pairs, old version first, filled left to right in add order.
		GridLayout layout = new GridLayout(2,2);
		layout.setHgap(STD_H_GAP);
		layout.setVgap(STD_V_GAP);
		verDescriptionPanel.setLayout(layout);
		verDescriptionPanel.add(versionOldLabel);
		verDescriptionPanel.add(versionOldField);
		verDescriptionPanel.add(versionNewLabel);
		verDescriptionPanel.add(versionNewField);
		
		return verDescriptionPanel;
	}
	
	
	private JPanel createTrapDescriptionPanel() {
		JPanel trapDescriptionPanel = new JPanel();
		trapDescriptionPanel.setBorder(BorderFactory.createTitledBorder(TRAPS_DESCRIPTION_PANEL_TEXT));
		// Same 2x2 grid and gaps as the version panel, so the two halves line up.
		GridLayout layout = new GridLayout(2,2);
		layout.setHgap(STD_H_GAP);
		layout.setVgap(STD_V_GAP);
		trapDescriptionPanel.setLayout(layout);
		trapDescriptionPanel.add(trapOldLabel);
		trapDescriptionPanel.add(trapOldField);
		trapDescriptionPanel.add(trapNewLabel);
		trapDescriptionPanel.add(trapNewField);
		
		return trapDescriptionPanel;
	}
        

	/**
	 * Flattens the product's update, insert and delete lists of the requested kind into rows, each
	 * a two-element Vector of type label and detail. Updates come first, then inserts, then
	 * deletes, so one update and two deletes give [[Update,d1],[Delete,d2],[Delete,d3]]. A null
	 * product or an unknown type returns an empty list, and a null or empty list adds no rows.
	 */
	private Vector getAllProductChanges(UpdatedProductObject selectedProduct, int type) {
	    Vector list = new Vector();
	    Updates updates = null;
		Inserts inserts = null;
		Deletes deletes = null;
	    
		if (selectedProduct == null) {
		    return list;
		} else if (type == TRAP_TYPE) {
			updates = selectedProduct.getTrapUpdates();
			inserts = selectedProduct.getTrapInserts();
			deletes = selectedProduct.getTrapDeletes();
		} else if (type == VAR_BINDS_TYPE) {
			updates = selectedProduct.getVarBindUpdates();
			inserts = selectedProduct.getVarBindInserts();
			deletes = selectedProduct.getVarBindDeletes();
		} else {
		    return list;
		}
	    
	    if (updates != null && updates.getUpdateCount() > 0) {
			for (int i = 0; i < updates.getUpdateCount(); i++) {
			    Vector info = new Vector();
			    info.add(UPDATE_TYPE);
				info.add(updates.getUpdate(i).getDetail());
				list.add(info);
			}
	    }
	    if (inserts != null && inserts.getInsertCount() > 0) {
			for (int i = 0; i < inserts.getInsertCount(); i++) {
			    Vector info = new Vector();
			    info.add(INSERT_TYPE);
				info.add(inserts.getInsert(i).getDetail());
				list.add(info);
			}
	    }
		if (deletes != null && deletes.getDeleteCount() > 0) {
			for (int i = 0; i < deletes.getDeleteCount(); i++) {
			    Vector info = new Vector();
			    info.add(DELETE_TYPE);
				info.add(deletes.getDelete(i).getDetail());
				list.add(info);
			}
	    }
		
		return list;
	}
	
	
	/**
	 * Table model over the rows built by getAllProductChanges: column 0 is the type label and
	 * column 1 is the change detail.
	 */
	class DetailsTableModel extends AbstractTableModel {
        private Vector mChanges = new Vector();
        private final String[] szColTitle = {"Type","ID"};

        public DetailsTableModel(Vector changes) {
            super();
            mChanges = changes;
        }

        public Class getColumnClass(int iCol) {
        	return String.class;
        }

        public int getColumnCount() {
        	return 2;
        }

        public String getColumnName(int iCol) {
        	return szColTitle[iCol];
        }

        public Object getValueAt(int iRow, int iCol) {
            // No rows or an empty row gives a null cell. A row element that is not a String, or a
            // column missing from the row, is caught, printed to standard output and also shown as
            // null.
            if (mChanges.isEmpty()) return null;
            
            Vector data = (Vector) mChanges.get(iRow);
            if (data.isEmpty()) {
            	return null;
            }            
        	try {
        		return (String) data.get(iCol);           	
           	} catch (Exception e) {
           		System.out.println("getValueAt, Exception=" + e.getMessage());
           		return null;
           	    
           	}
        }
        
        /**
         * 
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount() {
        	// The row count comes straight from the change list, so every row index the table asks
        	// for exists in mChanges.
        	return mChanges.size();
        }
	}
	
}
