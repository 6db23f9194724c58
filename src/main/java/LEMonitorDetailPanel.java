/*
 * Lets the user pick one port master and, for board-based models, one slot, and keeps monitoring
 * pointed at that pair. setSelection takes the current list of port masters and applies any
 * request left by the static Display call. It then rebuilds both choice lists and moves monitoring
 * from the old pair to the new one. itemStateChanged makes the same move when the user changes
 * either list. The selected PM and board are shared state read by validMessage, isCurrentBoard and
 * the start/stop helpers, so the old pair must be stopped before these fields are overwritten.
 */
import com.pelsalio.ra.nms.backend.LEEntityMessage;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewSubWindow;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class LEMonitorDetailPanel extends LEMonitorPanel implements ItemListener {
    public static final String NO_BOARD = "-1";
    Choice      m_pm_choice;
    Choice      m_brd_choice;
    Panel       m_mainPanel;
    Panel       m_selectionPanel;
    /**
     * The pair being monitored; a null m_selected_brd means no board is selected, and then
     * messages are not filtered by board.
     */
    LEPortMaster m_selected_pm;
    String      m_selected_brd;

    // Up-call to display a new PM and board.
    // A value of null for the PM id or slot is ignored
    static String s_id = null;
    static String s_board = null;

    // Static method
    public static void Display(String newId, String newSlot){
        // Only stores the request; the next setSelection applies it and then clears both fields,
        // so a request waits until the list is next refreshed.
        s_id = newId;
        s_board = newSlot;
    }


    public void initialize(int x, int y, int w){
        // m_scroll is added below, so the superclass must set it up first; the selection bar sits
        // above it in the returned main panel.
        super.initialize(x, y, w);
	    m_mainPanel = new Panel(new BorderLayout());
	    m_selectionPanel = createSelectionPanel();
        m_mainPanel.add(BorderLayout.NORTH, m_selectionPanel);
        m_mainPanel.add(BorderLayout.CENTER, m_scroll);
    }

    /**
     * Example: if s_id matches the second PM's resource id, that PM becomes selected, and because
     * s_id is non-null the old pair is stopped and the new one started, even when the PM was
     * already selected.
     */
    public synchronized void setSelection(LEPortMaster[] pms) {
        m_pms = pms;
        LEPortMaster oldPm = m_selected_pm;
        String oldBrd = m_selected_brd;

        // Override the current PM if we have a new id
        if (s_id != null){
            // If no PM matches s_id the previous selection stays; with several matches the last
            // one wins.
            for(int i=0; i<m_pms.length; i++){
                if(m_pms[i].getResourceID().equals(s_id)){
                    m_selected_pm = m_pms[i];
                }
            }
        }
        // Override the current board if we have a slot
        if (s_board != null){
            m_selected_brd = s_board;
        }

        // See if the current pm is in the new list
        boolean foundSelected = false;
        for(int i=0; i<m_pms.length; i++){
            // Compared by reference, so a PM counts as still present only if the same object is in
            // the new array.
            if(m_pms[i] == m_selected_pm){
                foundSelected = true;
            }
        }

        // Rebuilt before any switch so that a surviving selection is highlighted again in the new
        // list.
        updatePMChoice(m_pms);

        // Monitoring restarts only when the selection vanished or an explicit PM request arrived;
        // otherwise the running pair is left alone.
        if(!foundSelected || s_id != null){
            // We have to terminate monitoring of the selected pm
            if(oldPm != null){
                stopMonitoring(oldPm, oldBrd);
            }

            if (!foundSelected && m_pms.length > 0){
                // Falls back to the first PM in the list when the old one is gone.
                m_selected_pm = m_pms[0];
            }

            updateBoardChoice(m_selected_pm);
            if(m_selected_brd != null){
                // Choice.select(String) leaves the selection unchanged when the slot is not in the
                // rebuilt list, so the board read back next can differ from the one requested.
                m_brd_choice.select(m_selected_brd);
            }
            m_selected_brd = m_brd_choice.getSelectedItem();
            if (m_selected_brd == NO_BOARD) m_selected_brd = null;

            if(m_selected_pm != null){
                m_pm_choice.select(m_selected_pm.getDescription());
                startMonitoring(m_selected_pm);
            }
        }
        // Requests are consumed whether or not they matched anything.
        s_id = null;
        s_board = null;
        // Relayout is needed because the item lists, and so their widths, may have changed.
        m_selectionPanel.invalidate();
        m_selectionPanel.validate();

    }

    public Component getMainPanel(){
        return m_mainPanel;
    }


    /**
     * The panel listens to both choices, so this handles either one and tells them apart by
     * comparing the PM now shown with m_selected_pm. The PM index doubles as an index into m_pms
     * because updatePMChoice adds entries in array order.
     */
    public void itemStateChanged(ItemEvent ie) {
        int pmix = m_pm_choice.getSelectedIndex();
        String slot = m_brd_choice.getSelectedItem();

        // Cache the PM in question
        LEPortMaster pm = m_pms[pmix];
        // When a different PM is chosen, updateBoardChoice runs afterwards and enables the list
        // again whenever that PM has a board table.
        if(pm.getHardwareType().equals("PM-4")){
            // PM-4 select board
            m_brd_choice.setEnabled(true);
        } else {
            // Not PM-4 Just bring up all boards
            m_brd_choice.setEnabled(false);
        }

        // The old pair is stopped before m_selected_pm is replaced, because stopMonitoring needs
        // the old values.
        if(pm != m_selected_pm){
            // Different PM selected
            if(m_selected_pm != null){
                stopMonitoring(m_selected_pm, m_selected_brd);
            }
            m_selected_pm = pm;
            updateBoardChoice(m_selected_pm);
            m_selected_brd = m_brd_choice.getSelectedItem();
            if (m_selected_brd == NO_BOARD) m_selected_brd = null;
            m_selectionPanel.invalidate();
            m_selectionPanel.validate();
            startMonitoring(m_selected_pm);
        } else {
            // Selected PM was already selected so we must be
            // selecting a board
            if(slot == null || slot.equals(m_selected_brd)){
                // Nothing has changed
            } else {
                // Selected board has changed
                stopMonitoring(m_selected_pm, m_selected_brd);
                // The stop above used the old slot; the new slot is stored before startMonitoring
                // reads m_selected_brd.
                m_selected_brd = slot;
                if (m_selected_brd == NO_BOARD) m_selected_brd = null;
                startMonitoring(m_selected_pm);
            }
        }
    }

    /**
     * Subclasses decide which board types are offered, given the board's BOARD_TYPE value.
     */
    abstract boolean isValidBoardType(String type);

    private Panel createSelectionPanel() {
        Panel  p = new Panel();
        Label  b = new Label("Board");
        Panel  f = new Panel(new FlowLayout(FlowLayout.LEFT));

        m_pm_choice = new Choice();
        m_pm_choice.addItemListener(this);
        m_brd_choice = new Choice();

        p.add(m_pm_choice);
        f.add(b);
        f.add(m_brd_choice);
        p.add(f);

        return p;
    }

    /**
     * Lists only the slots whose board type the subclass accepts, in the key order of the PM's
     * board table, and preselects the first of them. A PM with no board table gets an empty list.
     */
    private void updateBoardChoice(LEPortMaster pm) {
        // Detached while the items are rebuilt so the rebuild does not feed itemStateChanged; it
        // is reattached at the end.
        m_brd_choice.removeItemListener(this);
        m_brd_choice.removeAll();

	if (pm == null) return;

        LEBoards boards = (LEBoards) pm.get("2555904");

        if(boards != null){
            m_brd_choice.setEnabled(true);
            LEVector slots = boards.getKeys();
            int numberOfSlots = slots.size();
            String defaultSelection = null;
            for(int i=0; i<numberOfSlots; i++){
                LEBoard brd = (LEBoard) boards.get((String) slots.elementAt(i));
                if(isValidBoardType( (String) brd.get(LEBoard.BOARD_TYPE))){
                    // Add the board choice
                    String slot = (String) slots.elementAt(i);
                    m_brd_choice.add(slot);
                    if(defaultSelection == null){
                        defaultSelection = slot;
                    }
                }
            }
            m_brd_choice.select(defaultSelection);
            m_brd_choice.invalidate();
        }
        m_brd_choice.addItemListener(this);
    }

    /**
     * Entries are PM descriptions in array order, so a choice index maps straight to m_pms; the
     * current PM is reselected by its description.
     */
    private void updatePMChoice(LEPortMaster[] pms) {
        m_pm_choice.removeItemListener(this);
        m_pm_choice.removeAll();
        if(pms.length == 0) return;
        for(int i=0; i<pms.length; i++){
            m_pm_choice.add(pms[i].getDescription());
        }
        if(m_selected_pm != null){
            m_pm_choice.select(m_selected_pm.getDescription());
        }
        m_pm_choice.addItemListener(this);
    }

    boolean isCurrentBoard(String slot){
        // With no board selected every slot counts as current; otherwise only an exact match does.
        if (m_selected_brd == null) return true;
        return m_selected_brd.equals(slot);
    }


    void startMonitoring(LEPortMaster pm){
        // With a board selected, that board is monitored. With none, PM-4 and MSM-RAC start
        // nothing until a board is chosen, and other models are monitored as a whole with a null
        // board.
        if (m_selected_brd != null){
            startMonitoring(pm, m_selected_brd);
        } else {
            if (pm.getHardwareType().equals("PM-4") ||
                pm.getHardwareType().equals("MSM-RAC")){
                // We want board specific monitoring
            } else {
                // Not a board based model, monitor without a board
                startMonitoring(pm, null);
            }
        }
    }

    void stopMonitoring(LEPortMaster pm){
        // Mirrors startMonitoring, so a stop undoes exactly what the matching start began for the
        // same selection.
        if (m_selected_brd != null){
            stopMonitoring(pm, m_selected_brd);
        } else {
            if (pm.getHardwareType().equals("PM-4") ||
                pm.getHardwareType().equals("MSM-RAC")){
                // We want board specific monitoring
            } else {
                // Not a board based model, monitoring was without a board
                stopMonitoring(pm, null);
            }
        }
    }

    void createNewWindow(){
        LEViewSubWindow window = new LEViewSubWindow(this, getMonitorName());
        // The tear-off control is disabled, then the listener, if any, gets event code 10 carrying
        // the new window and the selected PM and board.
        m_tearoff.setEnabled(false);
        if (m_listener != null){
            PMVDetailWindowInfo info = new PMVDetailWindowInfo(window, m_selected_pm, m_selected_brd);
            LEViewEvent event = new LEViewEvent(10, info);
            m_listener.onLEViewEvent(event);
        }
    }

    //
    // Allow the monitor information to be "filtered" or specialized
    // by the monitor
    //
    boolean validMessage(String ip, Object message){
        // A message must come from the selected PM's resource id. When a board is selected, entity
        // messages from other boards are also dropped, while other message types pass on the id
        // check alone. Example: with board "3" selected, an entity message for board "5" from the
        // same PM returns false.
        if(m_selected_pm == null) return false;
        if(!ip.equals(m_selected_pm.getResourceID())) return false;

        if (m_selected_brd != null) {  // Board specific PM
            if(message instanceof LEEntityMessage){
                LEEntityMessage lem = (LEEntityMessage) message;
                if( ! lem.getBoard().equals(m_selected_brd)) return false;
            }
        }
        return true;
    }


}
