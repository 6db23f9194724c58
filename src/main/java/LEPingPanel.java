/*
 * A panel that shows one PortMaster's ping result. processPing sends a ping command through the
 * PortMaster's connection facade. The async command factory this panel registers with then calls
 * update, which shows the message text and ends that async request on the PortMaster's DSS.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEAsyncCmdFacility_R;
import com.pelsalio.ra.nms.backend.LEAsyncCmdFactory;
import com.pelsalio.ra.nms.backend.LEAsyncCmdMessage;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEFont;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
* Holds information for a port master.
*/
public class LEPingPanel extends Panel implements LEAMObserver {
   Label m_status;
    Label m_response;
    LEPortMaster m_pm;

    public LEPingPanel(LEPortMaster pm) {
       m_pm = pm;
       // Registers under the PortMaster's resource ID, so async command messages for it reach
       // update.
       LEAsyncCmdFactory.GetFactory().addObserver(pm.getResourceID(), this);

    setLayout(new BorderLayout(0,0));
    m_status = new Label("Status: ");
    m_status.setFont(LEFont.getBoldFont());
    add("West", m_status);
    m_response = new Label("");
    add("Center", m_response);
    }

   /**
   * Sends the ping command to the participating PM; the reply comes as an async message.
   */
   public void processPing(String host) {
       String cmd = new String("ping " + host);
       // Clears the previous reply before the new one arrives.
       m_response.setText("");
       ((LEPMConnectionFacade)m_pm.getConnectionFacade()).startAsync(LEPMEntity.PING, LEAsyncCmdFacility_R.NO_BOARD, cmd);
       }

   public void update(LEAMFactory fact, String key, Object val) {
       if (val instanceof LEAsyncCmdMessage) {
	   LEAsyncCmdMessage mess = (LEAsyncCmdMessage)val;
	   String msg = mess.getMessage();
	       m_response.setText(msg);
	   LEDSSPortMaster dss = (LEDSSPortMaster)m_pm.getDSS();
	   // Any failure while ending the request is ignored; the reply text is already shown.
	   try {
		dss.killAsync(mess.getRequestID());
		}
	   catch (Exception ex) {}
	   }
    }

    }
