/*
 * Orders two objects; the sign of the result gives their order.
 */
package com.pelsalio.ra.nms.util;

public interface LECompare {
    int compare(Object o1, Object o2);
}
