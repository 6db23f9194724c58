/*
 * Callback through which the factory delivers a message together with an id.
 */
package com.pelsalio.ra.nms.amf;

public interface LEAMObserver
{
    public void update(LEAMFactory factory, String id, Object msg);
}
