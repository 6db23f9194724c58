/*
 * Holds five serial override settings for one named host (databits, parity, speed, RTS and XON)
 * and turns the listed ones, or all of them, into set commands. Each command is built with m_name
 * in the position where LEGroup passes its tag and LEGlobal passes null, and the commands always
 * come out in the same fixed order.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEHostOverrides extends LEConfig {
    public static final String DATABITS        = Integer.toString(329);
    public static final String PARITY          = Integer.toString(330);
    public static final String SPEED           = Integer.toString(328);
    public static final String RTS_CTS         = Integer.toString(331);
    public static final String XON_XOFF        = Integer.toString(327);

    public static final int KEY_COUNT = 5;

    public static String[] GetAllPossibleKeys() {
        if(s_keys == null) {
            s_keys = new String[KEY_COUNT];
            s_keys[0] = DATABITS;
            s_keys[1] = PARITY;
            s_keys[2] = SPEED;
            s_keys[3] = RTS_CTS;
            s_keys[4] = XON_XOFF;
        }
        return(s_keys);
    }

    static String[] s_keys = null;

    public LEHostOverrides(LEConnectionFacade facade, String name) {
        super(facade);
        m_name = name;
    }

    public Object clone() {
        LEHostOverrides config = new LEHostOverrides(m_facade, m_name);
        config.copy(this);
        return(config);
    }

    /**
     * A null keys list emits all five settings in declaration order; otherwise only the listed
     * ones are emitted. Each label names the override option. Returns whether this call appended
     * any command.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
        boolean allCmds = (keys == null);
        int start = cmds.size();
        if(allCmds || keys.contains(DATABITS)) {
            makeSetCommand(cmds, m_name, DATABITS, "override databits");
        }
        if(allCmds || keys.contains(PARITY)) {
            makeSetCommand(cmds, m_name, PARITY, "override parity");
        }
        if(allCmds || keys.contains(SPEED)) {
            makeSetCommand(cmds, m_name, SPEED, "override speed");
        }
        if(allCmds || keys.contains(RTS_CTS)) {
            makeSetCommand(cmds, m_name, RTS_CTS, "override rts");
        }
        if(allCmds || keys.contains(XON_XOFF)) {
            makeSetCommand(cmds, m_name, XON_XOFF, "override xon");
        }
        if(cmds.size() > start) {
            return(true);
        }
        return(false);
    }

    /**
     * Host name given at construction; it is passed to every makeSetCommand call and to clones.
     */
    String m_name;
}
