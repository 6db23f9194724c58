/*
 * Reconnects to one port master on a named background thread started by the constructor. A false
 * result, or any exception (which is logged), ends in an error dialog naming the device.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;

public class LEReconnectThread implements Runnable
{
public LEReconnectThread(LEPortMaster pm)
	{
	m_pm = pm;
	Thread t = new Thread(this);
	t.setName("Reconnecting to " + m_pm.getDescription());
	t.start();
	}

public void run()
	{
        boolean success;
        try
		{
		success = m_pm.reconnect();
		}
	catch(Exception e)
		{
		LEDebug.getLog().logln(20, e);
                success = false;
		}

	// An exception counts as failure, so both failure paths show the same dialog.
	if (success == false)
		{
		new LEErrorDialog(LEUiUtils.GetBaseFrame(), "Could not reconnect to " + m_pm.getDescription());
		}
	}
LEPortMaster   	m_pm;
}
