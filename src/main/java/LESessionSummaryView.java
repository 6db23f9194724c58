/*
 * Keeps, for each device resource ID, the latest session summary message from each board, sums
 * their counts and shows the result as one row per device. update stores each incoming message,
 * rebuilds the row through createRow and either adds it under the key TOTAL or overwrites its
 * cells. Status messages go to updateStatus instead.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LESessionSummaryMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shows one row per device with its session counts totalled over all boards.
 */
public class LESessionSummaryView extends LEMonitorPanel {

	static final String TOTAL = "total";

	/**
	 * Built lazily by getMonitorEntities and shared by every instance.
	 */
	static int s_monitors[] = null;

	/** Maps resource IDs to a Hashtable of the last message per board. **/
	Hashtable m_msgs = new Hashtable();

	public LESessionSummaryView() {

		initialize(1, 1, 5);
		// Column 0 holds the device description, so only the count columns from index 1 onward get
		// justification 2.
		for (int i = 1, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;

		if (obj instanceof LESessionSummaryMessage) {
			LESessionSummaryMessage msg = (LESessionSummaryMessage) obj;

			Hashtable boards = (Hashtable) m_msgs.get(rid);
			if (boards == null) {
				boards = new Hashtable();
				m_msgs.put(rid, boards);
			}
			// Keying by board number replaces a board's older message, so a repeated report from
			// board 1 with total 3 still adds 3, not 6.
			boards.put(String.valueOf(msg.getBoard()), msg);

			String[] row = createRow(rid, boards);
			// No row is shown until getPM knows the device.
			if (row == null) return;

			Integer index = getRow(rid, TOTAL);
			if (index == null) {
				addRow(rid, TOTAL, row);
			} else {
				// Starts at 1, so the description cell keeps the value it had when the row was
				// added.
				for (int i = 1; i < row.length; i++)
					setCellString(index.intValue(), i, row[i]);
			}

			repaint();
			return;
		}

		if (obj instanceof LEStatusMessage) { updateStatus(rid, (LEStatusMessage) obj); }
	}

	/**
	 * Fills five labels from offset onward; board is not used.
	 */
	void createColumnTitles(int board, int offset, Object[] labels) {

		labels[offset++] = new String("Sessions");
		labels[offset++] = new String("ISDN");
		labels[offset++] = new String("56K");
		labels[offset++] = new String("V.34");
		labels[offset++] = new String("Other");
	}

	String[] createRow(String rid, Hashtable boards) {

		LEPortMaster pm = getPM(rid);
		if (pm == null) return null;

		long total = 0, isdn = 0, k56 = 0, v34 = 0, other = 0;

		// Every stored board is summed on each update; boards reporting totals 3 and 4 give
		// Sessions 7.
		Enumeration e = boards.elements();
		while (e.hasMoreElements()) {
			LESessionSummaryMessage msg = (LESessionSummaryMessage) e.nextElement();

			total += msg.getTotal();
			isdn += msg.getISDNCount();
			k56 += msg.get56KCount();
			v34 += msg.getV34Count();
			other += msg.getOtherCount();
		}

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = Long.toString(total);
		row[i++] = Long.toString(isdn);
		row[i++] = Long.toString(k56);
		row[i++] = Long.toString(v34);
		row[i++] = Long.toString(other);

		return row;
	}

	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.SESSION_SUMMARY;
		}
		return s_monitors;
	}

	String getMonitorName() { return "Monitor Session Summary"; }
}
