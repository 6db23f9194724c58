/*
 * Shows the alarms of each monitored box as table rows keyed by resource ID and alarm name.
 * startMonitoringNow fills the table from the alarms the connection already holds, then registers
 * for alarm and status updates. update sends each incoming alarm to updateAlarm and each status
 * message to updateStatus. An alarm in state Cleared removes its row, and any other state creates
 * or refreshes it. stopMonitoringNow unregisters the observers and drops the box's rows.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEAlarmFactory;
import com.pelsalio.ra.nms.backend.LEAlarmMessage;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Hashtable;

public class LEMonAlarmsView extends LEMonitorPanel {

	/**
	 * Built once by getMonitorEntities and shared by all instances.
	 */
	static int s_monitors[] = null;

	Hashtable m_alarms = new Hashtable();
	
	public LEMonAlarmsView() {

		m_buttons.remove(m_reset);
		m_buttons.remove(m_restore);

		initialize(1, 1, 4);
		setCellJustification(2, 2);
		setCellJustification(3, 2);
		setCellJustification(4, 2);

		// Column 4 is the Count column that createRow fills, so only the count is listed here.
		m_resetCols = new int[1];
		m_resetCols[0] = 4;
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;

		if (obj instanceof LEAlarmMessage) {
			updateAlarm(rid, (LEAlarmMessage) obj);
			repaint();
			return;
		}
		
		if (obj instanceof LEStatusMessage) { updateStatus(rid, (LEStatusMessage) obj); }
	}

	public void updateStatus(String rid, LEStatusMessage msg) {
		
		// when the connection comes up, fetch the alarms on the box again
		//
		super.updateStatus(rid, msg);
		// super.updateStatus runs for every status, but only status 1 goes on to fetch the alarms
		// again, and only for a known box with a PM connection facade.
		if (msg.getStatus() != 1) return;

		LEConfig pm = getPM(rid);
		if (pm == null) return;

		LEConnectionFacade cf = pm.getConnectionFacade();
		if (!(cf instanceof LEPMConnectionFacade)) return;

		((LEPMConnectionFacade) cf).getAlarms();
	}

	// adds, updates or removes the row of an alarm depending on its state
	//
	void updateAlarm(String rid, LEAlarmMessage alarm) {
 
		String key = alarm.getName();
		String state = alarm.getState();
		
		Integer row = getRow(rid, key);

		if (row == null) {
			// A Cleared alarm that has no row is dropped, so clearing an unknown alarm adds
			// nothing.
			if (!state.equals("Cleared")) {
				createRow(rid, key, alarm);
			}
		} else {
			if (state.equals("Cleared")) {
				deleteRow(row.intValue());
				// Rows below the deleted one shift up, so the row keys are rebuilt before the next
				// lookup.
				rebuildRowKeys();
			} else {
				updateRow(rid, row.intValue(), alarm);
			}
		}
	}
	
	/**
	 * The board argument is not used; four labels are written from offset on, in the order
	 * createRow fills columns 1 to 4.
	 */
	void createColumnTitles(int board, int offset, Object[] labels) {
		labels[offset++] = new String("Message");		
		labels[offset++] = new String("Severity");
		labels[offset++] = new String("Time");
		labels[offset++] = new String("Count");
	}
	
	void createRow(String rid, String key, LEAlarmMessage alarm) {
		
		String[] row = new String[getNumColumns()];
		int i = 0;

		LEPortMaster pm = getPM(rid);
		
		row[i++] = pm.getDescription();
		row[i++] = alarm.getMessage();
		row[i++] = alarm.getSeverity();
		
		// checkForTicks gets the box's software version before the time is formatted, and
		// updateRow keeps the same order.
		alarm.checkForTicks(pm.getSoftwareVersion());
		row[i++] = alarm.getFormatedTime();
		row[i++] = Long.toString(alarm.getCount());
		
		addRow(rid, key, row);
	}

	void updateRow(String rid, int row, LEAlarmMessage alarm) {
		int i = 0;
		
		i++; // we don't have to set Board column
		setCellString(row, i++, alarm.getMessage());
		setCellString(row, i++, alarm.getSeverity());
		
		LEPortMaster pm = getPM(rid);
		alarm.checkForTicks(pm.getSoftwareVersion());
		setCellString(row, i++, alarm.getFormatedTime());
		
		// Without the row's monitor data, message, severity and time are still updated, but Count
		// keeps its old value.
		LEMonitorData data = (LEMonitorData) getRowObject(row);
		if (data == null) return;
		
		// Column 4: the raw count and the column index go to the row's counter, and the counter's
		// result is what is shown.
		setCellString(row, i, data.getCounter(i, alarm.getCount()).toString());
		i++;
	}

	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = 655360;
		}
		return s_monitors;		
	}
	
	void startMonitoringNow(LEPortMaster pm, String name) {

		if (pm.isConnected() == false) return;

		LEConnectionFacade cf = pm.getConnectionFacade();

		if (cf instanceof LEPMConnectionFacade == false) return;
		LEPMConnectionFacade lucentcf = (LEPMConnectionFacade) cf; // cast for proprietary calls

		String rid = pm.getResourceID();

		// Existing alarms are loaded before the observers are added, and the table is repainted
		// once for the whole batch.
		LEVector alarms = lucentcf.getAlarms();
		int size = (alarms == null) ? 0 : alarms.size();
		for (int i = 0; i < size; i++) {
			LEAlarmMessage msg = (LEAlarmMessage) alarms.elementAt(i);
			updateAlarm(rid, msg);
		}
		repaint();
		
		LEAlarmFactory.GetFactory().addObserver(rid, this);
		LEStatusFactory.GetFactory().addObserver(rid, this);
	}

	void stopMonitoringNow(LEPortMaster pm, String name) {

		// stop the running flag and wake up any waiting threads
		//
		synchronized (this) {
			m_running = false;
			notifyAll();
		}

		String rid = pm.getResourceID();

		LEAlarmFactory.GetFactory().deleteObserver(rid, this);
		LEStatusFactory.GetFactory().deleteObserver(rid, this);
		
		remove(rid);
		repaint();
	}

	String getMonitorName() { return "Monitor Alarms"; }
}
