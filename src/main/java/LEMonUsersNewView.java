/*
 * Shows one row per active port of the selected port master and board, merging user, session and
 * modem monitor messages into one table, and lets the operator reset selected ports. update
 * dispatches each message by type to updateUser, updateSession or updateModem. Each of these keeps
 * only messages for the selected port master and current board, and finds its row by port name.
 * startMonitoringNow first asks for monitor 1835008 and, if that fails, falls back to two separate
 * monitors. It records the outcome in m_new so that stopMonitoringNow stops the same ones. Byte
 * columns are shown relative to per-row baselines held in LEMonitorData.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.backend.LEMonModemsMessage;
import com.pelsalio.ra.nms.backend.LEMonSessionsMessage;
import com.pelsalio.ra.nms.backend.LEMonUsersMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPort;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;

/**
 * Row cells by index: 0 port master description, 1 board, 2 user, 3 port, 4 modem, 5 start, 6 and
 * 7 input and output bytes, 8 and 9 receive and transmit rates, 10 protocol, 11 compression;
 * updateRow and actionPerformed address cells by these numbers.
 */
public class LEMonUsersNewView extends LEMonitorDetailPanel {
    public LEMonUsersNewView() {
        super();
        initialize( 1, 3, 9 );
        setCellJustification( 1, Label.RIGHT );
        // Right-aligns column 1 and every column from 5 to the last, which covers start time, byte
        // counts, rates, protocol and compression.
        for( int i = 5, n = getNumColumns(); i < n; i++ )
            setCellJustification( i, Label.RIGHT );
        // Columns 6 and 7 are the input and output byte counters, the ones whose displayed values
        // go through LEMonitorData baselines in updateRow.
        m_resetCols = new int[ 2 ];
        m_resetCols[ 0 ] = 6;
        m_resetCols[ 1 ] = 7;
        // Inserted at position 0 of the inherited button bar and kept disabled until onLEMLEvent
        // reports a non-empty selection.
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
            new LEVector();
            // When a board is selected, the port master's view is switched to that board before
            // any port is reset; if that command fails, an error dialog is shown and nothing is
            // reset.
            if( m_selected_brd != null ) {
                LEPMCommand cmd = LEBoard.SetView( m_selected_pm.getConnectionFacade(), m_selected_brd );
                if( cmd.getStatus() == false ) {
                    LEVector vec = new LEVector();
                    vec.addElement( cmd );
                    new LECmdErrorDialog( LEUiUtils.GetBaseFrame(), m_selected_pm.getConnectionFacade(), vec );
                    return;
                }
            }
            // Each selected row's port name from column 3 is reset in turn. A failed reset shows
            // its own dialog and keeps the row; a successful one removes it. Each removal shifts
            // later rows up, so the index is reduced by the count already removed: with rows 2 and
            // 5 selected in ascending order and both succeeding, row 2 is deleted and the old row
            // 5 is then deleted at index 4.
            int rows[] = getSelectedRows();
            int deleted = 0;
            for( int i = 0; i < rows.length; i++ ) {
                String pns = getCellString( rows[ i ], 3 );
                LEPMCommand cmd = LEPort.ResetPort( m_selected_pm.getConnectionFacade(), pns );
                if( cmd.getStatus() == false ) {
                    LEVector vec = new LEVector();
                    vec.addElement( cmd );
                    new LECmdErrorDialog( LEUiUtils.GetBaseFrame(), m_selected_pm.getConnectionFacade(), vec );
                }
                else
                    removeRow( rows[ i ] - deleted++ );
            }
            // After the resets, the view is set to "4" whether or not any reset failed; a failure
            // here only shows a dialog.
            if( m_selected_brd != null ) {
                LEPMCommand cmd = LEBoard.SetView( m_selected_pm.getConnectionFacade(), "4" );
                if( cmd.getStatus() == false ) {
                    LEVector vec = new LEVector();
                    vec.addElement( cmd );
                    new LECmdErrorDialog( LEUiUtils.GetBaseFrame(), m_selected_pm.getConnectionFacade(), vec );
                }
            }
            repaint();
            return;
        }
        super.actionPerformed( event );
    }

    /**
     * Called to update table with a new row or to update a 
     * specific row.
     */
    synchronized public void update( LEAMFactory factory, String resource_id, Object msg ) {
        // Messages are ignored until m_pms exists and validMessage accepts the resource and
        // message pair.
        if( m_pms == null ) return;
        if( validMessage( resource_id, msg ) == false ) return;
        // Dispatch is by runtime type, and each branch returns, so a message reaches at most one
        // handler and any other type is dropped.
        if( msg instanceof LEMonUsersMessage ) {
            updateUser( resource_id, (LEMonUsersMessage)msg );
            return;
        }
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

    /**
     * Writes eleven titles into titles from index i, in the same order as row cells 1 to 11 built
     * by createRow.
     */
    void createColumnTitles( int offc, int i, Object titles[] ) {
        titles[ i++ ] = new String( "Board" );
        titles[ i++ ] = new String( "User" );
        titles[ i++ ] = new String( "Port" );
        titles[ i++ ] = new String( "Modem" );
        titles[ i++ ] = new String( "Start" );
        titles[ i++ ] = new String( "In Bytes" );
        titles[ i++ ] = new String( "Out Bytes" );
        titles[ i++ ] = new String( "RD Rate" );
        titles[ i++ ] = new String( "TR Rate" );
        titles[ i++ ] = new String( "Protocol" );
        titles[ i++ ] = new String( "Comp." );
    }

    /**
     * Builds a complete row from a user message, with the port master's description in cell 0, and
     * registers it under rowkey; an unknown port master for resource_id adds nothing.
     */
    void createRow( String resource_id, String rowkey, LEMonUsersMessage msg ) {
        LEPortMaster pm = getPM( resource_id );
        if( pm == null ) return;
        String[] rows = new String[ 13 ];
        int i = 0;
        rows[ i++ ] = pm.getDescription();
        rows[ i++ ] = msg.getBoard();
        rows[ i++ ] = msg.getUsername();
        rows[ i++ ] = msg.getPortName();
        rows[ i++ ] = msg.getModem();
        rows[ i++ ] = msg.getStartTime();
        rows[ i++ ] = Long.toString( msg.getInputBytes() );
        rows[ i++ ] = Long.toString( msg.getOutputBytes() );
        rows[ i++ ] = msg.getRXRate();
        rows[ i++ ] = msg.getTXRate();
        rows[ i++ ] = msg.getProtocol();
        rows[ i++ ] = msg.getCompression();
        addRow( resource_id, rowkey, rows );
    }

    /**
     * A session message has no modem, rate, protocol or compression data, so those cells start
     * empty until a modem or user message fills them through updateRow.
     */
    void createRow( String resource_id, String rowkey, LEMonSessionsMessage msg ) {
        if( getPM( resource_id ) == null ) return;
        String[] rows = new String[ 13 ];
        int i = 0;
        rows[ i++ ] = getPM( resource_id ).getDescription();
        rows[ i++ ] = msg.getBoard();
        rows[ i++ ] = msg.getUsername();
        rows[ i++ ] = msg.getPortName();
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = msg.getStartTime();
        rows[ i++ ] = Long.toString( msg.getInputBytes() );
        rows[ i++ ] = Long.toString( msg.getOutputBytes() );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        rows[ i++ ] = new String( "" );
        addRow( resource_id, rowkey, rows );
    }

    void updateUser( String resource_id, LEMonUsersMessage msg ) {
        if( m_selected_pm == null ) return;
        if( resource_id.equals( m_selected_pm.getResourceID() ) == false ) return;
        if( isCurrentBoard( msg.getBoard() ) == false ) return;
        // A user message with an empty port name is dropped, because the port name is the row key.
        if( msg.getPortName().equals( "" ) )
            return;
        String rowkey = msg.getPortName();
        // No row for this port creates one; an existing row is overwritten in place.
        Integer key = getRow( resource_id, rowkey );
        if( key == null )
            createRow( resource_id, rowkey, msg );
        else
            updateRow( key.intValue(), msg );
        repaint();
    }

    void updateSession( String resource_id, LEMonSessionsMessage msg ) {
        if( m_selected_pm == null ) return;
        if( resource_id.equals( m_selected_pm.getResourceID() ) == false ) return;
        if( isCurrentBoard( msg.getBoard() ) == false ) return;
        String s = msg.getPortName();
        String u = msg.getUsername();
        Integer key = getRow( resource_id, s );
        // With no row yet, a row is created only when the message names a user; a session without
        // a user creates nothing.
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
        // Modem messages only refine existing rows; a port without a row is ignored and no repaint
        // happens.
        Integer key = getRow( resource_id, msg.getPortName() );
        if( key != null ) {
            updateRow( key.intValue(), msg );
            repaint();
        }
    }

    void updateRow( int row, LEMonUsersMessage msg ) {
        // Starts at column 3, so port, modem and start time are written directly. Columns 6 and 7
        // go through getCounter, which subtracts the row's baseline: a baseline of 1000 with 1500
        // received bytes shows 500. Without a data object the method stops after the start time,
        // leaving the byte, rate, protocol and compression cells unchanged.
        int idx = 3;
        setCellString( row, idx++, msg.getPortName() );
        setCellString( row, idx++, msg.getModem() );
        setCellString( row, idx++, msg.getStartTime() );
        LEMonitorData data = (LEMonitorData)getRowObject( row );
        if( data == null ) return;
        setCellString( row, idx, data.getCounter( idx, msg.getInputBytes() ).toString() );
        ++idx;
        setCellString( row, idx, data.getCounter( idx, msg.getOutputBytes() ).toString() );
        ++idx;
        setCellString( row, idx++, msg.getRXRate() );
        setCellString( row, idx++, msg.getTXRate() );
        setCellString( row, idx++, msg.getProtocol() );
        setCellString( row, idx++, msg.getCompression() );
    }

    // These tables actually have counters in them so we have to get the data object and
    // compare numbers.

    void updateRow( int row, LEMonSessionsMessage msg ) {
        // Only start time and the two byte counters come from a session message. A missing data
        // object skips each counter, but idx still advances so the output counter stays in column
        // 7.
        int idx = 5;
        setCellString( row, idx++, msg.getStartTime() );
        LEMonitorData data = (LEMonitorData)getRowObject( row );
        if( data != null )
            setCellString( row, idx, data.getCounter( idx, msg.getInputBytes() ).toString() );
        ++idx;
        if( data != null )
            setCellString( row, idx, data.getCounter( idx, msg.getOutputBytes() ).toString() );
        ++idx;
    }

    void updateRow( int row, LEMonModemsMessage msg ) {
        // Writes the modem name to column 4, then jumps past start time and both byte counters to
        // write columns 8 through 11.
        int idx = 4;
        setCellString( row, idx++, msg.getName() );
        // skip start time and byte counters
        idx += 3;
        setCellString( row, idx++, msg.getRXRate() );
        setCellString( row, idx++, msg.getTXRate() );
        setCellString( row, idx++, msg.getProtocol() );
        setCellString( row, idx++, msg.getCompression() );
    }

    /**
     * Accepts exactly three board type names; any other string is rejected, and a null type
     * throws.
     */
    boolean isValidBoardType( String type ) {
        if( type.equals( "Quad T1" ) == false &&
            type.equals( "Tri E1" ) == false &&
            type.equals( "LNS" ) == false )
            return false;
        return true;
    }

    void startMonitoringNow( LEPortMaster pm, String b ) {
        int brd = parseBoardID( b );
        String resource_id = pm.getResourceID();
        // Registers with the status factory before the connection check, so status updates still
        // arrive when the connection is not an LEPMConnectionFacade and no monitor is started.
        LEStatusFactory.GetFactory().addObserver( resource_id, this );
        LEConnectionFacade conn = pm.getConnectionFacade();
        if( conn instanceof LEPMConnectionFacade == false ) return;
        LEPMConnectionFacade pm_conn = (LEPMConnectionFacade)conn;
        LEMonitorFactory.GetFactory().addObserver( resource_id, this );
        // m_new records whether this single monitor started; stopMonitoringNow reads it to choose
        // which monitors to stop, and any later start overwrites it.
        m_new = pm_conn.startMonitor( 1835008,
                                      brd,
                                      LEPMConnectionFacade.NO_GROUP,
                                      30000 );
        if( m_new == false ) {
            // Fall back to separate session and modem monitors.
            pm_conn.stopMonitor( 1835008,
                                 brd,
                                 LEPMConnectionFacade.NO_GROUP,
                                 30000 );
            // Both fallback monitors are started without checking their results.
            pm_conn.startMonitor( 65536,
                                  brd,
                                  LEPMConnectionFacade.NO_GROUP,
                                  30000 );
            pm_conn.startMonitor( 196608,
                                  brd,
                                  LEPMConnectionFacade.NO_GROUP,
                                  30000 );
        }
    }

    /**
     * Undoes startMonitoringNow. The status observer is dropped and remove is called for this
     * resource first. Then, for an LEPMConnectionFacade only, the monitor observer and whichever
     * monitors m_new indicates are stopped.
     */
    void stopMonitoringNow( LEPortMaster pm, String b ) {
        int brd = parseBoardID( b );
        String resource_id = pm.getResourceID();
        LEStatusFactory.GetFactory().deleteObserver( resource_id, this );
        remove( resource_id );
        LEConnectionFacade conn = pm.getConnectionFacade();
        if( conn instanceof LEPMConnectionFacade == false ) return;
        LEPMConnectionFacade pm_conn = (LEPMConnectionFacade)conn;
        LEMonitorFactory.GetFactory().deleteObserver( resource_id, this );
        if( m_new == true )
            pm_conn.stopMonitor( 1835008,
                                 brd,
                                 LEPMConnectionFacade.NO_GROUP,
                                 30000 );
        else {
            pm_conn.stopMonitor( 65536,
                                 brd,
                                 LEPMConnectionFacade.NO_GROUP,
                                 30000 );
            pm_conn.stopMonitor( 196608,
                                 brd,
                                 LEPMConnectionFacade.NO_GROUP,
                                 30000 );
        }
    }

    /**
     * Deleting a row shifts every later row up by one, so the row keys are rebuilt at once to keep
     * getRow lookups by port name in step with the new indices.
     */
    synchronized void removeRow( int row ) {
        deleteRow( row );
        rebuildRowKeys();
    }

    String getMonitorName() { return "Monitor Users"; }

    Button m_resetPorts;
    /**
     * True when the single monitor started in the last startMonitoringNow; false means the two
     * fallback monitors were requested instead.
     */
    boolean m_new;
}
