package com.pelsalio.ra.nms.forms;

/**
 * Exception thrown to indicate that an address value expressed in String form
 * is not formatted properly.
 */
public class LEMalformedAddressSpecException extends Exception {
	/**
	 * The portion of the address string that caused the problem.
	 **/
    private String m_hosedBy;

	/**
	 * Constructor used to create an exception when an address String
	 * is invalid.
	 * @param hosedBy the <code>String</code> within the address
	 * that caused the problem
	 **/
    LEMalformedAddressSpecException( String hosedBy ) {
        // The constructor has package access, so only classes in this package create this
        // exception.
        m_hosedBy = hosedBy;
    }

	/**
	 * Returns a <code>String</code> describing the address format
	 * exception.
	 * @return a <code>String</code> describing the exception
	 **/
    public String getMessage() {
        // The message is only the offending fragment, with no wording added.
        return m_hosedBy;
    }
}
