/*
 * Table of the channel groups on one line, keyed by group name, whose entries are LEGroup objects
 * made by createConfig. When a board is set, add and delete first select its view and stop with
 * that failure if setView reports one. add writes channels and speed through a group, saves it and
 * refreshes the table. delete drops the entry, sends an empty channel list for the group, replays
 * the table's remaining commands, and refreshes only if something failed. Both return null on
 * success, or a vector of the failed command results.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEGroups extends LETable {
    public LEGroups(LEConnectionFacade facade, String board, String line) {
        super(facade, board);
        m_line = line;
    }

    public LEGroups(LEConnectionFacade facade, String line) {
        super(facade);
        m_line = line;
    }

    public Object clone() {
        LEGroups config = new LEGroups(m_facade, m_board, m_line);
        config.copy(this);
        return(config);
    }

    public String getLine() { return(m_line); }

    public LEVector add(String cgroup, String channels, String rate) {
        LEVector errors = null;
        if(m_board != null) {
            LEPMCommand ret = setView();
            if(!ret.getStatus()) {
                errors = new LEVector();
                errors.addElement(ret);
            }
        }
        if(errors == null) {
            // The cast relies on table entries being LEGroup objects, which createConfig provides.
            LEGroup group = (LEGroup)getConfig(cgroup);
            group.set(LEGroup.CHANNELS, channels);
            group.set(LEGroup.SPEED, rate);
            errors = group.saveChanges();
            // The table is refreshed after saving whether or not errors came back.
            refresh();
        }
        return(errors);
    }

    public LEVector delete(String cgroup) {
        LEVector errors = null;
        if(m_board != null) {
            LEPMCommand ret = setView();
            if(!ret.getStatus()) {
                errors = new LEVector();
                errors.addElement(ret);
            }
        }
        if(errors == null) {
            m_fields.remove(cgroup);
            if(m_facade != null) {
                // The command ends after "channels " with no value, e.g. "set line1 group 3
                // channels ".
                StringBuffer buf = new StringBuffer("set ");
                buf.append(m_line);
                buf.append(" group ");
                buf.append(cgroup);
                buf.append(" channels ");
                LEPMCommand ret = m_facade.execute(buf.toString());
                if(!ret.getStatus()) {
                    errors = new LEVector();
                    errors.addElement(ret);
                }
            }
        }
        if(errors == null && m_facade != null) {
            LEVector cmds = new LEVector();
            // Remaining table commands are run one by one; each failure is collected and the loop
            // carries on with the next command.
            if(getCommands(cmds)) {
                LEPMCommand ret;
                String cmd;
                for(int i=0, n=cmds.size(); i < n; i++) {
                    cmd = (String)cmds.elementAt(i);
                    ret = m_facade.execute(cmd);
                    if(!ret.getStatus()) {
                        if(errors == null) {
                            errors = new LEVector();
                        }
                        errors.addElement(ret);
                    }
                }
            }
        }
        // Only a failed delete triggers a refresh.
        if(errors != null) {
            refresh();
        }
        return(errors);
    }

    /**
     * Empties only the local entries, sends nothing through the facade, and then notifies
     * observers of the change.
     */
    public void clear() {
        m_fields.clear();
        setChanged();
        notifyObservers();
    }
    
    LEConfig createConfig(String key) {
        return(new LEGroup(m_facade, m_board, m_line, key));
    }

    String m_line;
}
