/*
 * Restricts a string form line to digits, '*' and '#'. An optional maximum length comes from the
 * base class's m_maxLen.
 */
package com.pelsalio.ra.nms.forms;

/**
 * A prefix form line is basically a string that only allows
 * digits and '*' and '#' to be specified.
 */
public class LEPrefixFormLine extends LEStringFormLine {

    private static final String VALID_CHARS="01234567890*#";

    public LEPrefixFormLine() {
    }

    public String getValidValues() {
	if (m_valid == null) {
	    StringBuffer vs = new StringBuffer();
	    vs.append("Any decimal digits and #*");
	    if (m_maxLen > 0) {
		vs.append(" with a maximum length of ");
		vs.append(m_maxLen);
	    }
	    m_valid = vs.toString();
	}
	return m_valid;
    }

    public boolean isValueValid() {
	String value=getValue();
	// A limit of zero or less means there is no length check.
	if (m_maxLen > 0 && value.length() > m_maxLen) {
	    return false;
	}
	// An empty value is valid.
	if (value.length() == 0) return true;

	int i;
	for (i=0; i<value.length(); i++) {
	    int j;
	    for (j=0; j<VALID_CHARS.length(); j++) {
		if (value.charAt(i) == VALID_CHARS.charAt(j)) {
		    break;
		}
	    }
	    // The inner loop ran to the end without a match, so this character is not allowed; for
	    // example, "12a" fails at 'a'.
	    if (j == VALID_CHARS.length()) return false;
	}
	return true;
    }
}
