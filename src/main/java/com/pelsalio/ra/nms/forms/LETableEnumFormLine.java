package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Vector;

/**
 * Enum form line whose choices are the keys of config objects reached by key paths from the port
 * master.
 */
public class LETableEnumFormLine extends LEEnumFormLine {
public LETableEnumFormLine() {
	super();
}
/**
 * Initializes the form line based on a model.  The model should be
 * the description when the form line is used in a form.
 */
public void initFormLine(LEPortMaster master, LEDataSpec model) {
	// Unless REQUIRED is present, an empty first choice lets no entry be selected.
	boolean addEmpty = true;
	LEVector paths = new LEVector();
	if (model != null) {
		// check if optional
		if (model.getAttribute(LEAttributes.REQUIRED) != null) {
			addEmpty = false;
		}
		// check how to build table
		Object key = model.getAttribute(LEAttributes.TABLE);
		if (key instanceof String) {
			LEVector path = new LEVector();
			path.addElement(key);
			paths.addElement(path);
		} else if (key instanceof Vector) {
			parsePaths(paths, (Vector)key);
		}
	}
	// load specification
	if (addEmpty) m_values.addElement("");
	int count = paths.size();
	for (int loop = 0; loop < count; loop++) {
		addConfig(master, (LEVector)paths.elementAt(loop));
	}
	// let super finish
	super.initFormLine(master, model);
}
/**
 * Parse the paths into vectors for each path.
 * The paths passed in are necessary for traversing the object hierarchy.
 * A * ends the current path, so the following keys start a new one.
 */
void parsePaths(LEVector result, Vector paths) {
	int count = paths.size();
	LEVector current = null;
	for (int loop = 0; loop < count; loop++) {
		String key = (String)paths.elementAt(loop);
		// "*" closes the current path: ["a","b","*","c"] gives [[a,b],[c]]. A leading or repeated
		// "*" creates no empty path.
		if (key.equals("*")) {
			current = null;
		} else {
			if (current == null) {
				current = new LEVector();
				result.addElement(current);
			}
			current.addElement(key);
		}
	}
}
/**
 * Adds the keys within the object specified by the vector.
 */
void addConfig(LEPortMaster master, LEVector keys) {
	int count = keys.size();
	LEConfig config = master;
	// Walks one key per level; a missing or non-LEConfig value ends the walk and adds no keys.
	for (int loop = 0; config != null && loop < count; loop++) {
		Object value = config.get((String)keys.elementAt(loop));
		if (value instanceof LEConfig) {
			config = (LEConfig)value;
		} else {
			config = null;
		}
	}
	// check result
	if (config != null) {
		// found there, so get the keys
		LEVector portKeys = config.getKeys();
		m_values.addVector(portKeys);
	}
}
}
