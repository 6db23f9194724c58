/*
 * Displays chassis health for one port master at a time. A choice of port masters sits at the top,
 * power, supply and fan readings on the left, and a board list with power On/Off buttons in the
 * centre. Choosing a port master, through setSelection, the choice or a request left by Display,
 * registers this panel with the monitor and status factories and starts a monitor on its
 * connection. stopMonitoring reverses this and clears the display. update then routes environment
 * messages to the readings and board rows, while a status of 1 rebuilds the board list.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonEnvMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LEMonStatusView extends Panel implements LEPMView, LEAMObserver,
	LEMLListener, ItemListener, ActionListener
{
	/**
	 * Shown in place of a power or temperature reading that is missing or zero.
	 */
	public static final String DASH = "-";
	public static final String ZERO = "0";
	/**
	 * Board keys compared against column 0 of the board list: actionPerformed never powers keys 4,
	 * 10 and 11, and onLEMLEvent also disables the buttons for key 5 when its type is System
	 * Manager.
	 */
	public static final String MANAGER = "4";
	public static final String MGR_DUAL = "5";
	public static final String ETHERNET = "10";
	public static final String ETHER_DUAL = "11";
	/**
	 * Pending request set by Display and shared by all instances; the next setSelection consumes
	 * it and sets it back to null.
	 */
	static LEPortMaster s_pm = null;

	/**
	 * Kept in the same order as the choice items, so choice index i names m_pms[i].
	 */
	LEPortMaster[] m_pms;
	/**
	 * The one port master being monitored, or null when none is.
	 */
	LEPortMaster m_selPM;
	Panel m_pmPanel;
	Choice m_pmChoice;
	LEOptMultiList m_boards;
	/**
	 * Twelve reading labels, indexed in the order createPowerPanel builds them and updateEnv fills
	 * them.
	 */
	Label[] m_values;
	Button m_on, m_off;

	/**
	 * Only records the request; nothing changes on screen until the next setSelection.
	 */
	public static void Display(LEPortMaster pm)
	{
		s_pm = pm;
	}

	public LEMonStatusView()
	{
		super();
		setLayout(new BorderLayout(0, 0));
	
		m_pmPanel = new Panel();
		m_pmPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_pmChoice = new Choice();
		m_pmChoice.addItemListener(this);
		m_pmPanel.add(m_pmChoice);
		add("North", m_pmPanel);

		Container panel = new LEBorderPanel(1);
		panel.setLayout(new BorderLayout());
		panel.add("West", createPowerPanel());
		panel.add("Center", createBoardPanel());
		add("Center", panel);
	}

	/****************************************************
	 * LEPMView
	 ****************************************************/
	public void addListener(LEViewListener newListener)
	{
	}

	public void deleteListener(LEViewListener listener)
	{
	}

	public Component getMainPanel()
	{
		return this;
	}

	public Component getBottomPanel()
	{
		return null;
	}

	public void setSelection(LEPortMaster[] pms)
	{
		m_pms = pms;
		updatePMChoice(m_pms);
		int selIndex = -1;
		// Without a pending Display request, the current port master is kept if it is still in the
		// new array. For example, m_selPM = B in [A, B] gives index 1, and monitoring carries on
		// untouched.
		if(s_pm == null)
		{
			for(int i=0; selIndex==-1 && i<m_pms.length; i++)
			{
				if(m_pms[i] == m_selPM)
				{
					selIndex = i;
				}
			}
		}
		// did not match or the popup is selected
		if(selIndex == -1)
		{
			// Otherwise monitoring of the old selection stops. A pending Display request always
			// reaches this point, even when it names the same port master, so that one is stopped
			// and then restarted below.
			if(m_selPM != null)
			{
				stopMonitoring(m_selPM);
			}
			m_selPM = null;
			// select first one
			selIndex = 0;
		}
		// select the pm requested through Display
		if(s_pm != null)
		{
			selIndex = -1;
			for(int i=0; selIndex==-1 && i<m_pms.length; i++)
			{
				if(m_pms[i] == s_pm)
				{
					selIndex = i;
				}
			}
			// A requested port master that is not in the array falls back to the first entry.
			if(selIndex == -1)
			{
				selIndex = 0;
			}
			s_pm = null;
		}
		if(m_pms.length > 0)
		{
			m_pmChoice.select(selIndex);
			// Monitoring and the board list restart only when the selection was cleared above;
			// with an empty array nothing is chosen and m_selPM stays null.
			if(m_selPM == null)
			{
				m_selPM = m_pms[selIndex];
				startMonitoring(m_selPM);
				refreshBoards(m_selPM);
			}
		}
	}

	public void going()
	{
		if(m_selPM != null)
		{
			// Stops the monitor and detaches from the board list, so no more readings or selection
			// events reach this panel.
			stopMonitoring(m_selPM);
		}
		m_boards.deleteListener(this);
	}

	public void gone()
	{
	}

	/****************************************************
	 * LEMLListener
	 ****************************************************/
	public void onLEMLEvent(LEMLEvent e)
	{
		// Any selected row whose column-0 key is 4, 10 or 11, or 5 with type System Manager,
		// disables both buttons; otherwise both are enabled, including when nothing is selected.
		if(e.getType() == 3)
		{
			boolean disable = false;
			int[] rows = m_boards.getSelectedRows();
			// check to see if we have any items to disable
			for(int r=0; r<rows.length; r++)
			{
				String board = m_boards.getCellString(rows[r], 0);
				if(board.equals(MANAGER) ||
					board.equals(ETHERNET) ||
					board.equals(ETHER_DUAL))
				{
					disable = true;
				}
				else if(board.equals(MGR_DUAL))
				{
					LEBoards boards = (LEBoards)m_selPM.get("2555904");
					LEBoard sysb = (LEBoard)boards.get(board);
					String type = sysb.getType();
					if(type.equals("System Manager"))
					{
						disable = true;
					}
				}
			}
			// check to see if we need to disable buttons
			if(disable)
			{
				m_on.setEnabled(false);
				m_off.setEnabled(false);
			}
			else
			{
				m_on.setEnabled(true);
				m_off.setEnabled(true);
			}
		}
	}

	/****************************************************
	 * ActionListener
	 ****************************************************/
	public void actionPerformed(ActionEvent e)
	{
		if(m_selPM == null) return;
		LEBoards boards = (LEBoards)m_selPM.get("2555904");
		if(boards == null) return;

		// AWT buttons use their label as the action command, so "On" powers on and any other
		// command powers off.
		String newPower = "on";
		if(e.getActionCommand().equals("On"))
		{
			newPower = "on";
		}
		else
		{
			newPower = "off";
		}
		LEBoard os = null;
		boolean updated = false;
		int[] rows = m_boards.getSelectedRows();
		// check to see if we need to set items
		for(int r=0; r<rows.length; r++)
		{
			String board = m_boards.getCellString(rows[r], 0);
			// Keys 4, 10 and 11 are skipped here; key 5 is not, because onLEMLEvent disables the
			// buttons when it is a System Manager.
			if(!board.equals(MANAGER) &&
				!board.equals(ETHERNET) &&
				!board.equals(ETHER_DUAL))
			{
				os = (LEBoard)boards.get(board);
				if(os != null)
				{
					String power = (String)os.get(LEBoard.POWER);
					// Only boards whose POWER differs are changed, so selecting boards already in
					// the requested state leads to no save and no dialog.
					if(!power.equals(newPower))
					{
						os.set(LEBoard.POWER, newPower);
						updated = true;
					}
				}
			}
		}
		// if no change then just return
		if(!updated) return;
		// save changes and print status
		LEStatusDialog dialog = new LEStatusDialog(LEUiUtils.GetBaseFrame());
		// The status dialog stays up while changes are saved and the boards refreshed; errors are
		// shown only after it is hidden.
		LEVector errors = boards.saveChanges();
		boards.refresh();
		dialog.hideStatus();
		// check for errors
		if(errors != null)
		{
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), m_selPM.getConnectionFacade(), errors);
		}
		// update display
		for(int r=0; r<rows.length; r++)
		{
			// After the refresh, the Type and Status cells of every selected row are rewritten
			// from the refreshed board objects.
			os = (LEBoard)boards.get(m_boards.getCellString(rows[r], 0));
			if(os != null)
			{
				m_boards.setCellString(rows[r], 1, os.getType());
				m_boards.setCellString(rows[r], 4, os.getStatus());
			}
		}
	}

	/****************************************************
	 * ItemListener
	 ****************************************************/
	public void itemStateChanged(ItemEvent e)
	{
		// Index i maps to m_pms[i] because updatePMChoice adds items in array order. Choosing the
		// watched port master again does nothing. Otherwise stopMonitoring empties the board list,
		// and rows return through updateEnv or a status 1 message, since refreshBoards is not
		// called here.
		int index = m_pmChoice.getSelectedIndex();
		if(m_pms[index] == m_selPM) return;
		if(m_selPM != null)
		{
			stopMonitoring(m_selPM);
		}
		m_selPM = m_pms[index];
		startMonitoring(m_selPM);
	}

	/****************************************************
	 * LEAMObserver
	 ****************************************************/
	public synchronized void update(LEAMFactory factory, String resourceID, Object message)
	{
		if(m_selPM == null) return;
		// Messages for any resource other than the selected port master's are ignored.
		if(!resourceID.equals(m_selPM.getResourceID())) return;
		if(message instanceof LEMonEnvMessage)
		{
			updateEnv((LEMonEnvMessage)message);
		}
		else if(message instanceof LEStatusMessage)
		{
			updateStatus((LEStatusMessage)message);
		}
	}

	void refreshBoards(LEPortMaster pm)
	{
		try
		{
			// Rebuilds the list from the board keys with blank temperature and power. Any
			// exception is logged at level 20, the rows added before it stay, and the list is
			// repainted either way.
			m_boards.deleteAllRows();
			LEBoards boards = (LEBoards)pm.get("2555904");
			if(boards != null)
			{
				LEVector bnames = boards.getKeys();
				int size = bnames.size();
				for(int i=0; i<size; i++)
				{
					addRow((String)bnames.elementAt(i), null);
				}
			}
		}
		catch(Exception ex)
		{
			LEDebug.getLog().logln(20, ex);
		}
		m_boards.repaint();
	}

	void startMonitoring(LEPortMaster pm)
	{
		LEConnectionFacade con = pm.getConnectionFacade();
		// Only an LEPMConnectionFacade can be monitored; for any other connection nothing is
		// registered or started.
		if(!(con instanceof LEPMConnectionFacade))
		{
			return;
		}
		LEPMConnectionFacade pmCon = (LEPMConnectionFacade)con;
		String resourceID = pm.getResourceID();
		// Observers are registered before the monitor starts. stopMonitoring removes them with the
		// same resource ID and passes the same four arguments to stopMonitor.
		LEMonitorFactory.GetFactory().addObserver(resourceID, this);
		LEStatusFactory.GetFactory().addObserver(resourceID, this);
		pmCon.startMonitor(
			3342336,
			-1,
			LEPMConnectionFacade.NO_GROUP,
			60000);
	}

	void stopMonitoring(LEPortMaster pm)
	{
		LEConnectionFacade con = pm.getConnectionFacade();
		if(!(con instanceof LEPMConnectionFacade))
		{
			return;
		}
		LEPMConnectionFacade pmCon = (LEPMConnectionFacade)con;
		String resourceID = pm.getResourceID();
		LEMonitorFactory.GetFactory().deleteObserver(resourceID, this);
		LEStatusFactory.GetFactory().deleteObserver(resourceID, this);
		pmCon.stopMonitor(
			3342336,
			-1,
			LEPMConnectionFacade.NO_GROUP,
			60000);
		// Clearing the readings and rows keeps the old port master's values off the screen.
		resetValues();
	}

	void updatePMChoice(LEPortMaster[] pms)
	{
		m_pmChoice.removeAll();
		for(int i=0; i<pms.length; i++)
		{
			m_pmChoice.add(pms[i].getDescription());
		}
		// Invalidating and revalidating lets the top panel resize to fit the new descriptions.
		m_pmChoice.invalidate();
		m_pmPanel.invalidate();
		m_pmPanel.validate();
	}

	void updateEnv(LEMonEnvMessage data)
	{
		if(m_selPM == null) return;
		// update power values
		m_values[0].setText(data.getMaxPower());
		m_values[1].setText(data.getUsedPower());
		m_values[2].setText(data.getReqPower());
		m_values[3].setText(data.getPowerSupply("top"));
		m_values[4].setText(data.getPowerSupply("middle"));
		m_values[5].setText(data.getPowerSupply("bottom"));
		m_values[6].setText(data.getPrimaryDC());
		m_values[7].setText(data.getSecondaryDC());
		m_values[8].setText(data.getFan(1));
		m_values[9].setText(data.getFan(2));
		m_values[10].setText(data.getFan(3));
		m_values[11].setText(data.getFan(4));
		// update boards
		LEBoards boards = (LEBoards)m_selPM.get("2555904");
		if(boards == null) return;
		// Only board keys "0" to "14" are examined. An existing board with a row, found by row
		// object, is updated in place, and one without a row is appended with this message's
		// readings.
		for(int i=0; i<15; i++)
		{
			String bkey = Integer.toString(i);
			LEBoard os = (LEBoard)boards.get(bkey);
			if(os == null) continue;
			int row = getRowFor(bkey);
			if(row > -1)
			{
				String temp = getTemperature(data.getBoardTemp(bkey));
				String power = getPower(data.getBoardPower(bkey));
				m_boards.setCellString(row, 1, os.getType());
				m_boards.setCellString(row, 2, temp);
				m_boards.setCellString(row, 3, power);
				m_boards.setCellString(row, 4, os.getStatus());
			}
			else
			{
				addRow(bkey, data);
			}
		}
		m_boards.repaint();
	}

	void updateStatus(LEStatusMessage status)
	{
		int s = status.getStatus();
		switch(s)
		{
			// Status 1 rebuilds the board list; every other status is ignored.
			case 1:
				// update the display
				refreshBoards(m_selPM);
				break;
		}
	}

	void resetValues()
	{
		for(int i=0; i<m_values.length; i++)
		{
			m_values[i].setText("");
		}
		m_boards.deleteAllRows();
		m_boards.repaint();
	}

	void addRow(String bkey, LEMonEnvMessage data)
	{
		if(m_selPM == null) return;
		LEBoards boards = (LEBoards)m_selPM.get("2555904");
		if(boards == null) return;
		LEBoard os = (LEBoard)boards.get(bkey);
		if(os == null) return;
		// Five cells: key, type, temperature, power and status, with temperature and power left
		// blank when no environment message is given.
		String[] rowItems = new String[5];
		rowItems[0] = bkey;
		rowItems[1] = os.getType();
		if(data == null)
		{
			rowItems[2] = "";
		}
		else
		{
			rowItems[2] = getTemperature(data.getBoardTemp(bkey));
		}
		if(data == null)
		{
			rowItems[3] = "";
		}
		else
		{
			rowItems[3] = getPower(data.getBoardPower(bkey));
		}
		rowItems[4] = os.getStatus();
		m_boards.addRow(rowItems);
		// The new row is last, so its index is the row count minus one; tagging it with bkey lets
		// getRowFor find it.
		int row = m_boards.getNumRows() - 1;
		m_boards.setRowObject(row, bkey);
	}

	int getRowFor(String bkey)
	{
		// Linear search by row object, stopping at the first match and returning -1 when no row
		// carries bkey.
		int found = -1;
		int size = m_boards.getNumRows();
		for(int i=0; found==-1 && i<size; i++)
		{
			if(bkey.equals((String)m_boards.getRowObject(i)))
			{
				found = i;
			}
		}
		return found;
	}

	String getPower(String power)
	{
		// A reading of exactly "0" is shown as a dash, the same as a missing one.
		if(power == null || power.equals(ZERO))
		{
			return DASH;	
		}
		return power;
	}

	String getTemperature(String temp)
	{
		if(temp == null)
		{
			return DASH;
		}
		StringBuffer sb = new StringBuffer();
		try
		{
			// Parses whole degrees Celsius and adds Fahrenheit by integer arithmetic, e.g. 25
			// gives 225 / 5 + 32 = 77, shown as "25C / 77F". Division truncates toward zero, so -7
			// gives -63 / 5 = -12, then 20F.
			int c = Integer.parseInt(temp);
			if(c == 0)
			{
				return DASH;
			}
			int f = ((c * 9) / 5) + 32;
			sb.append(c);
			sb.append('C');
			sb.append(" / ");
			sb.append(f);
			sb.append('F');
		}
		catch(Exception ex)
		{
			// Text that does not parse as an integer, such as a decimal reading, is logged and
			// replaced by a dash.
			sb.setLength(0);
			sb.append(DASH);
			LEDebug.getLog().logln(20, ex);
		}
		return sb.toString();
	}

	Component createPowerPanel()
	{
		Font font = LEFont.getBoldFont();
		m_values = new Label[12];
		int pos = 0;
		Label label;
		Container panel = new Panel();
		// The grid has 19 rows for the 18 components added below, and pos runs from 0 to 11 in the
		// order updateEnv writes the readings.
		panel.setLayout(new GridLayout(19, 1, 0, 0));
		panel.add(label = new Label(" Power (watts):", Label.LEFT));
		label.setFont(font);
		panel.add(createValuePanel(font, "   Maximum:", pos++, ""));
		panel.add(createValuePanel(font, "   Used:", pos++, ""));
		panel.add(createValuePanel(font, "   Required:", pos++, ""));
		panel.add(new Label(""));
		panel.add(label = new Label(" AC Power Supplies:", Label.LEFT));
		label.setFont(font);
		panel.add(createValuePanel(font, "   Top:", pos++, ""));
		panel.add(createValuePanel(font, "   Middle:", pos++, ""));
		panel.add(createValuePanel(font, "   Bottom:", pos++, ""));
		panel.add(new Label(""));
		panel.add(label = new Label(" DC Power Supplies:", Label.LEFT));
		label.setFont(font);
		panel.add(createValuePanel(font, "   Primary:", pos++, ""));
		panel.add(createValuePanel(font, "   Secondary:", pos++, ""));
		panel.add(new Label(""));
		panel.add(label = new Label(" Fans:", Label.LEFT));
		label.setFont(font);
		panel.add(createValuePanel(font, "   1:", pos++, ""));
		panel.add(createValuePanel(font, "   2:", pos++, ""));
		panel.add(createValuePanel(font, "   3:", pos++, ""));
		panel.add(createValuePanel(font, "   4:", pos++, ""));
		return new LEScrollPanel(new LEScrollablePanel(panel, false, false));
	}

	Component createValuePanel(Font font, String title, int pos, String value)
	{
		Label label;
		Container panel = new Panel();
		panel.setLayout(new GridLayout(1, 2, 0, 0));
		panel.add(label = new Label(title, Label.LEFT));
		label.setFont(font);
		// Stores the value label in m_values[pos], so m_values must already be allocated, as
		// createPowerPanel does first.
		panel.add(m_values[pos] = new Label(value, Label.LEFT));
		return panel;
	}

	Component createBoardPanel()
	{
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());
		// create boards list
		m_boards = new LEOptMultiList(1, 1, 4);
		String[] titles = new String[5];
		titles[0] = "Board";
		titles[1] = "Type";
		titles[2] = "Temperature (c)";
		titles[3] = "Power (watts)";
		titles[4] = "Status";
		// Column 0 holds the board keys that onLEMLEvent and actionPerformed compare; columns 1
		// and 4 are the type and status cells rewritten after power changes.
		m_boards.setTitles(0, titles);
		m_boards.setCellJustification(0, 2);
		m_boards.setCellJustification(2, 2);
		m_boards.setCellJustification(3, 2);
		m_boards.addListener(this);
		panel.add("Center", new LEScrollPanel(m_boards));
		// create power buttons
		Container cont = new Panel();
		cont.setLayout(new FlowLayout(FlowLayout.CENTER));
		cont.add(new Label("Power Selected Board(s): "));
		// The labels "On" and "Off" double as the action commands read by actionPerformed.
		cont.add(m_on = new Button("On"));
		m_on.addActionListener(this);
		cont.add(m_off = new Button("Off"));
		m_off.addActionListener(this);
		panel.add("South", cont);
		return panel;
	}

	String getMonitorName()
	{
		return "Monitor Chassis";
	}
}
