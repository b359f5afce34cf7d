package com.quasaria.prod.hardware;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphAdapter;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.HardwareGraphListener;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.Root;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * TreeModel over a hardware graph. Root has agents as children, frames have cards, and cards have
 * card instances, all in HardwareComparator order. Graph changes are passed to tree listeners as
 * TreeModelEvents.
 */
public class HardwareTreeModel implements TreeModel {
	private HardwareGraphInterface hardwareGraph;
	private ArrayList listenerList;
	
	private HardwareGraphListenerImpl hardwareGraphListener;
	
	/**
	 * Registers with the graph here. destroy() or finalize() must unregister it, or the graph
	 * keeps this model reachable.
	 */
	public HardwareTreeModel(HardwareGraphInterface graph) {
		hardwareGraph = graph;
		listenerList = new ArrayList();
		hardwareGraphListener = new HardwareGraphListenerImpl();
		hardwareGraph.addHardwareGraphListener(hardwareGraphListener);
	}

	public void destroy() {
		hardwareGraph.removeHardwareGraphListener(hardwareGraphListener);
	}
	
	/**
	 * Returns the root of the tree.
	 *
	 * @return  the root of the tree
	 */
	public Object getRoot() {
		return hardwareGraph.getRoot();
	}

	/**
	 * Returns the child of <I>parent</I> at index <I>index</I> in the parent's 
	 * sorted child list, or null if the parent has no children or the
	 * child cannot be obtained.
	 *
	 * @param   parent	a node in the tree, obtained from this data source
	 * @param   index	the index of the requested child
	 * @return	the child of <I>parent</I> at index <I>index</I>
	 */
	public Object getChild(Object parent, int index) {
		// Any failure, including an index out of range, is logged and returns null instead of
		// reaching the tree widget.
		try {
			ArrayList hardwareList = getSortedChildren(hardwareGraph, parent);
			if (hardwareList == null) return null;
			sortHardware(hardwareList);
			return hardwareList.get(index);
		} catch(Exception e) {
			System.out.println("ERROR getting child: " + e.toString());
			System.out.println("requested child index: " + index);
			System.out.println("parent: " + parent.getClass().getName());
			System.out.println("childCount: " + getChildCount(parent));
			System.out.println("hardwareList: " + getSortedChildren(hardwareGraph, parent));
			e.printStackTrace();
            return null;
		}
	}

	/**
	 * Returns the number of children of <I>parent</I>.  Returns 0 if the node
	 * is a leaf or if it has no children.  <I>parent</I> must be a node 
	 * previously obtained from this data source.
	 *
	 * @param   parent	a node in the tree, obtained from this data source
	 * @return	the number of children of the node <I>parent</I>
	 */
	public int getChildCount(Object parent) {
		// Must use the same parent types and sources as getSortedChildren, so that counts match
		// the lists getChild indexes into. Every other node has zero children.
		int childCount = 0;
		if(parent instanceof Root) {
			childCount = hardwareGraph.getAllAgents(false).size();
		} else if(parent instanceof Frame) {
			Frame frame = (Frame)parent;
			childCount = frame.getCardList().size();
		} else if(parent instanceof Card) {
			Card card = (Card)parent;
			childCount = card.getCardInstanceList().size();
		}
		return childCount;
	}

	/**
	 * Returns true if <I>node</I> is a leaf: a card instance, a non-frame
	 * agent, or a card or frame without children.
	 *
	 * @param	node		a node in the tree, obtained from this data source
	 * @return	true if <I>node</I> is a leaf
	 */
	public boolean isLeaf(Object node) {
			
		// Card instances and non-frame agents are always leaves. Cards and frames are leaves only
		// when they have no children. Everything else, such as Root, is never a leaf.
		boolean isLeaf = false;
		
		if(node instanceof Card) {
			int childCount = getChildCount(node);
			if(childCount < 1) {
				isLeaf = true;
			} 
		}
		
		if(node instanceof CardInstance) {
			isLeaf = true;
		}
		
		if((node instanceof BaseAgent) && !(node instanceof Frame)) {
			isLeaf = true;
		}
		
		if(node instanceof Frame) {
			if(((Frame)node).getCardList().size() < 1) {
				isLeaf = true;
			}
		}
		
		return isLeaf;
		
	}

	/**
	 * Messaged when the user has altered the value for the item identified
	 * by <I>path</I> to <I>newValue</I>.  This model ignores such changes.
	 *
	 * @param path path to the node that the user has altered
	 * @param newValue the new value from the TreeCellEditor
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		
	}

	/**
	 * Returns the index of child in parent.  If <I>parent</I> 
	 * is null or <I>child</I> is null, returns -1.
	 *
	 * @param parent a note in the tree, obtained from this data source
	 * @param child the node we are interested in
	 * @return the index of the child in the parent, or -1 if either 
	 *    <I>child</I> or <I>parent</I> are null
	 */
	public int getIndexOfChild(Object parent, Object child) {
		// Matches with equals and counts positions in sorted order, so the result agrees with
		// getChild. Returns -1 when the parent has no child list or the child is absent.
		int index = -1;
		int counter = 0;
		ArrayList hardwareList = getSortedChildren(hardwareGraph, parent);
		if(hardwareList != null) {
			Iterator it = hardwareList.iterator();
			while(it.hasNext()) {
				Object childCandidate = it.next();
				if(childCandidate.equals(child)) {
					index = counter;
					break;
				} else {
					counter++;
				}
			}
		}
		
		return index;
	}


	/**
	 * Adds a listener for the TreeModelEvent
	 * posted after the tree changes.
	 *
	 * @param	listener		the TreeModelListener to add
	 * @see		#removeTreeModelListener
	 */
	public void addTreeModelListener(TreeModelListener listener) {
		listenerList.add(listener);
	}


	/**
	 * Removes a listener previously added with <B>addTreeModelListener()</B>.
	 *
	 * @see		#addTreeModelListener
	 */
	public void removeTreeModelListener(TreeModelListener listener) {
		listenerList.remove(listener);
	}
	

	/**
	 * Sorts the given list in place with the default comparator, so agents are ordered by label,
	 * and returns the same list.
	 */
	public static ArrayList sortHardware(ArrayList hardwareList) {
		Collections.sort(hardwareList, new HardwareComparator());
		return hardwareList;
	}
	
	public BaseAgent getAgent(String ip) {
		return hardwareGraph.getAgent(ip);
	}
	
	public Card getCard(String agentIP, int slot) {
		return hardwareGraph.getCardAtSlot(agentIP, slot);
	}
	
	public CardInstance getCardInstance(String agentIP, int slot, int slotInstance) {
		return hardwareGraph.getCardInstance(agentIP, slot, slotInstance);
	}
	
	
	/**
	 * An exception from a listener propagates and the remaining listeners are not told.
	 */
	private void notifyListenersOfInsertion(TreeModelEvent event) {
		//Add the new path to the tree widget
		for(int x = 0; x < listenerList.size(); x++) {
			TreeModelListener listener = (TreeModelListener)listenerList.get(x);
			listener.treeNodesInserted(event);
		}
	}
	
	
	/**
	 * A failing listener ends the loop: later listeners are skipped and only a message is printed.
	 */
	private void notifyListenersOfDeletion(TreeModelEvent event) {
		try {
			for(int x = 0; x < listenerList.size(); x++) {
				TreeModelListener listener = (TreeModelListener)listenerList.get(x);
				listener.treeNodesRemoved(event);
			}
		} catch(Exception ex) {
			System.out.println("Error informing listeners of deletion");	
		}
	}	
	
	
	private void notifyListenersOfChange(TreeModelEvent event) {
		for(int x = 0; x < listenerList.size(); x++) {
			TreeModelListener listener = (TreeModelListener)listenerList.get(x);
			listener.treeNodesChanged(event);
		}
	}		
    
    /**
     * Null for parents that cannot have children. The returned list is sorted in place.
     */
    protected static ArrayList getSortedChildren(HardwareGraphInterface hardwareGraph, Object parent) {
        ArrayList hardwareList = null;
        
        if(parent instanceof Root) {
            hardwareList = hardwareGraph.getAllAgents(false);
        } else if(parent instanceof Frame) {
            Frame frame = (Frame)parent;
            hardwareList = frame.getCardList();
        } else if(parent instanceof Card) {
            Card card = (Card)parent;
            hardwareList = card.getCardInstanceList();
        }
        
        if(hardwareList != null) {
            sortHardware(hardwareList);
        }        
        
        return hardwareList;
    }
	
	/**
	 * Unregisters even when destroy() was never called. Calling both just repeats the removal.
	 */
	protected void finalize() throws Throwable {
		hardwareGraph.removeHardwareGraphListener(hardwareGraphListener);
		super.finalize();
	}
	
	/**
	 * The path is the root, then the frame for a card, then the card for an instance; an agent's
	 * path is the root alone. The index is looked up at call time, so it reflects the label the
	 * node has at that moment.
	 */
	private TreeModelEvent buildEventForLabelChange(HardwareElement hardware) {
		ArrayList pathList = new ArrayList();
		pathList.add(getRoot());
		
		if(hardware instanceof Card) {
 			Card card = (Card)hardware;
			pathList.add(card.getFrame());
		} else if(hardware instanceof CardInstance) {
			CardInstance instance = (CardInstance)hardware;
			pathList.add(instance.getCard().getFrame());			
			pathList.add(instance.getCard());
		}
		
		Object parent = pathList.get(pathList.size()-1);
		
		int[] indices = new int[1];
		indices[0] = getIndexOfChild(parent, hardware);
		
		Object[] children = new Object[1];
		children[0] = hardware;
		return new TreeModelEvent(this, pathList.toArray(), indices, children);		
		
	}
	
	class HardwareGraphListenerImpl extends HardwareGraphAdapter implements HardwareGraphListener {

		public HardwareGraphListenerImpl() {
			;
		}

		public void cardAdded(Frame parentFrame, Card card) {
			// Locks the listener instance, so graph callbacks run one at a time, but tree queries
			// are not blocked.
			synchronized(this) {
				Object source = this;
				Object[] path = new Object[2];
				path[0] = getRoot();
				path[1] = parentFrame;

				int[] childIndices = new int[1];
				// The card must already be in the frame's list when this runs, or the index is -1.
				childIndices[0] = getIndexOfChild(parentFrame, card);

				Object[] children = new Object[1];
				children[0] = card;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfInsertion(event);			
			}
		}

		public void cardInstanceAdded(Card parentCard, CardInstance instance) {
			synchronized(this) {
				Object source = this;
				Object[] path = new Object[3];
				path[0] = getRoot();
				path[1] = parentCard.getFrame();
				path[2] = parentCard;

				int[] childIndices = new int[1];
				childIndices[0] = getIndexOfChild(parentCard, instance);

				Object[] children = new Object[1];
				children[0] = instance;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfInsertion(event);			
			}
		}

		public void agentAdded(BaseAgent agent) {		
			synchronized(this) {
				Object source = this;
				Object[] path = new Object[1];
				path[0] = getRoot();
				int index = getIndexOfChild(getRoot(), agent);

				int[] childIndices = new int[1];
				childIndices[0] = index;

				Object[] children = new Object[1];
				children[0] = agent;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfInsertion(event);				
			}
		}

		/**
		 * Sent before removal, while the child is still listed, so its index can be found.
		 */
		public void cardWillBeRemoved(Frame parentFrame, Card card) {
			synchronized(this) {
				Object source = this;		
				Object[] path = new Object[2];
				path[0] = getRoot();
				path[1] = parentFrame;

				int[] childIndices = new int[1];
				childIndices[0] = getIndexOfChild(parentFrame, card);

				Object[] children = new Object[1];
				children[0] = card;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfDeletion(event);
			}
		}

		public void cardInstanceWillBeRemoved(Card parentCard, CardInstance instance) {
			synchronized(this) {
				Object source = this;		
				Object[] path = new Object[3];
				path[0] = getRoot();
				path[1] = parentCard.getFrame();
				path[2] = parentCard;

				int[] childIndices = new int[1];
				childIndices[0] = getIndexOfChild(parentCard, instance);

				Object[] children = new Object[1];
				children[0] = instance;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfDeletion(event);	
			}
		}

		public void agentWillBeRemoved(BaseAgent agent) {
			synchronized(this) {
				// Unlike the other events, this one names the graph as its source.
				Object source = hardwareGraph;		
				Object[] path = new Object[1];
				path[0] = getRoot();
				int index = getIndexOfChild(getRoot(), agent);

				int[] childIndices = new int[1];
				childIndices[0] = index;

				Object[] children = new Object[1];
				children[0] = agent;

				TreeModelEvent event = new TreeModelEvent(source, path, childIndices, children);

				notifyListenersOfDeletion(event);		
			}
		}
		
		/**
		 * Sort order depends on the label. So a label change is shown as a removal at the old
		 * position beforehand and an insertion at the new position afterwards, followed by a
		 * change event for redrawing.
		 */
		public void hardwareLabelChanged(HardwareElement hardware) {
			notifyListenersOfInsertion(buildEventForLabelChange(hardware));
			notifyListenersOfChange(buildEventForLabelChange(hardware));
		}
		
		public void hardwareLabelWillChange(HardwareElement hardware) {
			notifyListenersOfDeletion(buildEventForLabelChange(hardware));
		}
        
        public void elementStateChanged(ManagedElement hardware) {
        	//State changes are deliberately not propagated to the tree model.
        }
	}

	/**
	 * Exposes the registered listener, for example so callers can unregister it themselves.
	 */
	public HardwareGraphListener getHardwareGraphListener() {
		return hardwareGraphListener;
	}

}
