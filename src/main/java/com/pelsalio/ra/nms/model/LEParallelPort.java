/*
 * Models one parallel port's settings under four numeric string keys and turns the selected keys
 * into "set <name> ..." command strings. GetAllPossibleKeys builds the key array on first use and
 * caches it. generateCommands appends commands to a vector the caller passes in: it writes the
 * device command itself and uses makeSetCommand and makeServiceCommand for the other three keys.
 * It then reports whether it added anything. clone rebuilds the port from facade, board and name,
 * then takes its values through copy.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEParallelPort extends LEPort {
    /**
     * This field hides LEPort.DEVICE, which holds "device". Inside this class, DEVICE means the
     * string "310", not the port-type word.
     */
    public final static String DEVICE = Integer.toString(310);

    public final static String DISCONNECT = Integer.toString(311);

    public final static String HOST = Integer.toString(173);

    public final static String SERVICE = Integer.toString(309);

    public final static int KEY_COUNT = 4;

    /**
     * Shared cache for GetAllPossibleKeys, null until the first call. The cached array itself is
     * returned, so a caller that writes into it changes it for every later caller.
     */
    static String s_keys[] = null;

    public static String[] GetAllPossibleKeys() {
        // KEY_COUNT must equal the number of assignments below. A larger count leaves null slots,
        // and a smaller one throws ArrayIndexOutOfBoundsException on the extra write.
        if(s_keys == null) {
            s_keys = new String[KEY_COUNT];
            int i = 0;
            s_keys[i++] = DEVICE;
            s_keys[i++] = DISCONNECT;
            s_keys[i++] = HOST;
            s_keys[i++] = SERVICE;
        }
        return s_keys;
    }

    public LEParallelPort(LEConnectionFacade facade, String board, String name) {
        super(facade, board, name);
    }

    public Object clone() {
        LEParallelPort config = new LEParallelPort(m_facade, m_board, m_name);
        config.copy(this);

        return config;
    }

    /**
     * A null keys vector means every key, and otherwise only the listed keys produce commands. The
     * starting size is recorded so the result shows whether this call appended anything, not
     * whether cmds already held entries.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
        boolean allCmds = (keys == null);
        int start = cmds.size();

        if (allCmds || keys.contains(DEVICE)) {
            String device = (String) get(DEVICE);

            // An empty or "/" device disables the port: name "lpt1" with device "/" gives "set
            // lpt1 disabled". A null device emits nothing.
            if (device != null && (device.length() == 0 || device.equals("/"))) {
                StringBuffer buf = new StringBuffer(16);
                buf.append("set ");
                buf.append(m_name);
                buf.append(" disabled");
                cmds.addElement(buf.toString());
            } else {
                if (device != null) {
                    StringBuffer buf = new StringBuffer(25);
                    buf.append("set ");
                    buf.append(m_name);
                    buf.append(" device ");
                    buf.append(device);
                    cmds.addElement(buf.toString());
                }
            }
        }

        if (allCmds || keys.contains(DISCONNECT)) {
            makeSetCommand(cmds, m_name, DISCONNECT, "disconnect");
        }

        if (allCmds || keys.contains(HOST)) {
            makeSetCommand(cmds, m_name, HOST, "host");
        }

        if (allCmds || keys.contains(SERVICE)) {
            makeServiceCommand(cmds, m_name, SERVICE, "service_device");
        }

        return cmds.size() > start;
    }
}
