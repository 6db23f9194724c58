/*
 * Shows the DHCP bindings reported by each monitored box, one row per resource ID and binding
 * name, and adds two buttons that delete dynamic or static bindings. A binding message creates a
 * row the first time its key is seen and refreshes that row afterwards; status messages go to
 * updateStatus. A delete button sends the matching command to each box in m_pms that has a PM
 * connection facade, and shows an error dialog for each failed command. It then removes the
 * matching rows from the table itself. Other button events pass to the parent.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonDHCPBindingMessage;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.event.ActionEvent;

public class LEMonDHCPBindingView extends LEMonitorPanel {

	static int s_monitors[] = null;

	Button m_dynamic;
	Button m_static;

	public LEMonDHCPBindingView() {
		
		initialize(1, 2, 4);
		
		// add the delete buttons and remove the reset and restore buttons
		//
		m_buttons.add(m_dynamic = new Button("Delete Dynamic"), 0);
		m_buttons.add(m_static = new Button("Delete Static"), 1);
		m_buttons.remove(m_reset);
		m_buttons.remove(m_restore);

		m_dynamic.addActionListener(this);
		m_static.addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt) {

		if (evt.getSource() == m_dynamic) {
			String command = "delete dhcp bindings dynamic";

			// The row count is taken before any delete, because the loop below shrinks the table.
			int n = getNumRows();

			for (int i = 0; i < m_pms.length; i++) {
				LEConfig pm = m_pms[i];
				if (pm == null) continue;
				LEConnectionFacade cf = pm.getConnectionFacade();
				if (!(cf instanceof LEPMConnectionFacade)) continue;

				LEPMCommand cmd = cf.execute(command);
				// Each failure gets its own dialog holding only that command, and the remaining
				// boxes are still tried.
				if (!cmd.getStatus()) {
					LEVector v = new LEVector();
					v.add(cmd);
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), cf, v);
				}
			}

			// rows shift up after each delete, so subtract the removed count
			int removed = 0;
			for (int i = 0; i < n; i++) {
				// Column 4 holds the bound value written by createRow, and every row not marked
				// Static is deleted, including rows whose cell is null. Example: with n=3 and
				// Static only in row 1, i=0 deletes row 0 and sets removed=1; i=1 checks row 0
				// (the old row 1) and keeps it; i=2 checks row 1 and deletes it.
				if (!"Static".equals(getCellString(i - removed, 4))) {
					deleteRow(i - removed);
					++removed;
				}
			}
			rebuildRowKeys();
			repaint();

			return;
		}
		
		if (evt.getSource() == m_static) {
			String command = "delete dhcp bindings static";

			int n = getNumRows();

			for (int i = 0; i < m_pms.length; i++) {
				LEConfig pm = m_pms[i];
				if (pm == null) continue;
				LEConnectionFacade cf = pm.getConnectionFacade();
				if (!(cf instanceof LEPMConnectionFacade)) continue;

				LEPMCommand cmd = cf.execute(command);
				if (!cmd.getStatus()) {
					LEVector v = new LEVector();
					v.add(cmd);
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), cf, v);
				}
			}

			// rows shift up after each delete, so subtract the removed count
			int removed = 0;
			for (int i = 0; i < n; i++) {
				String s = getCellString(i - removed, 4);
				// A null cell is kept here, unlike in the dynamic case.
				if (s == null) continue;
				if (s.equals("Static")) {
					deleteRow(i - removed);
					++removed;
				}
			}
			rebuildRowKeys();
			repaint();

			return;
		}

		super.actionPerformed(evt);
	}

	public synchronized void update(LEAMFactory factory, String rid, Object obj) {
		if (m_pms == null) return;
		
		if (obj instanceof LEMonDHCPBindingMessage) {
			LEMonDHCPBindingMessage msg = (LEMonDHCPBindingMessage) obj;
			String key = msg.getName();
			Integer row = getRow(rid, key);

			// Messages only add or refresh rows; in this class, rows are removed only through the
			// delete buttons.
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
		labels[offset++] = new String("IP Address");
		labels[offset++] = new String("MAC Address");
		labels[offset++] = new String("Status");
		labels[offset++] = new String("Static");
		labels[offset++] = new String("Lease");
	}

	void createRow(String rid, String key, LEMonDHCPBindingMessage msg) {
		String[] row = new String[getNumColumns()];
		int i = 0;
		
		row[i++] = getPM(rid).getDescription();
		row[i++] = msg.getName();
		row[i++] = msg.getMACAddress();
		row[i++] = msg.getStatus();

		row[i++] = msg.getBound();

		String s = msg.getLease();
		// A lease of Infinity is kept as text; any other lease must parse as an int for
		// FormatTime, or NumberFormatException is thrown.
		if (!s.equals("Infinity")) s = LEUpTimeCompare.FormatTime(Integer.parseInt(msg.getLease()));
		row[i++] = s;

		addRow(rid, key, row);
	}

	void updateRow(int row, LEMonDHCPBindingMessage msg) {
		int i = 0;
		
		i++;	// skip setting column 0
		i++;	// skip setting column 1
		
		LEMonitorData data = (LEMonitorData) getRowObject(row);
		// Returns before any cell changes when the row has no monitor data.
		if (data == null) return;

		setCellString(row, i++, msg.getMACAddress());
		setCellString(row, i++, msg.getStatus());
		
		setCellString(row, i++, msg.getBound());

		String s = msg.getLease();
		if (!s.equals("Infinity")) s = LEUpTimeCompare.FormatTime(Integer.parseInt(msg.getLease()));
		setCellString(row, i++, s);
	}
	
	int[] getMonitorEntities() {
		if (s_monitors == null) {
		  s_monitors = new int[1];
		  s_monitors[0] = 3670048;
		}
		return s_monitors;		
	}

	String getMonitorName() { return "Monitor DHCP Bindings"; }
}
