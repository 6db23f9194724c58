/*
 * Shows OSPF link records per PM, one row per area, link type, link ID and advertising router.
 * update builds the row key from those four fields and either creates the row or overwrites every
 * column except the PM description. Status messages go to the parent panel. The reset and restore
 * buttons are taken out of the button bar.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEOSPFLinkMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

public class LEMonOSPFLinksView extends LEMonitorPanel
{
    static int[] s_monitors = null;		

    public LEMonOSPFLinksView()
      {
	  super.initialize(1, 1, 9);

	  // Columns 8 and 9 are Age and Mask in the row layout built by createRow.
	  this.setCellJustification(8, 2);
	  this.setCellJustification(9, 2);

	  // cannot reset a link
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
	  if ( msg instanceof LEOSPFLinkMessage )
	      {
		  LEOSPFLinkMessage linkMsg = (LEOSPFLinkMessage)msg;
		  String rowKey = linkMsg.getAreaID() + "/" + linkMsg.getLinkType() + "/" + linkMsg.getLinkID() + "/" + linkMsg.getAdvertiseRouter();

		  Integer row = getRow(pmID, rowKey);
		  if ( row == null )
		      {
			  // row not found, create new..
			  createRow(pmID, rowKey, linkMsg);
		      }
		  else 
		      {
			  updateRow(row.intValue(), linkMsg);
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
	  columnTitles[nextIdx++] = new String("Area");
	  columnTitles[nextIdx++] = new String("Type");
	  columnTitles[nextIdx++] = new String("Link ID");
	  columnTitles[nextIdx++] = new String("Advertising Router");
	  columnTitles[nextIdx++] = new String("Sequence");
	  columnTitles[nextIdx++] = new String("TOS");
	  columnTitles[nextIdx++] = new String("External");
	  columnTitles[nextIdx++] = new String("Age");
	  columnTitles[nextIdx++] = new String("Mask");

	  return;
	  
      }

    void createRow(String pmID, String rowID, LEOSPFLinkMessage msg) 
      {
	  String[] values = new String[getNumColumns()];
	  
	  int nextIdx = 0;
	  // Column 0 is the PM description, then the four key fields, then sequence, TOS, external
	  // flag, age and mask.
	  values[nextIdx++] = (getPM(pmID)).getDescription();
	  values[nextIdx++] = msg.getAreaID();
	  values[nextIdx++] = msg.getLinkType();
	  values[nextIdx++] = msg.getLinkID();
	  values[nextIdx++] = msg.getAdvertiseRouter();
	  values[nextIdx++] = msg.getSequence();
	  values[nextIdx++] = msg.getTOS();
	  values[nextIdx++] = msg.getExternal();
	  values[nextIdx++] = msg.getAge();
	  values[nextIdx++] = msg.getNetmask();

	  addRow(pmID, rowID, values);

	  return;

      }

    void updateRow(int rowIndex, LEOSPFLinkMessage msg) 
      {
	  int nextIdx = 0;  

	  nextIdx ++;		// pm
	  // The key columns are rewritten too, although a matched row already holds the same values.
	  setCellString(rowIndex, nextIdx++, msg.getAreaID());
	  setCellString(rowIndex, nextIdx++, msg.getLinkType());
	  setCellString(rowIndex, nextIdx++, msg.getLinkID());
	  setCellString(rowIndex, nextIdx++, msg.getAdvertiseRouter());

	  setCellString(rowIndex, nextIdx++, msg.getSequence());
	  setCellString(rowIndex, nextIdx++, msg.getTOS());
	  setCellString(rowIndex, nextIdx++, msg.getExternal());
	  setCellString(rowIndex, nextIdx++, msg.getAge());
	  setCellString(rowIndex, nextIdx++, msg.getNetmask());

	  return;

      }

    int[] getMonitorEntities()
      {
	  if ( s_monitors == null )
	      {
		  s_monitors = new int[1];
		  s_monitors[0] = 3407872;
	      }
	  return s_monitors;
      }
    
    String getMonitorName()
      {
	  return "Monitor OSPF Links";
      }

}
