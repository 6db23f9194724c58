/*
 * Shows one row per port with an active session for the selected port master and board, built from
 * separate session and modem monitor messages, and lets the operator reset selected ports. update
 * sends session and modem messages to updateSession and updateModem. These keep only the selected
 * port master and current board and key rows by port name; status messages go to updateStatus.
 * Against LEMonUsersNewView it adds an Idle column, so every later column sits one index higher.
 * Port resets go through the model's port objects, not connection commands.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonModemsMessage;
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
import java.awt.Label;
import java.awt.event.ActionEvent;

/**
 * Row cells by index: 0 port master description, 1 board, 2 user, 3 port, 4 modem, 5 start, 6
 * idle, 7 and 8 input and output bytes, 9 and 10 rates, 11 protocol, 12 compression.
 */
public class LEMonUsersView extends LEMonitorDetailPanel {
    public LEMonUsersView() {
        super();
        initialize( 1, 3, 10 );
        setCellJustification( 1, Label.RIGHT );
        getNumColumns();
        // Right-aligns the fixed range 5 to 10, that is start, idle, byte counts and rates;
        // columns 11 and 12 are not set here.
        for( int i = 5; i < 11; i++ )
            setCellJustification( i, Label.RIGHT );
        // Columns 7 and 8 are the byte counters whose displayed values go through LEMonitorData
        // baselines.
        m_resetCols = new int[ 2 ];
        m_resetCols[ 0 ] = 7;
        m_resetCols[ 1 ] = 8;
        m_buttons.add( m_resetPorts = new Button( "Reset Port" ), 0 );
        m_resetPorts.addActionListener( this );
        m_resetPorts.setEnabled( false );
    }

    synchronized public void onLEMLEvent( LEMLEvent event ) {
        super.onLEMLEvent( event );
        // 3: selection changed
        if( event.getType() == 3 ) {
            if( getSelectSize() > 0 )
                m_resetPorts.setEnabled( true );
            else
                m_resetPorts.setEnabled( false );
        }
    }

    public void actionPerformed( ActionEvent event ) {
        if( event.getSource() == m_resetPorts ) {
            if( getSelectSize() == 0 ) return;
            // Port lookup and row removal run under this object's lock, the same one update holds,
            // so monitor messages cannot change rows while the selected indices are in use.
            synchronized( this ) {
                LEPorts ports = null;
                // With a board selected, ports come from that board within the port master's
                // boards collection; otherwise they come from the port master's own ports. A
                // missing collection, board or port list ends the action without a message.
                if( m_selected_brd != null ) {
                    LEBoards brds = (LEBoards)m_selected_pm.get( "2555904" );
                    if( brds == null ) return;
                    LEBoard brd = (LEBoard)brds.get( m_selected_brd );
                    if( brd == null ) return;
                    ports = (LEPorts)brd.get( LEBoard.PORTS );
                }
                else
                    ports = (LEPorts)m_selected_pm.get( "262144" );
                if( ports == null ) return;
                int rows[] = getSelectedRows();
                // Each selected port is found by the name in column 3 and reset, and a non-null
                // vector from reset goes to an error dialog. Rows with no name or no matching port
                // are skipped.
                for( int i = 0; i < rows.length; i++ ) {
                    String pns = getCellString( rows[ i ], 3 );
                    LEPort port = null;
                    LEVector vec = null;
                    if( pns != null )
                        port = ports.getPort( pns );
                    if( port != null )
                        vec = port.reset();
                    if( vec != null )
                        new LECmdErrorDialog( LEUiUtils.GetBaseFrame(), m_selected_pm.getConnectionFacade(), vec );
                }
                // Every selected row is then removed whether or not its reset succeeded.
                // Subtracting i accounts for rows already removed: with rows 1 and 4 selected in
                // ascending order, the second deletion uses index 3.
                for( int i = 0; i < rows.length; i++ )
                    removeRow( rows[ i ] - i );
            }
            return;
        }
        super.actionPerformed( event );
    }

    /**
     * Called to update table with a new row or to update a 
     * specific row.
     */
    synchronized public void update( LEAMFactory factory, String resource_id, Object msg ) {
        // Messages are dropped until m_pms exists and validMessage accepts them; each type reaches
        // at most one handler.
        if( m_pms == null ) return;
        if( validMessage( resource_id, msg ) == false ) return;
        if( msg instanceof LEMonSessionsMessage ) {
            updateSession( resource_id, (LEMonSessionsMessage)msg );
            return;
        }
        if( msg instanceof LEMonModemsMessage ) {
            updateModem( resource_id, (LEMonModemsMessage)msg );
            return;
        }
        if( msg instanceof LEStatusMessage )
            updateStatus( resource_id, (LEStatusMessage)msg );
    }

    void createColumnTitles( int offc, int i, Object titles[] ) {
        titles[ i++ ] = new String( "Board" );
        titles[ i++ ] = new String( "User" );
        titles[ i++ ] = new String( "Port" );
        titles[ i++ ] = new String( "Modem" );
        titles[ i++ ] = new String( "Start" );
        titles[ i++ ] = new String( "Idle" );
        titles[ i++ ] = new String( "In Bytes" );
        titles[ i++ ] = new String( "Out Bytes" );
        titles[ i++ ] = new String( "RD Rate" );
        titles[ i++ ] = new String( "TR Rate" );
        titles[ i++ ] = new String( "Protocol" );
        titles[ i++ ] = new String( "Comp." );
    }

    /**
     * A session message has no modem, rate, protocol or compression data, so those cells start
     * empty until a modem message fills them.
     */
    void createRow( String resource_id, String rowkey, LEMonSessionsMessage msg ) {
        LEPortMaster pm = getPM( resource_id );
        if( pm == null ) return;
        String[] rows = new String[ 13 ];
        int i = 0;
        rows[ i++ ] = pm.getDescription();
        rows[ i++ ] = msg.getBoard();
        rows[ i++ ] = msg.getUsername();
        rows[ i++ ] = msg.getPortName();
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = msg.getStartTime();
        rows[ i++ ] = msg.getIdleTime();
        rows[ i++ ] = Long.toString( msg.getInputBytes() );
        rows[ i++ ] = Long.toString( msg.getOutputBytes() );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        addRow( resource_id, rowkey, rows );
    }

    // These tables actually have counters in them so we have to get the data object and
    // compare numbers.

    void updateRow( int row, LEMonSessionsMessage msg ) {
        // Writes start and idle time, then both byte counters relative to the row's baseline. idx
        // still advances when data is missing, so the output counter lands in column 8.
        int idx = 5;
        setCellString( row, idx++, msg.getStartTime() );
        setCellString( row, idx++, msg.getIdleTime() );
        LEMonitorData data = (LEMonitorData)getRowObject( row );
        if( data != null )
            setCellString( row, idx, data.getCounter( idx, msg.getInputBytes() ).toString() );
        ++idx;
        if( data != null )
            setCellString( row, idx, data.getCounter( idx, msg.getOutputBytes() ).toString() );
        ++idx;
    }

    void updateRow( int row, LEMonModemsMessage msg ) {
        // Writes the modem name to column 4, then skips start, idle and both counters to write
        // rates, protocol and compression into columns 9 to 12.
        int idx = 4;
        setCellString( row, idx++, msg.getName() );
        // skip start, idle and byte counters
        idx += 4;
        setCellString( row, idx++, msg.getRXRate() );
        setCellString( row, idx++, msg.getTXRate() );
        setCellString( row, idx++, msg.getProtocol() );
        setCellString( row, idx++, msg.getCompression() );
    }

    /**
     * Builds the two monitor entity codes once and shares them through the static field, so every
     * instance and every call gets the same array.
     */
    int[] getMonitorEntities() {
        if( s_monitors == null ) {
            s_monitors = new int[ 2 ];
            s_monitors[ 0 ] = 65536;
            s_monitors[ 1 ] = 196608;
        }
        return s_monitors;
    }

    /**
     * Accepts exactly two board type names; any other string is rejected, and a null type throws.
     */
    boolean isValidBoardType( String type ) {
        if( type.equals( "Quad T1" ) == false &&
            type.equals( "Tri E1" ) == false )
            return false;
        return true;
    }

    /**
     * Rows are keyed by port name. A message with a user creates a missing row, refreshes the row
     * if the user in column 2 is unchanged, or rebuilds it if the user differs. A message with no
     * user removes an existing row and leaves a missing one absent.
     */
    void updateSession( String resource_id, LEMonSessionsMessage msg ) {
        if( m_selected_pm == null ) return;
        if( resource_id.equals( m_selected_pm.getResourceID() ) == false ) return;
        if( isCurrentBoard( msg.getBoard() ) == false ) return;
        String s = msg.getPortName();
        String u = msg.getUsername();
        Integer key = getRow( resource_id, s );
        if( key == null ) {
            if( u != null && u.length() > 0 )
                createRow( resource_id, s, msg );
        }
        else if( u != null && u.length() > 0 ) {
            if( getCellString( key, 2 ).equals( u ) )
                updateRow( key.intValue(), msg );
            else {
                removeRow( key );
                createRow( resource_id, s, msg );
            }
        }
        else
            removeRow( key );
        repaint();
    }

    void updateModem( String resource_id, LEMonModemsMessage msg ) {
        if( m_selected_pm == null ) return;
        if( resource_id.equals( m_selected_pm.getResourceID() ) == false ) return;
        if( isCurrentBoard( msg.getBoard() ) == false ) return;
        // Modem messages never create rows; a port without a session row is ignored.
        Integer key = getRow( resource_id, msg.getPortName() );
        if( key != null ) {
            updateRow( key.intValue(), msg );
            repaint();
        }
    }

    /**
     * Rebuilds the row keys after each deletion because later rows shift up by one and getRow
     * finds rows by key.
     */
    void removeRow( int row ) {
        deleteRow( row );
        rebuildRowKeys();
    }

    String getMonitorName() { return "Monitor Users"; }

    Button m_resetPorts;

    static int[] s_monitors = null;
}
