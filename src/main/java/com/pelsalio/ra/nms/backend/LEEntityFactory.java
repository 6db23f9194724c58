package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

/**
 *       LEEntityFactory class is responsible for creating messages
 *       based on the arguments given by the RAMS system.
 *
 *       @see LEAsyncMessage
 *       @see LEEntityMessage
 */

public abstract class LEEntityFactory extends LEAMFactory
{

    /**
     * This method delegates the creation, building and
     * dispatching of enetity messages to the subclasses.
     *
     * @param sm The <code>LEAsyncMessage</code> sent from RAMS.
     * @param notifyees The object's <code>LEVector</code> of classes that should be message.
     */


    protected void produce(LEAsyncMessage sm, LEVector notifyees)
    {
        if(notifyees == null)  return; //vector is null, return


        Object data = sm.getData();
        // A message that is already built is passed on unchanged; only tokenized RAMS output is
        // parsed here.
        if (data instanceof LEEntityMessage) {
            notify(notifyees, sm.getID(), data);
            return;
        }

        if (!(data instanceof LETokenizer)) return;

        LETokenizer tok = (LETokenizer) data;

        LEEntityMessage msg = null;
        int req = -1, attr, lastAttr = -1;
        try {
            // The first integer is the request ID shared by every entity in the reply. Without it
            // nothing is produced.
            req = tok.getNextInt();
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return;
        }


        String attrValue = null;
        String lastAttrValue = null;
        String id = sm.getID();
        long time = sm.getTimestamp();
        boolean done = false;

        // The first IOException ends the loop as the end of the tokens, and any other failure ends
        // it as well. The pending entity is still sent after the loop.
        while(!done) {
            try {
                attr = tok.getNextInt();

                attrValue = tok.getNextQuotedString();
                // Attribute numbers from 65536 up start a new entity
                if (attr >= 65536) {

                    // A repeated header with the same non-empty value is skipped, so its
                    // attributes merge into the current message.
                    if (attr == lastAttr && attrValue.equals(lastAttrValue) && attrValue.length() != 0) continue; // Skip duplicate entities

                    // An entity is complete only when the next header arrives.
                    if(msg != null) notify(notifyees,id, msg);
                    msg = createMessage(id,req,attr,attrValue);

                    if (msg != null) msg.setTimestamp(time);
                    lastAttrValue = attrValue;
                    lastAttr = attr;
                    continue;
                }

                // Attributes before the first header, or after a header that createMessage
                // rejected, are dropped.
                if(msg != null) msg.setAttribute(attr,attrValue);
            } catch (IOException e) {
                done = true;
            } catch (Exception e) {
                    LEDebug.getLog().logln(20, e);
                    done = true;
            }
        }

        if (msg != null) notify(notifyees,id, msg);
    }


    abstract LEEntityMessage createMessage(String id, int req, int attr, String value);



}
