/*
 * Chooses the position at which TreeBuilder inserts a new child under its parent.
 */
package com.quasaria.prod.util.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IndexResolver
{
    public int getIndex(DefaultMutableTreeNode parent, DefaultMutableTreeNode child);
}
