package com.pelsalio.ra.nms.ui;

/**
 * Callbacks of an LEConfirmDialog. confirmAction() gets the label of the
 * button pressed (e.g. LEConfirmDialog.YES), cancelAction() is called when
 * the dialog is closed without a choice. clientData is the object given to
 * the dialog.
 */
public interface LEConfirmClient {
  public void confirmAction(String action, Object clientData);

  public void cancelAction(Object clientData);
}
