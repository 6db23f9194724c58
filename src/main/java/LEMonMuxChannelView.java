/*
 * Shows channel status for the current MUX board, one row per board and channel name per device.
 * The row is built from the first message for a key and rewritten from later ones. As in the other
 * detail views, messages pass only when validMessage and isCurrentBoard accept them, and status
 * messages go to updateStatus. Every channel field is shown exactly as the message's string.
 * isValidBoardType accepts any board type containing "Mux".
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonMuxChannelMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonMuxChannelView extends LEMonitorDetailPanel {

	static int s_monitors[] = null;

	public LEMonMuxChannelView() {

		initialize(1, 3, 7);
		// By createRow's order, justification 2 goes to the board, slot and line columns.
		setCellJustification(1, 2);
		setCellJustification(3, 2);
		setCellJustification(4, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		if (!validMessage(rid, obj)) return;

		if (obj instanceof LEMonMuxChannelMessage) {
			LEMonMuxChannelMessage msg = (LEMonMuxChannelMessage) obj;

			if (!isCurrentBoard(msg.getBoard())) return;
			// Board and channel name are joined unseparated, so board 1 with channel C7 gives the
			// key "1C7".
			String key = new StringBuffer(String.valueOf(msg.getBoard())).append(msg.getName()).toString();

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

		labels[offset++] = new String("Board");
		labels[offset++] = new String("Channel");
		labels[offset++] = new String("Slot");
		labels[offset++] = new String("Line");
		labels[offset++] = new String("Line Type");
		labels[offset++] = new String("Status");
		labels[offset++] = new String("Sync Loss");
		labels[offset++] = new String("Loopback");
		labels[offset++] = new String("Cross-Connect");
	}

	void createRow(String rid, String key, LEMonMuxChannelMessage msg) {

		LEPortMaster pm = getPM(rid);
		// If the device is unknown, the message is dropped, and the next message for the key tries
		// again.
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getBoard();
		row[i++] = msg.getName();
		row[i++] = msg.getSlot();
		row[i++] = msg.getLine();
		row[i++] = msg.getLineType();
		row[i++] = msg.getStatus();
		row[i++] = msg.getSyncLoss();
		row[i++] = msg.getLoopback();
		row[i++] = msg.getXConnect();

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonMuxChannelMessage msg) {
		int i = 0;

		// Columns 0 to 2 (description, board, channel name) form the row's identity and stay as
		// created.
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		i++;	// skip setting column 2

		setCellString(row, i++, msg.getSlot());
		setCellString(row, i++, msg.getLine());
		setCellString(row, i++, msg.getLineType());
		setCellString(row, i++, msg.getStatus());
		setCellString(row, i++, msg.getSyncLoss());
		setCellString(row, i++, msg.getLoopback());
		setCellString(row, i++, msg.getXConnect());
	}

	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.MUX_CHANNEL;
		}
		return s_monitors;
	}

	boolean isValidBoardType(String type) {
		// A null type is rejected before indexOf is called; "Mux" is matched case-sensitively
		// anywhere in the type string.
		return type != null && type.indexOf("Mux") != -1;
	}

	String getMonitorName() { return "Monitor MUX Channels"; }
}
