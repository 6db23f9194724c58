/*
 * Reboots one port master on its own named background thread, started from the constructor; any
 * exception is logged, not rethrown.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEDebug;

public class LERebootThread implements Runnable
{
public LERebootThread(LEPortMaster pm)
	{
	m_pm = pm;
	Thread t = new Thread(this);
	t.setName("Rebooting " + m_pm.getDescription());
	t.start();
	}

public void run()
	{
	try
		{
		m_pm.reboot();
		}
	catch(Exception e)
		{
		LEDebug.getLog().logln(20, e);
		}
	}

LEPortMaster   	m_pm;
}
