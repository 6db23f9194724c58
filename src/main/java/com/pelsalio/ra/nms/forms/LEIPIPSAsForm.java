/*
 * Handles the IPIP SA tables of devices as a table form. It adds entries by name after a one-field
 * dialog and deletes them through the device's IPIP SA table. For a paste it makes a new entry
 * under a name that is free. A new name is checked against the device's table under "2424832",
 * which addNewEntryTo, going by its comment, treats as holding every SA type. Error replies from
 * the device are shown in a command-error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPIPSA;
import com.pelsalio.ra.nms.model.LEIPIPSAs;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LESA;
import com.pelsalio.ra.nms.model.LESAs;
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
 * LEIPIPSAsForm manages all IPIP SAs for a device.
 */
public class LEIPIPSAsForm
    extends LETableForm
{
    /**
     * Name captured by addNewEntry and used by each later addNewEntryTo call.
     */
    String m_addName;

    /**
     * Prompts for the SA name using nameSpec and keeps it in m_addName; returns true only if the
     * user confirms with a non-empty name.
     */
    boolean addNewEntry( LEDataSpec nameSpec, LEDataSpec descSpec )
    {
        Panel p = new Panel();
        p.setLayout( new BorderLayout() );

        Component comp = new Label( nameSpec.getDescription() +":" );
        comp.setFont( LEFont.getBoldFont() );
        p.add( "West", comp );

        comp = LEFormLineFactory.BuildFormLine( null, null, null, nameSpec );
        p.add( "Center", comp );

        LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
            "Add IPIP SA", p );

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
                    "An SA name must be specified" );
            }
        }

        return false;
    } // addNewEntry().


    /**
     * Adds m_addName to one device if no SA of that name exists there. On success it appends the
     * row and returns an LENewEntry for the device, table and name. It returns null on a duplicate
     * or an error reply.
     */
    LENewEntry addNewEntryTo( LEPortMaster pm )
    {
        // SA names must be unique across all SA types on the device.
        LESAs sas = (LESAs)pm.get( "2424832" );
        LENewEntry newEntry = null;
        LESA sa = sas.getSA( m_addName );

        if ( sa == null ) {
            LEIPIPSAs ipsas = (LEIPIPSAs)getTable( pm );
            LEVector response = ipsas.add( m_addName );

            if ( response != null )
            {
                new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                      pm.getConnectionFacade(),
                                      response );
                return null;
            }

            addEntry( pm.getDescription(), ipsas, m_addName );

            newEntry = new LENewEntry( pm, ipsas, m_addName );
        }
        else {
            new LEErrorDialog( LEUiUtils.GetBaseFrame(),
                pm.getDescription() +" already contains an SA named "+
                m_addName );
        }

        return newEntry;
    } // addNewEntryTo().


    /**
     * Tables that aren't IPIP SA tables are ignored; otherwise a non-null reply from delete is an
     * error list shown to the user.
     */
    void delete( LEPortMaster pm, LETable table, String name )
    {
        LEIPIPSAs ipsas;

        if ( table instanceof LEIPIPSAs ) {
            ipsas = (LEIPIPSAs)table;
        }
        else {
            return;
        }

        LEVector response = ipsas.delete( name );

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
        }
    } // delete().


    /**
     * Creates an empty IPIP SA on the target device for a pasted entry and returns its name, or
     * null if the entry is not an IPIP SA or the add fails.
     */
    String getPasteKey( LEPortMaster pm, Object entry )
    {
        if ( !( entry instanceof LEIPIPSA ) ) {
            return null;
        }

        LEIPIPSAs table = (LEIPIPSAs)getTable( pm );
        LEIPIPSA g = (LEIPIPSA)entry;
        String key = g.getName();

        LESAs allSas = (LESAs)pm.get( "2424832" );

        // A clash with any SA name on the device is replaced by a generated one from
        // LEIPSecSAsForm.GetUniqueKey, with 8 passed as its third argument.
        if ( allSas.getSA( key ) != null ) {
            key = LEIPSecSAsForm.GetUniqueKey( allSas, key, 8 );

        }

        LEVector response = table.add( key );

        if ( response != null )
        {
            new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
                                  pm.getConnectionFacade(),
                                  response );
            key = null;
        }

        return key;
    } // getPasteKey().
} // LEIPIPSAsForm.
