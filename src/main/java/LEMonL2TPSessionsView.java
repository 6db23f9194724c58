/*
 * Shows one row per L2TP session per device, keyed by tunnel ID and call ID. The first message for
 * a key creates the row, and later ones refresh its changeable cells. update drops messages with
 * an empty call ID, builds the key, and hands off to createRow or updateRow; status messages go to
 * updateStatus. Column 0 holds the device description, followed by the message fields in the order
 * of the column titles.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonL2TPSessionMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonL2TPSessionsView extends LEMonitorPanel {

	static int s_monitors[] = null;

	public LEMonL2TPSessionsView() {

		initialize(1, 3, 10);
		// By createRow's order, justification 2 goes to the tunnel ID, call ID and board columns.
		setCellJustification(1, 2);
		setCellJustification(2, 2);
		setCellJustification(4, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;

		if (obj instanceof LEMonL2TPSessionMessage) {
			LEMonL2TPSessionMessage msg = (LEMonL2TPSessionMessage) obj;
			// A message without a call ID gets no row.
			if (msg.getCallId().equals("")) return;
			// A space separates the two parts, so tunnel 5 with call 12 gives the key "5 12".
			String key = new StringBuffer(String.valueOf(msg.getTunnelId())).append(' ').append(msg.getCallId()).toString();

			Integer row = getRow(rid, key);

			if (row == null) {
				createRow(rid, key, msg);
			} else {
				updateRow(row.intValue(), msg);
			}

			repaint();
			return;
		}

		if (obj instanceof LEStatusMessage) { updateStatus(rid, (LEStatusMessage) obj); }
	}

	void createColumnTitles(int board, int offset, Object[] labels) {

		labels[offset++] = new String("Tunnel ID");
		labels[offset++] = new String("Call ID");
		labels[offset++] = new String("State");
		labels[offset++] = new String("Board");
		labels[offset++] = new String("Port");
		labels[offset++] = new String("User");
		labels[offset++] = new String("Destination");
		labels[offset++] = new String("Type");
		labels[offset++] = new String("Called Number");
		labels[offset++] = new String("Caller ID");
		labels[offset++] = new String("Start Time");
		labels[offset++] = new String("Idle Time");
	}

	void createRow(String rid, String key, LEMonL2TPSessionMessage msg) {

		LEPortMaster pm = getPM(rid);
		// If the device is unknown, the message is dropped, and the next message for the key tries
		// again.
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getTunnelId();
		row[i++] = msg.getCallId();
		row[i++] = msg.getState();
		row[i++] = msg.getBoard();
		row[i++] = msg.getPort();
		row[i++] = msg.getUsername();
		row[i++] = msg.getHostname();
		row[i++] = msg.getL2TPType();
		row[i++] = msg.getCalledNo();
		row[i++] = msg.getCallerId();
		row[i++] = msg.getStartTime();
		row[i++] = msg.getIdleTime();

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonL2TPSessionMessage msg) {
		int i = 0;

		// Columns 0 to 2 (description, tunnel ID, call ID) are the row's identity, so they are
		// never rewritten.
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		i++;	// skip setting column 2

		// From column 3 on, each cell is replaced from the message in the same order createRow
		// used.
		setCellString(row, i++, msg.getState());
		setCellString(row, i++, msg.getBoard());
		setCellString(row, i++, msg.getPort());
		setCellString(row, i++, msg.getUsername());
		setCellString(row, i++, msg.getHostname());
		setCellString(row, i++, msg.getL2TPType());
		setCellString(row, i++, msg.getCalledNo());
		setCellString(row, i++, msg.getCallerId());
		setCellString(row, i++, msg.getStartTime());
		setCellString(row, i++, msg.getIdleTime());
	}

	int[] getMonitorEntities() {
		// Built on first call and shared by every instance through the static field.
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.L2TP_SESSIONS;
		}
		return s_monitors;
	}

	String getMonitorName() { return "Monitor L2TP Sessions"; }
}
