package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEMuxChannel;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class extends the LETableForm.
 * It represents the data spec grouped together as a Table on the UI
 */
public class LEChannelsForm extends LETableForm {
	
	/**
	 * Constructor
	 *
	 */
	public LEChannelsForm() {
		super();
		// Keys cannot be edited on this form.
		m_keyReadonly = true;
	}

	/**
	 * Sets the context of this form, and creates the column titles for this specific subform
	 *
	 * @param platform
	 * @param context LEVector
	 */
	public void setContext(String platform, LEVector context) {
		m_platform = platform;
		m_context = context;
		// There are three value columns plus the Device and Channel key columns, so five titles
		// are set.
		m_cols = 3;
		initialize(1, 2, m_cols);
		String[] titles = new String[m_cols+2];
		titles[0] = "Device";
		titles[1] = "Channel";
		titles[2] = "Board";
		titles[3] = "Line";
		titles[4] = "Channel-Loop";
		setTitles(0, titles);
	}

	/**
	 * @see LETableForm#addEntry(String, LETable, String)
	 */	
	void addEntry(String pmDescription, LETable table, String key) {
		String [] values = new String[m_cols+2];
		values[0] = pmDescription;
		values[1] = key;
		
		Object o = table.get(key);
		// Entries that are not LEMuxChannel leave Board, Line and Channel-Loop null in the row.
		if (o instanceof LEMuxChannel) {
			LEConfig config = (LEMuxChannel)o;
			String channel = (String)config.get("channel");
			// The first character becomes Board and the text from index 2 becomes Line, so the
			// character at index 1 is dropped. For example, "3x12" gives Board "3" and Line "12".
			if (channel.length() > 0) {
				values[2] = channel.substring(0,1);
				values[3] = channel.substring(2);
			}
			else {
				values[2] = "";
				values[3] = "";
			}
			values[4] = 
				(String)config.get("462");
		}
		addRow(values);
	}
	
	/**
	 * @see LETableForm#updateEntry(String, LETable, String) 
	 */
	void updateEntry(String pmDescription, LETable table, String key) {
	
		Object o = table.get(key);
		// A missing entry, or a form with no columns, leaves the table unchanged.
		if (o == null || m_cols == 0){
		}
		else {
			int numrows = getNumRows();
			int row = -1;
			// A row matches on both device description and key. The first match stops the search.
			for (int i=0; row==-1 && i<numrows; i++) {
				String s1 = getCellString(i,0);
				String s2 = getCellString(i,1);
				if (s1.equals(pmDescription) && s2.equals(key))
					row = i;
			}
			if (row > -1) {
				if (o instanceof LEMuxChannel) { 
					LEConfig config = (LEConfig)o;
					String channel = (String)config.get("channel");
					if (channel.length() > 0) {
						setCellString(row, 2, channel.substring(0,1));
						setCellString(row, 3, channel.substring(2));
					}
					else {
						setCellString(row, 2, "");
						setCellString(row, 3, "");
					}
					setCellString(row, 4, 
						(String)config.get("462"));
				}
			}
			else {
				// An entry not shown yet is appended instead of updated.
				addEntry(pmDescription,table,key);
			}
		}
	}
}
