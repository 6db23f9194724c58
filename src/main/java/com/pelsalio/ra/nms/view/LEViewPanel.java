package com.pelsalio.ra.nms.view;

import com.pelsalio.ra.nms.ui.LEPathBar;
import com.pelsalio.ra.nms.ui.LEPathEvent;
import com.pelsalio.ra.nms.ui.LEPathItem;
import com.pelsalio.ra.nms.ui.LEPathListener;
import com.pelsalio.ra.nms.ui.LETitleBar;
import com.pelsalio.ra.nms.ui.LETree;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

// ===========================================================================
// Description: Hold information for each viewable (arbitrary) object
// ===========================================================================
public class LEViewPanel extends Panel
									implements LEPathListener
{
	//current view + path bar
	LEView      m_view;
	LEPathBar   m_path;     //path bar

	//associated tree
	LETree      m_tree;

	//current panels (if any)
   Component   m_main;
   Component   m_bottom;
  
	//ctor
	public LEViewPanel(LETree tree)
	{
		super();

		//init layout
		setLayout(new BorderLayout(5,5));

		//save tree
		m_tree = tree;

		//build path bar (always visible)
		m_path = new LEPathBar();
		// Path clicks come back to onLEPathEvent, which selects the tree item held by the clicked
		// path item.
		m_path.addListener(this);
		add("North", m_path);
	}


//LEPathListener api
//===================

	//path bar events
	public void onLEPathEvent(LEPathEvent event)
	{
		LEPathItem pathItem = event.getItem();
		// updatePath stores each LETreeItem as its path item's data, so this cast holds for paths
		// built there.
		LETreeItem treeItem = (LETreeItem)pathItem.getData();

		m_tree.select(treeItem, true);
	}


//Control api
//============

	//lock the path bar
	public void lock()
	{
		m_path.setEnabled(false);
	}

	//unlock the path bar
	public void unlock()
	{
		m_path.setEnabled(true);
	}

	//kill the view + remove the panels
	public void reset()
	{
		//sync the path
		try {updatePath();} catch (Exception e) { LEDebug.getLog().logln(20, e);}

		// Each step has its own catch, so a failing going() still lets the panels be removed and
		// gone() run.
		if (m_view != null) try { m_view.going(); } catch (Exception e) { LEDebug.getLog().logln(20, e);}

		//remove panels
		removePanels(true);
		
		if (m_view != null) try { m_view.gone(); } catch (Exception e) { LEDebug.getLog().logln(20, e);}
	
		//forget contents
		m_view = null;
	}
	
	//set the view
	//- update the path bar
	//- put the top panel in place
	public void setView(LEView view)
	{
		// Set before the try, so if getMainPanel throws the view is still installed for reset or
		// removeView. Panels from a previous view are not removed here.
		m_view = view;
		
		//update the path bar
		updatePath();

		//while working with view
		try
		{
			//build + add main panel
			m_main = m_view.getMainPanel();
			if (m_main != null)
			{
				add("Center", m_main);
				m_main.setVisible(true);
			}
			
			//build bottom panel(if any)
			m_bottom = m_view.getBottomPanel();
			// With no bottom panel m_bottom stays null, so removePanels skips it.
			if (m_bottom == null) return;
		
			//position/customize with titlebar
			m_bottom = buildBottomPanel(m_bottom);

			//add
			add("South", m_bottom);
			// m_bottom now holds the titled wrapper, not the view's component, so removePanels
			// takes out the wrapper.
			m_bottom.setVisible(true);
		}
		catch (Exception e) { LEDebug.getLog().logln(20, e); }
		
		//done
		return;
		
	}
	
	//update the path bar to current selection
	public void updatePath()
	{
		//get selected item
		LETreeItem item = m_tree.getSelectedItem();
		
		//count depth (avoid reallocations)
		LETreeItem ii = item;
		// Walks from the selection to the root. With root > A > B selected, count is 3 and the
		// path becomes [root, A, B]. With no selection count is 0 and an empty path is set.
		int count = 0;
		while (ii != null) { ii = ii.m_parent; count++;}
		
		//create array
		LEPathItem[] path = new LEPathItem[count];

		//build from right to left
		//- put tree item in path item as "data"
		for (int ii2=count-1; ii2>=0; ii2--)
		{
			// Filling from the last slot puts the root first.
			path[ii2] = new LEPathItem(item.m_label, item);
			item = item.m_parent;
		}

		//set path
		m_path.setPath(path);
	}

	//accessors
	public Component getMain()     { return m_main; }
	public Component getBottom()   { return m_bottom; }

	//cut the current view and return it
	public LEView removeView()
	{
		//remove the top panel
		removePanels(false);

		// The view is handed back with going() and gone() not called and its panels not hidden.
		LEView view = m_view;
		
		//cleanup
		m_view = null;

		//done
		return view;
	}

	//remove the top panel
	void removePanels(boolean hide)
	{
		//remove the main panel
		if (m_main != null)
		{
			//turn off the panel
			try { if (hide) m_main.setVisible(false); } catch (Exception e) { LEDebug.getLog().logln(20, e);}

			//remove from container
			try { remove(m_main); } catch (Exception e2) { LEDebug.getLog().logln(20, e2);}
			
			//cleanup
			m_main = null;
		}
		
		//remove the bottom panel
		if (m_bottom != null)
		{
			//turn off the panel
			try { if (hide) m_bottom.setVisible(false); } catch (Exception e) { LEDebug.getLog().logln(20, e);}

			//remove from container
			try { remove(m_bottom); } catch (Exception e2) { LEDebug.getLog().logln(20, e2);}
			
			//cleanup
			m_bottom = null;
		}
	}

//Internal ui support
//====================

	//build the bottom panel
	Component buildBottomPanel(Component pan)
	{
		//create wrapper panel
		Container panel = new Panel();
		// Same wrapper layout as the subwindow's bottom panel.
		panel.setLayout(new BorderLayout(5,5));

		//add title bar
		panel.add("North", new LETitleBar());
		
		//add caller component
		panel.add("Center", pan);

		//done
		return panel;
	}
}
