/*
 * Shows NAT statistics counters as a table, one row per name, port and session direction for each
 * PM. update derives the row key, then either creates the row from the raw message counts or, for
 * a known row, refreshes the eight counter columns through the row's LEMonitorData. Status
 * messages go to the parent panel. The constructor registers columns 2 through 10 as resettable.
 * updateRow reads each counter through getCounter with its column index, so what those columns
 * show depends on row data kept by the parent class.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonNATStatsMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

public class LEMonNATStatsView extends LEMonitorPanel
{
    static int[] s_monitors = null;		

    public LEMonNATStatsView()
      {
	  int j;
	  super.initialize(1, 2, 9);
	  j = getNumColumns();
	  // Columns 2 to the last share one justification; columns 0 and 1 keep the default.
	  for(int i=2; i < j; i++)
	      {
		  this.setCellJustification(i, 2);
	      }

	  // only some are resetable
	  m_resetCols = new int[9];
	  // Fills m_resetCols with 2 through 10: i=0 gives 2 and i=8 gives 10.
	  for(int i = 0; i < 9; i++)
	      {
		  m_resetCols[i] = i+2;
	      }
 	  
      }

    public synchronized void update(LEAMFactory rm, String pmID, Object msg) 
      {
	  if ( m_pms == null)
	      {
		  // not ready
		  return;
	      }
	  if ( msg instanceof LEMonNATStatsMessage )
	      {
		  LEMonNATStatsMessage natMsg = (LEMonNATStatsMessage)msg;
		  // The key is name, port name and session direction concatenated without separators, so
		  // "nat1", "p0" and "in" give "nat1p0in".
		  String nameKey = natMsg.getName();
		  nameKey = nameKey + natMsg.getPortName();
		  
		  String rowKey = nameKey+natMsg.getSessionDirection();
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
	  columnTitles[nextIdx++] = new String("Port Name");
	  columnTitles[nextIdx++] = new String("Session Direction");
	  columnTitles[nextIdx++] = new String("Good Translated Packets");
	  columnTitles[nextIdx++] = new String("Internal Failures");
	  columnTitles[nextIdx++] = new String("Address/TU Port Shortages");
	  columnTitles[nextIdx++] = new String("Invalid Direction");
	  columnTitles[nextIdx++] = new String("ICMP Rejects");
	  columnTitles[nextIdx++] = new String("Session Timeouts");
	  columnTitles[nextIdx++] = new String("Session Types Not Allowed");
	  columnTitles[nextIdx++] = new String("Miscellaneous Failures");

	  return;
	  
      }

    void createRow(String pmID, String rowID, LEMonNATStatsMessage msg) 
      {
	  String[] values = new String[getNumColumns()];
	  
	  int nextIdx = 0;

	  // The row holds the PM description, the name and the direction, then the eight counters as
	  // decimal text taken straight from the message.
	  values[nextIdx++] = (getPM(pmID)).getDescription();
	  values[nextIdx++] = msg.getName();
	  values[nextIdx++] = msg.getSessionDirection(); 
	  values[nextIdx++] = Long.toString(msg.getGoodPackets());
	  values[nextIdx++] = Long.toString(msg.getInternalErrors());
	  values[nextIdx++] = Long.toString(msg.getPortShortages());
	  values[nextIdx++] = Long.toString(msg.getInvalidDir());
	  values[nextIdx++] = Long.toString(msg.getICMPRejects());
	  values[nextIdx++] = Long.toString(msg.getTimeouts());
	  values[nextIdx++] = Long.toString(msg.getTypesNotAllowed());
	  values[nextIdx++] = Long.toString(msg.getMiscFailures());

	  addRow(pmID, rowID, values);
	  return;

      }

    void updateRow(int rowIndex, LEMonNATStatsMessage msg) 
      {
	  LEMonitorData lemd = (LEMonitorData) getRowObject(rowIndex);
	  // Without row data there is nothing to update, so the method returns before any cell is
	  // touched.
	  if ( lemd == null )
	      {
		  return;
	      }
	  int nextIdx = 0;  
	  
	  // skip pm, name & direction
	  nextIdx++;
	  nextIdx++;
	  nextIdx++;
	  
	  // nextIdx serves as both the cell column and the counter slot in lemd, which keeps the two
	  // aligned. The cell shows getCounter's result for the incoming value rather than the raw
	  // message value.
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getGoodPackets())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getInternalErrors())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getPortShortages())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getInvalidDir())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getICMPRejects())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getTimeouts())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getTypesNotAllowed())).toString());
	  nextIdx++;
	  setCellString(rowIndex, nextIdx, (lemd.getCounter(nextIdx, msg.getMiscFailures())).toString());

	  return;

      }

    int[] getMonitorEntities()
      {
	  if ( s_monitors == null )
	      {
		  s_monitors = new int[1];
		  s_monitors[0] = 2818048;
	      }
	  return s_monitors;
      }
    
    String getMonitorName()
      {
	  return "Monitor NAT Statistics";
      }

}
