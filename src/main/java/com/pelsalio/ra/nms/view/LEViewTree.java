package com.pelsalio.ra.nms.view;

import com.pelsalio.ra.nms.ui.LETree;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Vector;

// ===========================================================================
// Description: An LETree with application-specific enhancements
// ===========================================================================
public class LEViewTree extends LETree
{

	//create an associated tree item
	public LETreeItem createItem(LETreeItem parent, String label, String data)
	{
		return createItem(parent, label, data, false);
	}
		
	/**
	 * With a null parent the item is left unattached.
	 */
	public LETreeItem createItem(LETreeItem parent, String label, String data, boolean collapsed)
	{
		LETreeItem item = new LETreeItem(label, data);
		item.m_collapsed = collapsed;
		if (parent != null)
		{
			parent.addChild(item);
		}
		return item;
	}

	//return the current context
	//- returns the keys of the selected item and its parents, root first
	public LEVector getContext()
	{
		LEVector contexts = new LEVector();

		//add items from selection up to root
		LETreeItem item = getSelectedItem();
		while (item != null)
		{
			// Inserting at index 0 puts the root first; with root "a" and child "b" selected, the
			// result is ["a", "b"]. Requires String m_object.
			contexts.insertElementAt((String)item.m_object, 0);
			item = item.m_parent;
		}

		return contexts;
	}

	//find/select a parent tree item
	public boolean selectParent(String label, boolean open)
	{
		//try to find a parent item that contains the key
		LETreeItem item = findParent(getSelectedItem(), label);
		
		if (item == null)
			return false;
		
		//select it
		select(item, open);
		
		return true;
	}

	//find/select a child of current selection
	public boolean selectChild(String label, boolean open)
	{
		//try to find a child item that contains the key
		LETreeItem item = findChild(getSelectedItem(), label);
		
		if (item == null)
			return false;
		
		//select it
		select(item, open);
		
		return true;
	}

	//find/select any item
	public boolean selectItem(LEVector contexts, boolean open)
	{
		//try to find an item that holds the context sequence
		LETreeItem item = findItem(getRoots(), contexts);
		
		if (item == null)
			return false;
		
		//select it
		select(item, open);
		
		return true;
	}

	//find a parent item that contains the key
	public LETreeItem findParent(LETreeItem item, String label)
	{
		//search up the tree until match
		while ((item != null) && (!label.equals((String)item.m_object)))
			item = item.m_parent;
		
		//done
		return item;
	}
	
	//find an item that holds the context sequence
	public LETreeItem findItem(Vector roots, LEVector contexts)
	{
		//search from the top
		//- use null return as flag that we didn't find something
		LETreeItem item  = null;

		//for each part in the sequence
		int size = contexts.size();
		// Empty contexts return null. For ["a", "b"], "a" is looked up among the roots, then "b"
		// among the children of that match.
		for (int c=0; c<size; c++)
		{
			//clear last found item
			item = null;
			
			//- fail now if there are no roots (to search)
			if (roots == null)
				break;

			//for each child
			int kSize = roots.size();
			String context = (String)contexts.elementAt(c);
			// The first match in order wins when labels repeat.
			for (int k=0; k<kSize && item == null; k++)
			{
				item = (LETreeItem)roots.elementAt(k);
				if (!context.equals((String)item.m_object))
					item = null;
			}
			
			//- fail now if we didn't find anything
			if (item == null)
				break;
			
			//install the next level worth of children
			roots = item.m_children;
		}

		//item should be the one we want (done)
		return item;
	}

	//find a child item that contains the key
	public LETreeItem findChild(LETreeItem item, String label)
	{
		// A null item returns null and leaves the tree untouched.
		if (item == null)
			return null;
		LETreeItem child = null;
		if (item.m_children != null)
		{
			for (int ii=0, size=item.m_children.size(); ii<size; ii++)
			{
				child = (LETreeItem)item.m_children.elementAt(ii);
				if (label.equals((String)child.m_object))
					break;
				child = null;
			}
		}

		//open current item
		item.m_collapsed = false;
		// The item is expanded and the tree recalculated even when no child matched.
		recalcTree();

		//done
		return child;
	}
}
