/*
 * Shows the services of a Jini service graph as a read-only Swing table, one row per service ID,
 * and keeps it in step with the graph. Rows already in the graph are loaded on a background
 * thread. Later changes arrive through JiniGraphHandler, which calls add and remove. add builds
 * each row off the event thread and inserts it through SwingUtilities.invokeLater. Column 0 of
 * every row holds a CachedWrapper, which links the row back to its JiniService and shows a " *"
 * suffix for a primary server. A single renderer tints rows hosted on this machine, and
 * right-clicks open menus for slave and client rows; dispose detaches the graph listener.
 */
package com.quasaria.prod.jini.gui.monitor;

import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.listener.JiniGraphAdapter;
import com.quasaria.prod.jini.manager.IJiniServiceManager;
import com.quasaria.prod.jini.service.IClientInfo;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.IThumbnailServerInfo;
import com.quasaria.prod.jini.service.IVLProService;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JiniServiceTable extends JTable
{
	private Logger logger = Logger.getLogger(JiniServiceTable.class.getName());
	
	private static final String TYPE_COL = "Type";
    private static final String RMI_COL = "RMI Address";
    private static final String DB_COL = "DB Address";
    private static final String START_TIME_COL = "Start Time";
    private static final String SLAVE_PRIORITY_COL = "Priority";
    
    /**
     * Column indices used throughout; they must match the order in which initModel adds the
     * headers.
     */
    private static final int TYPE_COL_NUM = 0;
    private static final int RMI_COL_NUM = 1;
    private static final int DB_COL_NUM = 2;
    private static final int START_TIME_COL_NUM = 3;
    private static final int SLAVE_PRIORITY_COL_NUM = 4;

	/**
	 * Column 0 of each row holds a CachedWrapper, which getTableRow, the popup code and the
	 * renderer cast to.
	 */
	private NonEditableTableModel jiniTableModel;
    private IJiniServiceGraph jiniGraph;
    private JiniGraphHandler jiniGraphHandler;
    /**
     * Host strings compared with contains against each service's getHost to decide row tinting.
     */
    private List localIPAddressList;
    private Color thisMachineColor;
    /**
     * May be null, in which case no popup menus are shown.
     */
    private IRedundantServerActivator redundantServerActivator;

	/**
	 * The model must exist before setModel, and setModel must come before initColumnRendering,
	 * because JTable builds its columns from the model it is given. The loader thread started in
	 * initModel runs alongside the remaining setup.
	 */
	public JiniServiceTable(IJiniServiceManager jiniServiceManager, List localIPAddressList, IRedundantServerActivator redundantServerActivator)
	{
		this.localIPAddressList = localIPAddressList;
		this.redundantServerActivator = redundantServerActivator;
		jiniGraph = jiniServiceManager.getJiniServiceGraph();
        initModel();
        initSelectionListening();
		setModel(jiniTableModel);
        initColumnRendering();
        
        jiniGraphHandler = new JiniGraphHandler();
        // The handler stays registered until dispose is called.
        jiniGraph.addJiniServiceGraphListener(jiniGraphHandler);
    }
	
	/**
	 * Stops graph events from reaching this table; the rows already shown stay as they are.
	 */
	public void dispose()
    {
        jiniGraph.removeJiniServiceGraphListener(jiniGraphHandler);
    }
    
	/**
	 * Created on the first call as a light green; later calls return the same instance.
	 */
	public Color getColorIndiciatingThisMachine()
    {
        if (thisMachineColor == null)
            thisMachineColor = new Color(150, 250, 150);
        
        return thisMachineColor;
    }
	
	
    /**
     * Creates the model with the five headers in index order, then starts a named thread that
     * feeds a snapshot of the graph's current services through add.
     */
    private void initModel()
	{
    	jiniTableModel = new NonEditableTableModel();
    	jiniTableModel.addColumn(TYPE_COL);
    	jiniTableModel.addColumn(RMI_COL);
    	jiniTableModel.addColumn(DB_COL);
    	jiniTableModel.addColumn(START_TIME_COL);
    	jiniTableModel.addColumn(SLAVE_PRIORITY_COL);
        
        // load the existing services in a separate thread
        new Thread(new Runnable()
            {
                public void run()
                {
                    List services = jiniGraph.getAllJiniServices();
                    Iterator it = services.iterator();
                    
                    while (it.hasNext())
                    {
                       
                        JiniService service = (JiniService) it.next();
                        
                        try
                        {
                            // Services whose string form is "Service Unavailable" are skipped. An
                            // exception from one service is logged and the loop goes on with the
                            // rest.
                            if (!service.toString().equals("Service Unavailable"))
                                add(service);
                        }
                        catch (Exception rex)
                        {
                            logger.log(Level.SEVERE, "JiniServiceTable: error initing model: " + rex.toString());
                        }
                    }
                }
            }, "Jini Table Initializer").start();
    }
    

    /**
     * Single selection matters because the popup acts on the selected row, not on the row under
     * the mouse.
     */
    private void initSelectionListening()
    {
    	getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    mouseReleased(e);
                }

                public void mouseReleased(MouseEvent e)
                {
                    // Popups appear only when an activator was supplied. The trigger is checked on
                    // press and release, as platforms report it on one or the other.
                    if (e.isPopupTrigger() && redundantServerActivator != null)
                    {
                        JPopupMenu popup = null;
                        // The row comes from the selection; when nothing is selected it is -1 and
                        // no menu appears.
                        int row = getSelectedRow();
                        
                        if (row == -1)
                            return;
        
                        
                        // grab the JiniService that is backing this row
                        CachedWrapper cachedWrapper = (CachedWrapper) getModel().getValueAt(row, TYPE_COL_NUM);
                        JiniService service = cachedWrapper.service;
                                                            
                        // Only slave and client rows get a menu; for any other type popup stays
                        // null and nothing is shown.
                        if (service.getServiceObject() instanceof ISlaveServerInfo)
                        {
                            popup = createSlavePopupMenu(service);
                        }
                        else if (service.getServiceObject() instanceof IClientInfo)
                        {
                            popup = createClientPopupMenu(service);
                        }
                        
                        if (popup != null)
                            popup.show(JiniServiceTable.this, e.getX(), e.getY());
                    }
                }
            });
    }
    
    /**
     * Returns a menu with one "Activate Server" item when the activator allows activation,
     * otherwise an empty menu. Choosing the item calls the activator on the event thread, and any
     * exception is reported in an error dialog.
     */
    private JPopupMenu createSlavePopupMenu(JiniService slaveService)
    {
    	// Copied into a final local so the anonymous listener can capture it.
    	final JiniService fslaveService = slaveService;
        JPopupMenu popupMenu = new JPopupMenu();
        
        if (redundantServerActivator.isActivationAllowed()) 
        {
            JMenuItem activateSlaveMenuItem = new JMenuItem("Activate Server");
            activateSlaveMenuItem.setToolTipText("Promotes this server to 'Master' status.  Promotion will cause demotion of existing Master to Redundant status.");
            activateSlaveMenuItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            redundantServerActivator.activate(fslaveService);
                        }
                        catch (Exception ex)
                        {
                            JOptionPane.showMessageDialog(popupMenu, "Encountered error firing Remote Server Activation: " + ex.toString(), "Activation Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
            popupMenu.add(activateSlaveMenuItem);
        }
        
        return popupMenu;
    }
    
    /**
     * Returns a menu with one item that opens a non-modal ClientPropertyDialog for the client near
     * this table. The dialog hides and disposes itself once it loses focus.
     */
    private JPopupMenu createClientPopupMenu(JiniService clientService)
    {
    	final JiniService cclientService = clientService;
    	
        JPopupMenu popupMenu = new JPopupMenu();        

        JMenuItem viewClientPropertiesMenuItem = new JMenuItem("View Extended Client Properties");
        viewClientPropertiesMenuItem.setToolTipText("Shows additional properties of the client service.");
        viewClientPropertiesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                logger.log(Level.INFO, "Viewing Client Service's extended property set");
                // The root of this table must be a JFrame, or the cast fails.
                final ClientPropertyDialog clientPropertyDialog = new ClientPropertyDialog((JFrame) SwingUtilities.getRoot(JiniServiceTable.this), cclientService);
                clientPropertyDialog.setModal(false);
                clientPropertyDialog.pack();
                clientPropertyDialog.setLocationRelativeTo(JiniServiceTable.this);
                clientPropertyDialog.setVisible(true);
                
                clientPropertyDialog.addFocusListener(new FocusAdapter() {
                    		public void focusLost(FocusEvent e) {
                    			clientPropertyDialog.setVisible(false);
                    			clientPropertyDialog.dispose();            
                    		}
                    });
            }
        });

        popupMenu.add(viewClientPropertiesMenuItem);

        return popupMenu;
    }
    
    /**
     * Returns true if the host of the service in the given row is one of the local IP addresses.
     */
    private boolean doesServiceIndicateThisMachine(int row)
    {
        boolean isThisMachine = false;
        
        CachedWrapper wrapper = (CachedWrapper) getValueAt(row, TYPE_COL_NUM);
        IVLProService service = wrapper.service.getServiceObject();
        String host = service.getHost();
        
        if (host != null && localIPAddressList.contains(host))
            isThisMachine = true;
        
        return isThisMachine;
        
    }


	/**
	 * Column dragging is turned off because the rest of the code addresses columns by fixed index.
	 * Every column shares one renderer, and three columns get minimum widths.
	 */
	private void initColumnRendering()
	{
		getTableHeader().setReorderingAllowed(false);
        // The table's normal colours are captured once, so the renderer can restore them for rows
        // that are not local.
        final Color defaultBackground = getBackground();
        final Color defaultSelectedBackground = getSelectionBackground();
        
		TableCellRenderer renderer = new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
			{
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                Color defBackground = isSelected ? defaultSelectedBackground : defaultBackground;
				// The background is set on every call because the one renderer instance is reused
				// for all cells, and a tint set for one row would otherwise carry over to the
				// next. Local rows keep the tint even when selected.
				c.setBackground(doesServiceIndicateThisMachine(row) ? getColorIndiciatingThisMachine() : defBackground);
                
				return c;
			}
		};

		// table column size / renderer customization
		TableColumnModel columnModel = getColumnModel();
		for (int colIndex=0; colIndex<columnModel.getColumnCount(); colIndex++)
		{
			// Looks the column up by its header name, which is its identifier because the model
			// created it.
			TableColumn tableColumn = getColumn(getColumnName(colIndex));
			
			tableColumn.setCellRenderer(renderer);

            // The Type and Priority columns keep their default widths.
            switch (colIndex)
			{
                case RMI_COL_NUM:
                    tableColumn.setMinWidth(100);
                    break;
                    
                case DB_COL_NUM:
                    tableColumn.setMinWidth(100);
                    break;
                    
                case START_TIME_COL_NUM:
                    tableColumn.setMinWidth(170);
                    break;
			}
		}
	}


    /**
     * Column 0 value of each row. It keeps the backing JiniService for lookups, and its toString
     * is what the cell shows.
     */
    class CachedWrapper
    {
        JiniService service;
        private boolean isPrimary;
        /**
         * Computed only in setPrimary, so the label follows the service's toString as it was then.
         */
        private String label;
        
        public CachedWrapper(JiniService service)
        {
            this(service, false);
        }
        
        public CachedWrapper(JiniService service, boolean isPrimary)
        {
            this.service = service;
            setPrimary(isPrimary);
        }
        
        public void setPrimary(boolean isPrimary)
        {
            this.isPrimary = isPrimary;
            
            // For a service whose toString is "Master", a primary wrapper shows "Master *" and a
            // non-primary one shows "Master".
            label = service.toString() + (isPrimary ? " *" : "");
        }
        
        public String toString()
        {
            return label;
        }
    }
    
    /**
     * Rejects every edit, so the table is display-only.
     */
    class NonEditableTableModel extends DefaultTableModel
	{
		public boolean isCellEditable(int row, int column) { return false; }
	}


    /**
     * Builds and inserts a row for the service unless a row with the same ID is already there. An
     * existing row is replaced only when the new service's start time is strictly later. The row
     * is built on the calling thread, and the model is changed later on the event thread.
     */
    private void add(JiniService service)
	{
		logger.log(Level.INFO, "JiniServiceTable: Considering adding service: " + service.getID());
		JiniService replacedService = null;
		
		if (isServiceInTable(service))
		{
			int row = getTableRow(service);
       	 		CachedWrapper wrapper = (CachedWrapper) getValueAt(row, TYPE_COL_NUM);
       	 		JiniService existingJiniService = wrapper.service;
       	 
       	 		// Equal start times leave replacedService null, so a repeat of the same service
       	 		// adds nothing.
       	 		long existingServiceStartTime = 0;
       	 		long newServiceStartTime = 0;
       	 	
       	 		existingServiceStartTime = existingJiniService.getServiceObject().getServiceStartTime();
       	 		newServiceStartTime = service.getServiceObject().getServiceStartTime();
       	 		
       	 		if (newServiceStartTime > existingServiceStartTime) {
       	 			logger.log(Level.INFO, "JiniServiceTable: initiating replacement of service item: " + service.getID());
       	 			replacedService = existingJiniService;
       	 		}
		}
       	 
		
		// add the row if not in the table 
		if (replacedService != null || !isServiceInTable(service)) {
		
			logger.log(Level.INFO,"JiniServiceTable: Adding Service: " + service.getID());
			
			Vector rowData = new Vector();
			
			// Fills the five columns in index order. The first of the three instanceof checks that
			// matches decides which branch builds the row.
			for (int colIndex=0; colIndex < 5; colIndex++)
			{
				if (service.getServiceObject() instanceof IServerInfo)
				{
					IServerInfo serverInfo = (IServerInfo) service.getServiceObject();
				
					// Server types that are neither master nor slave are marked primary.
					boolean isPrimary = true;
					if (serverInfo instanceof IMasterServerInfo)
					{
						// Primary status is read from the graph when the row is built. Later
						// changes reach the row only through the primary-change handlers, which
						// set or clear the flag.
						isPrimary = jiniGraph.getPrimaryMaster().equals(service);
					}
					else if (serverInfo instanceof ISlaveServerInfo)
					{
						// Compared with equals against the graph's current primary slave at build
						// time.
						isPrimary = jiniGraph.getPrimarySlave().equals(service);
					}
					
					// load up the row data
					switch (colIndex)
					{
						case TYPE_COL_NUM:
							rowData.add(new CachedWrapper(service, isPrimary));
							break;
							
						case RMI_COL_NUM:
							rowData.add(serverInfo.toString());
							break;
							
						case DB_COL_NUM:
							// Shown as "host:port".
							rowData.add(serverInfo.getDatabaseHost() + ":" + serverInfo.getDatabasePort());
							break;
							
						case START_TIME_COL_NUM:
							// Formatted by Date.toString in the default time zone.
							rowData.add(new Date(serverInfo.getServiceStartTime()).toString());
							break;
							
						case SLAVE_PRIORITY_COL_NUM:
							rowData.add(String.valueOf(serverInfo.getPriority()));
							break;
							
						default:
							rowData.add("Undefined Column");
					}
				}
				else if (service.getServiceObject() instanceof IClientInfo)
				{
					logger.log(Level.INFO, "JiniServiceTable: Adding client");
					IClientInfo clientInfo = (IClientInfo) service.getServiceObject();
					
					// load up the row data
					switch (colIndex)
					{
						case TYPE_COL_NUM:
							rowData.add(new CachedWrapper(service));
							break;
							
						case RMI_COL_NUM:
							rowData.add(clientInfo.getHost());
							break;
							
						case DB_COL_NUM:
							rowData.add(clientInfo.getDatabaseHost() + ":" + clientInfo.getDatabasePort());
							break;	
							
						case START_TIME_COL_NUM:
							rowData.add(new Date(clientInfo.getServiceStartTime()).toString());
							break;
							
						case SLAVE_PRIORITY_COL_NUM:
							rowData.add("N/A");
							break;
							
						default:
							rowData.add("Undefined Column");
					}
				}
				
				else if (service.getServiceObject() instanceof IThumbnailServerInfo)
				{
					logger.log(Level.INFO, "JiniServiceTable: Adding Thumbnail Server");
					IThumbnailServerInfo thumbnailServerInfo = (IThumbnailServerInfo) service.getServiceObject();
					
					// load up the row data
					switch (colIndex)
					{
						case TYPE_COL_NUM:
							rowData.add(new CachedWrapper(service));
							break;
							
						case RMI_COL_NUM:
							rowData.add(thumbnailServerInfo.getHost());
							break;
							
						case DB_COL_NUM:
							// This column shows only the database host, without a port.
							rowData.add(thumbnailServerInfo.getDatabaseHost());
							break;	
							
						case START_TIME_COL_NUM:
							rowData.add(new Date(thumbnailServerInfo.getServiceStartTime()).toString());
							break;
							
						case SLAVE_PRIORITY_COL_NUM:
							rowData.add("N/A");
							break;
							
						default:
							rowData.add("Undefined Column");
					}
				}
				
			}
			
	        final Vector finalRowData = rowData;
	        final JiniService finalService = service;
	        final JiniService finalReplacedService = replacedService;
	        // The model is changed only on the event thread.
	        SwingUtilities.invokeLater(new Runnable()
	            {
	                public void run()
	                {
	                    // The row is looked up again here because other queued updates may have
	                    // changed the table since the row was built. An existing row is removed
	                    // only if it still holds the exact service being replaced, which is
	                    // checked by identity, and the new row is then appended at the end. If the
	                    // row holds anything else, nothing is added. For example, when two adds
	                    // for a new ID are queued, the first appends a row and the second finds it
	                    // and skips.
	                    int existingRow = getTableRow(finalService);
	                    if (existingRow != -1 && finalReplacedService != null && ((CachedWrapper) jiniTableModel.getValueAt(existingRow, TYPE_COL_NUM)).service == finalReplacedService)
	                    {
	                        jiniTableModel.removeRow(existingRow);
	                        existingRow = -1;
	                    }
	                    if (existingRow == -1)
	                        jiniTableModel.addRow(finalRowData);
	                }
	            });
		}
	}


    /**
     * A service counts as present when any row has its ID.
     */
    private boolean isServiceInTable(JiniService service)
	{
		return getTableRow(service) != -1;
	}

	/**
	 * Scans the model rows in order and compares the IDs with equals. It returns the first
	 * matching index, or -1 when no row matches or the table is empty.
	 */
	private int getTableRow(JiniService service)
	{
		
		int rows = jiniTableModel.getRowCount();

		for (int row=0; row < rows; row++)
		{
			// grab the JiniService that is backing this row
			String serviceID = ((CachedWrapper) jiniTableModel.getValueAt(row, TYPE_COL_NUM)).service.getID();
									
			if (serviceID.equals(service.getID())) return row;
		}

		return -1;
	}


	/**
	 * Deletes the row only when the graph's list no longer contains the service, judged by equals.
	 * A service still in the graph keeps its row.
	 */
	private void remove(JiniService service)
	{
		logger.log(Level.INFO, "JiniServiceTable: Considering removing service: " + service.getID());
		
		// only remove services that are no longer in the services graph
		if (!jiniGraph.getAllJiniServices().contains(service))
		{
			int index = getTableRow(service);
			if (index != -1)
			{
				logger.log(Level.INFO,"JiniServiceTable: Removing Service: " + service.getID());
				jiniTableModel.removeRow(index);
			}
		}
	}
	
	
	/**
     * Keeps the table in sync with changes in the Jini service graph.
     */
    class JiniGraphHandler extends JiniGraphAdapter
    {
		/**
		 * The old row goes only if the graph has dropped the old service. Otherwise add's
		 * start-time check decides whether the updated service replaces it.
		 */
		public void serviceUpdated(JiniService oldService, JiniService updatedService) throws RemoteException 
		{
			remove(oldService);
			
			add(updatedService);
		}

		public void serviceAdded(JiniService jiniService) throws RemoteException 
		{
			add(jiniService);
		}

		/**
		 * The removal runs later on the event thread.
		 */
		public void serviceRemoved(JiniService jiniService) throws RemoteException 
		{
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						remove(jiniService);
					}
				});
		}
    	
    	
    	/**
    	 * Walks every row and compares service objects with equals, not IDs. It marks the master
    	 * row matching newMaster as primary and clears the flag on every other primary master row.
    	 * A null newMaster clears them all, and oldMaster is not consulted. Each changed cell is
    	 * fired so it repaints with the new label.
    	 */
    	public void primaryMasterChanged(JiniService oldMaster, JiniService newMaster) throws java.rmi.RemoteException
    	{
            logger.log(Level.INFO, "JiniServiceTable: updating table to reflect primary master change");
            
            int rows = jiniTableModel.getRowCount();
            CachedWrapper cachedWrapper;
            
            for (int row=0; row<rows; row++)
            {
                // clear the primary flag of any master that is no longer the primary one
                cachedWrapper = (CachedWrapper) jiniTableModel.getValueAt(row, TYPE_COL_NUM);
                
                // Marks the new primary, which was not flagged before.
                if (cachedWrapper.service.getServiceObject() instanceof IMasterServerInfo && !cachedWrapper.isPrimary && newMaster != null && cachedWrapper.service.getServiceObject().equals(newMaster.getServiceObject()))
                {
                    cachedWrapper.setPrimary(true);
                    jiniTableModel.fireTableCellUpdated(row, TYPE_COL_NUM);
                }
                else if (cachedWrapper.service.getServiceObject() instanceof IMasterServerInfo && cachedWrapper.isPrimary)
                {
                    if (newMaster == null || !cachedWrapper.service.getServiceObject().equals(newMaster.getServiceObject()))
                    {
                        cachedWrapper.setPrimary(false);
                        
                        // force repainting of the cell
                        jiniTableModel.fireTableCellUpdated(row, TYPE_COL_NUM);
                    }
                }
            }
    	}
    	
    	
    	/**
    	 * Same as primaryMasterChanged, but for slave rows and newSlave.
    	 */
    	public void primarySlaveChanged(JiniService oldSlave, JiniService newSlave) throws java.rmi.RemoteException
    	{
            logger.log(Level.INFO, "JiniServiceTable: updating table to reflect primary slave change");
            
            int rows = jiniTableModel.getRowCount();
            CachedWrapper cachedWrapper;
            
            for (int row=0; row<rows; row++)
            {
                // clear the primary flag of any slave that is no longer the primary one
                cachedWrapper = (CachedWrapper) jiniTableModel.getValueAt(row, TYPE_COL_NUM);
                
                // Marks the new primary slave, which was not flagged before.
                if (cachedWrapper.service.getServiceObject() instanceof ISlaveServerInfo && !cachedWrapper.isPrimary && newSlave != null && cachedWrapper.service.getServiceObject().equals(newSlave.getServiceObject()))
                {
                    cachedWrapper.setPrimary(true);
                    jiniTableModel.fireTableCellUpdated(row, TYPE_COL_NUM);
                }
                else if (cachedWrapper.service.getServiceObject() instanceof ISlaveServerInfo && cachedWrapper.isPrimary)
                {
                    if (newSlave == null || !cachedWrapper.service.getServiceObject().equals(newSlave.getServiceObject()))
                    {
                        cachedWrapper.setPrimary(false);
                        
                        // force repainting of the cell
                        jiniTableModel.fireTableCellUpdated(row, TYPE_COL_NUM);
                    }
                }
            }
    	}
    }
	
	

}
