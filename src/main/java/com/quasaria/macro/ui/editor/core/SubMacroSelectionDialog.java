/*
 * Lets the user build an ordered list of sub macros in a modal dialog: a sorted candidate list on
 * the left, the working sub macro list on the right, and buttons to add, remove, reorder and
 * clear. Edits happen only in the sub macro list model, and getSubMacros unwraps that model into
 * the result. The constructor keeps a copy of the starting list so that OK stays disabled until
 * the result differs from it. Every edit and every selection change re-runs handleEnabling, which
 * sets each button except Cancel from the current selection and contents. Callers read
 * wasCancelled after the dialog closes, before using getSubMacros.
 */
package com.quasaria.macro.ui.editor.core;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.utilities.MacroNameComparator;
import com.quasaria.prod.util.FileFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that allows selection of macros for sub macros
 */
public class SubMacroSelectionDialog extends JDialog
{

	/**
	 * initialSubMacros stays untouched for change detection, currentSubMacros only seeds the
	 * right-hand list, and availableSubMacros is the sorted candidate list.
	 */
	private List initialSubMacros, currentSubMacros, availableSubMacros;
	private JButton clearButton;
	private JButton addButton;
	private JButton downButton;
	private JButton okButton;
	private JButton cancelButton;
	private JButton removeButton;
	private JButton upButton;
	private JList subMacroList;
	private JScrollPane subMacroScroller;
	private JList candidateList;
	private JScrollPane candidateScroller;
	private JLabel subMacroLabel;
	private JLabel candidateLabel;
	private DefaultListModel candidateModel;
	private DefaultListModel subMacroModel;
	/**
	 * Starts true, so any way of closing other than OK, including the window's close control,
	 * counts as a cancel.
	 */
	private boolean cancelled = true;

	public SubMacroSelectionDialog(List currentSubMacros, List availableSubMacros)
	{
		// Both lists are copied, so later edits never reach the caller's list, which
		// SubMacroEditor passes as a fixed-size array view.
		this.initialSubMacros = new ArrayList(currentSubMacros);
		this.currentSubMacros = new ArrayList(currentSubMacros);
		List sorted = new ArrayList(availableSubMacros);
		Collections.sort(sorted, new MacroNameComparator());
		this.availableSubMacros = sorted;
		// The order matters: buttons and lists must exist before icons and models are set, and
		// handleEnabling reads subMacroModel, which populateLists creates.
		initGUI();
		initButtonIcons();
		populateLists();
		addActions();
		handleEnabling();
	}

	/** Initializes the GUI. */
	private void initGUI()
	{
		try
		{
			// Grid column 1 holds the candidates, column 2 the sub macros and column 3 the action
			// buttons. Row 1 holds the labels, rows 2 to 6 the lists, and row 7 the add, OK and
			// Cancel buttons.
			GridBagLayout thisLayout =
				new GridBagLayout();
			getContentPane().setLayout(thisLayout);
			setTitle("Sub Macro Editor");
			{
				candidateLabel = new JLabel();
				getContentPane().add(
					candidateLabel,
					new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				candidateLabel.setText("Candidates");
			}
			{
				subMacroLabel = new JLabel();
				getContentPane().add(
					subMacroLabel,
					new GridBagConstraints(
						2,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0,
						0));
				subMacroLabel.setText("Sub Macros");
			}
			{
				candidateScroller = new JScrollPane();
				getContentPane().add(
					candidateScroller,
					new GridBagConstraints(
						1,
						2,
						1,
						5,
						0.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				// populateLists replaces this model with one holding the wrapped candidates.
				ListModel candidateListModel =
					new DefaultComboBoxModel(new String[] { "Item One" , "Item Two" });
				candidateList = new JList();
				candidateScroller.getViewport().add(candidateList);
				candidateList.setModel(candidateListModel);
				candidateScroller.setPreferredSize(new Dimension(200, 250));
			}
			{
				subMacroScroller = new JScrollPane();
				getContentPane().add(
					subMacroScroller,
					new GridBagConstraints(
						2,
						2,
						1,
						5,
						0.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				subMacroScroller.setOpaque(false);
				ListModel subMacroListModel =
					new DefaultComboBoxModel(new String[] { "Item One" , "Item Two" });
				subMacroList = new JList();
				subMacroScroller.setViewportView(subMacroList);
				subMacroList.setModel(subMacroListModel);
				subMacroScroller.setPreferredSize(new Dimension(200, 250));
			}
			{
				upButton = new JButton();
				getContentPane().add(
					upButton,
					new GridBagConstraints(
						3,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				// Text set on the icon buttons is cleared again by initButtonIcons, which runs
				// after this method, so only their tooltips remain.
				upButton.setText("up");
				upButton.setToolTipText("Moves the selected sub macro up in the list");
			}
			{
				removeButton = new JButton();
				getContentPane().add(
					removeButton,
					new GridBagConstraints(
						3,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				removeButton.setText("-");
			}
			{
				downButton = new JButton();
				getContentPane().add(
					downButton,
					new GridBagConstraints(
						3,
						4,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				downButton.setText("down");
				downButton.setToolTipText("Moves the selected sub macro down in the list");
			}
			{
				cancelButton = new JButton();
				getContentPane().add(
					cancelButton,
					new GridBagConstraints(
						3,
						7,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				getContentPane().add(
					okButton,
					new GridBagConstraints(
						2,
						7,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				okButton.setText("OK");
			}
			addButton = new JButton();
				clearButton = new JButton();
				getContentPane().add(
					clearButton,
					new GridBagConstraints(
						3,
						5,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5),
						0,
						0));
				clearButton.setText("clear");
				clearButton.setToolTipText("Removes all existing sub macros");
				getContentPane().add(
					addButton,
					new GridBagConstraints(
						1,
						7,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0,
						0));
					addButton.setText("+");
				addButton.setToolTipText("Adds selected candidate macro to list of sub macros");
			// SubMacroEditor calls pack after construction, which resizes the dialog to its
			// preferred layout size.
			setSize(486, 237);
			removeButton.setToolTipText("Removes selected sub macro from list");
			removeButton.setText("Remove");
		}
		catch(Exception e)
		{
			// A layout failure is only printed, and construction goes on.
			e.printStackTrace();
		}
	}

	private void initButtonIcons()
	{
		// Images load through FileFactory from the given paths, and each button's text is cleared
		// so that only the icon shows.
		setIconAndClearText(downButton, FileFactory.getImage("images/common/down.png"));
		setIconAndClearText(upButton, FileFactory.getImage("images/common/up.png"));
		setIconAndClearText(addButton, FileFactory.getImage("images/common/right.png"));
		setIconAndClearText(removeButton, FileFactory.getImage("images/common/left.png"));
		setIconAndClearText(clearButton, FileFactory.getImage("images/common/reset.png"));
	}

	private void setIconAndClearText(JButton btn, ImageIcon image)
	{
		btn.setIcon(image);
		btn.setText("");
	}

	/** Populates the jlists with candidates and sub macros. */
	private void populateLists()
	{
		candidateModel = new DefaultListModel();
		subMacroModel = new DefaultListModel();
		candidateList.setModel(candidateModel);
		subMacroList.setModel(subMacroModel);

		// Both lists hold wrappers, so the JList default rendering, which uses toString, shows
		// each macro's name.
		populateList(availableSubMacros, candidateModel);
		populateList(currentSubMacros, subMacroModel);
	}

	/** Populate lists with wrapped macros, shown by name. */
	private void populateList(List elements, DefaultListModel listModel)
	{
		for(int x = 0; x < elements.size(); x++)
		{
			IMacro m = (IMacro) elements.get(x);
			listModel.addElement(new MacroWrapper(m));
		}
	}

	/** Add actions to controls. */
	private void addActions()
	{
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleUp();
			}
		});

		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleDown();
			}
		});

		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleAdd();
			}
		});

		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleRemove();
			}
		});

		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleOK();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleCancel();
			}
		});

		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleRemoveAllSubMacros();
			}
		});

		// Selection changes in either list re-run handleEnabling, since the up, down, remove and
		// add buttons depend on what is selected.
		subMacroList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				handleEnabling();
			}
		});

		candidateList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				handleEnabling();
			}
		});

		// Single selection lets every handler work with one selected index.
		subMacroList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		candidateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	} // end addActions()

	protected void handleCancel()
	{
		cancelled = true;
		dispose();
	}

	/** Enables and disables conrols according to certain rules */
	private void handleEnabling()
	{
		// OK is enabled only when the result differs from the starting list.
		okButton.setEnabled(haveSubMacrosChanged());
		// Up needs a selection that is not at index 0, and down needs one that is not at the last
		// index. This keeps move's target index inside the model.
		upButton.setEnabled(subMacroListHasSelection() && currentNotAtTopOfList());
		downButton.setEnabled(subMacroListHasSelection() && currentNotAtBottomOfList());
		removeButton.setEnabled(subMacroListHasSelection());
		addButton.setEnabled(candidateListHasSelection());
		clearButton.setEnabled(hasSubMacros());
	}

	private boolean hasSubMacros()
	{
		return subMacroModel.size() > 0;
	}

	/**
	 * Did the list of sub macros change.
	 * @return true if the sub macros have changed (order or composition)
	 */
	private boolean haveSubMacrosChanged()
	{
		// List equality compares element by element, in order. Starting from [A, B], swapping to
		// [B, A] enables OK, while removing B and adding it back at the end gives [A, B] again and
		// disables it.
		return initialSubMacros.equals(getSubMacros()) != true;
	}

	private boolean candidateListHasSelection()
	{
		return candidateList.getSelectionModel().isSelectionEmpty() != true;
	}

	private boolean subMacroListHasSelection()
	{
		return subMacroList.getSelectionModel().isSelectionEmpty() != true;
	}

	private boolean currentNotAtBottomOfList()
	{
		// With no selection getSelectedIndex returns -1, which differs from size - 1 unless the
		// list is empty, so callers pair this check with subMacroListHasSelection.
		return (subMacroModel.getSize() - 1) != subMacroList.getSelectedIndex();
	}

	private boolean currentNotAtTopOfList()
	{
		return subMacroList.getSelectedIndex() != 0;
	}

	protected void handleOK()
	{
		cancelled = false;
		dispose();
	}

	/** Removes the sub macro selected. */
	protected void handleRemove()
	{
		// Remove is enabled only when there is a selection, so this index is valid. The removed
		// entry does not return to the candidate list, which never changes.
		subMacroModel.remove(subMacroList.getSelectedIndex());
		handleEnabling();
	}

	/** Adds the selected choice in candidates list to the sub macros list. */
	protected void handleAdd()
	{
		// Inserts just after the selected sub macro, or appends when none is selected. For
		// example, with [A, B, C] and B selected, X lands at index 2, giving [A, B, X, C].
		int addAt = subMacroList.getSelectedIndex() >= 0 ? subMacroList.getSelectedIndex() + 1 : subMacroModel.getSize();
		// The candidate stays in its own list, and its wrapper object is shared with the sub macro
		// list, so the same macro can be added more than once.
		subMacroModel.add(addAt, candidateModel.get(candidateList.getSelectedIndex()));
		handleEnabling();
	}

	protected void handleDown()
	{
		move(1);
	}

	private void handleUp()
	{
		move(-1);
	}

	private void move(int dir)
	{
		int index = subMacroList.getSelectedIndex();
		Object element = subMacroList.getSelectedValue();
		// Removing the selected element clears the selection, so it is set again on the new index
		// to let repeated presses keep moving the element.
		subMacroModel.removeElementAt(index);
		int newIndex = index + dir;
		// For example, [A, B, C] with B at index 1 moved down: removing B gives [A, C], then
		// inserting at 2 gives [A, C, B].
		subMacroModel.insertElementAt(element, newIndex);
		subMacroList.setSelectedIndex(newIndex);
		handleEnabling();
	}

	protected void handleRemoveAllSubMacros()
	{
		// Only the sub macro list is emptied, so OK becomes enabled unless the starting list was
		// empty too.
		subMacroModel.removeAllElements();
		handleEnabling();
	}

	public boolean wasCancelled()
	{
		// True unless the dialog closed through OK.
		return cancelled;
	}

	class MacroWrapper
	{
		public IMacro macro;

		public MacroWrapper(IMacro macro)
		{
			this.macro = macro;
		}

		public String toString()
		{
			return macro.getName();
		}

	} // end class

	/**
	 * Produces a list of the submacros as they appear in the sub macro
	 * list model (GUI).
	 * @return the list of sub macros the user set up
	 */
	public List getSubMacros()
	{
		// Builds a fresh list of unwrapped macros in display order on each call, so later edits in
		// the dialog do not change a list already returned.
		List subs = new ArrayList();
		for(int x = 0; x < subMacroModel.getSize(); x++)
		{
			subs.add(((MacroWrapper) subMacroModel.get(x)).macro);
		}
		return subs;
	}

	public void dispose()
	{
		// Hiding before the superclass dispose releases the modal show in SubMacroEditor, and both
		// handleOK and handleCancel close through here.
		setVisible(false);
		super.dispose();
	}

} // end class
