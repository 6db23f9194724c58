/*
 * Shows ISDN board summaries in a table, one row per port master key and board. update() creates a
 * row with createRow() the first time a key and board pair appears, refreshes the changing cells
 * with updateRow() after that, and then repaints. Status messages go to updateStatus(). The panel
 * gets its column titles from createColumnTitles() and its monitored entities from
 * getMonitorEntities().
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEISDNSummaryMessage;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

/**
 * LEISDNSummaryView shows one row per ISDN board with its D channel, ports,
 * layer 1 and layer 2 states and ISDN counters.
 *
 */
public class LEISDNSummaryView extends LEMonitorPanel {
    
    /**
     * Creates a new LEISDNSummaryView object.
     */
    public LEISDNSummaryView() {
	super();
	initialize(1, 2, 8);
	
	setCellJustification(1, 2);
	// Columns from index 2 to the last get the same justification as column 1.
	for(int x = 2, max = getNumColumns(); x < max; x++) {
	    setCellJustification(x, 2);
	}
    }
    
    public synchronized void update(LEAMFactory amf, String key, Object data) {
	if(data instanceof LEISDNSummaryMessage) {
	    LEISDNSummaryMessage ism = (LEISDNSummaryMessage)data;
	    String board = ism.getBoard();
	    
	    // A null row id means this key and board pair has no row yet.
	    Integer id = getRow(key, board);
	    if(id == null) {
		createRow(key, board, ism);
	    } else {
		updateRow(id.intValue(), ism);
	    }
	    repaint();
	} else if(data instanceof LEStatusMessage) {
	    updateStatus(key, (LEStatusMessage)data);
	}
    }
    
    /**
     * Writes nine titles from titles[index] onward and does not read start.
     */
    void createColumnTitles(int start, int index, Object titles[]) {
	titles[index++] = new String("Board");
	titles[index++] = new String("D Channel");
	titles[index++] = new String("Ports");
	titles[index++] = new String("L1 State");
	titles[index++] = new String("L2 State");
	titles[index++] = new String("Time");
	titles[index++] = new String("Init");
	titles[index++] = new String("Up");
	titles[index++] = new String("Down");
    }
    
    void createRow(String key, String board, LEISDNSummaryMessage ism) {
	
	String s[] = new String[11];
	
	int i = 0;
	// The first cell is the port master description, so the board and message cells start at index
	// 1.
	s[i++] = getPM(key).getDescription();
	s[i++] = ism.getBoard();
	s[i++] = ism.getDNumber();
	s[i++] = ism.getPorts();
	s[i++] = ism.getL1State();
	s[i++] = ism.getL2State();
	s[i++] = ism.getFormatedTime();
	s[i++] = ism.getISDNInit();
	s[i++] = ism.getISDNUp();
	s[i++] = ism.getISDNDown();
	
	addRow(key, board, s);
    }
    
    void updateRow(int id, LEISDNSummaryMessage ism) {
	// Cells 0 to 2 (port master description, board, D channel) keep their createRow() values, so
	// writing starts at cell 3 with the ports.
	int x = 0;
	x++;
	x++;
	x++;
	setCellString(id, x++, ism.getPorts());
	setCellString(id, x++, ism.getL1State());
	setCellString(id, x++, ism.getL2State());
	setCellString(id, x++, ism.getFormatedTime());
	setCellString(id, x++, ism.getISDNInit());
	setCellString(id, x++, ism.getISDNUp());
	setCellString(id, x++, ism.getISDNDown());
    }
    
    int[] getMonitorEntities() {
	// The array is built once and then shared by all instances through the static field.
	if(s_monitors == null) {
	    s_monitors = new int[1];
	    s_monitors[0] = 1638400;
	}
	return s_monitors;
    }
    
    String getMonitorName() {
	return "Monitor ISDN Summary";
    }
    
    static int s_monitors[] = null;
}
