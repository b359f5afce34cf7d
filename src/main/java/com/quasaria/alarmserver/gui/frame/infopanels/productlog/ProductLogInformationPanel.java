/*
 * Shows the product update log as a table over a split pane whose lower half shows details of the
 * selected row. updateUpdatedProductLogs reads the log through a ProductUpdateManager and flattens
 * every update set into one UpdatedProductObject per product. It reverses that list and hands it
 * to a new ProductLogTableModel. The same Vector backs both the table model and the selection
 * lookup, so a table row index is also an index into updatedProductLogsData. Until
 * updateUpdatedProductLogs is called, the table is empty, because the constructor installs a model
 * over an empty Vector.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.productlog;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.productlog.table.ProductLogTableModel;
import com.quasaria.config.productlog.update.ProductUpdateLogLoadException;
import com.quasaria.config.productlog.update.ProductUpdateManager;
import com.quasaria.config.productlog.update.castor.UpdateLog;
import com.quasaria.config.productlog.update.castor.UpdateSet;
import com.quasaria.config.productlog.update.castor.UpdatedProduct;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ProductLogInformationPanel extends InformationPanel implements ListSelectionListener
{
  private JSplitPane detailsSplitPane = new JSplitPane();
  private ProductLogDetailsPane viewDetailsPane;
  private JButton detailsButton;
  private JButton closeButton;
  private JPanel detailsPanel;
  private JLabel productLogHeaderLabel;
  private JPanel headerPanel;
  private JTable productTable;
  private JScrollPane tableScroller;
  private ProductLogTableModel tableModel;
  private ISqlProvider sqlProvider;
  private AlarmServerFrame alarmServerFrame;
  private ProductUpdateManager productUpdateManager;
  /**
   * Holds the rows currently shown; it is replaced on each reload, and valueChanged reads
   * selections from it.
   */
  private Vector updatedProductLogsData = new Vector();

  public ProductLogInformationPanel(ISqlProvider sqlProvider, AlarmServerFrame alarmServerFrame)
  {
    this.sqlProvider = sqlProvider;
    this.alarmServerFrame = alarmServerFrame;
    viewDetailsPane = new ProductLogDetailsPane();

    // initGUI must run first because it creates productTable, which postInitGUI and the selection
    // setup below use.
    initGUI();

    postInitGUI(updatedProductLogsData);

    // With single selection, getSelectedRow identifies the one row whose details are shown.
    productTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    ListSelectionModel rowSM = productTable.getSelectionModel();
    // The listener stays on the selection model, which JTable.setModel keeps, so it still works
    // after each reload installs a new model.
    rowSM.addListSelectionListener(this);
  }

  /*
   * (non-Javadoc)
   * @see com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel#getPanelIcon()
   */
  public ImageIcon getPanelIcon()
  {
    return ServerImageConstants.PRODUCT_LOG_PANEL_IMAGE;
  }

  /*
   * (non-Javadoc)
   * @see com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel#getPanelTitle()
   */
  public String getPanelTitle()
  {
    return "Product Update Log";
  }

  /*
   * (non-Javadoc)
   * @see com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel#dispose()
   */
  public void dispose()
  {

  }

  private void initGUI()
  {
    detailsSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    detailsSplitPane.setOneTouchExpandable(true);
    // A weight of 1.0 gives all extra height to the table when the panel grows, leaving the
    // details pane at its size.
    detailsSplitPane.setResizeWeight(1.0);
    tableScroller = new JScrollPane();
    productTable = new JTable();
    headerPanel = new JPanel();
    productLogHeaderLabel = new JLabel();
    detailsPanel = new JPanel();
    detailsButton = new JButton();
    BorderLayout thisLayout = new BorderLayout();
    this.setLayout(thisLayout);
    thisLayout.setHgap(0);
    thisLayout.setVgap(0);
    this.setPreferredSize(new Dimension(341, 240));
    detailsSplitPane.add(tableScroller, JSplitPane.TOP);
    detailsSplitPane.add(viewDetailsPane, JSplitPane.BOTTOM);
    this.add(detailsSplitPane, BorderLayout.CENTER);
    tableScroller.add(productTable);
    tableScroller.setViewportView(productTable);
    FlowLayout headerPanelLayout = new FlowLayout();
    headerPanel.setLayout(headerPanelLayout);
    headerPanelLayout.setAlignment(FlowLayout.LEFT);
    headerPanelLayout.setHgap(10);
    headerPanelLayout.setVgap(5);
    this.add(headerPanel, BorderLayout.NORTH);
    productLogHeaderLabel.setText("Product Update Log");
    productLogHeaderLabel.setFont(new Font("Dialog", 1, 14));
    headerPanel.add(productLogHeaderLabel);
    FlowLayout productLogPanelLayout = new FlowLayout();
    detailsPanel.setLayout(productLogPanelLayout);
    productLogPanelLayout.setAlignment(FlowLayout.RIGHT);
    productLogPanelLayout.setHgap(10);
    productLogPanelLayout.setVgap(5);
    this.add(detailsPanel, BorderLayout.SOUTH);
    detailsButton.setText("Details");
    detailsButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          detailsButton_Action(e);
        }

      });
    detailsPanel.add(detailsButton);
    // The divider starts below the 240-pixel preferred height, so the details pane is initially
    // pushed out of view; 242 is remembered for the Details button to restore.
    detailsSplitPane.setDividerLocation(391);
    detailsSplitPane.setLastDividerLocation(242);
    closeButton = new JButton();
    closeButton.setText("Close");
    closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closeButton_Action(e);
      }
    
    });
    detailsPanel.add(closeButton);
  }

  /**
   * Centres every column's text with one shared renderer; it depends on the column model that
   * setModel has just rebuilt.
   */
  private void initColumn()
  {
    DefaultTableCellRenderer myRenderer = new DefaultTableCellRenderer()
    {

    };
    myRenderer.setHorizontalAlignment(SwingConstants.CENTER);
    TableColumnModel thisModel = productTable.getColumnModel();
    for (int iCol = 0; iCol < productTable.getModel().getColumnCount(); iCol++)
    {
      thisModel.getColumn(iCol).setCellRenderer(myRenderer);
    }
  }

  /**
   * Builds a fresh model each call instead of mutating the old one. setModel recreates the table
   * columns, which drops any renderers set earlier, so initColumn has to run after it.
   */
  public void postInitGUI(Vector data)
  {
    tableModel = new ProductLogTableModel(data);
    productTable.setModel(tableModel);
    initColumn();
  }

  /**
   * Restores the divider to its previous position, which after startup brings the details pane
   * into view.
   */
  private void detailsButton_Action(ActionEvent e)
  {
    int iLastDividerLocation = detailsSplitPane.getLastDividerLocation();
    detailsSplitPane.setDividerLocation(iLastDividerLocation);
  }

  private void closeButton_Action(ActionEvent e)
  {
    // Closing is delegated to the frame, which toggles this panel's tab.
    alarmServerFrame.toggleProductUpdateLogTab();
  }

  public void updateUpdatedProductLogs()
  {

    updatedProductLogsData = getUpdatedProductLogs();

    // Reverses the rows in place, so the table lists them opposite to the order in which the log
    // enumerates update sets and products.
    Collections.reverse(updatedProductLogsData);

    postInitGUI(updatedProductLogsData);
  }

  /**
   * Opens a new ProductUpdateManager on each call and turns each product of each update set into
   * one row object that carries its set's date. If the log fails to load, the empty list is
   * returned and the table is cleared.
   */
  private Vector getUpdatedProductLogs()
  {
    Vector list = new Vector();

    UpdateLog updateLog = null;

    productUpdateManager = new ProductUpdateManager(sqlProvider.getSQLConnection());

    try
    {
      updateLog = productUpdateManager.getUpdateLog();
    }
    catch (ProductUpdateLogLoadException e)
    {
      e.printStackTrace();
      return list;
    }

    Enumeration updateSets = updateLog.enumerateUpdateSet();

    while (updateSets.hasMoreElements())
    {
      // get the update set
      UpdateSet updateSet = (UpdateSet) updateSets.nextElement();

      // get the set of updated products
      UpdatedProduct[] updateProduct = updateSet.getUpdatedProduct();

      // An update set with no products contributes no rows.
      if (updateProduct.length == 0)
        continue;

      // process updated products
      for (int indexProduct = 0; indexProduct < updateProduct.length; indexProduct++)
      {

        // get an updated product
        UpdatedProduct product = updateProduct[indexProduct];

        UpdatedProductObject updatedProductObject = new UpdatedProductObject();

        updatedProductObject.setDate(updateSet.getDate());
        updatedProductObject.setName(product.getName());
        updatedProductObject.setNewTrapVersion(product.getNewTrapVersion());
        updatedProductObject.setNewversion(product.getNewversion());
        updatedProductObject.setOid(product.getOid());
        updatedProductObject.setOldTrapVersion(product.getOldTrapVersion());
        updatedProductObject.setOldversion(product.getOldversion());

        // A product with no recorded database changes still gets a row; its trap and varbind lists
        // stay null.
        if (product.getDatabaseChanges() == null)
        {
          list.add(updatedProductObject);
        }
        else
        {
          // Each change group is copied only when present, so a row may carry trap lists without
          // varbind lists, or the reverse.
          if (product.getDatabaseChanges().getTrapUpdates() != null)
          {
            updatedProductObject.setTrapDeletes(product.getDatabaseChanges().getTrapUpdates().getDeletes());
            updatedProductObject.setTrapInserts(product.getDatabaseChanges().getTrapUpdates().getInserts());
            updatedProductObject.setTrapUpdates(product.getDatabaseChanges().getTrapUpdates().getUpdates());
          }

          if (product.getDatabaseChanges().getVarBindUpdates() != null)
          {
            updatedProductObject.setVarBindDeletes(product.getDatabaseChanges().getVarBindUpdates().getDeletes());
            updatedProductObject.setVarBindInserts(product.getDatabaseChanges().getVarBindUpdates().getInserts());
            updatedProductObject.setVarBindUpdates(product.getDatabaseChanges().getVarBindUpdates().getUpdates());
          }

          list.add(updatedProductObject);

        }
      }
    }
    return list;
  }

  /**
   * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  public void valueChanged(ListSelectionEvent e)
  {
    // Ignores intermediate events during a drag, so the details pane updates once per final
    // selection.
    if (e.getValueIsAdjusting())
      return;

    int selectedRow = productTable.getSelectedRow();

    // A row of -1 means nothing is selected, for example after a reload clears the selection, so
    // the details pane is cleared.
    if (selectedRow < 0)
    {
      viewDetailsPane.setSelectedProduct(null);
    }
    else
    {
      // Indexes the data Vector directly; this holds because no sorter is installed and the model
      // wraps this same Vector.
      UpdatedProductObject product = (UpdatedProductObject) updatedProductLogsData.get(selectedRow);
      viewDetailsPane.setSelectedProduct(product);
    }
  }

}
