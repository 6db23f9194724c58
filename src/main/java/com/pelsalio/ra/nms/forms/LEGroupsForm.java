/*
 * Shows dialup groups as table rows and lets the user add, delete and paste them. Adding takes two
 * calls: addNewEntry collects a group, its channels and its speed into three fields, then
 * addNewEntryTo creates the group on one device and offers a reboot. Pasting copies the channels
 * and speed of a clipboard group under the same group name and refuses a name the device already
 * has. Error strings returned by LEGroups are shown in a command error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEGroup;
import com.pelsalio.ra.nms.model.LEGroups;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

/** Context Form for dialup group registration.
 */
public class LEGroupsForm extends LETableForm {

   // holds the values of the LEDataSpecs when the user enters the new
   // group and its members
   String m_addGroup;
   String m_addChannels;
   String m_addRate;

   /* Brings up the dialog allowing the user to enter the group, its
   * channels and its speed. If successful, the method stores the
   * entered values in m_addGroup, m_addChannels and m_addRate and
   * returns true. Otherwise, the method returns false. 
   */
   boolean addNewEntry(LEDataSpec groupSpec, LEDataSpec entrySpec) {
      Container gui = new Panel();
      gui.setLayout(new BorderLayout());
      // Group index.
      Component [][] compGrid = new Component[3][2];
      compGrid[0][0] = new Label(new StringBuffer(String.valueOf(groupSpec.getDescription())).
         append(":").toString());
      compGrid[0][0].setFont(LEFont.getBoldFont());
      compGrid[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, groupSpec);
      // The channel and speed specs come from the entry spec, while the group spec is passed in
      // separately.
      LEDataSpec channelsSpec = entrySpec.getSpecFor(LEGroup.CHANNELS); 
      compGrid[1][0] = new Label(new StringBuffer(String.valueOf(channelsSpec.getDescription())).
         append(":").toString());
      compGrid[1][0].setFont(LEFont.getBoldFont());
      compGrid[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, channelsSpec);
      LEDataSpec speedSpec = entrySpec.getSpecFor(LEGroup.SPEED); 
      compGrid[2][0] = new Label(new StringBuffer(String.valueOf(speedSpec.getDescription())).
         append(":").toString());
      compGrid[2][0].setFont(LEFont.getBoldFont());
      compGrid[2][1] = LEFormLineFactory.BuildFormLine(null, null, null, speedSpec);
      gui.add("Center", new LECompGrid(compGrid, 2, false));
      // Bring up the form to get the group, channels and speed.
      LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
         "Add Group", gui);
      if (dialog.okay()) {
         m_addGroup = ((LEFormLine) compGrid[0][1]).getValue();
         m_addChannels = ((LEFormLine) compGrid[1][1]).getValue();
         m_addRate = ((LEFormLine) compGrid[2][1]).getValue();
         // Only the channel list is checked for being empty. For example, channels "" gives an
         // error dialog and false, while an empty group or speed still passes.
         if (m_addChannels.length() > 0)
            return true;
         else 
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
               "A list of channels must be specified");
      }
      return false;
   }
      
   /**
    * This uses the three values stored by addNewEntry. It returns null on a duplicate group or a
    * failed add, and the new entry otherwise.
    */
   LENewEntry addNewEntryTo(LEPortMaster portmaster) {
      LENewEntry newEntry = null;
      LEGroups table = (LEGroups) getTable(portmaster);
      if (table.get(m_addGroup) == null) {
         LEVector errorStrings = table.add(m_addGroup, m_addChannels, m_addRate);
         // On failure the method returns before any row is added or any reboot is offered.
         if (errorStrings != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
                 portmaster.getConnectionFacade(), errorStrings);
            return null;
         }
         addEntry(portmaster.getDescription(), table, m_addGroup);
         newEntry = new LENewEntry(portmaster, table, m_addGroup);
         // The reboot is offered only after the group was added and its row shown. The device
         // reboots only if the user agrees.
         LERebootDialog dlg = new LERebootDialog(LEUiUtils.GetBaseFrame());
         if (dlg.shouldReboot())
            portmaster.reboot();
      } 
      else 
         new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
            new StringBuffer(String.valueOf(portmaster.getDescription())).
            append(" ").append(table.getLine()).
            append(" already contains group ").append(m_addGroup).toString());
      return newEntry;
   }

    /**
     * Tables that are not LEGroups are silently ignored. Delete errors are shown but not returned.
     */
    void delete(LEPortMaster portmaster, LETable table, String key) {
        if (!(table instanceof LEGroups))
            return;
        LEVector errorStrings = ((LEGroups) table).delete(key);
        if (errorStrings != null) 
           new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
                 portmaster.getConnectionFacade(), errorStrings);
    }

   /**
    * getPasteKey already creates the group. updateEntry runs only when it returned a key, so a
    * refused or failed paste changes no row.
    */
   void pasteEntryTo(LEPortMaster portmaster, Object pasteObject) {
      String pasteKey = getPasteKey(portmaster, pasteObject);
      if (pasteKey == null)
         return;
      updateEntry(portmaster.getDescription(), getTable(portmaster), pasteKey);
   }

   String getPasteKey(LEPortMaster portmaster, Object pasteObject) {
      if (!(pasteObject instanceof LEGroup)) 
         return null;
      LEGroup groupClipboard = (LEGroup) pasteObject;
      LEGroups groupsTable = (LEGroups) getTable(portmaster);
      // The clipboard group keeps its own name. A clash is reported and the paste refused, with no
      // renaming.
      String groupName = groupClipboard.getCGroup();
      String channels, rate;
      if (groupsTable.get(groupName) != null) {
         new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
            new StringBuffer(String.valueOf(portmaster.getDescription())).
            append(" ").append(groupsTable.getLine()).
            append(" already contains group ").append(groupName).toString());
         groupName = null;
      }
      else {
         channels = (String) groupClipboard.get(LEGroup.CHANNELS);
         rate = (String) groupClipboard.get(LEGroup.SPEED);
         // A clipboard group that lacks a channel list or a speed returns null without any dialog,
         // and nothing is added.
         if (channels == null || rate == null)
            return null;
         LEVector errorStrings = groupsTable.add(groupName, channels, rate);
         if (errorStrings != null) { 
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
               portmaster.getConnectionFacade(), errorStrings);
            // After a failed add the name is cleared, so the caller sees null just as for a
            // duplicate.
            groupName = null;
         }
      }
      return groupName;
   }
}
