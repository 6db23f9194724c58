/*
 * Shows NAT session records as a table, one row per session for each PM. Messages arrive through
 * update, which builds a key from the session's interface, direction, type and name and looks it
 * up among that PM's rows. It then either appends a new row via createRow or refreshes the matched
 * row via updateRow, and repaints. Status messages are handed to the parent panel instead.
 * createRow and updateRow share one column layout, so a column added to one must go at the same
 * position in the other.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonNATSessMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

public class LEMonNATSessView extends LEMonitorPanel
{
    /**
     * Monitor entity list, built on the first call to getMonitorEntities and then shared by every
     * instance of this view.
     */
    static int[] s_monitors = null;		

    public LEMonNATSessView()
      {
	  int j;
	  super.initialize(1, 2, 12);
	  j = getNumColumns();
	  // Gives every column from index 2 up to the last the same justification; columns 0 and 1
	  // keep the panel default.
	  for(int i=2; i < j; i++)
	      {
		  this.setCellJustification(i, 2);
	      }
      }

    public synchronized void update(LEAMFactory rm, String pmID, Object msg) 
      {
	  if ( m_pms == null)
	      {
		  // not ready
		  return;
	      }
	  if ( msg instanceof LEMonNATSessMessage )
	      {
		  LEMonNATSessMessage statMsg = (LEMonNATSessMessage)msg;
		  // The key is the four fields joined with no separator: interface "eth0", direction "in",
		  // type "tcp" and name "s1" give "eth0intcps1". Every message about one session must
		  // produce the same key, or it lands in a new row.
		  StringBuffer computedKeyBuf = new StringBuffer();
		  computedKeyBuf.append(statMsg.getInterface());
		  computedKeyBuf.append(statMsg.getDirection());
		  computedKeyBuf.append(statMsg.getSessionType());
		  computedKeyBuf.append(statMsg.getName());
		  
		  Integer row = getRow(pmID, computedKeyBuf.toString());
		  if ( row == null )
		      {
			  // row not found, create new..
			  createRow(pmID, computedKeyBuf.toString(), statMsg);
			  
		      }
		  else 
		      {
			  // existing row, replace data
			  updateRow(row.intValue(), statMsg);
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
	  columnTitles[nextIdx++] = new String("ID");
	  columnTitles[nextIdx++] = new String("Router port");
	  columnTitles[nextIdx++] = new String("Type");
	  columnTitles[nextIdx++] = new String("Direction");
	  columnTitles[nextIdx++] = new String("Src Address");
	  columnTitles[nextIdx++] = new String("Src Port");
	  columnTitles[nextIdx++] = new String("Dest Address");
	  columnTitles[nextIdx++] = new String("Dest Port");
	  columnTitles[nextIdx++] = new String("Xlt Src Address");
	  columnTitles[nextIdx++] = new String("Xlt Src Port");
	  columnTitles[nextIdx++] = new String("Xlt Dest Address");
	  columnTitles[nextIdx++] = new String("Xlt Dest Port");
	  columnTitles[nextIdx++] = new String("Idle Timeout");

	  return;
	  
      }

    void createRow(String pmID, String rowID, LEMonNATSessMessage msg) 
      {
	  // Column 0 holds the PM description, and the message fields follow in the same order as the
	  // column titles.
	  String[] values = new String[getNumColumns()];
	  
	  int nextIdx = 0;
	  values[nextIdx++] = (getPM(pmID)).getDescription();
	  values[nextIdx++] = msg.getName();
	  values[nextIdx++] = msg.getInterface();
	  values[nextIdx++] = msg.getSessionType();
	  values[nextIdx++] = msg.getDirection();
	  values[nextIdx++] = msg.getSrcAddress();
	  values[nextIdx++] = msg.getSrcPort();
	  values[nextIdx++] = msg.getDestAddress();
	  values[nextIdx++] = msg.getDestPort();
	  values[nextIdx++] = msg.getXltSrcAddress();
	  values[nextIdx++] = msg.getXltSrcPort();
	  values[nextIdx++] = msg.getXltDestAddress();
	  values[nextIdx++] = msg.getXltDestPort();
	  values[nextIdx++] = msg.getIdleTimeout();

	  // Registering the row under pmID and rowID is what lets later getRow calls find it.
	  addRow(pmID, rowID, values);
	  return;

      }

    void updateRow(int rowIndex, LEMonNATSessMessage msg) 
      {
	  int nextIdx = 0;
	  LEMonitorData lemd = (LEMonitorData) getRowObject(rowIndex);
	  // If the row index no longer has a row object, nothing is written.
	  if ( lemd == null )
	      {
		  return;
	      }
	  
	  // skip cells not changed
	  nextIdx++;		// pm
	  setCellString(rowIndex, nextIdx++, msg.getName());
	  // Router port, type and direction are part of the row key, so a matched row already holds
	  // these values and they are skipped.
	  nextIdx++;		// router port
	  nextIdx++;		// type
	  nextIdx++;		// direction
	  setCellString(rowIndex, nextIdx++, msg.getSrcAddress());
	  setCellString(rowIndex, nextIdx++, msg.getSrcPort());
	  setCellString(rowIndex, nextIdx++, msg.getDestAddress());
	  setCellString(rowIndex, nextIdx++, msg.getDestPort());
	  setCellString(rowIndex, nextIdx++, msg.getXltSrcAddress());
	  setCellString(rowIndex, nextIdx++, msg.getXltSrcPort());
	  setCellString(rowIndex, nextIdx++, msg.getXltDestAddress());
	  setCellString(rowIndex, nextIdx++, msg.getXltDestPort());
	  setCellString(rowIndex, nextIdx++, msg.getIdleTimeout());

	  return;

      }

    int[] getMonitorEntities()
      {
	  // Filled once, on first use; later calls return the same array.
	  if ( s_monitors == null )
	      {
		  s_monitors = new int[1];
		  s_monitors[0] = 2752512;
	      }
	  return s_monitors;
      }
    
    String getMonitorName()
      {
	  return "Monitor NAT Sessions";
      }

}
