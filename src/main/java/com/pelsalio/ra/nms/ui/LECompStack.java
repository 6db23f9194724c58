/*
 * Shows one of several named components at a time in the center of a border layout, hiding the
 * others.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Hashtable;

public class LECompStack extends LEBorderPanel
{
	Component		m_current;
	Hashtable		m_components;
	
	public LECompStack ()
	{
	    setLayout(new BorderLayout(0, 0));
	    
	    m_components = new Hashtable();
	    m_current = null;
	}
	
	public void addComponent(String name, Component c)
	{
		// A repeated name replaces the earlier entry. Components start hidden until shown.
		m_components.put(name, c);
		c.setVisible(false);
	}
	
	public boolean showComponent(String name)
	{
	    Component			c;
	    boolean				success = false;
	    
	    c = null;
	    if (name != null)
	    {		
	        // An unknown or null name returns false and leaves the current component showing.
	        c = (Component)m_components.get(name);
	        if (c != null)
	        {
	            if (m_current != null)
	    			m_current.setVisible(false);
	            add("Center", c);
				c.setVisible(true);
	            m_current = c;
	            invalidate();
	            validate();
	            success = true;
	        }
	    }
	
	    return success;
	}
}
