/*
 * Callback the threaded queue's worker invokes once per dequeued element.
 */
package com.pelsalio.ra.nms.util;

public interface LETQClient {
	public abstract void next(Object element);
}
