/*
 * Shows OSPF neighbors per PM, one row per neighbor ID. update drops messages with an empty
 * neighbor ID, then either creates the row or overwrites every column except the PM description.
 * Status messages go to the parent panel. The reset and restore buttons are removed from the
 * button bar.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEOSPFNeighborMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

public class LEMonOSPFNeighborView extends LEMonitorPanel
{
    static int[] s_monitors = null;		

    public LEMonOSPFNeighborView()
      {
	  super.initialize(1, 1, 8);
	  // Columns 5, 7 and 8 are Priority, Last Hello and MD5 ID in the createRow layout.
	  this.setCellJustification(5, 2);
	  this.setCellJustification(7, 2);
	  this.setCellJustification(8, 2);

	  m_buttons.remove(m_reset);
	  m_buttons.remove(m_restore);
      }

    public synchronized void update(LEAMFactory rm, String pmID, Object msg) 
      {
	  if ( m_pms == null)
	      {
		  // not ready
		  return;
	      }
	  if ( msg instanceof LEOSPFNeighborMessage )
	      {
		  LEOSPFNeighborMessage natMsg = (LEOSPFNeighborMessage)msg;
		  // An empty ID cannot key a row, so the message is dropped without creating a row or
		  // repainting.
		  if ( (natMsg.getNeighborID()).equals("") )
		      {
			  return;
		      }
		  // Rows are keyed by neighbor ID alone, so two messages from one PM about the same
		  // neighbor share a row and the later one overwrites it.
		  String rowKey = natMsg.getNeighborID();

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
	  columnTitles[nextIdx++] = new String("Interface");
	  columnTitles[nextIdx++] = new String("Area");
	  columnTitles[nextIdx++] = new String("Neighbor");
	  columnTitles[nextIdx++] = new String("State");
          columnTitles[nextIdx++] = new String("Priority");
	  columnTitles[nextIdx++] = new String("IP Address");
	  columnTitles[nextIdx++] = new String("Last Hello");
          columnTitles[nextIdx++] = new String("MD5 ID");	
	  return;
	  
      }

    void createRow(String pmID, String rowID, LEOSPFNeighborMessage msg) 
      {
	  String[] values = new String[getNumColumns()];
	  
	  int nextIdx = 0;
	  values[nextIdx++] = (getPM(pmID)).getDescription();
	  values[nextIdx++] = msg.getInterface();
	  values[nextIdx++] = msg.getAreaID();
	  values[nextIdx++] = msg.getNeighborID(); 
 	  values[nextIdx++] = msg.getState();
 	  values[nextIdx++] = msg.getPriority();
 	  values[nextIdx++] = msg.getIPAddress();
 	  values[nextIdx++] = msg.getLastHello(); 
 	  // The auth ID fills the column titled MD5 ID.
 	  values[nextIdx++] = msg.getAuthID();

	  addRow( pmID, rowID, values);
	  
	  return;

      }

    void updateRow(int rowIndex, LEOSPFNeighborMessage msg) 
      {
	  int nextIdx = 0;  

	  // Every column after the PM description is rewritten from the message.
	  nextIdx ++;		// pm
	  setCellString(rowIndex, nextIdx++, msg.getInterface());
	  setCellString(rowIndex, nextIdx++, msg.getAreaID());
	  setCellString(rowIndex, nextIdx++, msg.getNeighborID());

 	  setCellString(rowIndex, nextIdx++, msg.getState());
 	  setCellString(rowIndex, nextIdx++, msg.getPriority());
 	  setCellString(rowIndex, nextIdx++, msg.getIPAddress());
 	  setCellString(rowIndex, nextIdx++, msg.getLastHello());
 	  setCellString(rowIndex, nextIdx++, msg.getAuthID());

	  return;

      }

    int[] getMonitorEntities()
      {
	  if ( s_monitors == null )
	      {
		  s_monitors = new int[1];
		  s_monitors[0] = 983040;
	      }
	  return s_monitors;
      }
    
    String getMonitorName()
      {
	  return "Monitor OSPF Neighbors";
      }

}
