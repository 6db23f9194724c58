package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Label;
import java.util.Hashtable;

/**
 * A form consisting of a multi-line list. The first column is the NMS name of the
 * Port Master, the second the key of a table entry within the current context.
 * The remaining columns show the fields of that entry.
 */
public class LETableForm extends LEOptMultiList implements LEForm, LEObserver {
    /**
     * Row layout used throughout: column 0 holds the Port Master description, column 1 the entry
     * key, and columns 2 onward one field per tag in m_tags, so a row always has m_cols + 2 cells.
     */
    static final String PORTMASTER = "Device";
    static final String BLANK = "";
    
    LEPortMaster[]		m_pms;					// The list of PM's represented
    LEVector			m_context;				// The context for each PM.
    String				m_platform;				// The platform being dealt with.
    LEVector			m_tags = new LEVector();	// The tags of the entry to be displayed.
    /**
     * Holds only the LEConfig entries this form observes. update() ignores any observable not in
     * this map, and removePortMaster() takes entries out when it stops observing them.
     */
    Hashtable			m_objs = new Hashtable();// Mapping between config's and their keys.
    int					m_cols;					// The number of columns in the table.
    boolean				m_keyReadonly = false;	// Must the key be added only upon entry creation?
    boolean				m_simpleTable = false;	// Does the table consist of entry's only?
    boolean				m_renameEntries = false;// can a table entry be renamed?

    /**
     * Is the key of the table readonly?
     */
    public boolean isKeyReadonly() {
        return m_keyReadonly;
    }
    /**
     * Is the table a simple list?
     */
    public boolean isSimpleTable() {
        return m_simpleTable;
    }
    /**
     * Can entries of the table be renamed.
     */
    public boolean canRenameEntries() {
        return m_renameEntries;
    }
    /**
     * Set the current context of the form.
     * @param platform The platform to which the tables belong.
     * @param context The context within each Port Master.
     */
    public void setContext(String platform, LEVector context) {
        m_context = context;
        m_platform = platform;

        LEDataSpec contextSpec = null;
        String keydesc = BLANK;	// The description of the table's key as supplied by the data spec.
        boolean simple = false;

        try {
            // Walk the spec tree from the platform root along the context path. Any failure along
            // the way is logged below, and the table is built from whatever tags were collected by
            // then.
            contextSpec = LEDataSpecFactory.GetSpec(m_platform);
            int limit = m_context.size();
            for(int i=0; i<limit; i++) {
                contextSpec = contextSpec.getSpecFor((String) m_context.elementAt(i));
            }
            // We are in the context of the table.
            // Get the key information from the contextSpec.
            LEDataSpec fieldSpec = contextSpec.getSpecFor("key");
            if (fieldSpec.getAttribute(LEAttributes.READONLY) != null) {
                m_keyReadonly = true;
            }
            keydesc = fieldSpec.getDescription();
            // Now, get the description of the entry.
            contextSpec = contextSpec.getSpecFor("entry");
            LEVector specs = contextSpec.getAllSpecs();
            // With no sub-specs the entry is a single value, so the table gets exactly one field
            // column, titled by the entry spec itself.
            if (specs == null) {
                // There is just the entry, so make it the tag.
                m_tags.addElement("entry");
                m_simpleTable = true;
                simple = true;
            }
            else {
                // Determine the tags of the entry. We exclude elements that are composed
                // of other elements or are not readable by the user. Such elements are not
                // displayed in the form.
                int cnt = specs.size();
                for (int i=0; i<cnt; i++) {
                    fieldSpec = (LEDataSpec) specs.elementAt(i);
                    // Only leaf fields that the user may both read and see become columns.
                    if (fieldSpec.getAllSpecs() == null && 
                            fieldSpec.getAttribute(LEAttributes.WRITEONLY) == null &&
                            fieldSpec.getAttribute(LEAttributes.INVISIBLE) == null) {
                        m_tags.addElement(fieldSpec.getTag()); 
                    } 
                }    
            }
        }
        catch(Exception e) {
            // The form is still built, possibly with just the device and key columns.
            LEDebug.getLog().logln(20, e);
        }

        // Build up the table.
        m_cols = m_tags.size();
        initialize(1, 2, m_cols);

        // Two fixed titles plus one per tag; for example, three tags give five titles.
        String[] titles = new String[m_cols + 2];
        titles[0] = PORTMASTER;
        titles[1] = keydesc;
        LEDataSpec spec;
        
        for(int i=0; i<m_cols; i++) {
            if (simple == true) {
                spec = contextSpec;
            }
            else {
		        spec = contextSpec.getSpecFor((String) m_tags.elementAt(i));
            }
            titles[i+2] = spec.getDescription();
        }
        setTitles(0, titles);
    }
    /**
     * Set the port masters displayed in the table.
     */
    public void setPortMasters(LEPortMaster[] pms) {
        // Note that some of the PM's may still be in the list. So we must remove
        // from our list the PM's that no longer appear in the new list and add
        // the ones that do not currently appear in our list.
        
        // Remove the ones not in the new list.
        if (m_pms != null) {
	        // Membership is by reference (==), not equals(), so a new but equal Port Master object
	        // counts as different and its rows are rebuilt. pms must not be null.
	        for(int i=0; i<m_pms.length; i++) {
	            boolean found = false;
	            for(int j=0; found == false && j<pms.length; j++) {
	                if (m_pms[i] == pms[j]) {
	                    found = true;
	                }
	            }
	            if (found == false) {
                	removePortMaster(m_pms[i]);
	            }
	        }
        }
        
        // Add in the new ones.
        for(int i=0; i<pms.length; i++) {
            boolean found = false;
            if (m_pms != null) {
                for(int j=0; found == false && j<m_pms.length; j++) {
                    if (pms[i] == m_pms[j]) {
                        found = true;
                    }
                }
            }
            if (found == false) {
                addPortMaster(pms[i]);
            }
        }

        // Assigned only after both passes, since each pass compares against the previous list.
        m_pms = pms;
        repaint();	// Kick the display.
    }
    /**
     * Get the number of port masters represented by the form.
     */
    public int getNumberOfPM() {
        int num = 0;
        if (m_pms != null) {
            num = m_pms.length;
        }
        return num;
    }
    /**
     * Get the object in the row specified by the index.
     * <p>
     * @param index The row index.
     */
    public Object getEntry(int index) {
        Object obj = null;
        // The row is resolved by device name in column 0 and key in column 1. The result is null
        // if the device is no longer listed or its context does not lead to a table.
        LEPortMaster pm = getPortMaster(index);
        if (pm != null) {
            LEConfig table = getTable(pm);
            if (table != null) {
                String id = getCellString(index, 1);
                obj = table.get(id);
            }    
        }
        return obj;
    }
    /**
     * Get the table represented by the given PortMaster. The name is the NMS name
     * for the Port Master.
     */
    public LETable getTable(String name) {
        LETable table = null;
        // The first Port Master whose description equals name wins; null when none matches.
        for(int i=0; table == null && i<m_pms.length; i++) {
            if (name.equals(m_pms[i].getDescription())) {
                table = getTable(m_pms[i]);
            }
        }
        return table;
    }
	/**
  	 * Refresh the data for the table.
	 */
	public void refresh() {
  	    LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());
	    // All rows and observers are dropped before the tables refresh. Entries removed by the
	    // refresh then leave no stale rows, and new ones get rows when re-added.
	    int cnt = m_pms.length;
	    // Remove all Port Masters.
   	    for (int i=0; i<cnt; i++) {
	        removePortMaster(m_pms[i]);
   	    }
	    // Refresh the table and add the port master.
	    LEConfig table;
   	    for (int i=0; i<cnt; i++) {
  		    table = getTable(m_pms[i]);
  		    if (table != null) {
  		        table.refresh();
  		    }
  		    addPortMaster(m_pms[i]);
   	    }
        status.hideStatus();
	    repaint();
	}
    /**
     * Notify the form it is no longer being displayed.
     */
    public void gone() {
        // Removing the rows also detaches this form as observer of each entry, so a form no longer
        // shown stops receiving updates.
        for(int i=0; i<m_pms.length; i++) {
            removePortMaster(m_pms[i]);
        }
    }
    /**
     * Adds an entry to the associated Port Master's.
     * <p>
     * @return The LENewEntry's created by the addition. If the return is empty,
     *         no entry was added.
     */
    public LEVector add() {
        // An empty result means nothing was added: demo mode, no Port Master with a table,
        // addNewEntry declined, or no target chosen.
        LEVector newEntries = new LEVector();
        if (LEAppInfo.DemoMode()) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            return newEntries;
        }
		LETable table;
  		int cnt = 0;
  		LEDataSpec keySpec = null;
  		LEDataSpec entrySpec = null;
  		// Key and entry specs come from the first Port Master that has a table in this context;
  		// the others are assumed to share them.
  		for(int i=0; i<m_pms.length; i++) {
  		    table = getTable(m_pms[i]);
  		    if (table != null) {
  		        cnt++;
  		        if (keySpec == null) {
  		            keySpec = table.getKeySpec();
  		        }
  		        if (entrySpec == null) {
  		            entrySpec = table.getSpecFor("entry");
  		        }
  		    }
  		}
  		if (cnt == 0) {
  		    return newEntries;
  		}
  		// Add the new entry.
	    if (addNewEntry(keySpec, entrySpec) == false) {
	        return newEntries;
	    } 
		LEVector pms = determinePMs("Add");
		if (pms != null) {
  		    LENewEntry newEntry;
  		    LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());
  			cnt = pms.size();
			for (int i=0; i<cnt; i++) {
  			    newEntry = addNewEntryTo((LEPortMaster) pms.elementAt(i));
  			    if (newEntry != null) {
  			        newEntries.addElement(newEntry);
  			    }
			}
            status.hideStatus();
			repaint();
  		}
		return newEntries;
    }
    /**
     * Deletes the entries on the associated Port Master's.
     */
    public void delete() {
        if (LEAppInfo.DemoMode()) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            return;
        }

        LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());

		int[] rows = getSelectedRows();
  		int cnt = rows.length;
		LEPortMaster pm;
		LETable table;
		String key;
		// The per-row delete hook leaves the rows in place. refillTable() below rebuilds them from
		// the tables afterwards.
		for(int i=cnt-1; i>-1; i--) {
			pm = getPortMaster(rows[i]);
            key = getCellString(rows[i], 1);
  			table = getTable(pm);
  			delete(pm, table, key);
 		}
		// Finish up.
        refillTable();
        status.hideStatus();
		repaint();
    }
    /**
     * Pastes the entries in the Vector/LEConfig.
     * @param data A Vector of LEConfig's objects or an LEConfig.
     */
    public void paste(Object data) {
        if (LEAppInfo.DemoMode()) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            return;
        }
        LEVector pms = determinePMs("Paste");
        LEStatusDialog status;
  		if (pms != null) {
  		    status = new LEStatusDialog(LEUiUtils.GetBaseFrame());
  			int cnt = pms.size();
			for (int i=0; i<cnt; i++) {
  			    pasteTo((LEPortMaster) pms.elementAt(i), data);
 			}
            status.hideStatus();
  			repaint();
  		}
    }
    /**
     * Clone the template LEConfig to the current selected entries in the form.
     * The LEConfig is saved to the current connection.
     * @param data An LEConfig.
     */
    public void clone(Object data) {
        if (LEAppInfo.DemoMode()) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            return;
        }

        if (!(data instanceof LEConfig)) {
            return; 
        }

        int[] rows = getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());

        LEConfig template = (LEConfig) data;
        LEConfig config;
        LEConnectionFacade cnx;
        LEVector errors;
        for(int i=0; i<rows.length; i++) {
            // Rows whose entry is gone or is not a config are skipped.
            config = (LEConfig) getEntry(rows[i]);
            if (config != null) {
                // The connection is read before copy(), so the error dialog and row update use
                // this entry's own device rather than anything taken from the template.
                cnx = config.getConnectionFacade();
                config.copy(template);
                errors = config.saveChanges();
                if (errors != null) {
                    new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), cnx, errors);
                }
        		// The row is refreshed even when the save reported errors.
        		updateEntry(cnx.getDescription(), (LETable) config.getOwner(), getCellString(rows[i], 1));
            } 
        }
        status.hideStatus();
        repaint();
    }
    /**
     * Rename the currently selected entry on the connection, if exactly one is selected.
     */
    public void rename() {
        if (LEAppInfo.DemoMode()) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            return;
        }
        int[] rows = getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        
        LEPortMaster pm = getPortMaster(rows[0]);
        LETable table = getTable(pm);
        String oldName = getCellString(rows[0], 1);
        // A null from renameEntry cancels the rename.
        String newName = renameEntry(pm, table, oldName);
        if (newName != null) {
            LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());
            LEConfig oldConfig = (LEConfig) table.get(oldName);
            LEConfig newConfig = (LEConfig) table.get(newName);
            // The old entry's fields are copied to the new key and saved. The old entry is deleted
            // only when the save succeeds; otherwise both keys remain.
            newConfig.copy(oldConfig);
            LEVector errors = newConfig.saveChanges();
            if (errors != null) {
                new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), errors);
            }
            else {
                delete(pm, table, oldName);
                setCellString(rows[0], 1, newName);
            }
            status.hideStatus();
            repaint();
        }
    }
    /**
     * Updates the row of an observed entry.
     * <p>
     *
     * @param obj is the LEObservable being updated.
     * @param data is the current state of the LEObservable.
     */
    public void update(LEObservable obj, Object data) {
        String entry = (String) m_objs.get(obj);
        if (entry == null) {
            // Not one of the observed entries.
            return;
        }
        LEConfig table = (LEConfig) obj;
        // Row matching relies on the connection's description equalling the Port Master
        // description placed in column 0 by addEntry.
        String tableName = ((LETable) table.getOwner()).getConnectionFacade().getDescription();
        updateEntry(tableName, (LETable) table.getOwner(), entry);
        repaint();
    }
    LEPortMaster getPortMaster(int row) {
  		// Find the Port Master named in the first column of the row.
  		LEPortMaster pm = null;
  		String pmName = getCellString(row, 0);
  		// The first Port Master whose description matches column 0; null if the device is no
  		// longer listed.
  		for(int i=0; pm == null && i<m_pms.length; i++) {
  		    if (pmName.equals(m_pms[i].getDescription())) {
  		        pm = m_pms[i];
  		    }
  		}
  		return pm;
    }
    void addPortMaster(LEPortMaster pm) {
    	// A Port Master with no table in the current context contributes no rows.
    	LETable table = getTable(pm);
    	if (table != null) {
    	    // Add the "rows" for each entry.
      	    LEVector keys = table.getKeys();
      	    String pmName = pm.getDescription();
      	    int cnt = keys.size();
      	    for(int i=0; i<cnt; i++) {
      	        addEntry(pmName, table, (String) keys.elementAt(i));
      		}
    	}
    }
    void addEntry(String pmName, LETable table, String entryName) {
  	    Object entry = table.get(entryName);
    	// Keys whose value is null get no row.
    	if (entry == null) {
    	    return;
    	}
    	String[] row = new String[m_cols + 2];
   		row[0] = pmName;
      	row[1] = entryName;
  	    if (m_cols > 0) {
  	        if (entry instanceof LEConfig) {
  			    LEConfig cfg = (LEConfig) entry;
  		  		// Only config entries are observed and recorded in m_objs. Plain values are shown
  		  		// but never refreshed by notification.
  		  		cfg.addObserver(this);
  	  			m_objs.put(cfg, entryName);
   	            int cnt = m_tags.size();
   	            Object obj;
   	            for(int i=0; i<cnt; i++) {
   	                obj = cfg.get((String) m_tags.elementAt(i));
	                // Missing fields show as blank cells.
	                if (obj == null) {
  				    	row[i+2] = BLANK;	// Fill in the cell.
 	                }
 	                else {
 	                    row[i+2] = obj.toString();
 	                }
  			    }
  			}    
  			else {	// Assume just the "entry"
   	   	        // A non-config entry is taken to be the single column of a simple table.
   	   	        row[2] = entry.toString();
  			}
  		}
  		addRow(row);
    }
    void updateEntry(String pmName, LETable table, String entryName) {
  	    Object entry = table.get(entryName);
    	if (entry == null) {
    	    return;
    	}
  	    // With no field columns there is nothing to refresh, and a missing row is not added
  	    // either.
  	    if (m_cols == 0) {
  	        return;
  	    }
  	    
    	int rowNo = getNumRows();
        int row = -1;
        String tblName, key;
        // Linear scan for the first row with this device and key.
        for(int i=0; row == -1 && i<rowNo; i++) {
      		tblName = getCellString(i, 0);
      		key = getCellString(i, 1);
            if (tblName.equals(pmName) && key.equals(entryName)) {
                row = i; 
            }
        }
        if (row > -1) {
	  	    if (entry instanceof LEConfig) {
			    LEConfig cfg = (LEConfig) entry;
 	            int cnt = m_tags.size();
   	            Object obj;
	            for(int i=0; i<cnt; i++) {
	                obj = cfg.get((String) m_tags.elementAt(i));
	                if (obj == null) {
	                    setCellString(row, i+2, BLANK);
	                }
	                else {
	                    setCellString(row, i+2, obj.toString());
	                }
			    }
			}    
			else {	// Assume just the "entry"
				setCellString(row, 2, entry.toString());
			}
      	    return;
        }
        
        // Not present. Hence, add it.
        addEntry(pmName, table, entryName);
    }
    /**
     * Synchronized on the form, so two removals do not delete rows from the list at the same time.
     */
    synchronized void removePortMaster(LEPortMaster pm) {
    	LETable table = getTable(pm);
    	// Without a reachable table, the rows for this device are left as they are.
    	if (table == null) {
    	    // Try again later.
    		return;
  		}
  	    String pmName = pm.getDescription();
  	    // Note that we traverse from the end to start so that deleting a row
  	    // never shifts a row still to be visited.
  	    Object entry, obj;
  	    for(int i=getNumRows()-1; i>-1; i--) {
  	        if (getCellString(i, 0).equals(pmName) ) {
  	            obj = table.get(getCellString(i, 1));
  	            entry = obj;
  				// Detach and forget the observer before the row goes, so later notifications for
  				// this entry are ignored.
  				if (entry instanceof LEConfig) {
  			  		((LEConfig) entry).deleteObserver(this);
  					m_objs.remove(entry);
  				}
  				deleteRow(i);
  			}
  	 	}
    }
    LETable getTable(LEPortMaster pm) {
        LETable table = null;
        // Follow the context path one key at a time from the Port Master's own config. Any step
        // that is not a config yields null. An empty context returns the Port Master itself if it
        // is a table.
        LEConfig config = pm;
        int cnt = m_context.size();
        Object child;
        for(int i=0; config != null && i<cnt; i++) {
            child = config.get((String) m_context.elementAt(i));
            if (child instanceof LEConfig) {
                config = (LEConfig) child;
            }
            else {
                config = null;
            }
        }
        
        // Only a table ends the walk successfully.
        if (config instanceof LETable) {
            table = (LETable) config;
        }
        return table;
    }
    LEVector determinePMs(String label) {
 		LEVector list = new LEVector();
 		LETable table;
 		LEPortMaster pm;
 	    String desc = null;
 		// Candidates are the Port Masters with a table in this context. The dialog text uses the
 		// first table's entry description.
 		for (int i=0; i<m_pms.length; i++) {
 		    table = getTable(m_pms[i]);
 		    if (table != null) {
 		        list.addElement(m_pms[i]);
 		        if (desc == null) {
 		            desc = table.getSpecFor("entry").getDescription();
 		        }
 		    }
  		}
		int cnt = list.size();
		// With several candidates the user picks them by checkbox, all checked at first. A single
		// candidate is used without asking.
		if (cnt > 1) {
  			Component[][] grid = new Component[cnt][2];
  			// Only the first row carries the label; the other left-hand grid cells stay null.
  			grid[0][0] = new Label(label + " " + desc + " to:");
  			grid[0][0].setFont(LEFont.getBoldFont());
			for (int i=0; i<cnt; i++) {
   				pm = (LEPortMaster) list.elementAt(i);
				grid[i][1] = new Checkbox(pm.getDescription(), true, null);
  			}
			LEAddDialog dlog = new LEAddDialog(LEUiUtils.GetBaseFrame(), label + " " + desc, new LECompGrid(grid, 2, false));
			if (dlog.okay()) {
			    // Removing from the end keeps grid row i aligned with list index i.
			    for (int i=cnt-1; i>-1; i--) {
  					if (((Checkbox) grid[i][1]).getState() == false) {
  		    			list.removeElementAt(i);
  		  			}
      	        }
  			    // null is returned for cancel, for no box checked, and for no candidate at all.
  			    if (list.size() == 0) {
  					list = null;
  		        }
	   		}
  		    else {
  			   	list = null;
			}
		}
  	    else {
  	        if (cnt == 0) {
				list = null;
  		    }
		}
    
  		return list;
    }
    void pasteTo(LEPortMaster pm, Object data) {
        if (data instanceof LEVector) {
            LEVector vector = (LEVector) data;
            int cnt = vector.size();
            for(int i=0; i<cnt; i++) {
                pasteEntryTo(pm, vector.elementAt(i));
            }
        }
        else {
            pasteEntryTo(pm, data);
        }
    }
    void pasteEntryTo(LEPortMaster pm, Object data) {
        // Get the appropriate key.  A null implies it was deemed not a good idea.
        String key;
        // A null key means this entry is not to be pasted.
        if ((key = getPasteKey(pm, data)) == null) {
            return;
        }
        // Add/Modify the appropriate entry.
        LETable table = getTable(pm);
        Object entry = table.get(key);
        // Only an existing config entry takes the pasted fields. Otherwise the row is just
        // refreshed, or added if missing.
        if (entry instanceof LEConfig) {
	        LEConfig template = (LEConfig) data;
            LEConfig config = (LEConfig) entry;
	        config.copy(template);
        	// After copy() the connection is set back to this Port Master, so the save goes to its
        	// device.
        	config.setConnectionFacade(pm.getConnectionFacade());
            LEVector errors = config.saveChanges();
            if (errors != null) {
                new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), errors);
            }        
        }
        
        updateEntry(pm.getDescription(), table, key);
    }
    /**
     * Full rebuild: every row and observer is dropped, then recreated from the current tables.
     */
    void refillTable() {
        for(int i=0; i<m_pms.length; i++) {
            removePortMaster(m_pms[i]);
        }
        for(int i=0; i<m_pms.length; i++) {
            addPortMaster(m_pms[i]);
        }
    }
    /**
     * Gets the key on which a paste in the table should be based.
     * @return null if none is to be used.
     */
     String getPasteKey(LEPortMaster pm, Object data) {
        // This base form never pastes; a form that supports paste supplies a key here.
        return null;
    }
    /**
     * Adds a new entry to the connection. This just saves the entry to the connection.
     * @return false to cancel the addition.
     */
     boolean addNewEntry(LEDataSpec keySpec, LEDataSpec entrySpec) {
        // This base version cancels every addition.
        return false;
    }
    /**
     * Adds the new entry to the given Port Master and returns the LENewEntry.
     */
     LENewEntry addNewEntryTo(LEPortMaster pm) {
        return null;
    }
    /**
     * Deletes the given entry from the table.
     */
	void delete(LEPortMaster pm, LETable table, String key) { }
    /**
     * Renames the given entry.
     */
	String renameEntry(LEPortMaster pm, LETable table, String key) {
	    // null means no rename took place.
	    return null;
	}
    /**
     * Gets a key unique to the given table and no longer than the specified length based
     * on the base name. It is used for a "generic" naming system.
     */
    static String GetUniqueKey(LETable table, String base, int keyLength) {
        // Appends 1, 2, 3... to base until the table has no such key, and shortens the prefix
        // whenever the digits would exceed keyLength. Example: base "modem" with keyLength 6 gives
        // "modem1"; if modem1 to modem9 exist, 10 gives "mode10". The shortened prefix is kept for
        // later tries. keyLength must leave room for the counter digits.
        int cnt = 1;
        boolean unique = false;
        String baseName = base;
        String name = baseName;
        while(unique == false) {
            name = Integer.toString(cnt);
            if (baseName.length() + name.length() > keyLength) {
                // Truncate the prefix.
                baseName = baseName.substring(0, keyLength - name.length());
            }
            name = baseName + name;
            Object tmp = table.get(name);
            if (tmp == null) {
                unique = true;
            }
            else {
                cnt++;
            }
        }
        return name;
    }
}
