package com.pelsalio.ra.nms.util;

/**
 * LEFifo is a thread safe, synchronized vector that allows contents to
 * be added to the end of the vector, or read and removed from the front 
 * of the vector in a fifo manner.
 * The remove/read is non-blocking, and returns null if the vector is empty.
 * The return is bulletproofed to not throw anything. Also, null elements 
 * CAN be added causing it to return a null element even though it is not
 * empty.
 */

public class LEFifo extends LEVector {
	
    /**
     * This method adds the object to the end of the vector
     * @param obj the object to add.
     */
    public synchronized void add(Object obj) {
	// Uses the same lock as pop, so an element is never popped half-added.
	addElement(obj);
    }
	
	/**
	 * This method pops the object currently at the front of the vector
	 * and returns it.
	 * @return the Object at the fron of the vector..
	 */
    public synchronized Object pop() {
	try {
	    // On an empty fifo, elementAt(0) throws and pop returns null. A stored null also returns
	    // null, so null does not prove the fifo is empty.
	    Object obj = elementAt(0);
	    // Index 0 is the first position removeElement searches, so the front element is the one
	    // removed.
	    removeElement(obj);
	    return obj;
	} catch (Exception e) {
	    // empty vector
	    return null;
	}
    }
}
