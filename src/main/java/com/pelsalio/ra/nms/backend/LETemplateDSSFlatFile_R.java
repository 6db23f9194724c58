/*
 * Remote flat-file interface that can also list template keys.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

public interface LETemplateDSSFlatFile_R extends LEDSSFlatFile_R {
    public LEVector getTemplateKeys() throws java.rmi.RemoteException;
}
