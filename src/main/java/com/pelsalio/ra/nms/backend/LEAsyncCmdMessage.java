/*
 * Builds an asynchronous command message's text from attribute values, appending each value
 * received for attribute 17 and returning the accumulated string from getMessage.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEAsyncCmdMessage extends LEEntityMessage 
                               implements Serializable {

    /**
     * Values accumulate across calls with no separator, so "ab" then "cd" reads back as "abcd".
     */
    StringBuffer   m_msg;

    public LEAsyncCmdMessage (String id, int req, String name) {
        super(id, req, name);
        m_messageType = "ASYNC";
        m_msg = new StringBuffer();
    }

    public String getMessage () {
        return m_msg.toString();
    }

    /** Take an attribute value from the MIB and enter it in the
     * message appropriate field.
     */
    public void setAttribute (int attNum, 
                              String attValue) {
        try {
            switch (attNum) {
            case 17:
                m_msg.append (attValue);
                break;
            // Other attribute numbers are ignored without logging.
            default:
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20,
                                   e);
        }
    }

}
