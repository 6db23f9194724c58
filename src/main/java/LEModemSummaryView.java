/*
 * Keeps one summary row per device by caching the latest modem-summary message from each board and
 * re-totalling every cached board whenever any one of them reports. update files the message under
 * the device's resource ID and its board. createRow then sums the counts of all cached boards into
 * display strings. The row keyed by TOTAL is added the first time and overwritten in place
 * afterwards. Status messages go to the inherited updateStatus, and getMonitorEntities asks only
 * for the MODEM_SUMMARY entity.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEModemSummaryMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shows one row per device with its modem counts totalled over all boards.
 */
public class LEModemSummaryView extends LEMonitorPanel {

	/**
	 * Row key used for every device, so getRow finds the same row for a device on each update.
	 */
	static final String TOTAL = "total";

	static int s_monitors[] = null;

	/** Maps resource IDs to a Hashtable of the last message per board. **/
	Hashtable m_msgs = new Hashtable();

	public LEModemSummaryView() {

		initialize(1, 1, 7);
		// Column 0 holds the device description; every later column, which createRow fills with a
		// count, gets justification 2.
		for (int i = 1, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		// Nothing is recorded until the inherited m_pms has been set.
		if (m_pms == null) return;

		if (obj instanceof LEModemSummaryMessage) {
			LEModemSummaryMessage msg = (LEModemSummaryMessage) obj;

			Hashtable boards = (Hashtable) m_msgs.get(rid);
			if (boards == null) {
				boards = new Hashtable();
				m_msgs.put(rid, boards);
			}
			// A later message for the same board replaces the earlier one, so a board's counts are
			// never added twice.
			boards.put(String.valueOf(msg.getBoard()), msg);

			String[] row = createRow(rid, boards);
			// No row is shown while getPM does not know the device, but the board's message stays
			// cached and is counted on the next update.
			if (row == null) return;

			Integer index = getRow(rid, TOTAL);
			if (index == null) {
				addRow(rid, TOTAL, row);
			} else {
				// Column 0, the description, keeps the text it was first given.
				for (int i = 1; i < row.length; i++)
					setCellString(index.intValue(), i, row[i]);
			}

			repaint();
			return;
		}

		if (obj instanceof LEStatusMessage) { updateStatus(rid, (LEStatusMessage) obj); }
	}

	void createColumnTitles(int board, int offset, Object[] labels) {

		labels[offset++] = new String("Modems");
		labels[offset++] = new String("Down");
		labels[offset++] = new String("Admin");
		labels[offset++] = new String("Test");
		labels[offset++] = new String("Ready");
		labels[offset++] = new String("Connecting");
		labels[offset++] = new String("Established");
	}

	String[] createRow(String rid, Hashtable boards) {

		LEPortMaster pm = getPM(rid);
		if (pm == null) return null;

		// Example: board 1 reports total 24, dead 1, error 2, bound 1, conn 3, and board 2 reports
		// total 24 with nothing else; the row reads Modems 48, Down 3, Connecting 4.
		long modems = 0, down = 0, admin = 0, test = 0, ready = 0, connecting = 0, established = 0;

		Enumeration e = boards.elements();
		while (e.hasMoreElements()) {
			LEModemSummaryMessage msg = (LEModemSummaryMessage) e.nextElement();

			modems += msg.getTotal();
			down += msg.getDeadCount() + msg.getErrorCount();
			admin += msg.getAdminCount();
			test += msg.getTestCount();
			ready += msg.getReadyCount();
			connecting += msg.getBoundCount() + msg.getConnCount();
			established += msg.getEstabCount();
		}

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = Long.toString(modems);
		row[i++] = Long.toString(down);
		row[i++] = Long.toString(admin);
		row[i++] = Long.toString(test);
		row[i++] = Long.toString(ready);
		row[i++] = Long.toString(connecting);
		row[i++] = Long.toString(established);

		return row;
	}

	int[] getMonitorEntities() {
		// Built on first call and shared by every instance through the static field.
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.MODEM_SUMMARY;
		}
		return s_monitors;
	}

	String getMonitorName() { return "Monitor Modem Summary"; }
}
