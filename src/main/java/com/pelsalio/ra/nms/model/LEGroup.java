/*
 * Keeps the settings of one channel group on one line and turns the channel and speed settings
 * into set commands, each passed the tag "<line> group <cgroup>" built once in the constructor.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEGroup extends LEConfig {
    public static final String AGGREGATE_SPEED     = Integer.toString(131);
    public static final String CHANNELS            = Integer.toString(132);
    public static final String SPEED               = Integer.toString(130);

    public static final int KEY_COUNT              = 3;

    public static final String GROUP_TAG           = "group";

    public static String[] GetAllPossibleKeys() {
        if(s_keys == null) {
            int i = 0;
            s_keys = new String[KEY_COUNT];
            s_keys[i++] = AGGREGATE_SPEED;
            s_keys[i++] = CHANNELS;
            s_keys[i++] = SPEED;
        }
        return(s_keys);
    }

    static String[] s_keys = null;

    public LEGroup(LEConnectionFacade facade, String board, String line, String cgroup) {
        super(facade, board);
        m_line = line;
        m_cgroup = cgroup;
        // Example: line "line1" with cgroup "3" gives "line1 group 3". A null line becomes the
        // text "null" through String.valueOf.
        m_tag = new StringBuffer(String.valueOf(m_line)).append(" ").append(GROUP_TAG).append(" ").append(m_cgroup).toString();
    }

    public LEGroup(LEConnectionFacade facade, String line, String cgroup) {
        this(facade, null, line, cgroup);
    }

    public Object clone() {
        LEGroup config = new LEGroup(m_facade, m_board, m_line, m_cgroup);
        config.copy(this);
        return(config);
    }

    public String getCGroup() { return(m_cgroup); }

    /**
     * Only channels and speed produce commands. The speed command passes no label to
     * makeSetCommand, and the aggregate speed key never produces a command. Returns whether this
     * call appended anything.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
        boolean allCmds = (keys == null);
        int start = cmds.size();
        if(allCmds || keys.contains(CHANNELS)) {
            makeSetCommand(cmds, m_tag, CHANNELS, "channels");
        }
        if(allCmds || keys.contains(SPEED)) {
            makeSetCommand(cmds, m_tag, SPEED, null);
        }
        if(cmds.size() > start) {
            return(true);
        }
        return(false);
    }

    String m_line;
    String m_cgroup;
    String m_tag;
}
