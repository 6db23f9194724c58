/*
 * Shows one LEDebugPanel for each selected port master, side by side in a single-row grid. Panels
 * are cached in a static table keyed by resource ID and shared by all LEDebugView instances. A
 * port master that is selected again therefore gets its existing panel back, with its debug state,
 * filter and echo file, until RemovePM drops it.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * View displaying various debug options
 */
public class LEDebugView extends Panel implements LEPMView
{
    /**
     * Remove the panel for the given port master on the next
     * redraw of this view.
     */
    public static void RemovePM(String portMasterID)
    {
        // Only removes the cache entry; a panel on screen stays until setSelection next rebuilds
        // the view.
        s_panels.remove(portMasterID);
    }
    
    /**
     * From LEPMView.
     */    
    public void setSelection(LEPortMaster[] portMasters)
    {
        int i;
        LEPortMaster pm;
        String portMasterID;
        LEDebugPanel panel;

        // Rebuilt from scratch on every selection, with one column per port master and 5-pixel
        // gaps.
        removeAll();
        setLayout(new GridLayout(1, portMasters.length, 5, 5));
    
        for (i = 0; i < portMasters.length; i++)
        {
            pm = portMasters[i];
            portMasterID = pm.getResourceID();

            // Reuses the cached panel or creates and caches a new one.
            panel = (LEDebugPanel) s_panels.get(portMasterID);
            if (panel == null)
            {
                panel = new LEDebugPanel(pm);
                s_panels.put(portMasterID, panel);
            }
            add(panel);
        }
        
        // Lays out the new children right away.
        invalidate();
        validate();
    }
    
    /** 
     * From LEPMView.
     */    
    public Component getMainPanel() {return this;}

    /** 
     * From LEPMView.
     */    
    public Component getBottomPanel() {return null;}
    
    /**
     * From LEPMView.
     */        
    public void going() {}
    
    /**
     * From LEPMView.
     */        
    public void gone()
    {
        // Removes the panels from the view but keeps them in the cache.
        removeAll();
    }

    /**
     * From LEPMView.
     */            
    public void addListener(LEViewListener listener) {}
    
    /**
     * From LEPMView.
     */            
    public void deleteListener(LEViewListener listener) {}
    
    /**
     * Keyed by resource ID; the values are LEDebugPanel.
     */
    static Hashtable s_panels = new Hashtable();
}
