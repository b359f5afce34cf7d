/*
 * Displays the full message text of one backup run in a scrolling area under a fixed title. The
 * constructor builds nothing, so the panel stays empty until setSelectedProduct is first called.
 * Each call then rebuilds the whole layout through initGUI, and a null run or null message text
 * leaves only an empty area.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.dbadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DBAdminLogDetailsPanel extends JPanel {

    private JPanel labelPane = new JPanel();
    private JPanel titleLabelPane = new JPanel();
    private JLabel titleLabel = new JLabel();
    private JScrollPane versionsScrollPane = new JScrollPane();
    private FlowLayout titleLabelPanelLayout = new FlowLayout();

    /**
     * Re-adding the header and scroll pane on each call puts the same components back in their
     * places. Adding to the viewport makes the new panel its view, which replaces the previous
     * run's text.
     */
    private void initGUI(String mLogInfo) {
        setLayout(new BorderLayout());
        add(labelPane, BorderLayout.NORTH);
        add(versionsScrollPane, BorderLayout.CENTER);

        labelPane.setLayout(new BorderLayout());
        labelPane.add(titleLabelPane, BorderLayout.WEST);

        titleLabelPane.setLayout(titleLabelPanelLayout);
        titleLabelPanelLayout.setAlignment(FlowLayout.LEFT);
        titleLabelPane.add(titleLabel, null);

        titleLabel.setText("DBAdmin Log Details");
        titleLabel.setFont(new Font("Dialog", 1, 14));

        JTextArea textArea = new JTextArea();
        JPanel logDescrPanel = new JPanel();
        JPanel logPanel = new JPanel();
        logPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // With no text, the white backgrounds are not set, so an empty selection shows the default
        // background.
        if (mLogInfo != null) {
            textArea.setEditable(false);
            textArea.setAlignmentX(2.0f);
            textArea.append(mLogInfo);

            logPanel.setBackground(Color.white);
            logPanel.add(textArea);

            versionsScrollPane.getViewport().setBackground(Color.white);
        }
        logDescrPanel.setLayout(new BorderLayout());
        logDescrPanel.add(logPanel, BorderLayout.NORTH);

        versionsScrollPane.getViewport().add(logDescrPanel, null);
    }

    /**
     * Accepts null, which clears the displayed text.
     */
    public void setSelectedProduct(DBAdminLogObject selectedProduct) {
        String strLogInfo = null;

        if (selectedProduct != null) {
            strLogInfo = selectedProduct.getLogInfo();
        }
        initGUI(strLogInfo);
    }
}
