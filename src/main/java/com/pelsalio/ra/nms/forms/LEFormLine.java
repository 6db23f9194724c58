package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;

/**	Interface for dealing with a single line on a form containing
lines of info about a device/card/port/etc.
<p>This interface defines the basic requirements for creating and
handling a form line of Equipment, Context, or Modems.
<p>@see LEAddBaseDialog
<p>@see LEEquipBiz
<p>@see LEFormLineFactory
<p>@see LEForms
*/
public interface LEFormLine {

    /** Initializes the form data based on the LEPortMaster and data
	 * from the appropriate model (LEEquipment, LEContext, LEModems, etc.).
     * If LEEquipment is passed in, it may be a newer Volatile
	 * object and may not have all its configuration attributes and tables
	 * set yet. In this case, some data (limits, etc.) may not be 
	 * available upon return.
	 * @param portmaster The LEPortMaster owning the data.
	 * @param dSpec The data specification of the form line.
	 */
    void initFormLine(LEPortMaster portmaster, LEDataSpec dSpec);

	/** Sets the listener to hear value changes of this line.
	 * @param listener The LEFormLineListener registered for events.
	 */
    void setListener(LEFormLineListener listener);

    /** Sets the value of the form line, if it contains values.
	 * The value object is typically an object that can be
	 * converted using toString() into the correct value for
	 * this form line. In some cases, the value object might be
	 * an instance of LEConfig.
	 * @param o The object to use.
	 */
    void setValue(Object o);

    /** Gets the value of the form line (examples: server name, board
	 * number, port number, up status). If there is a Limit LETable 
	 * associated with the form line (such as for channel, service, 
	 * and COS type), it can be retrieved via getValidValues().
	 * @see getValidValues
     */
    String getValue();

	/** Gets the legal values of the form line (such as 
	 * selected, available), if any. If there is no Limit LETable
	 * associated with the form, it returns a null.
	 * @see getValue
	 */
	String getValidValues();

	/** Compares the component against the data specified for it.
	 * This is used to compare wether the user has changed a field and
	 * to later build the command to update the form line's data.
	 * @param comp The component to compare to the data
	 * @return True if the field was not changed, false if changed
	 */
	boolean equalsField(Object comp);

	/** Checks the validity of the field, and whether it should be 
	 * clear everything "this is not a field" if the visible 
	 * condition fails.
	 * @return true if valid, false if the field is not valid or
	 * if the visible condition fails.
	 */
	boolean isValueValid();

}
