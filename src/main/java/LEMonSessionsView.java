/*
 * Shows one table row per monitored port session and lets the user reset the ports behind the
 * selected rows. update takes each session message and keys it by board plus session name. It then
 * adds a row through createRow or refreshes the changing cells through updateRow, and status
 * messages go to updateStatus. Column 0 holds the port master description, and columns 1 to 13
 * follow the order of createColumnTitles, with the three byte counters last. The Reset Port button
 * follows the selection, and actionPerformed resets the port named in column 2 of each selected
 * row.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonSessionsMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEPort;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPorts;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.event.ActionEvent;

public class LEMonSessionsView extends LEMonitorDetailPanel
{
	/**
	 * Built lazily by getMonitorEntities and shared by every instance of this view.
	 */
	static int[] s_monitors = null;

	Button m_resetPorts;

	public LEMonSessionsView()
	{
		initialize(1, 3, 11);
		setCellJustification(1, 2);
		int size = getNumColumns();
		// Columns 8 onward (Modem through the byte counters) get the same justification as column
		// 1.
		for(int i=8; i<size; i++)
		{
			setCellJustification(i, 2);
		}

		// set reset cols
		m_resetCols = new int[3];
		for(int i=0; i<m_resetCols.length; i++)
		{
			// Gives 11, 12 and 13, the In, Out and Pending byte counter columns filled by
			// createRow.
			m_resetCols[i] = i + 11;
		}

		// create reset button
		m_buttons.add(m_resetPorts = new Button("Reset Port"), 0);
		m_resetPorts.addActionListener(this);
		// Starts disabled because nothing is selected yet; onLEMLEvent turns it on once rows are
		// selected.
		m_resetPorts.setEnabled(false);
	}

	public synchronized void onLEMLEvent(LEMLEvent e)
	{
		// After the superclass handles the event, an event of type 3 re-derives the button state
		// from the selection size, so clearing the selection disables Reset Port again.
		super.onLEMLEvent(e);
		// at this point we have filtered and collection is initialized
		if(e.getType() == 3)
		{
			// update button state
			if(getSelectSize() > 0)
			{
				m_resetPorts.setEnabled(true);
			}
			else
			{
				m_resetPorts.setEnabled(false);
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if(obj == m_resetPorts)
		{
			if(getSelectSize() == 0) return;
			LEPorts ports = null;
			// With a board selected, the ports come from that board inside the selected port
			// master's boards entry; otherwise the site-wide port collection is used. A missing
			// collection or board ends the action without any message.
			if(m_selected_brd != null)
			{ // single board reset
				LEBoards boards = (LEBoards)m_selected_pm.get("2555904");
				if(boards == null) return;
				LEBoard board = (LEBoard)boards.get(m_selected_brd);
				if(board == null) return;
				ports = (LEPorts)board.get(LEBoard.PORTS);
			}
			else
			{ // site wide
				ports = (LEPorts)m_selected_pm.get("262144");
			}
			if(ports == null) return;
			int[] rows = getSelectedRows();
			// Rows are handled one at a time: column 2 holds the port name written by createRow,
			// and a non-null result from reset opens an error dialog for that port before the loop
			// goes on to the next row.
			for(int i=0; i<rows.length; i++)
			{
				String portname = getCellString(rows[i], 2);
				LEPort port = null;
				LEVector rc = null;
				if(portname != null)
				{
					port = ports.getPort(portname);
				}
				if(port != null)
				{
					rc = port.reset();
				}
				if(rc != null)
				{
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
						m_selected_pm.getConnectionFacade(), rc);
				}
			}
		}
		else
		{
			super.actionPerformed(e);
		}
	}

	public synchronized void update(LEAMFactory factory, String resourceID, Object message)
	{
		// Nothing is shown until a set of port masters exists, and messages that validMessage
		// rejects are dropped.
		if(m_pms == null) return;

		if(!validMessage(resourceID, message))
		{
			return;
		}
		if(message instanceof LEMonSessionsMessage)
		{
			LEMonSessionsMessage acm = (LEMonSessionsMessage)message;
			// ensure there is a current board selection
			if(!isCurrentBoard(acm.getBoard()))
			{
				return;
			}
			// check for null port name
			if(acm.getPortName() == null) return;
			// generate unique key for this data
			String rowKey = new StringBuffer().
				append(acm.getBoard()).
				append(acm.getName()).toString();
			// The key joins board and session name with no separator, e.g. board "2" and name "s7"
			// give "2s7"; a null from getRow means the session is new for this resource ID.
			Integer row = getRow(resourceID, rowKey);
			if(row == null)
			{
				createRow(resourceID, rowKey, acm);
			}
			else
			{
				updateRow(row.intValue(), acm);
			}
			// repaint the rows
			repaint();
			return;
		}
		else if(message instanceof LEStatusMessage)
		{
			updateStatus(resourceID, (LEStatusMessage)message);
			return;
		}
	}

	void createColumnTitles(int startCol, int offset, Object[] titles)
	{
		// Thirteen titles are written from offset onward, in the same order as contents indexes 1
		// to 13 in createRow.
		titles[offset++] = new String("Board");
		titles[offset++] = new String("Port");
		titles[offset++] = new String("User");
		titles[offset++] = new String("Destination");
		titles[offset++] = new String("Port Config");
		titles[offset++] = new String("Direction");
		titles[offset++] = new String("Status");
		titles[offset++] = new String("Modem");
		titles[offset++] = new String("Start Time");
		titles[offset++] = new String("Idle Time");
		titles[offset++] = new String("In Bytes");
		titles[offset++] = new String("Out Bytes");
		titles[offset++] = new String("Pending Bytes");
	}

	void createRow(String pmID, String rowKey, LEMonSessionsMessage acm)
	{
		LEPortMaster pm = getPM(pmID);
		if(pm == null) return;
		// Fourteen cells: index 0 is the port master description, then the message fields in title
		// order, with the counters as plain decimal longs.
		String[] contents = new String[14];
		int offset = 0;
		contents[offset++] = pm.getDescription();
		contents[offset++] = acm.getBoard();
		contents[offset++] = acm.getPortName();
		contents[offset++] = acm.getUsername();
		contents[offset++] = acm.getHostname();
		contents[offset++] = acm.getPortType();
		contents[offset++] = acm.getDirection();		
		contents[offset++] = acm.getStatus();		
		contents[offset++] = acm.getModem();
		contents[offset++] = acm.getStartTime();
		contents[offset++] = acm.getIdleTime();
		contents[offset++] = Long.toString(acm.getInputBytes());
		contents[offset++] = Long.toString(acm.getOutputBytes());
		contents[offset++] = Long.toString(acm.getPendingBytes());
		addRow(pmID, rowKey, contents);
	}

	/*
	 * update port data
	 */
	void updateRow(int row, LEMonSessionsMessage acm)
	{
		// Columns 0 to 2 (description, board, port name) identify the row and keep their created
		// values, so writing starts at column 3.
		int offset = 0;
		offset++;
		offset++;
		offset++;
		setCellString(row, offset++, acm.getUsername());
		setCellString(row, offset++, acm.getHostname());
		setCellString(row, offset++, acm.getPortType());
		setCellString(row, offset++, acm.getDirection());		
		setCellString(row, offset++, acm.getStatus());		
		setCellString(row, offset++, acm.getModem());
		setCellString(row, offset++, acm.getStartTime());
		setCellString(row, offset++, acm.getIdleTime());
		// The counter cells are produced by the row's LEMonitorData, which gets each column index
		// with the raw value; if the row has no such object, the text cells above are already
		// updated but the counters keep their old text.
		LEMonitorData data = (LEMonitorData)getRowObject(row);
		if(data == null) return;
		setCellString(row, offset, data.getCounter(offset, acm.getInputBytes()).toString());
		offset++;
		setCellString(row, offset, data.getCounter(offset, acm.getOutputBytes()).toString());
		offset++;
		setCellString(row, offset, data.getCounter(offset, acm.getPendingBytes()).toString());
	}

	int[] getMonitorEntities()
	{
		// Created once and cached in the static field, so every call on any instance returns the
		// same one-entry array.
		if(s_monitors == null)
		{
			s_monitors = new int[1];
			s_monitors[0] = 65536;
		}
		return s_monitors;
	}

	boolean isValidBoardType(String type)
	{
		// Only these two exact, case-sensitive strings pass; type must not be null, since equals
		// is called on it.
		if(type.equals("Quad T1") ||
			type.equals("Tri E1"))
		{
			return true;
		}
		return false;
	}

	String getMonitorName()
	{
		return "Monitor Session Details";
	}
}
