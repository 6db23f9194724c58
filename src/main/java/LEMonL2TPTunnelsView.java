/*
 * Shows one row per L2TP tunnel per device, keyed by tunnel ID alone. The row is created from the
 * first message for a tunnel, and later messages rewrite its other cells. Messages with an empty
 * tunnel ID are ignored, and status messages go to updateStatus.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonL2TPTunnelMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonL2TPTunnelsView extends LEMonitorPanel {

	static int s_monitors[] = null;

	public LEMonL2TPTunnelsView() {

		initialize(1, 2, 4);
		// By createRow's order, justification 2 goes to the tunnel ID, remote ID and session count
		// columns.
		setCellJustification(1, 2);
		setCellJustification(2, 2);
		setCellJustification(5, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;

		if (obj instanceof LEMonL2TPTunnelMessage) {
			LEMonL2TPTunnelMessage msg = (LEMonL2TPTunnelMessage) obj;
			// A message without a tunnel ID gets no row.
			if (msg.getTunnelId().equals("")) return;
			String key = msg.getTunnelId();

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
		labels[offset++] = new String("Remote ID");
		labels[offset++] = new String("End Point");
		labels[offset++] = new String("State");
		labels[offset++] = new String("Sessions");
	}

	void createRow(String rid, String key, LEMonL2TPTunnelMessage msg) {

		LEPortMaster pm = getPM(rid);
		// If the device is unknown, the message is dropped, and the next message for the tunnel
		// tries again.
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getTunnelId();
		row[i++] = msg.getTunnelRemId();
		row[i++] = msg.getEndPoint();
		row[i++] = msg.getState();
		// The session count is the only non-string field, so it is formatted here and again in
		// updateRow.
		row[i++] = Integer.toString(msg.getNumSessions());

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonL2TPTunnelMessage msg) {
		int i = 0;

		// Column 0 (description) and column 1 (tunnel ID, the key) stay as created.
		i++;	// skip setting column 0
		i++;	// skip setting column 1

		setCellString(row, i++, msg.getTunnelRemId());
		setCellString(row, i++, msg.getEndPoint());
		setCellString(row, i++, msg.getState());
		setCellString(row, i++, Integer.toString(msg.getNumSessions()));
	}

	int[] getMonitorEntities() {
		// Built on first call and shared by every instance through the static field.
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.L2TP_TUNNELS;
		}
		return s_monitors;
	}

	String getMonitorName() { return "Monitor L2TP Tunnels"; }
}
