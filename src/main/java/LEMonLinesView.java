/*
 * Shows line status and error counters for the lines of the current board, one row per board and
 * line name per device. update passes a message on only when the inherited validMessage and
 * isCurrentBoard accept it. A new key gets a row of raw values; a known key is updated. On update,
 * the seven counter cells go through the row's LEMonitorData via getCounter instead of being shown
 * raw, and m_resetCols lists those same columns. isValidBoardType accepts only the exact types
 * Quad T1 and Tri E1.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonLinesMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonLinesView extends LEMonitorDetailPanel {

	static int s_monitors[] = null;

	public LEMonLinesView() {

		initialize(1, 3, 10);
		setCellJustification(1, 2);
		// Column 1 (board) and columns 6 to the end (the counters) get justification 2.
		for (int i = 6, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);

		// Columns 6 to 12 are the seven counters: blue alarm, yellow alarm, carrier loss, sync
		// loss, bipolar, CRC and sync errors.
		m_resetCols = new int[7];
		for (int i = 0; i < 7; i++)
			m_resetCols[i] = i + 6;
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		if (!validMessage(rid, obj)) return;

		if (obj instanceof LEMonLinesMessage) {
			LEMonLinesMessage msg = (LEMonLinesMessage) obj;

			// Lines of any board other than the current one are dropped before a row is looked up.
			if (!isCurrentBoard(msg.getBoard())) return;
			// Board and line name are joined with no separator, so board 2 with line L0 gives the
			// key "2L0".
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
		labels[offset++] = new String("Line");
		labels[offset++] = new String("Status");
		labels[offset++] = new String("Clock");
		labels[offset++] = new String("Receive Level");
		labels[offset++] = new String("Blue Alarm");
		labels[offset++] = new String("Yellow Alarm");
		labels[offset++] = new String("Carrier Loss");
		labels[offset++] = new String("Sync Loss");
		labels[offset++] = new String("Bipolar Errors");
		labels[offset++] = new String("CRC Errors");
		labels[offset++] = new String("Sync Errors");
	}

	void createRow(String rid, String key, LEMonLinesMessage msg) {

		LEPortMaster pm = getPM(rid);
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getBoard();
		row[i++] = msg.getName();
		row[i++] = msg.getStatus();
		row[i++] = msg.getStatus2();
		row[i++] = msg.getRecvLevel();

		// The first row shows the raw counts; only later updates pass them through getCounter.
		row[i++] = Long.toString(msg.getBlueAlarm());
		row[i++] = Long.toString(msg.getYellowAlarm());
		row[i++] = Long.toString(msg.getCarrierLoss());
		row[i++] = Long.toString(msg.getSyncLoss());
		row[i++] = Long.toString(msg.getBIPolarError());
		row[i++] = Long.toString(msg.getCRCError());
		row[i++] = Long.toString(msg.getSyncError());

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonLinesMessage msg) {
		int i = 0;

		// Columns 0 to 2 (description, board, line name) form the row's identity and stay as
		// created.
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		i++;	// skip setting column 2

		setCellString(row, i++, msg.getStatus());
		setCellString(row, i++, msg.getStatus2());
		setCellString(row, i++, msg.getRecvLevel());

		LEMonitorData data = (LEMonitorData) getRowObject(row);
		// Without a row object, the status cells above are updated but the counter cells keep
		// their old text.
		if (data == null) return;

		// i is advanced after each call, so the same index is both the cell's column and the slot
		// handed to getCounter.
		setCellString(row, i, data.getCounter(i, msg.getBlueAlarm()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getYellowAlarm()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getCarrierLoss()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getSyncLoss()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getBIPolarError()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getCRCError()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getSyncError()).toString());
	}

	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.LINES;
		}
		return s_monitors;
	}

	boolean isValidBoardType(String type) {
		return "Quad T1".equals(type) || "Tri E1".equals(type);
	}

	String getMonitorName() { return "Monitor Lines"; }
}
