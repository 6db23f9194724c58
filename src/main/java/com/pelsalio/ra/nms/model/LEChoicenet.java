package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
  * The ChoiceNet servers of the device (key 1507328).
 */
public class LEChoicenet extends LEConfig {
    /** Primary ChoiceNet server address. */
    public static final String SERVER_0 =   "208";
    /** Alternate ChoiceNet server address. */
    public static final String SERVER_1 =   "209";
    /** Primary ChoiceNet server port. */
    public static final String PORT_0 =     "212";
    /** Alternate ChoiceNet server port. */
    public static final String PORT_1 =     "213";
    /** ChoiceNet secret. */
    public static final String SECRET =     "choicenet-secret";

    /** The secret is only sent with all commands once it is known. */
    boolean m_secretFetched = false;

    public LEChoicenet(LEConnectionFacade facade) {
        super(facade);
    }

    public Object clone() {
        LEChoicenet config = new LEChoicenet(m_facade);
        config.copy(this);
        return config;
    }

    /** Sets the secret read from the device and marks it as known. */
    void setSecret(String secret) {
        m_secretFetched = true;
        setField(SECRET, secret);
    }

    boolean generateCommands(LEVector keys, LEVector cmds) {
        int start = cmds.size();
        boolean allCmds = (keys == null);

        if (allCmds || keys.contains(SERVER_0) || keys.contains(PORT_0)) {
            makeServerCommand(cmds, "choicenet ", SERVER_0, PORT_0);
        }
        if (allCmds || keys.contains(SERVER_1) || keys.contains(PORT_1)) {
            makeServerCommand(cmds, "alternate_choicenet ", SERVER_1, PORT_1);
        }
        if ((allCmds && m_secretFetched) || (!allCmds && keys.contains(SECRET))) {
            makeSetCommand(cmds, null, SECRET, "choicenet secret");
        }

        return cmds.size() > start;
    }

    // "set <name><address> [<port>]"
    void makeServerCommand(LEVector cmds, String name, String addrKey, String portKey) {
        String addr = (String)get(addrKey);
        if (addr == null || addr.length() == 0) {
            return;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(name);
        buf.append(addr);
        String port = (String)get(portKey);
        if (port != null && port.length() > 0) {
            buf.append(SPACE);
            buf.append(port);
        }
        cmds.addElement(buf.toString());
    }
}
