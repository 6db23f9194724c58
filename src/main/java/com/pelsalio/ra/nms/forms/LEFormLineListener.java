package com.pelsalio.ra.nms.forms;

/** Interface for sending LEFormLineEvents to listeners.
<p>Forms using Form Lines should register to receive events when the value
of a form line changes.
<p>In the event of a change in a field on a form:
<ol><li>the FormLine detects the change</li>
<li>the FormLine collects newValue</li>
<li>the FormLine creates an LEFormLineEvent</li>
<li>the FormLine calls formLineValueChanged(event)</li></ol>
<p>@see LEFormLineEvent
*/
public interface LEFormLineListener {

	/**
	 * Called by the form line after it builds the event; the event carries the new value as a
	 * String.
	 */
	void formLineValueChanged(LEFormLineEvent e);

}
