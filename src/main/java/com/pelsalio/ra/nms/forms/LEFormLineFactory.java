package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.util.Hashtable;

/** Factory class for creating LEFormLine objects.
<p>Given a LEDataSpec, it creates an appropriate LEFormLine implementation
for the data.
<p>@see LEFormLine
<p>@see LEAddBaseDialog
<p>@see LEEquipBiz
<p>@see LEForm
*/
public class LEFormLineFactory {

	final static String PREFIX = "com.pelsalio.ra.nms.forms.LE";
	final static String SUFFIX = "FormLine";

	/**
	 * Caches type to class name, so each name is built only once; Class.forName still runs on
	 * every call.
	 */
	static Hashtable s_classes = new Hashtable();

	/** Builds the LEFormLine based on the data specification.
	 * @param i_portmaster LEPortMaster to which the data belongs
	 * @param propName The name of the mandatory property
	 * @param propValue The value (LETable or LEConfig) to which dSpec
	 * refers, or null if no value is available. For config and table
	 * classes, if using the propName may produce better results (typically,
	 * the propValue of a button refers to the value of the button, while the
	 * propName refers to the value of a contained object of the button),
	 * the propName should be used for button descriptions. If using the 
	 * propName produces a result that is lacks uniqueness, propValue should
	 * be used when creating buttons (the value of when creating other types
	 * of FormLines, such as LEScreenListFormLine).
	 * @param dSpec The data specification 
	 * @return The newly created LEFormLine.
	 */
	public static Component BuildFormLine(LEPortMaster i_portmaster,
											   String propName,
											   Object propValue, 
											   LEDataSpec dSpec) {
		Component comp = null;
		// An LEConfig value always becomes a Button labelled with the description, or propName
		// when the description is null, followed by "...".
		if (propValue instanceof LEConfig) {
			String name = dSpec.getDescription();
			if (name == null) {
				name = propName;
			}
			comp = new Button(new StringBuffer(String.valueOf(name)).append("...").toString());
		}
		else if (dSpec == null) {
			// With no spec, a plain string line is built without initFormLine.
			LEStringFormLine strLine = new LEStringFormLine();
			strLine.setValue(propValue);
			comp = strLine;
		}
		else if (dSpec.getAttribute(LEAttributes.READONLY) != null) {
			comp = new Label(propValue != null ? propValue.toString() : "", Label.LEFT);
		}
		else if (propValue instanceof LEConfig) {
			String name = dSpec.getDescription();
			if (name == null) 
				name = propName;
			comp = new Button(new StringBuffer(String.valueOf(name)).append("...").toString());
		}
		else {
			// For example, type "String" gives "com.pelsalio.ra.nms.forms.LEStringFormLine".
			String type = dSpec.getType();
			String className = (String) s_classes.get(type);
			if (className == null) {
				// form line classes are looked up by name from the spec's type
				StringBuffer classNameBuf = new StringBuffer(PREFIX);
				classNameBuf.append(type);
				classNameBuf.append(SUFFIX);
				className = classNameBuf.toString();
				s_classes.put(type, className);
			}
			try {
				Object instance = Class.forName(className).newInstance();
				// The class must be both an LEFormLine and a Component; otherwise comp stays null
				// and the string line below is used.
				if ((instance instanceof LEFormLine) &&
					 (instance instanceof Component)) {
					LEFormLine formLine = (LEFormLine) instance;
					formLine.initFormLine(i_portmaster, dSpec);
					if (propValue != null)
						formLine.setValue(propValue);

					comp = (Component) instance;
				}
			}
			catch (ClassNotFoundException e) {
				// Lookup failures are only logged; the string-line fallback still returns a
				// component.
				LEDebug.getLog().logln(20, e);
			}
			catch (InstantiationException e) {
				LEDebug.getLog().logln(20, e);
			}
			catch (IllegalAccessException e) {
				LEDebug.getLog().logln(20, e);
			}

			// Any type without a usable class falls back to LEStringFormLine, so this branch never
			// returns null.
			if (comp == null) {
				LEStringFormLine strLine = new LEStringFormLine();
				strLine.initFormLine(i_portmaster, dSpec);
				if (propValue != null) {
					strLine.setValue(propValue);
				}
				comp = strLine;
			}
		}
		return comp;
	}
}
