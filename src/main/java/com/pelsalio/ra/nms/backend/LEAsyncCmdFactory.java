/*
 * Turns asynchronous messages into entity messages and hands them to observers. Data that is
 * already an LEEntityMessage is passed straight on. Tokenized data is read as a slot number, then
 * pairs of an integer attribute and a quoted string. Attributes of 65536 or more start a message,
 * smaller ones fill it in, and a value containing CRLF completes it. The fields keep the
 * unfinished message and any leftover text between calls, so one message can span several inputs.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

/**
 * LEAsyncCmdFactory produces LEAsyncCmdMessages from LEAsyncMessages
 * that contain asynchronous output.
 *
 */
public class LEAsyncCmdFactory extends LEEntityFactory{
    protected LEAsyncCmdFactory() {
        super();
        // Creating the instance is what makes the factory route ASYNC messages here.
        LEAMFactory.GetFactory().register(LEAsyncCmdFactory.ASYNC, this);
    }

    static LEAsyncCmdFactory s_factory = null;
    public final static String ASYNC="ASYNC";

    public static LEAMFactory GetFactory() {
        if (s_factory == null) {
            s_factory = new LEAsyncCmdFactory();
        }
        return s_factory;
    }

    public static void Register() {
        GetFactory();
    }

    /**
     * Message under construction, kept across produce calls until a CRLF-terminated value
     * completes it.
     */
    LEEntityMessage m_msg;
    /**
     * Text after the CRLF, put before the next attribute value.
     */
    String m_next;

    protected void produce (LEAsyncMessage m, LEVector observers) {
        if (observers == null) {
            return;
        }
        LEEntityMessage msg;
        Object o = m.getData();
        if (o instanceof LEEntityMessage) {
            msg = (LEEntityMessage)o;
            notify (observers, m.getID(), msg);
            return;
        } else if (!(o instanceof com.pelsalio.ra.nms.util.LETokenizer)) {
            return;
        }

        LETokenizer tok = (LETokenizer)o;
        int pos = -1;
        int slot = LEAsyncCmdFacility_R.NO_BOARD;
        try {
            // If the slot cannot be read, the error is logged and the whole input is dropped.
            slot = tok.getNextInt();
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
            return;
        }
        String fid = m.getID();
        long ts = m.getTimestamp();
        int attr;
        String attrValue = null;
        String lastValue = null;
        StringBuffer sb = new StringBuffer();
        boolean go = true;

        try {
            // The loop ends only through an exception; an IOException means the tokens ran out.
            while (go) {
                attr = tok.getNextInt();
                attrValue = tok.getNextQuotedString();

                if (attr >= 65536) {
                    // a repeated non-empty header value is skipped
                    if (! attrValue.equals(lastValue) || attrValue.length() == 0) {
                        lastValue = attrValue;
                        if (m_msg == null) {
                            m_msg = createMessage(fid, slot, attr, attrValue);
                        }
                        if (m_msg != null) {
                            m_msg.setTimestamp(ts);
                        }
                    }
                } else if (m_msg != null) {
                    pos = attrValue.indexOf("\r\n");
                    sb.setLength(0);
                    if (m_next != null) sb.append(m_next);
                    if (pos > -1) {
                        // this is the last attribute for these messages
                        sb.append (attrValue.substring(0,pos));
                        // With m_next "ab" and value "cd\r\nef", the attribute becomes "abcd" and
                        // m_next becomes "ef".
                        m_next = attrValue.substring(pos+2);
                    } else {
                        sb.append(attrValue);
                        m_next = null;
                    }
                    m_msg.setAttribute (attr, sb.toString());
                }
            }
        } catch (java.io.IOException e) {
            go = false;
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
            go = false;
        }
        // Without a CRLF in the last body value, the message stays pending for the next call.
        if (m_msg != null && pos > -1) {
            notify (observers, fid, m_msg);
            m_msg = null;
        }
    }

    LEEntityMessage createMessage(String id, int slot, int attr,String data) {
        return new LEAsyncCmdMessage (id, slot, data);
    }
}
