/*
 * Swing panel where a user picks alarm data fields and their display order, using two lists:
 * descriptions not yet chosen on the left and chosen ones on the right. The descriptions are the
 * keys of IAlarmConstants.alarmDescriptionsToAlarmConstants, while callers pass in and get back
 * the mapped constant values. getAlarmDescription converts constants to descriptions on the way
 * in, and a direct map lookup converts them back on the way out. setChosenAlarmData keeps the
 * incoming vector so haveAlarmConstantsChanged can later compare it with the chosen list. One
 * shared selection listener keeps at most one list selected and enables Add, Remove, Up and Down
 * to match the selection.
 */
package com.quasaria.prod.alarm.ui;

import com.quasaria.prod.alarm.constants.IAlarmConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlarmOptionsPanel extends JPanel {
    
    private JList availableAlarmDataOptionsList;
    private JList chosenAlarmDataOptionsList;
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    /**
     * The vector last passed to setChosenAlarmData, held by reference, and null until that method
     * is called.
     */
    private Vector oldAlarmConstants;
    
    /**
     * initViewDataLists must run before initUI, because initUI wraps the two JList fields in
     * scroll panes. Both lists would be null otherwise.
     */
    public AlarmOptionsPanel() {
        initViewDataLists();
        initUI();
        
        // All descriptions start as available and none as chosen. Their order comes from HashSet
        // iteration, so it is not fixed.
        Set allAlarmDataOptions = new HashSet(IAlarmConstants.alarmDescriptionsToAlarmConstants.keySet());
        populateLists(new ArrayList(allAlarmDataOptions), new ArrayList());
    }
    
    
    /**
     * A null argument resets the panel to all available, none chosen. Constants with no
     * description are dropped without notice. For example, constants ["A","X"] where only "A" maps
     * from the description "Alpha" give chosen ["Alpha"] and leave every other description
     * available.
     */
    public void setChosenAlarmData(Vector alarmConstants) {
        this.oldAlarmConstants = alarmConstants;
        
        Set availableAlarmDataOptions = new HashSet(IAlarmConstants.alarmDescriptionsToAlarmConstants.keySet());
        if(alarmConstants == null) {
            populateLists(new ArrayList(availableAlarmDataOptions), new ArrayList());
            return;
        }
        
        Vector currentAlarmDataOptions = new Vector();
        for(int index=0; index < alarmConstants.size(); index++) {
            String alarmConstant = (String) alarmConstants.get(index);
            String alarmConstantDescription = getAlarmDescription(alarmConstant);
            if(alarmConstantDescription != null) {
                currentAlarmDataOptions.add(alarmConstantDescription);
                availableAlarmDataOptions.remove(alarmConstantDescription);
            }
        }
        
        
        populateLists(new ArrayList(availableAlarmDataOptions), new ArrayList(currentAlarmDataOptions));
    }

    /**
     * Reverse lookup that scans every entry of a copy of the map for a value equal to the
     * constant. If two descriptions map to the same constant, the one returned depends on
     * iteration order.
     */
    private String getAlarmDescription(String desiredAlarmConstant) {
        Hashtable alarmDataOptions = new Hashtable(IAlarmConstants.alarmDescriptionsToAlarmConstants);
        Iterator iterator = alarmDataOptions.keySet().iterator();
        while (iterator.hasNext()) {
                    String alarmConstantDescription = (String) iterator.next();
                    String alarmConstant = (String) alarmDataOptions.get(alarmConstantDescription);
                    if(alarmConstant.equals(desiredAlarmConstant)) {
                        return alarmConstantDescription;
                    }
            
        }
        return null;
    }

    private void initViewDataLists() {
        
        // One listener instance serves both lists, which is why valueChanged tells them apart by
        // event source.
        AlarmDataOptionsListsSelectionListener listener = new AlarmDataOptionsListsSelectionListener();
        
        availableAlarmDataOptionsList = new JList();
        availableAlarmDataOptionsList.setModel(new DefaultListModel());
        availableAlarmDataOptionsList.addListSelectionListener(listener);
        
        chosenAlarmDataOptionsList = new JList();
        chosenAlarmDataOptionsList.setModel(new DefaultListModel());
        chosenAlarmDataOptionsList.addListSelectionListener(listener);
        
        
    }

    private void initUI() {
        
        // initialize internal panels
        JPanel availableHeadersPanel = new JPanel(new BorderLayout());
        JLabel availableLabel = new JLabel();
        availableLabel.setText("Available Fields:");
        JScrollPane availableHeadersScrollPane = new JScrollPane(availableAlarmDataOptionsList);
        availableHeadersScrollPane.setPreferredSize(new Dimension(175, 150));
        availableHeadersPanel.add(availableLabel, BorderLayout.NORTH);
        availableHeadersPanel.add(availableHeadersScrollPane, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); 
               // Replaces the FlowLayout given to the constructor. Add sits in row 1 and Remove in
               // row 2, so rows 0 and 3 stay empty and share the spare height above and below the
               // pair.
               GridBagLayout buttonPanelLayout = new GridBagLayout();	    
        buttonPanelLayout.columnWeights = new double[] { 0.1};
        buttonPanelLayout.columnWidths = new int[] { 7};
        buttonPanelLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1};
        buttonPanelLayout.rowHeights = new int[] {7, 7, 7, 7};
        buttonPanel.setLayout(buttonPanelLayout);
        removeButton = new JButton();
        buttonPanel.add(removeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                                                                                             GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        // Every button starts disabled. Only the selection listener turns them on, apart from
        // moveAlarmOptions changing the available-list selection.
        removeButton.setEnabled(false);
        removeButton.setText("Remove");
        removeButton.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { removeButton_actionPerformed(e); } });
        addButton = new JButton();
        addButton.setEnabled(false);
        addButton.setText("Add ");
        addButton.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { addButton_actionPerformed(e); } });
        buttonPanel.add(addButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                                                                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        
        JPanel chosenHeadersPanel = new JPanel(new BorderLayout());
        JLabel chosenLabel = new JLabel();
        chosenLabel.setText("Show Fields in this Order:");
        JScrollPane chosenHeadersScrollPane = new JScrollPane(chosenAlarmDataOptionsList);
        chosenHeadersScrollPane.setPreferredSize(new Dimension(175, 150));
        JPanel movePanel = new JPanel(new FlowLayout());
        downButton = new JButton();
        downButton.setEnabled(false);
        downButton.setText("Down");
        downButton.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { downButton_actionPerformed(e); } });
        upButton = new JButton();
        upButton.setEnabled(false);
        upButton.setText("Up");
        upButton.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { upButton_actionPerformed(e); } });
        movePanel.add(upButton);
        movePanel.add(downButton);
        chosenHeadersPanel.add(chosenLabel, BorderLayout.NORTH);
        chosenHeadersPanel.add(chosenHeadersScrollPane, BorderLayout.CENTER);
        chosenHeadersPanel.add(movePanel, BorderLayout.SOUTH);
        
        JPanel editPanel = new JPanel(new BorderLayout());
        editPanel.add(availableHeadersPanel, BorderLayout.WEST);
        editPanel.add(buttonPanel, BorderLayout.CENTER);
        editPanel.add(chosenHeadersPanel, BorderLayout.EAST);
        
        // initialize this panel
        setLayout(new BorderLayout());
        add(editPanel, BorderLayout.CENTER);
        
    }
    
    /**
     * An option already in the chosen list is skipped when the available list is filled, so each
     * description appears in at most one list. The chosen list keeps the caller's order, and both
     * selections end up cleared.
     */
    private void populateLists(List availableAlarmOptions, List chosenAlarmOptions) {
        
        ((DefaultListModel)availableAlarmDataOptionsList.getModel()).clear();
        for (int index = 0; index < availableAlarmOptions.size(); index++) {
            if (!chosenAlarmOptions.contains(availableAlarmOptions.get(index))) {
                ((DefaultListModel)availableAlarmDataOptionsList.getModel()).addElement(availableAlarmOptions.get(index));
            }
        }
        availableAlarmDataOptionsList.clearSelection();
        
        ((DefaultListModel)chosenAlarmDataOptionsList.getModel()).clear();
        for (int index = 0; index < chosenAlarmOptions.size(); index++) {
            ((DefaultListModel) chosenAlarmDataOptionsList.getModel()).addElement(chosenAlarmOptions.get(index));
        }
        chosenAlarmDataOptionsList.clearSelection();
        
    }
    
    private void addButton_actionPerformed(ActionEvent event) {
        moveAlarmOptions(availableAlarmDataOptionsList, chosenAlarmDataOptionsList);
    }
    
    private void removeButton_actionPerformed(ActionEvent event) {
        moveAlarmOptions(chosenAlarmDataOptionsList, availableAlarmDataOptionsList);
    }
    
    /**
     * Walks the selected indices upward and swaps each item with the one above it. For [a,b,c]
     * with b and c selected (indices 1 and 2), b moves to 0 giving [b,a,c], then c moves to 1
     * giving [b,c,a], and the selection becomes 0 and 1. This relies on Up being enabled only when
     * the first selected index is above 0.
     */
    private void upButton_actionPerformed(ActionEvent event) {
        DefaultListModel thisModel = (DefaultListModel) chosenAlarmDataOptionsList.getModel();
        int selection[] = chosenAlarmDataOptionsList.getSelectedIndices();
        for (int index = 0; index < selection.length; index++) {
            String selectedElement = (String) thisModel.getElementAt(selection[index]);
            thisModel.removeElementAt(selection[index]);
            thisModel.insertElementAt(selectedElement, selection[index]-1);
            selection[index] = selection[index] - 1;
        }
        chosenAlarmDataOptionsList.setSelectedIndices(selection);
    }
    
    /**
     * Walks the selected indices from the end so that moving a lower item never displaces a higher
     * one still waiting to move. For [a,b,c] with a and b selected, b moves to 2 giving [a,c,b],
     * then a moves to 1 giving [c,a,b], and the selection becomes 1 and 2. This relies on Down
     * being disabled when the last item is selected.
     */
    private void downButton_actionPerformed(ActionEvent event) {
        DefaultListModel thisModel = (DefaultListModel) chosenAlarmDataOptionsList.getModel();
        int selection[] = chosenAlarmDataOptionsList.getSelectedIndices();
        for (int index = selection.length-1; index > -1; index--) {
            String selectedElement = (String) thisModel.getElementAt(selection[index]);
            thisModel.removeElementAt(selection[index]);
            thisModel.insertElementAt(selectedElement, selection[index]+1);
            selection[index] = selection[index] + 1;
        }
        chosenAlarmDataOptionsList.setSelectedIndices(selection);
    }
    
    /**
     * Shared by Add and Remove, with the direction given by the argument order.
     */
    private void moveAlarmOptions(JList fromList, JList toList) {
        
        int selection[] = fromList.getSelectedIndices();
        int index;
        // Goes from the highest selected index down so the indices not yet handled stay valid as
        // items are removed. Each item is appended to the end of the target list, so moved items
        // arrive in reverse order. Moving a and c out of [a,b,c] appends c and then a.
        for (index = selection.length-1; index >= 0; index--) {
            DefaultListModel toListModel = (DefaultListModel) toList.getModel();
            DefaultListModel fromListModel = (DefaultListModel) fromList.getModel();
            toListModel.addElement(fromList.getModel().getElementAt(selection[index]));
            fromListModel.removeElement(fromList.getModel().getElementAt(selection[index]));
        }
        
        // select another item in available
        index = fromList.getSelectionModel().getMaxSelectionIndex();
        removeButton.setEnabled(false);
        if (availableAlarmDataOptionsList.getModel().getSize() == 0) {
            addButton.setEnabled(false);
        } else {
            if (index > availableAlarmDataOptionsList.getModel().getSize() - 1) {
                index = availableAlarmDataOptionsList.getModel().getSize() - 1;
            }
            availableAlarmDataOptionsList.setSelectedIndex(index);
        }
        
    }
    
    public class AlarmDataOptionsListsSelectionListener
    implements ListSelectionListener {
        /**
         * Every event first disables all four buttons, then re-enables only those that fit the
         * list that fired.
         */
        public void valueChanged(ListSelectionEvent e) {
            JList thisList = null;
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            
            // check to see which list was selected
            if (e.getSource().equals(availableAlarmDataOptionsList)) {
                // clear selection in other list
                if (chosenAlarmDataOptionsList.getSelectedIndex() != -1) {
                    // The listener is detached around clearSelection so that clearing the other
                    // list does not fire a nested valueChanged, which would reset the buttons for
                    // the wrong list.
                    chosenAlarmDataOptionsList.removeListSelectionListener(this);
                    chosenAlarmDataOptionsList.clearSelection();
                    chosenAlarmDataOptionsList.addListSelectionListener(this);
                }
                // enable correct buttons in this list
                if (((JList) e.getSource()).getSelectionModel().getMinSelectionIndex() != -1) {
                    addButton.setEnabled(true);
                }
            } else if (e.getSource().equals(chosenAlarmDataOptionsList)) {
                // clear selection in other list
                if (availableAlarmDataOptionsList.getSelectedIndex() != -1) {
                    availableAlarmDataOptionsList.removeListSelectionListener(this);
                    availableAlarmDataOptionsList.clearSelection();
                    availableAlarmDataOptionsList.addListSelectionListener(this);
                }
                thisList = chosenAlarmDataOptionsList;
                int minIndex = ((JList)e.getSource()).getSelectionModel().getMinSelectionIndex();
                int maxIndex = ((JList)e.getSource()).getSelectionModel().getMaxSelectionIndex();
                removeButton.setEnabled(minIndex != -1);
                // enable correct buttons in this list
                if (thisList.getModel().getSize() < 2) {
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                } else if (minIndex != -1) {
                    upButton.setEnabled(minIndex>0);
                    downButton.setEnabled(maxIndex < thisList.getModel().getSize() - 1);
                }
                addButton.setEnabled(false);
            }
        }
    }

    /**
     * Returns null rather than an empty vector when nothing is chosen. The chosen-list order is
     * kept, and any description missing from the map is skipped.
     */
    public Vector getChosenAlarmData() {
        int size = chosenAlarmDataOptionsList.getModel().getSize();
        if (size <= 0) { return null; }
        
        Vector chosen = new Vector();
        for(int index=0; index < size; index++) {
           String selection = (String )chosenAlarmDataOptionsList.getModel().getElementAt(index);
           String alarmConstant = (String) IAlarmConstants.alarmDescriptionsToAlarmConstants.get(selection);
           if (alarmConstant != null) {
               chosen.add(alarmConstant);
           }
        }
        
        return chosen;
   }
    
    /**
     * Order counts as a change: an old value of [A,B] against a new value of [B,A] has equal size
     * and the same members, but differs at index 0, so the method returns true. A null new value
     * with a null or empty old value counts as unchanged.
     */
    public boolean haveAlarmConstantsChanged() {
        
        Vector newAlarmConstants = getChosenAlarmData();
        if(newAlarmConstants == null &&  (oldAlarmConstants == null || oldAlarmConstants.isEmpty())) {
            return false;
        }
        if((oldAlarmConstants==null && newAlarmConstants!=null) ||
                (newAlarmConstants == null && oldAlarmConstants!=null)) {
            return true;
        }
        // Both vectors are non-null here, since the two checks above cover every case where either
        // one is null.
        if(newAlarmConstants.size() != oldAlarmConstants.size()) {
            return true;
        }
        if(newAlarmConstants.containsAll(oldAlarmConstants)
        	&& oldAlarmConstants.containsAll(newAlarmConstants)) {
            try {
                for(int index=0; index<newAlarmConstants.size(); index++) {
                    String newAlarmConstant = (String) newAlarmConstants.get(index);
                    String oldAlarmConstant = (String) oldAlarmConstants.get(index);
                    if(!newAlarmConstant.equals(oldAlarmConstant)) {
                        return true;
                    }
                }
            }  catch (Exception e) {
                return true;
            }            
        } else {
            // newAlarmConstants and oldAlarmConstants do not contain the same elements
            return true;
        }
       
        return false;
    }
}
