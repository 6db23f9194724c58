package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class implements a comment field for the configuration file. Its value
 * always starts with '#' to mark it as a comment.
 * 
 * @see LEStringFormLine
 * @see LEFormLine
 */
public class LECommentFormLine extends LEStringFormLine {

	/**
	 * Constants
	 */
	public static final int DEFAULT_SIZE = 40;	
	public static final char ECHO_CHAR = '*';
	
	/**
	 * The FormLineListener
	 */
	LEFormLineListener m_listener;
	
	/**
	 * The valid range of values to be tested and return the error help string
	 */
	String m_valid;
	
	/**
	 * The maximum length of the line. Set by the maximum constraint val
	 */
	int m_maxLen;
		
	/**
	 * lays out the init format of the formline def, just number of columns
	 */
	public void initFormLine(LEPortMaster pm, LEDataSpec spec) {
		if (spec != null) {
      // If the isWriteOnly Constraint exists, set the echo char
      if (spec.getAttribute(LEAttributes.WRITEONLY) != null) {
        // Write-only values are masked with '*'.
        setEchoChar(ECHO_CHAR);
      }
	  
      String val = (String)spec.getAttribute(LEAttributes.MAXIMUM);
      if (val != null) {
        try {
          m_maxLen = Integer.parseInt(val);
          // since the constraint defines number of characters, set
          // that to be the max size
          m_maxLen = Math.min(m_maxLen, DEFAULT_SIZE);
          setColumns(m_maxLen);
        } catch (NumberFormatException nfe) {
          // A non-numeric MAXIMUM is logged, and the default width is kept.
          LEDebug.getLog().logln(20, nfe);
        } 
      }
    }
  }

  /**
   * Sets the value of the whole thing to the passed  parameter
   * @param value Object
   */
  public void setValue(Object value) {
    // value must not be null. An empty value becomes "#".
    String currVal = value.toString();
    StringBuffer temp = new StringBuffer(currVal);
    if (currVal.length() == 0) {
      temp.insert(0,"#");
    }
    // Prefix the value with '#' unless it already starts with one
    else if (currVal.length() > 0) {
      char c = currVal.charAt(0);
      if (c!='#') {
        temp.insert(0,'#');
      }
    }
    currVal = temp.toString();
    setText(currVal);
  }
    
  /**
   * Adds the listener to the instance variable
   *
   * @param listener LEFormLineListener
   */
  public void setListener(LEFormLineListener listener) {
    m_listener = listener;
  }

  public String getValue() {
	  String text = getText();
	  StringBuffer temp = new StringBuffer(text);
	  // Reading the value also rewrites the field, so the displayed text always matches the
	  // returned value with its '#' prefix.
	  if (text.length() == 0) {
		  temp.insert(0,"#");
		  setText(temp.toString());
	  }
	  else if (text.length() > 0) {
		  char c = text.charAt(0);
		  if (c!='#') {
			  temp.insert(0,'#');
			  setText(temp.toString());
		  }
	  }
	  return getText();
  }
  
}
