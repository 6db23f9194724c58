/*
 * Shows per-board interface counters for monitored boxes, one row per resource ID and
 * board-plus-interface key. update drops messages that fail validMessage or that belong to a board
 * other than the current one. It creates a row for a key not seen before and otherwise refreshes
 * the counters through the row's monitor data. Status messages go to updateStatus.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonIfacesMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonIfacesView extends LEMonitorDetailPanel {

	static int s_monitors[] = null;

	public LEMonIfacesView() {

		initialize(1, 3, 7);
		setCellJustification(1, 2);
		for (int i = 2, n = getNumColumns(); i < n; i++)
			setCellJustification(i, 2);

		// Marks columns 3 to 9, the seven counter columns after description, board and interface.
		m_resetCols = new int[7];
		for (int i = 0; i < 7; i++)
			m_resetCols[i] = i + 3;
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		if (!validMessage(rid, obj)) return;

		if (obj instanceof LEMonIfacesMessage) {
			LEMonIfacesMessage msg = (LEMonIfacesMessage) obj;

			// Boards are filtered before the key is built, so only the current board's interfaces
			// get rows.
			if (!isCurrentBoard(msg.getBoard())) return; 
			if (msg.getInterfaceName().equals("")) return; 
			// Board and interface name are joined with no separator, so "1" and "s0" give "1s0".
			String key = new StringBuffer(String.valueOf(msg.getBoard())).append(msg.getInterfaceName()).toString();
	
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
		labels[offset++] = new String("Interface");
		labels[offset++] = new String("In Packets");
		labels[offset++] = new String("Out Packets");
		labels[offset++] = new String("In Errors");
		labels[offset++] = new String("Out Errors");
		labels[offset++] = new String("Collisions");
		labels[offset++] = new String("Resets");
		labels[offset++] = new String("Queue");
	}

	void createRow(String rid, String key, LEMonIfacesMessage msg) {
		
		LEPortMaster pm = getPM(rid);
		// An unknown resource ID adds no row, so the next message with this key tries again.
		if (pm == null) return;
		 
		String[] row = new String[getNumColumns()];
		int i = 0;
		
		row[i++] = pm.getDescription();
		row[i++] = msg.getBoard();
		row[i++] = msg.getInterfaceName();
		
		row[i++] = Long.toString(msg.getInPackets());
		row[i++] = Long.toString(msg.getOutPackets());
		row[i++] = Long.toString(msg.getInErrors());
		row[i++] = Long.toString(msg.getOutErrors());
		row[i++] = Long.toString(msg.getCollisions());
		row[i++] = Long.toString(msg.getResets());
		row[i++] = Long.toString(msg.getQueue());
		
		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonIfacesMessage msg) {
		int i = 0;
		
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		i++;	// skip setting column 2

		LEMonitorData data = (LEMonitorData) getRowObject(row);
		// Without monitor data, the row keeps its old counters.
		if (data == null) return;

		// getCounter receives the column index with each raw value, and these indexes match
		// m_resetCols.
		setCellString(row, i, data.getCounter(i, msg.getInPackets()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getOutPackets()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getInErrors()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getOutErrors()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getCollisions()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getResets()).toString());
		++i;
		setCellString(row, i, data.getCounter(i, msg.getQueue()).toString());
	}
	
	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = 1179648;
		}
		return s_monitors;
	}

	/**
	 * Every board string passes.
	 */
	boolean isValidBoardType(String board) { return true; }
	String getMonitorName() { return "Monitor Interfaces"; }
}
