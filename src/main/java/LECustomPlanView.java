/*
 * Wraps a custom plan form with Apply and Cancel buttons and runs those two actions off the event
 * thread. A press reaches actionPerformed, which calls dispatch. dispatch disables the form and
 * buttons, notifies the listener, stores the action in m_action and starts a thread whose run
 * calls handleAction and then unlock. Other buttons inside the form become view events carrying
 * the form's tag for that button. setContext must run before lock, unlock or getBottomPanel, since
 * it creates the button panel.
 */
import com.pelsalio.ra.nms.forms.LECustomPlanForm;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ================================================================================
// View for editing a single custom plan.
// ================================================================================
public class LECustomPlanView implements LEModelView, ActionListener, Runnable {
     /**
      * Action commands set on the Apply and Cancel buttons and matched in both actionPerformed and
      * handleAction.
      */
     public final static String ACTION_OK     = "ok";
     public final static String ACTION_CANCEL = "cancel";

     // Misc stuff.
     LEViewListener     m_listener;
     /**
      * Created with the view; setContext fills it and registers this view as its action listener.
      */
     LECustomPlanForm   m_form   = new LECustomPlanForm();
     Panel              m_buttons;
     /**
      * Action handed from dispatch to the worker thread; run clears it once the action is handled.
      */
     String             m_action;
     String             m_tag;

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void setContext(String title, LEVector data) {
          // Default buttons panel.  Add the buttons to the button panel,
          // adding each button's listener as the action listener.
          m_buttons = new Panel();
          m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
          Container ok = new Panel();
          // One row of two cells with 10-pixel gaps; GridLayout gives Apply and Cancel the same
          // size.
          ok.setLayout(new GridLayout(1, 2, 10, 10));
          Button b = new Button("Apply"); b.setActionCommand(ACTION_OK); b.addActionListener(this); ok.add(b);
          b        = new Button("Cancel"); b.setActionCommand(ACTION_CANCEL); b.addActionListener(this); ok.add(b);
          m_buttons.add(ok);

          // Install content and actions.
          m_form.setContext(title, data);
          // The form's own buttons also reach actionPerformed, where they are told apart first by
          // action command and then by tag.
          m_form.setActionListener(this);
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void ok() {
            // Reached through handleAction on the dispatch thread, so the form's ok work runs
            // while the view is locked.
            m_form.ok(LEUiUtils.GetBaseFrame());
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void cancel() {
            m_form.cancel();
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void actionPerformed(ActionEvent event) {
        // Action event.
        String action = event.getActionCommand();
        // Apply and Cancel go through dispatch and return before the tag lookup below.
        if (action.equals(ACTION_OK)) {
             dispatch(action);
             return;
        }
        else if (action.equals(ACTION_CANCEL)) {
             dispatch(action);
             return;
        }

        // Send corresponding event.
        Object object = event.getSource();
        // Only Button sources are mapped; when getTagFor gives null, or no listener is registered,
        // the press is dropped.
        if (object instanceof Button) {
            String tag = m_form.getTagFor(object);
            if (tag != null && m_listener != null) {
                 // Event type 1 carries the tag of the pressed form button.
                 m_listener.onLEViewEvent(new LEViewEvent(1, tag));
            }
        }
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void lock() {
          // Disable controls.
          m_form.setEnabled(false);
          // Controls are disabled before the type 8 event, and unlock sends type 9 before enabling
          // them, so the listener sees both events while the controls are still disabled.
          m_buttons.setEnabled(false);

          // Send event.
          if (m_listener != null) {
               m_listener.onLEViewEvent(new LEViewEvent(8, null));
          }
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void unlock() {
         // Send event.
         if (m_listener != null) {
              m_listener.onLEViewEvent(new LEViewEvent(9, null));
         }

         // Enable controls.
         m_form.setEnabled(true);
         m_buttons.setEnabled(true);
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void dispatch(String action) {
           // Lock the view.
           lock();

           // Start the action.
           m_action = action; new Thread(this, "LECustomPlanView.dispatch").start();
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void run() {
           // Picks up the action that dispatch stored before starting this thread; unlock follows
           // only after handleAction returns.
           handleAction(m_action);
           m_action = null;
           unlock();
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void handleAction(String action) {
          // Actions other than ok and cancel are ignored.
          if (action.equals(ACTION_OK)) {
               ok();
          } else if (action.equals(ACTION_CANCEL)) {
               cancel();
          }
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void setSelection(LEPortMaster pms[]) {
          m_form.setPortMasters(pms);
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public Component getMainPanel() {
          return m_form;
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public Component getBottomPanel() {
          return m_buttons;
     }

     // -------------------------------------------------------------------------------
     // Show the form's warning dialog.
     // -------------------------------------------------------------------------------
     public void warningDialog() {
             m_form.warningDialog(LEUiUtils.GetBaseFrame());
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void going() {
          LEHelpManager.SetHelp("");

     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void gone() {
          m_form.gone();
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void addListener(LEViewListener listener) {
          m_listener = listener;
     }

     // -------------------------------------------------------------------------------
     // -------------------------------------------------------------------------------
     public void deleteListener(LEViewListener listener) {
          // Only the registered listener can clear the slot; since there is a single slot,
          // addListener replaces any earlier listener.
          if (m_listener == listener) {
               m_listener = null;
          }
     }
 }

 // @:EOF
