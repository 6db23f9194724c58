/*
 * Lists network connections per PM, keyed by connection handle, and lets the user reset selected
 * connections. update creates or refreshes rows from connection messages and passes status
 * messages to the parent. onLEMLEvent keeps the Reset Connection button enabled only while rows
 * are selected. Pressing it sends a reset command built from each selected row's handle to that
 * row's PM and reports any failed command in a dialog. It then removes the selected rows and
 * rebuilds the row keys.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonNetConnMessage;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.event.ActionEvent;

public class LEMonNetConnView extends LEMonitorPanel
{
    static int[] s_monitors = null;		

    /**
     * This button sits in the parent's button bar, and its enabled state follows the table
     * selection.
     */
    Button 	m_resetConn;

    public LEMonNetConnView()
      {
	  super.initialize(1, 2, 5);
	  this.setCellJustification(2, 2);
	  this.setCellJustification(3, 2);

	  // define cols which are resetable
	  m_resetCols = new int[2];
	  // Columns 2 and 3 hold the receive and send queue values.
	  m_resetCols[0] = 2;
	  m_resetCols[1] = 3;
	  
	  // setup the buttons for resetConnectionn	  
	  m_buttons.add(m_resetConn = new Button("Reset Connection"),0);	  
	  m_resetConn.addActionListener(this);	  
	  m_resetConn.setEnabled(false);
      }

    public synchronized void onLEMLEvent(LEMLEvent event) 
      {
	  // The parent handles the event first. For event type 3 the button is then enabled exactly
	  // when at least one row is selected.
	  super.onLEMLEvent(event);
	  if ( event.getType() == 3 )
	    {
	      if (this.getSelectSize() > 0)
		  {
		      m_resetConn.setEnabled(true);
		  }
	      else
		  {
                      m_resetConn.setEnabled(false);
		  }
	  }

      }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) 
      {
	  if ( e.getSource() == m_resetConn ) 
	      {
		  // Guards against the button firing with an empty selection.
		  if ( getSelectSize() == 0 ) 
		      {
			  return;
		      }
		
		  // rows selected for reset
		  int[] deletedRows;
		  deletedRows = getSelectedRows();		  
                  String pmID, cmdStr;
		  LEPMCommand res;
		  LEConfig aPM;
		  LEConnectionFacade cf;
                  for (int z=0; z<deletedRows.length; z++) 
                      {
			  // reset the handle, send the reset command to pm
			  LEMonitorData lemd = (LEMonitorData) getRowObject(deletedRows[z]);
			  pmID = lemd.getID();
			  // Column 1 holds the handle, so a handle of "42" yields the command "reset n42".
			  cmdStr = createResetCommand(getCellString(deletedRows[z], 1));
			  aPM = getPM(pmID);
			  // A row whose PM is no longer known gets no command, but it is still removed below.
			  if (aPM == null)
                              {
				  // skip invalid pm
				  continue;
                              }
			  cf = aPM.getConnectionFacade();
			  // The command is executed only through a PM connection facade; for any other facade
			  // nothing is sent.
			  if ( cf instanceof LEPMConnectionFacade )
			      {
				  res = cf.execute(cmdStr);
				  // A false status opens an error dialog listing this one failed result, and the
				  // loop goes on with the next row.
				  if(res.getStatus() == false)
				      {
					  // ERROR, alert user to CLI failure
        	                  LEVector v       = new LEVector();
					  v.add(res);
	                          new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), aPM.getConnectionFacade(), v);
				      }
			      }
	
		      }
                  // Each deletion shifts later rows up by one, so index i is reduced by the i rows
                  // already removed. With rows 2 and 5 selected, row 2 is deleted, then row 4.
                  // This relies on getSelectedRows returning indices in ascending order.
                  for (int i = 0; i < deletedRows.length; i++)
                      {		  
		      deleteRow(deletedRows[i]-i);
                      }
		  // Row positions have changed, so the key-to-row mapping must be rebuilt before the next
		  // update looks rows up.
		  rebuildRowKeys();
		  repaint();
		  
		  return;
	      }

	  // Events from any other source are left to the parent panel.
	  super.actionPerformed(e);

      }

    public synchronized void update(LEAMFactory rm, String pmID, Object msg) 
      {
	  if ( m_pms == null )
	      {
		  // not ready
		  return;
	      }

	  if ( msg instanceof LEMonNetConnMessage )
	      {
		  LEMonNetConnMessage natMsg = (LEMonNetConnMessage)msg;
		  // The handle alone identifies the row within a PM.
		  String rowKey = natMsg.getHandle();
		  
		  Integer row = getRow(pmID, rowKey);
		  if ( row == null )
		      {
			  // row not found, create new..
			  createRow(pmID, rowKey, natMsg);
		      }
		  else 
		      {
			  updateRow(row.intValue(), natMsg);
		      }
		  
		  // update the UI
		  repaint();
	      }
	  else if ( msg instanceof LEStatusMessage )
	      {
		  // status update, call parent
		  updateStatus(pmID, (LEStatusMessage)msg);
	      }
	  
      }

    void createColumnTitles(int pmdescidx, int nextIdx, Object[] columnTitles) 
      {
	  columnTitles[nextIdx++] = new String("Handle");
	  columnTitles[nextIdx++] = new String("Receive Queue");
	  columnTitles[nextIdx++] = new String("Send Queue");
	  columnTitles[nextIdx++] = new String("Local Address");
          columnTitles[nextIdx++] = new String("Foreign Address");
          columnTitles[nextIdx++] = new String("State");

	  return;
	  
      }

    void createRow(String pmID, String rowID, LEMonNetConnMessage msg) 
      {
	  String[] values = new String[getNumColumns()];
	  
	  int nextIdx = 0;
	  // When the row is first created, the byte counts go in raw under the Receive Queue and Send
	  // Queue titles.
	  values[nextIdx++] = (getPM(pmID)).getDescription();
	  values[nextIdx++] = msg.getHandle();
	  values[nextIdx++] = Long.toString(msg.getInBytes());
	  values[nextIdx++] = Long.toString(msg.getOutBytes());
	  values[nextIdx++] = msg.getLocalAddress();
          values[nextIdx++] = msg.getForeignAddress();
          values[nextIdx++] = msg.getState();

	  addRow(pmID, rowID, values);
	  
	  return;

      }

    void updateRow(int rowIndex, LEMonNetConnMessage msg) 
      {
	  int nextIdx = 0;  

	  nextIdx ++;		// pm
	  nextIdx ++;		// handle

	  LEMonitorData lemd = (LEMonitorData) getRowObject(rowIndex);
	  if ( lemd == null )
	      {
		  return;
	      }

	  // Columns 2 and 3 show getCounter's result for the incoming counts, using the column index
	  // as the counter slot.
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getInBytes())).toString()); 	  
	  nextIdx++;
          setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getOutBytes())).toString());
	  nextIdx++;

	  // Addresses and state are overwritten directly on every update.
	  setCellString(rowIndex, nextIdx++, msg.getLocalAddress());
          setCellString(rowIndex, nextIdx++, msg.getForeignAddress());
          setCellString(rowIndex, nextIdx++, msg.getState());

	  return;

      }

    String createResetCommand(String mdlHandle)
      {
	  StringBuffer res         = new StringBuffer();
	  // The handle is appended directly after the fixed prefix, with no space.
	  res.append("reset n");
	  res.append(mdlHandle);	  
	  return res.toString();
      }

    int[] getMonitorEntities()
      {
	  if ( s_monitors == null )
	      {
		  s_monitors = new int[1];
		  s_monitors[0] = 3670018;
	      }
	  return s_monitors;
      }
    
    String getMonitorName()
      {
	  return "Monitor Network Connections";
      }

}
