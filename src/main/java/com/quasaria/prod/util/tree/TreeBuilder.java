/*
 * Keeps a Swing tree model in step with paths that callers add or remove, creating any missing
 * ancestor nodes along the way. The path-to-node maps change at once on the calling thread. The
 * matching model change is handed to the event thread, either queued or waited for, as chosen at
 * construction. Every added path must start with the model's root object, since lookups go by
 * TreePath equality.
 */
package com.quasaria.prod.util.tree;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeBuilder
{

    /**
     * Values for the invokeSwingLater constructor argument; the two-argument constructor picks
     * INVOKE_SWING_LATER.
     */
    public final static boolean WAIT_FOR_SWING_INVOCATIONS = false;
    public final static boolean INVOKE_SWING_LATER = true;

    private DefaultTreeModel treeModel;
    private List elements;
    /**
     * pathNodeMap maps each recorded path to its node, and keyedPathMap holds the same paths as
     * values so that removal can scan them for descendants.
     */
    private Map pathNodeMap, keyedPathMap;
    private IndexResolver indexResolver;
    private Logger logger = Logger.getLogger(TreeBuilder.class.getName());
    private boolean invokeSwingLater;

    public TreeBuilder(DefaultTreeModel treeModel, IndexResolver indexResolver)
    {
        this(treeModel, indexResolver, INVOKE_SWING_LATER);
    }

    public TreeBuilder(DefaultTreeModel treeModel, IndexResolver indexResolver, boolean invokeSwingLater)
    {
        this.treeModel = treeModel;
        this.indexResolver = indexResolver;
        this.invokeSwingLater = invokeSwingLater;

        elements = new ArrayList();
        pathNodeMap = new HashMap();
        keyedPathMap = new HashMap();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
        // Seeds the maps with the one-element root path, where the recursion in add stops.
        recordPath(new TreePath(root), root);

    }

    public void add(Object[] pathElements)
    {
        add(new TreePath(pathElements));
    }

    /**
     * Recurses toward the root first, so ancestors are recorded and their inserts queued before
     * their children. For example, adding {root, "a", "b"} records {root, "a"} and then the full
     * path, in that order; paths already recorded are skipped.
     */
    public void add(TreePath treePath)
    {
        if (treePath.getParentPath() != null)
        {
            add(treePath.getParentPath());

            if (!hasRecordedPath(treePath))
            {
                final DefaultMutableTreeNode parent = getPathNode(treePath.getParentPath());

                // This happens when the path's first element is not the recorded root object, so
                // no ancestor can be found.
                if (parent == null)
                {
                    logger.severe(new StringBuffer()
                            .append("Path Addition Failure: could not find node for parent within pathmap: ")
                            .append(treePath.getParentPath().getLastPathComponent())
                            .toString());

                    return;
                }

                final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(getElement(treePath.getLastPathComponent()));
                // Recorded before the model change runs, so a later add of a child finds this node
                // even while its insert is still queued.
                recordPath(treePath, newNode);

                invokeSwing(new Runnable()
                {
                    public void run()
                    {
                        // The index is computed when the runnable runs, against the parent's
                        // children at that moment.
                        treeModel.insertNodeInto(newNode, parent, indexResolver.getIndex(parent, newNode));
                    }
                });

            }
        }
    }

    public void remove(Object[] pathElements)
    {
        remove(new TreePath(pathElements));
    }

    /**
     * Unrecorded paths are ignored. The path and all its recorded descendants leave the maps at
     * once, while the node and its subtree leave the model on the event thread.
     */
    public void remove(TreePath treePath)
    {
        final DefaultMutableTreeNode toRemove = getPathNode(treePath);

        if (toRemove == null)
        {
            return;
        }
        removePathFromMap(treePath);

        invokeSwing(new Runnable()
        {
            public void run()
            {
                // Skips nodes already detached, the root among them, because removeNodeFromParent
                // throws for a node with no parent.
                if (toRemove.getParent() != null)
                {
                    treeModel.removeNodeFromParent(toRemove);
                }
            }
        });
    }

    public DefaultMutableTreeNode getPathNode(Object[] elements)
    {
        return getPathNode(new TreePath(elements));
    }

    public DefaultMutableTreeNode getPathNode(TreePath path)
    {
        // Returns null for a path that was never added or has already been removed.
        return (DefaultMutableTreeNode) pathNodeMap.get(path);
    }

    /**
     * In synchronous mode the runnable runs directly on the event thread, because invokeAndWait
     * cannot be called from there. A failed model change is rethrown, as it is there.
     */
    private void invokeSwing(Runnable runnable)
    {
        if (invokeSwingLater)
        {
            SwingUtilities.invokeLater(runnable);
        }
        else if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(runnable);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag for the caller; the model change may not have run.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                throw new RuntimeException(e.getCause());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void removePathFromMap(TreePath path)
    {
        synchronized (this)
        {
            removeRecordedPath(path);

            //find all sub paths to remove, and remove them

            Object[] arr = keyedPathMap.values().toArray();
            for (int x = arr.length - 1; x >= 0; x--)
            {
                TreePath treePath = (TreePath) arr[x];
                // isDescendant is true for the path itself and for any longer path that shares its
                // prefix.
                if (path.isDescendant(treePath))
                {
                    removeRecordedPath(treePath);

                }
            }
        }
    }

    private void recordPath(TreePath path, DefaultMutableTreeNode node)
    {
        // Both maps change together under this instance's lock, the same lock removePathFromMap
        // takes.
        synchronized (this)
        {
            pathNodeMap.put(path, node);
            keyedPathMap.put(path, path);
        }
    }

    private boolean hasRecordedPath(TreePath path)
    {
        return pathNodeMap.containsKey(path);
    }

    private void removeRecordedPath(TreePath path)
    {
        pathNodeMap.remove(path);
        keyedPathMap.remove(path);
    }

    private Object getElement(Object element)
    {
        // Equal elements resolve to the first instance seen, so nodes share user objects. The list
        // is searched linearly and only grows.
        if (!elements.contains(element))
        {
            elements.add(element);
            return element;
        }
        else
        {
            int index = elements.indexOf(element);
            return elements.get(index);
        }
    }

}
