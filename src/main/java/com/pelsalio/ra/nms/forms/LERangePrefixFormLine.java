/*
 * A string form line that accepts range prefix patterns: digits plus '-', '?', '[' and ']', within
 * m_maxLen when that is positive. An empty value passes. The description text is built on the
 * first call and cached in m_valid.
 */
package com.pelsalio.ra.nms.forms;

public class LERangePrefixFormLine extends LEStringFormLine {
	private static final String VALID_CHARS = "01234567890-?[]";

	public LERangePrefixFormLine()
	{
		setRegExp(true);
	}

	public String getValidValues()
	{
		// The text is built on the first call and reused after that.
		if (m_valid == null) {
			StringBuffer sb = new StringBuffer("Any decimal digits and ?[-]");
			if (m_maxLen > 0) {
				sb.append(" with a maximum length of ");
				sb.append(m_maxLen);
			}
			m_valid = sb.toString();
		}
		return m_valid;
	}

	public boolean isValueValid()
	{
		String value = getValue();


		// correct length???
		if (m_maxLen > 0 && value.length() > m_maxLen) {
			// With m_maxLen 4, "12345" is rejected before any character is checked.
			return false;
		}

		// empty field???
		if (value.length() == 0) {
			return true;
		}

		// every character must be one of VALID_CHARS
		for (int i = 0; i < value.length(); i++) {
			int j;
			for (j = 0;
			     j < VALID_CHARS.length() && value.charAt(i) != VALID_CHARS.charAt(j);
			     j++) {
				// nothing to do
			}
			// j reaches the end only when the character matched nothing: "12a" fails at 'a'.
			if (j == VALID_CHARS.length()) return false;
		}

		return true;
	}
}
