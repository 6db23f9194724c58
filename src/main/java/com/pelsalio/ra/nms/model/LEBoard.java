package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
  * One board (slot) of a PM-4 style chassis, an entry of LEBoards.
  * Holds the board fields (type, power, status) and the configuration
  * sections the board carries, which are fetched for this slot only.
 */
public class LEBoard extends LEConfig {
    /** Board type ("System Manager", "Quad T1", ...). */
    public static final String BOARD_TYPE = "272";
    /** Board power, "on" or "off". */
    public static final String POWER =      "279";
    /** Board state as reported by the device. */
    public static final String STATUS =     "17";

    // Sections of a board.
    public static final String LINES =      "131072";
    public static final String MODEMS =     "196608";
    public static final String PORTS =      "262144";
    public static final String ETHERNETS =  "720896";
    public static final String L2TP =       "3473408";
    public static final String CHANNELS =   "3670019";
    public static final String IMT =        "3670022";
    public static final String PVCS =       "4194311";

    /** Status of a board that is still starting after being powered on. */
    static final String BOOTING =           "booting";

    /** Slots of the system manager cards. */
    static final String MANAGER =           "4";
    static final String MANAGER_2 =         "5";

    /** Daughter cards (the managers' Ethernet cards) sit in slot 10 and up. */
    static final int FIRST_DAUGHTER =       10;

    /**
      * Constructor.
      * @param facade LEConnectionFacade used to communicate with the device.
      * @param board <code>String</code> slot of this board.
     */
    public LEBoard(LEConnectionFacade facade, String board) {
        super(facade, board);
    }

    /** @return <code>true</code> if the slot holds a system manager card. */
    public static boolean IsManager(String board) {
        return MANAGER.equals(board) || MANAGER_2.equals(board);
    }

    /** @return <code>true</code> if the slot holds a daughter card; these have no power of their own. */
    public static boolean IsDaughter(String board) {
        try {
            return Integer.parseInt(board) >= FIRST_DAUGHTER;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
      * Changes the device's view to a board.
      * @return The executed <code>LEPMCommand</code>.
     */
    public static LEPMCommand SetView(LEConnectionFacade facade, String board) {
        StringBuffer buf = new StringBuffer(SET_VIEW);
        buf.append(board);
        return facade.execute(buf.toString());
    }

    public Object clone() {
        LEBoard config = new LEBoard(m_facade, m_board);
        config.copy(this);
        return config;
    }

    /** @return The board type; null if unknown. */
    public String getType() {
        return (String)get(BOARD_TYPE);
    }

    /** @return The board state, or its power if the device gives no state; never null. */
    public String getStatus() {
        String status = (String)get(STATUS);
        if (status == null || status.length() == 0) {
            status = (String)get(POWER);
        }
        if (status == null) {
            status = BLANK;
        }
        return status;
    }

    /** @return <code>true</code> if the board is powered on and running. */
    public boolean isPoweredUp() {
        return ON.equals(get(POWER)) && !isPoweringUp();
    }

    /** @return <code>true</code> if the board is powered on but still starting. */
    public boolean isPoweringUp() {
        return ON.equals(get(POWER)) && BOOTING.equals(get(STATUS));
    }

    // Board fields are set from the manager's view (see generateCommands),
    // the sections make their own view commands.
    String getViewCommand() {
        return null;
    }

    // Only the power of a board can be changed: "set slot<N> on|off".
    boolean generateCommands(LEVector keys, LEVector cmds) {
        if (keys == null || !keys.contains(POWER)) {
            return false;
        }
        String power = (String)get(POWER);
        if (power == null) {
            return false;
        }

        StringBuffer buf = new StringBuffer(SET_VIEW);
        if (m_smm) {
            buf.append("global");
        } else {
            buf.append(MANAGER);
        }
        cmds.addElement(buf.toString());

        buf.setLength(0);
        buf.append(SET);
        buf.append("slot");
        buf.append(m_board);
        buf.append(SPACE);
        buf.append(power);
        cmds.addElement(buf.toString());

        return true;
    }

    LEConfig createConfig(String key) {
        LEConfig config;
        if (key.equals(PORTS)) {
            config = new LEPorts(m_facade, m_board, key);
        } else if (key.equals(LINES)) {
            config = new LELines(m_facade, m_board, key);
        } else if (key.equals(MODEMS)) {
            config = new LEModems(m_facade, m_board, key);
        } else if (key.equals(ETHERNETS)) {
            config = new LEEthernets(m_facade, m_board, key);
        } else if (key.equals(L2TP)) {
            config = new LEL2TP(m_facade, m_board, key);
        } else if (key.equals(CHANNELS)) {
            config = new LEChannels(m_facade, m_board, key);
        } else if (key.equals(IMT)) {
            config = new LEIMT(m_facade, m_board, key);
        } else if (key.equals(PVCS)) {
            config = new LEPVCs(m_facade, m_board, key);
        } else {
            config = new LEConfig(m_facade);
        }
        return config;
    }
}
