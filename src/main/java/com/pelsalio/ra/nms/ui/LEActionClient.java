package com.pelsalio.ra.nms.ui;

/**
 * Callbacks for work run by an LEActionDialog. actionStart() is called from
 * the dialog's run() method, actionDone() when it has finished and
 * actionCancel() when the user presses the cancel button.
 */
public interface LEActionClient {
   /**
    * Does the work. When it returns, the dialog is disposed and then actionDone is called.
    */
   public void actionStart(LEActionDialog dlog);

   public void actionDone(LEActionDialog dlog);

   public void actionCancel(LEActionDialog dlog);
}
