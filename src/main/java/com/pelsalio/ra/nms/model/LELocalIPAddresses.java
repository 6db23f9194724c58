package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LELocalIPAddresses
    extends LETable
    {

    //=====================================================================
    public LELocalIPAddresses(LEConnectionFacade facade)
        {
        super(facade);
        } //LELocalIPAddresses()


    //=====================================================================
    /**
     * Override the Object clone() method.
     */
    //=====================================================================
    public Object clone()
        {
        LELocalIPAddresses config = new LELocalIPAddresses(m_facade);
        config.copy(this);
        return config;
        } //clone()

    //=====================================================================
    /**
     * Set the local ip address with the given number and save it.
     */
    //=====================================================================
    public LEVector add(String num, String address)
        {
        LEVector errors = null;
        // The cast holds because createConfig below makes LELocalIPAddress entries for this table.
        LELocalIPAddress local_ip = (LELocalIPAddress)getConfig(num);
        local_ip.set(LELocalIPAddress.ADDRESS, address);
        // Errors from saving the entry go back to the caller, and the table is refreshed whether
        // or not the save failed.
        errors = local_ip.saveChanges();
        refresh();
        return errors;
        } //add()

    //=====================================================================
    public LEVector delete(String num)
        {
        LEVector errors = null;
        // The entry is removed locally before any device command runs, so the table loses it even
        // if the device later rejects the change.
        m_fields.remove(num);

        //execute the command to change it
        if (m_facade != null)
            {
            StringBuffer buf = new StringBuffer();
            buf.append("set ");
            buf.append("local-ip-address ");
            buf.append(num);
            buf.append(" 0.0.0.0 ");
            LEPMCommand ret = m_facade.execute(buf.toString());
            if (!ret.getStatus())
                {
                errors = new LEVector();
                errors.addElement(ret);
                }
            } //if facade

        //Now do all the other commands
        if (errors == null && m_facade != null)
            {
            // This step runs only after the clearing command succeeded. Every collected command is
            // executed, and each failure is appended, so one failure does not stop the rest.
            LEVector cmds = new LEVector();
            if (getCommands(cmds) == true)
                {
                LEPMCommand ret;
                int len = cmds.size();
                for (int i = 0; i < len; i++)
                    {
                    ret = m_facade.execute((String)cmds.elementAt(i));
                    if (!ret.getStatus())
                        {
                        if (errors == null)
                            {
                            errors = new LEVector();
                            }
                        errors.addElement(ret);
                        }
                    } //for
                } //if get commands
            } //if

        // The table is refreshed only after a failure, to bring it back in line with the device;
        // on success the local removal already matches.
        if (errors != null)
            {
            refresh();
            }

        // Null means no command failed. That includes the case with no facade, where only the
        // local entry is removed.
        return errors;
        } //delete()


    //====================================================================
    /**
     * Clear all of the table.
     */
    //====================================================================
    public void clear()
        {
        // Only the local table is emptied and observers are notified; no device command is sent.
        m_fields.clear();
        setChanged();
        notifyObservers();
        } //clear()

    //=====================================================================
    LEConfig createConfig(String key)
        {
        // The key becomes the entry's number.
        return new LELocalIPAddress(m_facade, key);
        } //createConfig()

    } //class LELocalIPAddresses
