/*
 * Base for a named port on a board, with string constants for port and network types.
 * getTypeCommandSuffix builds the text after the port name from port type, network type and
 * device, and makeTypeCommand prefixes "set <name> " and appends the result to a command vector.
 * ResetPort and reset both send "reset <port>" through the connection facade, and reset calls
 * setView first.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEPort extends LEConfig {
    public static final String DEVICE = "device";

    public static final String DIALIN = "dialin";

    public static final String DIALOUT = "dialout";

    public static final String HARDWIRED = "hardwired";

    public static final String LOGIN = "login";

    public static final String NONE = "none";

    public static final String TWOWAY = "twoway";

    String m_name;

    public LEPort(LEConnectionFacade facade, String board, String name) {
        super(facade, board);
        m_name = name;
    }

    public static final LEPMCommand ResetPort(LEConnectionFacade facade,
            String port) {
        String cmd = new String(new StringBuffer("reset ").append(port)
                .toString());

        return facade.execute(cmd);
    }

    public Object clone() {
        LEPort config = new LEPort(m_facade, m_board, m_name);
        config.copy(this);

        return config;
    }

    /**
     * reset this port
     */
    public LEVector reset() {
        LEVector errors = null;
        // setView's result gates the reset. A null result or a true status lets the reset go
        // ahead; otherwise setView's failed command is the one reported.
        LEPMCommand ret = setView();

        if (ret == null || ret.getStatus()) {
            StringBuffer buf = new StringBuffer("reset ");
            buf.append(m_name);
            ret = m_facade.execute(buf.toString());
        }

        // Whichever command failed becomes the single element of the returned vector. A null
        // return means success.
        if (!ret.getStatus()) {
            errors = new LEVector();
            errors.addElement(ret);
        }

        return errors;
    }

    public String getName() {
        return m_name;
    }

    boolean makeTypeCommand(LEVector cmds, String portType, String networkType,
            String device) {
        String suffix = getTypeCommandSuffix(portType, networkType, device);

        return makeTypeCommand(cmds, suffix);
    }

    /**
     * A null suffix, which occurs when the network type is null, adds nothing and returns false.
     */
    boolean makeTypeCommand(LEVector cmds, String suffix) {
        if (suffix == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer("set ");
        buf.append(m_name);
        buf.append(' ');
        buf.append(suffix);
        cmds.addElement(new String(buf));

        return true;
    }

    String getTypeCommandSuffix(String portType, String networkType,
            String device) {
        if (networkType == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        // Hardwired ignores both port type and device.
        if (networkType.equals(HARDWIRED)) {
            buf.append("network hardwired");
        } else {
            // first, determine the answer type
            boolean isDevice = false;

            if (portType != null) {
                // The device is read only for the twoway and device port types, and it must be
                // non-null then; an empty device falls back to "login ". With portType "twoway",
                // device "modem" and networkType "dialin", the suffix is "twoway modem network
                // dialin".
                if (portType.equals(LEPort.TWOWAY) && device.length() > 0) {
                    buf.append("twoway ");
                    buf.append(device);
                    buf.append(' ');
                } else if (portType.equals(LEPort.DEVICE)
                        && device.length() > 0) {
                    buf.append("device ");
                    buf.append(device);
                    buf.append(' ');
                } else {
                    buf.append("login ");
                }
            }

            // A network type other than these three adds nothing. With a null portType and
            // networkType "none", the suffix is an empty string rather than null, and
            // makeTypeCommand still emits "set <name> ".
            if (networkType.equals(LEPort.TWOWAY)) {
                buf.append("network twoway");
            } else if (networkType.equals(LEPort.DIALIN)) {
                buf.append("network dialin");
            } else if (networkType.equals(LEPort.DIALOUT)) {
                buf.append("network dialout");
            }
        }

        return new String(buf);
    }
}
