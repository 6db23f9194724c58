package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

/** Interface to contain a form containing lines of info about something.
<p>This interface defines the requirements for passing around component
information that is used to construct the GUI form.
*<p>@see LEContextBiz
*<p>@see LEConnection
*<p>@see LEEquipBiz
*<p>@see LEForms
*<p>@see LEPortMaster
*<p>@see LETopologyBiz
*/
public interface LEForm {
	
	/** Sets the context information for the form.
	 * @param context an LEVector containing the context information:
	 * typically a list of Integer port IDs for the physical devices
	 * on which the Context Information should be displayed. But 
	 * for some forms, it may also contain other context information, 
	 * such as a list of CoS, or Service Names.
	*/
	void setContext(String platform, LEVector context);

	/** Sets the logical PortMasters for this form 
	 * (some forms do not use PortMasters).
	 */
	void setPortMasters(LEPortMaster[] portmasters);

}
