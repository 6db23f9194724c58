/*
 * Holds a host entry's address and hostname as a configuration that produces no device commands:
 * generateCommands always reports false without touching cmds.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEHost extends LEConfig {
    public static final String IP_ADDRESS      = "address";
    public static final String HOSTNAME        = "hostname";

    public static final int KEY_COUNT          = 2;

    public static String[] GetAllPossibleKeys() {
        if(s_keys == null) {
            int i = 0;
            s_keys = new String[KEY_COUNT];
            s_keys[i++] = IP_ADDRESS;
            s_keys[i++] = HOSTNAME;
        }
        return(s_keys);
    }

    static String[] s_keys = null;

    public LEHost(LEConnectionFacade facade) {
        super(facade);
    }

    public Object clone() {
        LEHost config = new LEHost(m_facade);
        config.copy(this);
        return(config);
    }

    /**
     * Only ensures that m_changed exists, creating an empty vector when it is missing; no key is
     * recorded in it.
     */
    public void changed() {
        if(m_changed == null) {
            m_changed = new LEVector();
        }
    }

    boolean generateCommands(LEVector keys, LEVector cmds) {
        return(false);
    }
}
