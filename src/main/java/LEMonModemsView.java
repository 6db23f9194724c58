/*
 * Shows per-modem state, rates and call counters for the current board, one row per board and
 * modem name per device. Messages pass only when validMessage and isCurrentBoard accept them.
 * createRow fills a new key's row with raw values, and updateRow rewrites a known key's cells. The
 * five counters (calls, retrains, renegotiations, RX and TX counts) are shown raw at first and
 * through the row's LEMonitorData getCounter afterwards; m_resetCols names those five columns.
 * isValidBoardType accepts only the Quad T1 and Tri E1 board types.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonModemsMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonModemsView extends LEMonitorDetailPanel {

	static int s_monitors[] = null;

	public LEMonModemsView() {

		initialize(1, 3, 16);
		// By createRow's order, justification 2 goes to board (column 1), SNR (11) and the
		// counters (14 onward).
		setCellJustification(1, 2);
		setCellJustification(11, 2);
		for (int i = 14, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);

		// Columns 14 to 18 hold calls, retrains, renegotiations, RX count and TX count, the cells
		// updateRow sends through getCounter.
		m_resetCols = new int[5];
		for (int i = 0; i < 5; i++)
			m_resetCols[i] = i + 14;
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		if (!validMessage(rid, obj)) return;

		if (obj instanceof LEMonModemsMessage) {
			LEMonModemsMessage msg = (LEMonModemsMessage) obj;

			// Modems of any board other than the current one are dropped before a row is looked
			// up.
			if (!isCurrentBoard(msg.getBoard())) return;
			// Board and modem name are joined unseparated, so board 3 with modem M5 gives the key
			// "3M5".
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
		labels[offset++] = new String("Modem");
		labels[offset++] = new String("Port");
		labels[offset++] = new String("State");
		labels[offset++] = new String("Protocol");
		labels[offset++] = new String("Compression");
		labels[offset++] = new String("RX Rate");
		labels[offset++] = new String("TX Rate");
		labels[offset++] = new String("Initial RX Rate");
		labels[offset++] = new String("Initial TX Rate");
		labels[offset++] = new String("SNR");
		labels[offset++] = new String("Called Number");
		labels[offset++] = new String("Caller ID");
		labels[offset++] = new String("Calls");
		labels[offset++] = new String("Retrains");
		labels[offset++] = new String("Renegotiations");
		labels[offset++] = new String("RX Count");
		labels[offset++] = new String("TX Count");
	}

	void createRow(String rid, String key, LEMonModemsMessage msg) {

		LEPortMaster pm = getPM(rid);
		// If the device is unknown, the message is dropped, and the next message for the key tries
		// again.
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getBoard();
		row[i++] = msg.getName();
		row[i++] = msg.getPortName();
		row[i++] = msg.getState();
		row[i++] = msg.getProtocol();
		row[i++] = msg.getCompression();
		row[i++] = msg.getRXRate();
		row[i++] = msg.getTXRate();
		row[i++] = msg.getInitialRXRate();
		row[i++] = msg.getInitialTXRate();
		// SNR and the counters are ints, so they are turned into text here; every other field is
		// already a string.
		row[i++] = Integer.toString(msg.getSNR());
		row[i++] = msg.getCalledNo();
		row[i++] = msg.getCallerId();

		row[i++] = Integer.toString(msg.getCalls());
		row[i++] = Integer.toString(msg.getRetrain());
		row[i++] = Integer.toString(msg.getRenegotiate());
		row[i++] = Integer.toString(msg.getRXCount());
		row[i++] = Integer.toString(msg.getTXCount());

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonModemsMessage msg) {
		int i = 0;

		// Columns 0 to 2 (description, board, modem name) form the row's identity and stay as
		// created.
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		i++;	// skip setting column 2

		// Port through caller ID, columns 3 to 13, are replaced outright on each update.
		setCellString(row, i++, msg.getPortName());
		setCellString(row, i++, msg.getState());
		setCellString(row, i++, msg.getProtocol());
		setCellString(row, i++, msg.getCompression());
		setCellString(row, i++, msg.getRXRate());
		setCellString(row, i++, msg.getTXRate());
		setCellString(row, i++, msg.getInitialRXRate());
		setCellString(row, i++, msg.getInitialTXRate());
		setCellString(row, i++, Integer.toString(msg.getSNR()));
		setCellString(row, i++, msg.getCalledNo());
		setCellString(row, i++, msg.getCallerId());

		LEMonitorData data = (LEMonitorData) getRowObject(row);
		// Without a row object, the cells above are updated but the counter cells keep their old
		// text.
		if (data == null) return;

		// i is 14 here, and each counter hands its own column index to getCounter before i
		// advances.
		setCellString(row, i, data.getCounter(i, msg.getCalls()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getRetrain()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getRenegotiate()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getRXCount()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getTXCount()).toString());
	}

	int[] getMonitorEntities() {
		// Built on first call and shared by every instance through the static field.
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.MODEMS;
		}
		return s_monitors;
	}

	boolean isValidBoardType(String type) {
		return "Quad T1".equals(type) || "Tri E1".equals(type);
	}

	String getMonitorName() { return "Monitor Modem Details"; }
}
