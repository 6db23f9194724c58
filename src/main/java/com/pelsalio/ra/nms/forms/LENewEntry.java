package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;

/**
 * A NewEntry contains an object indicating what has
 * been added to the Table.
 */

public class LENewEntry {

	LEPortMaster 	m_pm;
	LETable 		m_table;
	String 			m_key;

	/**
	 * Records which port master, table and key an add produced, read back through the getters.
	 */
	public LENewEntry(
		LEPortMaster 	pm,
		LETable 		t,
		String 			k) {
		
		m_pm    = pm;
		m_table = t;
		m_key   = k;
	}
	
	public LEPortMaster getPortMaster() {
		return m_pm;
	}
	
	public LETable getTable() {
		return m_table;
	}
	
	public String getKey() {
		return m_key;
	}
}
