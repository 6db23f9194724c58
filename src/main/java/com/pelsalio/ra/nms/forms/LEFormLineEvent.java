package com.pelsalio.ra.nms.forms;

/** Event posted to LEFormLineListeners. 
<p>In the event of a change in a field on a form:
<ol><li>the FormLine detects the change</li>
<li>the FormLine collects newValue</li>
<li>the FormLine creates an LEFormLineEvent</li>
<li>the FormLine calls formLineValueChanged(event)</li></ol>
<p>
<p>@see LEFormLineListener
*/
public class LEFormLineEvent {

	/**
	 * Both fields are set only by the constructor; the value is the one passed when the event was
	 * created, not read from the line later.
	 */
	LEFormLine m_formLine;
	String m_value;

	/** Creates a new LEFormLineEvent.
	 * @param formLine The line of the form that has changed
	 * @param value The String containing the new value of the field
	 */
	public LEFormLineEvent(LEFormLine formLine, String value) {
		m_formLine = formLine;
		m_value = value;
	}

	/** Gets the FormLine that changed including its new value
	 */
	public LEFormLine getFormLine() {
		return m_formLine;
	}

	/** Gets the value that the form has changed to
	 * @return The String containing the value of the field
	 */
	public String getValue() {
		return m_value;
	}

}
