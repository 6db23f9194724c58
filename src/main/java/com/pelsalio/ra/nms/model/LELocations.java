/*
 * Keeps the table of named locations and pushes additions and removals to the device through the
 * facade, following each accepted change with "save all". add and delete return null on success or
 * a vector holding the failed command result. generateAddCommand and generateDeleteCommand only
 * append the add or delete command text for a key to a list, without executing it. createConfig
 * makes the LELocation entries the table holds.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

//========================================================================
public class LELocations
    extends LETable
    {

    //=====================================================================
    public LELocations(LEConnectionFacade facade)
        {
        super(facade);
        } //LELocations()


    //=====================================================================
    /**
     * Override the Object clone() method.
     */
    //=====================================================================
    public Object clone()
        {
        LELocations config = new LELocations(m_facade);
        config.copy(this);
        return config;
        } //clone()


    //=====================================================================
    public LEVector add(String name)
        {
        LEVector errors = null;

        String cmd =
            makeAddCommand(LELocation.LOCATION_TAG, name);
        LEPMCommand ret = m_facade.execute(cmd);
        //Was the command successful?
        if (ret.getStatus())
            {
            // The save runs only after the add succeeded. The table is refreshed even if the save
            // fails, since the location already exists on the device.
            ret = m_facade.execute("save all");
            if (!ret.getStatus())
                {
                errors = new LEVector();
                errors.addElement(ret);
                }
            // The refresh runs only on success. A rejected add leaves the table as it was.
            refresh();
            }
        else
            {
            errors = new LEVector();
            errors.addElement(ret);
            }
        return errors;
        } //add()

    //=====================================================================
    public LEVector delete(String name)
        {
        //Execute delete command
        LEVector errors = null;

        String cmd =
            makeDeleteCommand(LELocation.LOCATION_TAG, name);
        LEPMCommand ret = m_facade.execute(cmd);
        if (ret.getStatus())
            {
            // The location is dropped locally only after the device accepted the delete.
            remove(name);
            ret = m_facade.execute("save all");
            if (!ret.getStatus())
                {
                //What to do if cannot save?
                refresh();
                }
            }
        // If the delete succeeded, ret now holds the save result, so this reports either the
        // failed delete or the failed save.
        if (!ret.getStatus())
            {
            errors = new LEVector();
            errors.addElement(ret);
            } // if !status
        return errors;
        }

    LEConfig createConfig(String key)
        {
        return new LELocation(m_facade, key);
        } // createConfig()


    boolean
        generateAddCommand(String key,
                           LEVector cmds)
        {
        // Always returns true, since exactly one command is appended.
        cmds.addElement(makeAddCommand(LELocation.LOCATION_TAG, key));
        return true;
        }


     boolean
        generateDeleteCommand(String key,
                           LEVector cmds)
        {
        // Always returns true, and like the add case it only queues the text without executing it.
        cmds.addElement(makeDeleteCommand(LELocation.LOCATION_TAG, key));
        return true;
        }


    } //Class LELocations
