/*
 * Shows the filters of each device as table rows (device, filter name, and the IP, IPX and SAP
 * rule counts) and lets the user add, delete, paste and rename filters. Adding takes two calls:
 * addNewEntry asks for a name and keeps it in m_addName, then addNewEntryTo creates a filter under
 * that name on one device. Every path that creates a filter goes through LEFilters.add, and any
 * error strings it returns are shown in a command error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEFilter;
import com.pelsalio.ra.nms.model.LEFilters;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

/** Context Form for filters.
 */
public class LEFiltersForm extends LETableForm {

   final static String PORTMASTER = "Device";
   final static String BLANK = "";
   // holds the filter name entered by the user when adding a filter
   String m_addName;
   
   public LEFiltersForm() {
      m_renameEntries = true;
   }
   
   public void setContext(String platform, LEVector context) {
      m_platform = platform;
      m_context = context;
      m_tags.addElement("ip_rule");
      m_tags.addElement("ipx_rule");
      m_tags.addElement("sap_rule");
      // With the three rule tags added above, m_cols is 3, so each header and row array has m_cols
      // + 2 = 5 slots: device, filter, then one count per tag.
      m_cols = m_tags.size();
      initialize(1, 2, m_cols);
      // Slot order here must match the slots that addEntry fills: 0 device, 1 filter name, 2 to 4
      // the rule counts in tag order.
      String [] headers = new String[m_cols + 2];
      headers[0] = PORTMASTER;
      headers[1] = "Filter";
      headers[2] = "IP Rule Count";
      headers[3] = "IPX Rule Count";
      headers[4] = "SAP Rule Count";
      setTitles(0, headers);
   }

   void addEntry(String portmaster, LETable table, String key) {
      String [] row = new String[m_cols + 2];
      row[0] = portmaster;
      row[1] = key;
      // A rule count is filled only when the entry is an LEFilter and that rule is an LETable.
      // Otherwise the slot stays null. For example, a filter whose ip_rule table has 4 rules and
      // no sap_rule table gets "4" in slot 2 and null in slot 4.
      Object filterObj = table.get(key);
      if (filterObj instanceof LEFilter) {
         LEConfig config = (LEFilter) filterObj;
         Object rule = config.get("ip_rule");
         if (rule instanceof LETable) 
            row[2] = Integer.toString(((LETable) rule).size());
         rule = config.get("ipx_rule");
         if (rule instanceof LETable) 
            row[3] = Integer.toString(((LETable) rule).size());
         rule = config.get("sap_rule");
         if (rule instanceof LETable) 
            row[4] = Integer.toString(((LETable) rule).size());
      }
      addRow(row);
   }
      
   /* Brings up the dialog allowing the user to enter the filter name.
   * If successful, the method stores the entered name in m_addName
   * and returns true. Otherwise, the method returns false. 
   */
   boolean addNewEntry(LEDataSpec filterNameSpec, LEDataSpec rulesSpec) {
      Container gui = new Panel();
      gui.setLayout(new BorderLayout());
      // Filter name.
      Component compTemp = new Label("Filter Name:");
      compTemp.setFont(LEFont.getBoldFont());
      gui.add("West", compTemp);
      compTemp = LEFormLineFactory.BuildFormLine(null, null, null, filterNameSpec);
      gui.add("Center", compTemp);
      // Bring up the form to get the filter name.
      LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
         "Add Filter", gui);
      // The method returns false when the dialog is cancelled or the name is empty. Only the
      // empty-name case shows an error.
      if (dialog.okay()) {
         // The name is read from the form line that BuildFormLine made for filterNameSpec. It is
         // kept in the field so addNewEntryTo can use it.
         m_addName = ((LEFormLine) compTemp).getValue();
         if (m_addName.length() > 0)
            return true;
         else {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A filter name must be entered");
         }
      }
      return false;
   }
      
   /**
    * This relies on m_addName from a successful addNewEntry call. It returns null when the name
    * already exists on this device or when the add fails. On success it adds the row and returns
    * the new entry.
    */
   LENewEntry addNewEntryTo(LEPortMaster portmaster) {
      LENewEntry newEntry = null;
      LETable table = getTable(portmaster);
      // An existing filter is never overwritten. A duplicate name gets an error dialog naming the
      // device instead.
      if (table.get(m_addName) == null) {
         LEVector errorStrings = ((LEFilters) table).add(m_addName);
         if (errorStrings != null)
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
                 portmaster.getConnectionFacade(), errorStrings);
         else {
            addEntry(portmaster.getDescription(), table, m_addName);
            newEntry = new LENewEntry(portmaster, table, m_addName);
         }
      } 
      else 
         new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
            new StringBuffer(String.valueOf(portmaster.getDescription())).
            append(" already contains a filter named ").append(m_addName).toString());
      return newEntry;
   }

      /**
       * Tables that are not LEFilters are silently ignored. Otherwise any error strings from the
       * delete are shown, and nothing is returned to the caller.
       */
      void delete(LEPortMaster portmaster, LETable table, String key) {
         if (!(table instanceof LEFilters))
               return;
         LEVector errorStrings = ((LEFilters) table).delete(key);
         if (errorStrings != null) 
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
                  portmaster.getConnectionFacade(), errorStrings);
   }

    /** Retrieves a unique key for the object being pasted.
    */
   String getPasteKey(LEPortMaster portmaster, Object pasteObject) {
      // Objects other than LEFilter cannot be pasted here, and null signals that nothing was
      // pasted.
      if (!(pasteObject instanceof LEFilter)) 
         return null;
      LEFilter filterClipboard = (LEFilter) pasteObject;
      LEFilters filtersTable = (LEFilters) getTable(portmaster);
      String filterName = filterClipboard.getName();
      // Unlike a group paste, a name clash is resolved by renaming. GetUniqueKey derives a free
      // key from the original name instead of refusing the paste.
      if (filtersTable.get(filterName) != null) {
         // filter name already exists, rename it before pasting it in
         filterName = LETableForm.GetUniqueKey(filtersTable, filterName, 16);
      }
      // The filter is created in the device table here, before the key is returned. A caller that
      // gets a non-null key finds the entry already present.
      LEVector errorStrings = filtersTable.add(filterName);
      if (errorStrings != null) { 
         new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
            portmaster.getConnectionFacade(), errorStrings);
         return null;
      }
      return filterName;
   }

   String renameEntry(LEPortMaster portmaster, LETable table, String key) {
      String newName = null;
      LERenameDialog rDialog = new LERenameDialog(LEUiUtils.GetBaseFrame(),
            table.getKeySpec(), key);
         String tmpNewName = rDialog.getNewName();
         // A null name from the dialog means nothing is renamed, and the method returns null.
         if (tmpNewName != null) {
            if (table.get(tmpNewName) != null) {
               new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
                   new StringBuffer(String.valueOf(portmaster.getDescription())).
                   append(" already contains a filter named ").append(tmpNewName).
                   toString());
            }
            else {
               // The new name is created with add. newName is set only when add reports no errors,
               // so null covers cancel, duplicate and failure alike.
               LEVector errorStrings = ((LEFilters) table).add(tmpNewName);
               if (errorStrings == null) {
                  newName = tmpNewName;
               }
               else {
                  new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
                     portmaster.getConnectionFacade(), errorStrings);
               }
            }
         }
         return newName;
      
   }
}
