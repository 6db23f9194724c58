/*
 * Shows one row of line statistics per MUX board per device, keyed by the board alone, so each new
 * message for a board overwrites its row. Messages pass only when validMessage and isCurrentBoard
 * accept them. The first message for a board creates the row through createRow, and later ones
 * rewrite columns 2 to 10 through updateRow. Every statistic is shown as the string the message
 * carries.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonMuxStatsMessage;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonMuxStatsView extends LEMonitorDetailPanel {

	static int s_monitors[] = null;

	public LEMonMuxStatsView() {

		initialize(1, 2, 9);
		// Every column after the description gets justification 2.
		for (int i = 1, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		if (!validMessage(rid, obj)) return;

		if (obj instanceof LEMonMuxStatsMessage) {
			LEMonMuxStatsMessage msg = (LEMonMuxStatsMessage) obj;

			if (!isCurrentBoard(msg.getBoard())) return;
			// The key is the board alone, so board 4 always maps to key "4" and a single row.
			String key = String.valueOf(msg.getBoard());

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
		labels[offset++] = new String("RX Signal Loss");
		labels[offset++] = new String("Alarm");
		labels[offset++] = new String("RX Clock");
		labels[offset++] = new String("Out of Frame");
		labels[offset++] = new String("Idle");
		labels[offset++] = new String("TX Clock");
		labels[offset++] = new String("FM Errors");
		labels[offset++] = new String("M Errors");
		labels[offset++] = new String("Parity Errors");
	}

	void createRow(String rid, String key, LEMonMuxStatsMessage msg) {

		LEPortMaster pm = getPM(rid);
		// If the device is unknown, the message is dropped, and the next message for the board
		// tries again.
		if (pm == null) return;

		String[] row = new String[getNumColumns()];
		int i = 0;

		row[i++] = pm.getDescription();
		row[i++] = msg.getBoard();
		row[i++] = msg.getRXSignalLoss();
		row[i++] = msg.getAlarm();
		row[i++] = msg.getRXClock();
		row[i++] = msg.getFrame();
		row[i++] = msg.getIdle();
		row[i++] = msg.getTXClock();
		row[i++] = msg.getFMError();
		row[i++] = msg.getMError();
		row[i++] = msg.getParity();

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonMuxStatsMessage msg) {
		int i = 0;

		// Columns 0 and 1 (description and board, the key) stay as created.
		i++;	// skip setting column 0
		i++;	// skip setting column 1

		setCellString(row, i++, msg.getRXSignalLoss());
		setCellString(row, i++, msg.getAlarm());
		setCellString(row, i++, msg.getRXClock());
		setCellString(row, i++, msg.getFrame());
		setCellString(row, i++, msg.getIdle());
		setCellString(row, i++, msg.getTXClock());
		setCellString(row, i++, msg.getFMError());
		setCellString(row, i++, msg.getMError());
		setCellString(row, i++, msg.getParity());
	}

	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = LEPMEntity.MUX_STATS;
		}
		return s_monitors;
	}

	boolean isValidBoardType(String type) {
		// A null type is rejected before indexOf is called; "Mux" is matched case-sensitively
		// anywhere in the type string.
		return type != null && type.indexOf("Mux") != -1;
	}

	String getMonitorName() { return "Monitor MUX Stats"; }
}
