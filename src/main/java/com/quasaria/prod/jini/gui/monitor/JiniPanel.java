/*
 * Builds the monitor panel that lists Jini services in a JiniServiceTable. It adds a legend and a
 * Refresh button that starts a health check on the service manager. The border title lists the
 * groups from the IJiniGroupProvider. When doShowSnifferPanel is true, the service panel and a
 * SnifferPanel go into a tabbed pane; otherwise the service panel is added directly. dispose
 * passes through to the table, so owners should call it when the panel is discarded.
 */
package com.quasaria.prod.jini.gui.monitor;

import com.quasaria.prod.jini.group.IJiniGroupProvider;
import com.quasaria.prod.jini.manager.IJiniServiceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class JiniPanel extends JPanel
{
	private JPanel serviceTablePanel;
	private SnifferPanel snifferPanel;
	
	
	private IJiniServiceManager jiniServiceManager;
	private JiniServiceTable serviceTable;
	private IJiniGroupProvider jiniGroupProvider;
	
	private boolean doShowSnifferPanel = false;
	
	public JiniPanel(IJiniServiceManager jiniServiceManager, List localIPAddressList,
			IJiniGroupProvider jiniGroupProvider, IRedundantServerActivator redundantServerActivator)
	{
		super();
		this.jiniServiceManager = jiniServiceManager;
		setLayout(new BorderLayout());
		this.jiniGroupProvider = jiniGroupProvider;

		// jiniGroupProvider must already be assigned, because this method reads it for the border
		// title.
		initNeighbourhoodPanel(localIPAddressList, redundantServerActivator);
		
		if(doShowSnifferPanel)
		{
			initSnifferPanel();

			// Tabs are placed at the bottom, with the neighbourhood view first.
			JTabbedPane tabbedPane = new JTabbedPane();
			tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
			tabbedPane.addTab("Neighbourhood", serviceTablePanel);
			tabbedPane.addTab("Jini Sniffer", snifferPanel);

			add(tabbedPane);
		}
		else
		{
			add(serviceTablePanel);
		}
	}
	
	public void dispose() 
	{
		// serviceTable is created during construction, so it is non-null here.
		serviceTable.dispose();
	}

	
	private void initNeighbourhoodPanel(List localIPAddressList,
		IRedundantServerActivator redundantServerActivator)
	{
		serviceTablePanel = new JPanel();
		serviceTablePanel.setLayout(new BorderLayout());
		serviceTablePanel.setBorder(BorderFactory.createTitledBorder(makeString(jiniGroupProvider.getJiniGroups())));
		
		serviceTable = new JiniServiceTable(jiniServiceManager, localIPAddressList,
			redundantServerActivator);
		JScrollPane jiniTableScroller = new JScrollPane();
		jiniTableScroller.getViewport().add(serviceTable);
		serviceTablePanel.add(jiniTableScroller, BorderLayout.CENTER);
		
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(new JLabel(" * Denotes the Primary Master or Slave"));
		
		JPanel colorPanel = new JPanel(new FlowLayout());
		JLabel colorSquare = new JLabel("  ");
		// The legend square takes its colour from the table, so the legend always matches the
		// highlight the table uses for this machine.
		colorSquare.setBackground(serviceTable.getColorIndiciatingThisMachine());
		colorSquare.setOpaque(true);
		colorSquare.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		colorPanel.add(colorSquare);
		colorPanel.add(new JLabel("Indicates this machine"));
		labelPanel.add(colorPanel);
		
		JButton refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The health check runs on its own thread so that it does not block the Swing
				// event thread; each click starts a new thread, so repeated clicks can run checks
				// at the same time.
				new Thread("JiniPanel: refresh action thread")
				{
					public void run()
					{
						jiniServiceManager.verifyServiceHealth();
					}
				}.start();
			}
		});
		labelPanel.add(refreshButton);
		
		serviceTablePanel.add(labelPanel, BorderLayout.SOUTH);
	}
	
	private void initSnifferPanel()
	{
		snifferPanel = new SnifferPanel();	
	}

	/**
	 * Joins the names with ", " and adds no separator after the last one, so {"a","b"} becomes "a,
	 * b" and an empty array gives an empty title.
	 */
	private String makeString(String[] s)
	{
		StringBuffer buf = new StringBuffer();
		for (int x=0; x<s.length; x++)
		{
			buf.append(s[x]);
			if (x+1 < s.length)
				buf.append(", ");
		}
		return buf.toString();
	}
}
