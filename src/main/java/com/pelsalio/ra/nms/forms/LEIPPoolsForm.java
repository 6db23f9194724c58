/*
 * Handles the IP pool tables of devices as a table form with editable keys. Each row shows the
 * device, pool name, range count and default gateway. New pools are added by name after a dialog,
 * and deletes go to the device's pool table. For a paste it makes a new pool under the source
 * name, or a generated unique one if that name is taken. Error replies are shown in a
 * command-error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPPool;
import com.pelsalio.ra.nms.model.LEIPPools;
import com.pelsalio.ra.nms.model.LEIPRanges;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/**
 * LEIPPoolsForm manages all IP pools for a Device.
 */
public class LEIPPoolsForm
    extends LETableForm
{
    static final String PORTMASTER = "Device";
    static final String BLANK = "";

    String m_addName;

    public LEIPPoolsForm()
    {
        // Set before setContext runs, so the pool-name column can be edited.
        m_keyReadonly = false;
    }


    /**
     * Keeps the platform and context and sets two data columns. The title row therefore has m_cols
     * + 2 = 4 cells: device, pool name, range count and default gateway.
     */
    public void setContext( String platform, LEVector context )
    {
        m_platform = platform;
        m_context = context;

        m_cols = 2;

        initialize( 1, 2, m_cols );

        String[] titles = new String[m_cols + 2];

        titles[0] = PORTMASTER;
        titles[1] = "IP Pool";
        titles[2] = "Range Count";
        titles[3] = "Default Gateway";

        setTitles( 0, titles );
    } // setContext().


    /**
     * Builds a row of device name, pool key, the number of ranges and the value stored under "75",
     * shown in the Default Gateway column. A pool with three ranges shows "3", and one without a
     * ranges table shows an empty string. If the key doesn't resolve to a pool, the last two cells
     * stay null.
     */
    void addEntry( String name, LETable table, String key )
    {
        String[] data = new String[m_cols + 2];

        data[0] = name;
        data[1] = key;
        Object obj = table.get( key );

        if ( obj instanceof LEIPPool ) {
            LEIPPool g = (LEIPPool)obj;

            LETable ranges = (LEIPRanges)g.get( "ranges" );

            if ( ranges != null ) {
                data[2] = Integer.toString( ranges.size() );
            }
            else {
                data[2] = "";
            }

            data[3] = (String)g.get( "75" );
        }

        addRow( data );
    } // addEntry().


    /**
     * Prompts for the pool name with a fixed label and keeps it in m_addName; returns true only if
     * the user confirms with a non-empty name. descSpec is not read here.
     */
    boolean addNewEntry( LEDataSpec nameSpec, LEDataSpec descSpec )
    {
        Panel p = new Panel();
        p.setLayout( new BorderLayout() );

        Component comp = new Label( "IP Pool Name:" );
        comp.setFont( LEFont.getBoldFont() );
        p.add( "West", comp );

        comp = LEFormLineFactory.BuildFormLine( null, null, null, nameSpec );
        p.add( "Center", comp );

        LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
            "Add IP pool", p );

        if ( dialog.okay() )
        {
            m_addName = ((LEFormLine)comp).getValue();

            if ( m_addName.length() > 0 )
            {
                return true;
            }
            else
            {
                new LEErrorDialog( LEUiUtils.GetBaseFrame(),
                    "An IP pool name must be entered" );
            }
        }

        return false;
    } // addNewEntry().


    /**
     * Adds m_addName to the device's pool table unless a pool of that name already exists. On
     * success it appends the row and returns an LENewEntry; on a duplicate or an error reply it
     * returns null.
     */
    LENewEntry addNewEntryTo( LEPortMaster pm )
    {
        LETable pools = getTable( pm );
        LENewEntry newEntry = null;

        if ( pools.get( m_addName ) == null ) {
            LEVector response =
                ((LEIPPools)pools).add( m_addName );

            if ( response != null )
            {
                new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                      pm.getConnectionFacade(),
                                      response );
            }
            else {
                addEntry( pm.getDescription(), pools, m_addName );

                newEntry = new LENewEntry( pm, pools, m_addName );
            }
        }
        else {
            new LEErrorDialog( LEUiUtils.GetBaseFrame(),
                pm.getDescription() +" already contains a IP pool named "+
                m_addName );
        }

        return newEntry;
    } // addNewEntryTo().


    /**
     * Tables that aren't pool tables are ignored; a non-null reply from delete is shown as an
     * error.
     */
    void delete( LEPortMaster pm, LETable table, String name )
    {
        LEIPPools pools;

        if ( table instanceof LEIPPools ) {
            pools = (LEIPPools)table;
        }
        else {
            return;
        }

        LEVector response = pools.delete( name );

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
        }
    } // delete().


    /**
     * Creates an empty pool on the target device for a pasted pool and returns its name, or null
     * for other entry types or a failed add.
     */
    String getPasteKey( LEPortMaster pm, Object entry )
    {
        LEIPPools pools;

        if ( entry instanceof LEIPPool ) {
            pools = (LEIPPools)getTable( pm );
        }
        else {
            return null;
        }

        LEIPPool g = (LEIPPool)entry;
        String key = g.getName();

        // A clash within this device's pool table is replaced by a key from GetUniqueKey, called
        // with 16 as its third argument.
        if ( pools.get( key ) != null ) {
            key = GetUniqueKey( pools, key, 16 );
        }

        LEVector response = pools.add( key );

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
            key = null;
        }

        return key;
    } // getPasteKey().
} // LEIPPoolsForm.
