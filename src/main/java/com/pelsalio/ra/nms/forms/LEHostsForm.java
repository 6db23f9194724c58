/*
 * Shows every host entry (an address and a hostname) of every selected device in one shared list,
 * with each row tagged by the device's description, and lets the user add, delete and paste
 * entries across devices. setPortMasters supplies the device array that every other method reads,
 * and rows are always rebuilt from each device's hosts table. Adds and pastes go through
 * determinePMs to choose target devices. Each change is sent to the device's hosts table first,
 * and the grid is updated only from what that table then holds. Error replies from the table are
 * shown in a command-error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEHost;
import com.pelsalio.ra.nms.model.LEHosts;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEHostsForm
    extends LEOptMultiList
    implements LEForm
{
    /**
     * Column titles; the row data built in addEntry follows the same order of device, address,
     * hostname.
     */
    static final String PORTMASTER = "Device";
    static final String ADDRESS = "Address";
    static final String HOSTNAME = "Hostname";
    static final String BLANK = "";

    /**
     * Devices currently shown. refresh, add, delete, getPortMaster and determinePMs all read it
     * without a null check, so setPortMasters must be called first.
     */
    LEPortMaster[] m_pms;
    LEVector m_context;

    String m_platform;

    /**
     * Address and hostname captured by addNewEntry and read later by addNewEntryTo, so one add
     * dialog's values serve every device chosen for that add.
     */
    String m_addAddress;
    String m_addHostname;

    /**
     * Builds a three-column grid with one title row; the platform is kept, but the context
     * argument is not stored by this method.
     */
    public void setContext( String platform, LEVector context )
    {
        m_platform = platform;

        initialize( 1, 2, 1 );

        String[] titles = new String[3];

        titles[0] = PORTMASTER;
        titles[1] = ADDRESS;
        titles[2] = HOSTNAME;

        setTitles( 0, titles );
    } // setContext().


    /**
     * Reconciles the grid with a new device array instead of rebuilding it. Rows of devices found
     * in both arrays are left untouched. For example, old {A, B} and new {B, C} removes A's rows,
     * adds C's rows and keeps B's rows. pms must not be null.
     */
    public void setPortMasters( LEPortMaster[] pms )
    {
        if ( m_pms != null )
        {
            for ( int i = 0; i < m_pms.length; i++ )
            {
                boolean unique = true;

                for ( int j = 0; unique && j < pms.length; j++ )
                {
                    // Devices are matched by identity, not equals, so a different object
                    // describing the same device counts as new.
                    if ( m_pms[i] == pms[j] )
                    {
                        unique = false;
                    }
                }

                if ( unique )
                {
                    removePortMaster( m_pms[i] );
                }
            }
        }

        // Devices missing from the previous array (or all of them on the first call) get their
        // host rows appended.
        for ( int i = 0; i < pms.length; i++ )
        {
            boolean unique = true;

            if ( m_pms != null )
            {
                for ( int j = 0; unique && j < m_pms.length; j++ )
                {
                    if ( pms[i] == m_pms[j] )
                    {
                        unique = false;
                    }
                }
            }

            if ( unique )
            {
                addPortMaster( pms[i] );
            }
        }

        // Stored only after both passes, because each pass compares against the previous array.
        m_pms = pms;

        repaint();
    } // setPortMasters().


    /**
     * Clears the grid, asks each device's hosts table to reload, then lists that device's entries
     * again; devices without a hosts table contribute no rows.
     */
    public void refresh()
    {
        deleteAllRows(); // Clear UI.

        for ( int i = 0; i < m_pms.length; i++ )
        {
            LEHosts hosts = (LEHosts)m_pms[i].get( "1245184" );

            if ( hosts != null )
            {
                hosts.refresh();

                addPortMaster( m_pms[i] );
            }
        }

        repaint();
    } // refresh().


    public void gone()
    {
    }


    /**
     * Counts the devices that have a hosts table and takes the entry spec from the first of them.
     * It prompts once for the new values, then adds them to each device the user picks.
     */
    public void add()
    {
        LEHosts hosts = null;
        LEDataSpec spec = null;
        int n = 0;

        for ( int i = 0; i < m_pms.length; i++ )
        {
            hosts = (LEHosts)m_pms[i].get( "1245184" );

            if ( hosts != null )
            {
                n++;

                if ( spec == null )
                {
                    spec = hosts.getSpecFor( "entry" );
                }
            }
        }

        // No device can hold hosts, so no dialog is shown.
        if ( n == 0 )
        {
            return;
        }

        if ( !addNewEntry( spec ) )
        {
            return;
        }

        // Returns null if the user cancels or unchecks every device; otherwise it holds the
        // targets in m_pms order.
        LEVector pms = determinePMs( "Add" );

        if ( pms != null )
        {
            n = pms.size();

            for ( int i = 0; i < n; i++ )
            {
                addNewEntryTo( (LEPortMaster)pms.elementAt( i ) );
            }

            repaint();
        }
    } // add().


    /**
     * Removes each selected entry from its device's table by the address in column 1. It then
     * rebuilds the whole grid from the tables, so rows whose delete failed reappear.
     */
    public void delete()
    {
        int[] rows = getSelectedRows();

        // Rows are not removed from the grid inside this loop, so every selected index stays valid
        // while deletes go to the tables.
        for ( int i = rows.length - 1; i > -1; i-- )
        {
            delete( getPortMaster( rows[i] ), getCellString( rows[i], 1 ) );
        }

        deleteAllRows();

        // Re-read entries from config entity objects.
        for ( int i = 0; i < m_pms.length; i++ )
        {
            addPortMaster( m_pms[i] );
        }

        repaint();
    } // delete().


    public void paste( Object entry )
    {
        LEVector pms = determinePMs( "Paste" );

        if ( pms != null )
        {
            int n = pms.size();

            for ( int i = 0; i < n; i++ )
            {
                pasteTo( (LEPortMaster)pms.elementAt( i ), entry );
            }

            repaint();
        }
    } // paste().


    /**
     * Finds the host object behind a grid row by its device (column 0) and by address and hostname
     * (columns 1 and 2); returns null if any of these can't be resolved.
     */
    public Object getEntry( int row )
    {
        LEHost host = null;
        LEPortMaster pm = getPortMaster( row );

        if ( pm != null )
        {
            LEHosts hosts = (LEHosts)pm.get( "1245184" );
            String address = getCellString( row, 1 );
            String hostname = getCellString( row, 2 );

            if ( hosts != null && address != null && hostname != null )
            {
                host = findHost( hosts, address, hostname );
            }
        }

        return host;
    } // getEntry().


    /**
     * Maps a row to its device by comparing column 0 with each device description; the first match
     * wins, so devices with the same description can't be told apart.
     */
    LEPortMaster getPortMaster( int row )
    {
        LEPortMaster pm = null;
        String name = getCellString( row, 0 );

        for ( int i = 0; pm == null && i < m_pms.length; i++ )
        {
            if ( name.equals( m_pms[i].getDescription() ) )
            {
                pm = m_pms[i];
            }
        }

        return pm;
    } // getPortMaster().


    /**
     * Appends one row per non-null host in the device's table, in table order; a device without a
     * hosts table adds nothing.
     */
    void addPortMaster( LEPortMaster pm )
    {
        LEHosts hosts = (LEHosts)pm.get( "1245184" );

        if ( hosts != null )
        {
            String name = pm.getDescription();
            LEHost host = null;
            int len = hosts.length();

            for ( int i = 0; i < len; i++ )
            {
                host = (LEHost)hosts.get( i );

                if ( host != null )
                {
                    addEntry( name, host );
                }
            }
        }
    } // addPortMaster().


    /**
     * Builds a row of device name, the host's "address" value and its "hostname" value.
     */
    void addEntry( String name, LEHost entry )
    {
        String[] data = new String[3];

        data[0] = name;
        data[1] = (String)entry.get( "address" );
        data[2] = (String)entry.get( "hostname" );

        addRow( data );
    } // addEntry().


    /**
     * Deletes every grid row whose column 0 equals the device description. A device without a
     * hosts table is skipped, since it never added rows.
     */
    synchronized void removePortMaster( LEPortMaster pm )
    {
        LEHosts hosts = (LEHosts)pm.get( "1245184" );

        if ( hosts == null )
        {
            // No entries, return.
            return;
        }

        String name = pm.getDescription();
        String entry;

        // Walks from the last row up, so deleting row i doesn't shift the rows still to be
        // checked.
        for ( int i = getNumRows() - 1; i > -1; i-- )
        {
            entry = getCellString( i, 0 );

            if ( entry.equals( name ) )
            {
                deleteRow( i );
            }
        }
    } // removePortMaster().


    /**
     * Asks the device's hosts table to delete by address alone; a non-null reply is an error list
     * shown to the user.
     */
    void delete( LEPortMaster pm, String address )
    {
        LEHosts hosts = (LEHosts)pm.get( "1245184" );

        if ( hosts == null )
        {
            // No entries, return.
            return;
        }

        LEVector response = hosts.delete( address );

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
        }
    } // delete().


    /**
     * Shows a dialog with labelled address and hostname fields built from the entry spec and
     * stores the typed values in m_addAddress and m_addHostname. Returns true only when the user
     * confirms and the hostname is not empty; an empty address is accepted.
     */
    boolean addNewEntry( LEDataSpec spec )
    {
        Panel p = new Panel();
        p.setLayout( new BorderLayout() );

        LEDataSpec s = spec.getSpecFor( "address" );
        // Two rows of label and input field, laid out by LECompGrid in two columns.
        Component[][] label_acts = new Component[2][2];

        label_acts[0][0] = new Label( s.getDescription() +":" );
        label_acts[0][0].setFont( LEFont.getBoldFont() );
        label_acts[0][1] = LEFormLineFactory.BuildFormLine( null, null, null, s );

        s = spec.getSpecFor( "hostname" );
        label_acts[1][0] = new Label( s.getDescription() +":" );
        label_acts[1][0].setFont( LEFont.getBoldFont() );
        label_acts[1][1] = LEFormLineFactory.BuildFormLine( null, null, null,
                                                            s );

        p.add( "Center", new LECompGrid( label_acts, 2, false ) );

        LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
            "Add Host", p );

        if ( dialog.okay() )
        {
            m_addAddress = ((LEFormLine)label_acts[0][1]).getValue();
            m_addHostname = ((LEFormLine)label_acts[1][1]).getValue();

            // hostname must be present.
            if ( m_addHostname.length() > 0 )
            {
                return true;
            }
            else
            {
                new LEErrorDialog( LEUiUtils.GetBaseFrame(),
                    "A hostname must be specified" );
            }
        }

        return false;
    } // addNewEntry().


    /**
     * Adds the captured address and hostname to one device. On an error reply it shows the reply
     * and then calls refresh, which rebuilds the grid for every device.
     */
    LENewEntry addNewEntryTo( LEPortMaster pm )
    {
        LEHosts hosts = (LEHosts)pm.get( "1245184" );
        LEVector response = hosts.add( m_addAddress, m_addHostname);

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
            refresh();
        }
        else
        {
            // After a successful add, the new host is read from the last position of the table and
            // only that row is appended.
            LEHost host = (LEHost)hosts.get( hosts.length() - 1 );

            if ( host != null )
            {
                addEntry( pm.getDescription(), host );
            }
        }

        return null;
    } // addNewEntryTo().


    /**
     * Collects every device that has a hosts table and uses the first one's entry description for
     * the dialog text. With none it returns null. With exactly one it returns that device without
     * asking. With several it shows one checkbox per device, all checked at first, and returns the
     * checked ones.
     */
    LEVector determinePMs( String type )
    {
        LEVector pms = new LEVector();
        LEHosts hosts;
        String entry = null;

        for ( int i = 0; i < m_pms.length; i++ )
        {
            hosts = (LEHosts)m_pms[i].get( "1245184" );

            if ( hosts != null )
            {
                pms.addElement( m_pms[i] );

                if ( entry == null )
                {
                    entry = hosts.getSpecFor( "entry" ).getDescription();
                }
            }
        }

        int n = pms.size();

        if ( n > 1 )
        {
            Component[][] components = new Component[n][2];

            // Only the first grid row gets the "<type> <entry> to:" label; the label cells of the
            // other rows stay null.
            components[0][0] = new Label( type +" "+ entry +" to:" );
            components[0][0].setFont( LEFont.getBoldFont() );

            for ( int i = 0; i < n; i++ )
            {
                components[i][1] = new Checkbox(
                    ((LEPortMaster)pms.elementAt( i )).getDescription(),
                    true, null
                );
            }

            LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
                type +" "+ entry, new LECompGrid( components, 2, false ) );

            if ( dialog.okay() )
            {
                // Removes unchecked devices from the end backwards so earlier indexes still match
                // their checkboxes. For example, with three devices and the second unchecked, the
                // first and third remain.
                for ( int i = n - 1; i > -1; i-- )
                {
                    if ( !((Checkbox)components[i][1]).getState() )
                    {
                        pms.removeElementAt( i );
                    }
                }

                // Confirming with nothing checked is treated like cancelling.
                if ( pms.size() == 0 )
                {
                    pms = null;
                }
            }
            else
            {
               pms = null;
            }
        }
        else if ( n == 0 )
        {
            pms = null;
        }

        return pms;
    } // determinePMs().


    /**
     * A pasted object can be one host or a vector of them; each element is pasted on its own, so
     * one bad element doesn't stop the others.
     */
    void pasteTo( LEPortMaster pm, Object entries )
    {
        if ( entries instanceof LEVector )
        {
            LEVector vector = (LEVector)entries;
            int n = vector.size();

            for ( int i = 0; i < n; i++ )
            {
                pasteEntryTo( pm, vector.elementAt( i ) );
            }
        }
        else
        {
            pasteEntryTo( pm, entries );
        }
    } // pasteTo().


    /**
     * Copies a host's address and hostname into one device's table. Non-host objects, devices
     * without a hosts table and hosts lacking either value are skipped silently.
     */
    void pasteEntryTo( LEPortMaster pm, Object entry )
    {
        LEHosts hosts = (LEHosts)pm.get( "1245184" );

        if ( hosts == null )
        {
            return;
        }

        if ( ! ( entry instanceof LEHost ) )
        {
            return;
        }

        LEConfig g = (LEHost)entry;
        String address = (String)g.get( "address" );
        String hostname = (String)g.get( "hostname" );

        if ( address == null || hostname == null )
        {
            return;
        }

        // Check for duplicates.
        if ( findHost( hosts, address, hostname ) != null )
        {
            new LEErrorDialog( LEUiUtils.GetBaseFrame(),
                pm.getDescription() +" already contains an entry that "+
                "matches "+ address +", "+ hostname );
        }
        else
        {
            LEVector response = hosts.add( address, hostname );

            if ( response != null )
            {
                new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                      pm.getConnectionFacade(),
                                      response );
            }
            else
            {
                // As in addNewEntryTo, the new host is read from the last table position and only
                // its row is appended.
                LEHost host = (LEHost)hosts.get( hosts.length() - 1 );

                if ( host != null )
                {
                    addEntry( pm.getDescription(), host );
                }
            }
        }
    } // pasteEntryTo().


    /**
     * Scans the table linearly and returns the first host whose address and hostname both equal
     * the given ones, or null; the loop ends as soon as host is non-null.
     */
    LEHost findHost( LEHosts hosts, String address, String hostname )
    {
        LEHost host = null;
        int len = hosts.length();
        String addr;
        String host2;

        for ( int i = 0; host == null && i < len; i++ )
        {
            host = (LEHost)hosts.get( i );
            addr = (String)host.get( "address" );
            host2 = (String)host.get( "hostname" );

            if ( !address.equals( addr ) ||
                 !hostname.equals( host2 ) )
            {
                // Reset on a mismatch so the loop keeps going.
                host = null;
            }
        }

        return host;
    } // findHost().
} // LEHostsForm.
