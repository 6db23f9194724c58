/*
 * Shows a non-modal dialog of checkboxes for choosing debug settings per entity, and hands the
 * chosen pairs to an LEDebugPanel. Static parallel tables, filled once by Initialize, list the
 * entity ids and each entity's debug codes. getDebugComponents lays these out as a grid: column 0
 * holds each entity's header checkbox, columns 1 to 5 hold its debug options, options wrap onto
 * extra rows, and blank label rows separate entities. set and getOptions walk this same layout to
 * convert between (entity, debug) pairs and checkbox states, so the tables and the grid builder
 * must change together.
 */
import com.pelsalio.ra.nms.backend.LEPMDebug;
import com.pelsalio.ra.nms.forms.LEAddDialog;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Listens to its own window, its buttons and its header checkboxes. Set is the only path that
 * sends options to the panel; Cancel and closing the window discard them.
 */
public class LEDebugOptionsOld
        extends Dialog
        implements WindowListener, ActionListener, ItemListener {
    /**
     * These strings are both the button labels and the commands compared in actionPerformed, since
     * an AWT Button's action command defaults to its label.
     */
    final static String ACTION_CANCEL = new String("Cancel");
    final static String ACTION_CLEAR = new String("Clear");
    final static String ACTION_SET = new String("Set");
    final static String ACTION_ADDHEX = new String("Add Hex Value");

    /**
     * Parallel, class-wide tables: s_debugs[i] lists the option codes for entity s_entities[i] in
     * grid order. An empty row means the entity shows only its header checkbox, or the hex field
     * for 393216.
     */
    static int[] s_entities = null;
    static int[][] s_debugs = null;

    LECompGrid m_grid;
    LETextField m_hex;
    Button m_clear, m_set, m_cancel, m_addhex;

    /**
     * Receives the result of getOptions; when it is null, Set does nothing and the dialog stays
     * open.
     */
    LEDebugPanel m_panel;
    int[] m_rows;

    final static String HEX_INDICATOR = "0x";
    /**
     * Option checkboxes per grid row; the grid has one extra column for the headers.
     */
    final static int ITEMS_PER_ROW = 5;

    /**
     * Constructor
     *
     * @param frame      parent frame
     * @param servername name shown in the dialog title
     * @param panel      panel that receives the selected options
     */
    public LEDebugOptionsOld(Frame frame, String servername, LEDebugPanel panel) {
        super(frame, "Debug Options for " + servername, false);

        // The tables are shared, so only the first dialog fills them.
        if (s_entities == null)
            Initialize();

        setBackground(LEColor.getBackground());
        m_panel = panel;

        setLayout(new BorderLayout(5, 5));

        // The grid must be built before checkState, which also needs m_hex and m_addhex, both
        // created while building it.
        Component[][] c = getDebugComponents();
        if (c != null) {
            m_grid = new LECompGrid(c, 1);
            add("North", m_grid);
            checkState();
        }

        Panel panel1 = new Panel();
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER));

        Panel panel2 = new Panel();
        panel2.setLayout(new GridLayout(1, 3, 5, 5));

        m_set = new Button(ACTION_SET);
        m_set.addActionListener(this);
        panel2.add(m_set);
        m_clear = new Button(ACTION_CLEAR);
        m_clear.addActionListener(this);
        panel2.add(m_clear);
        m_cancel = new Button(ACTION_CANCEL);
        m_cancel.addActionListener(this);
        panel2.add(m_cancel);
        panel1.add(panel2);

        add("South", panel1);

        addWindowListener(this);
        setVisible(true);
    }


    /**
     * Sizes the dialog to its preferred size once its native peer exists and the layout can
     * compute it.
     */
    public void addNotify() {
        super.addNotify();
        Dimension d = getPreferredSize();
        setSize(d.width, d.height);
    }

    /**
     * Replaces the current selection with the given pairs. Everything is cleared first, so arrays
     * of different lengths leave an empty selection. checkState runs at the end because
     * programmatic setState calls fire no item events, so the header listener would not re-enable
     * the options.
     */
    public void setOptions(int[] components, int[] debugs) {
        clear();

        if (components.length != debugs.length)
            return;

        for (int i = 0; i < components.length; i++)
            set(components[i], debugs[i]);
        checkState();
    }

    /**
     * Checks the boxes for one (entity, debug) pair. Id 131072 is looked up as ISDN 1638400, the
     * reverse of the mapping in getOptions. Unknown entities are ignored. A code missing from the
     * entity's list still checks the header, which is how header-only codes such as 18 for 458752
     * are restored.
     */
    public void set(int component, int debug) {
        if (component == 131072)
            component = 1638400;

        int e = -1;
        for (int j = 0; j < s_entities.length; j++)
            if (s_entities[j] == component)
                e = j;
        if (e == -1)
            return;

        // find the header row of the entity by counting header checkboxes
        Component c = null;
        int next = 0;
        int i = -1;
        // Column 0 holds header checkboxes, separator labels and the empty cells of wrapped rows.
        // Only checkboxes are counted, so the loop stops on the header of entity e with next one
        // past its row.
        while (i < e) {
            c = m_grid.getComponent(next++, 0);
            if (c instanceof Checkbox)
                i++;
        }
        // Step back so next is the header's own row.
        next--;
        ((Checkbox) c).setState(true);

        if (component != 393216) {
            // Example: for L2TP 3473408 with debug 8, the code is entry 3 of the list, giving col
            // 4 on the header row, the Setup box.
            int col = -1;
            for (int j = 0; j < s_debugs[e].length; j++)
                if (s_debugs[e][j] == debug)
                    col = j + 1;
            if (col == -1)
                return;

            int row = next;
            // OSPF code 14 is entry 6, giving col 7, so it moves to col 2 of the next row. Only
            // one wrap is handled, which covers the longest list of 9.
            if (col > ITEMS_PER_ROW) {
                row++;
                col -= ITEMS_PER_ROW;
            }
            ((Checkbox) m_grid.getComponent(row, col)).setState(true);
        } else
            m_hex.setText(Integer.toHexString(debug));
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Closing the window discards the choices, the same as Cancel.
     */
    public void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Only header checkboxes have this listener; each change re-evaluates which options are
     * enabled.
     */
    public void itemStateChanged(ItemEvent ie) {
        checkState();
    }

    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();

        if (cmd.equals(ACTION_CLEAR))
            clear();

        else if (cmd.equals(ACTION_SET)) {
            // getOptions returns false when there is no panel or the hex value is rejected, and
            // the dialog then stays open.
            if (getOptions() == true) {
                setVisible(false);
                dispose();
            }

        } else if (cmd.equals(ACTION_CANCEL)) {
            setVisible(false);
            dispose();

        } else if (cmd.equals(ACTION_ADDHEX)) {
            // Builds a small prompt with its own hex field; that field's text is read after the
            // LEAddDialog constructor returns.
            Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            panel.add(new Label("0x"));
            LETextField textfield = new LETextField(4);
            textfield.setHex(true);
            panel.add(textfield);
            new LEAddDialog(LEUiUtils.GetBaseFrame(),
                    "Add Hex Debug Value",
                    panel);

            String addval = textfield.getText();
            // An empty entry adds nothing. The new value is ORed into the current hex field, with
            // an empty field counting as 0: current 1 plus added 4 gives 5.
            if (addval.length() > 0) {
                int newval = Integer.parseInt(addval, 16);
                int oldval = 0;
                if (m_hex.getText().length() > 0)
                    oldval = Integer.parseInt(m_hex.getText(), 16);
                m_hex.setText(Integer.toHexString(oldval | newval));
            }
        }
    }

    /**
     * Fills the tables in the order the grid shows entities. s_debugs rows follow the same running
     * index, so each block must stay aligned with its entity. The hex entity 393216 must stay
     * last, because checkState takes the hex controls' enabled state from the final header.
     */
    static void Initialize() {
        s_entities = new int[11];
        s_debugs = new int[s_entities.length][];

        int i = 0;
        s_entities[i++] = 1638400;
        s_entities[i++] = 1048576;
        s_entities[i++] = 196608;
        s_entities[i++] = 3080192;
        s_entities[i++] = 458752;
        s_entities[i++] = 1507328;
        s_entities[i++] = 3801088;
        s_entities[i++] = 3473408;
        s_entities[i++] = 3670025;
        s_entities[i++] = 2293760;
        s_entities[i++] = 393216;

        i = 0;
        s_debugs[i] = new int[3];
        s_debugs[i][0] = 2;
        s_debugs[i][1] = 3;
        s_debugs[i++][2] = 4;

        s_debugs[i] = new int[9];
        s_debugs[i][0] = 8;
        s_debugs[i][1] = 9;
        s_debugs[i][2] = 10;
        s_debugs[i][3] = 11;
        s_debugs[i][4] = 12;
        s_debugs[i][5] = 13;
        s_debugs[i][6] = 14;
        s_debugs[i][7] = 15;
        s_debugs[i++][8] = 16;

        s_debugs[i] = new int[4];
        s_debugs[i][0] = 25;
        s_debugs[i][1] = 26;
        s_debugs[i][2] = 27;
        s_debugs[i++][3] = 28;

        s_debugs[i] = new int[5];
        s_debugs[i][0] = 49;
        s_debugs[i][1] = 50;
        s_debugs[i][2] = 51;
        s_debugs[i][3] = 52;
        s_debugs[i++][4] = 48;

        // MLC with its own special thing
        s_debugs[i++] = new int[0];

        s_debugs[i++] = new int[0];

        s_debugs[i++] = new int[0];

        // L2TP 3473408: five codes matching, in order, the fixed labels Packets, Stats, RPC, Setup
        // and Max built in getDebugComponents.
        s_debugs[i] = new int[5];
        s_debugs[i][0] = 1;
        s_debugs[i][1] = 2;
        s_debugs[i][2] = 4;
        s_debugs[i][3] = 8;
        s_debugs[i++][4] = 15;

        s_debugs[i] = new int[2];
        s_debugs[i][0] = 76;
        s_debugs[i++][1] = 77;

        s_debugs[i++] = new int[0];

        s_debugs[i++] = new int[0];

        // 393216 - hex value handled differently
    }

    /**
     * Collects (entity, debug) pairs from the grid and passes them to the panel as two arrays of
     * equal length. next tracks the header row of entity i, using the same layout as
     * getDebugComponents. Option boxes count only under a checked header, since disabled boxes can
     * still hold a checked state.
     */
    boolean getOptions() {
        if (m_panel == null)
            return false;

        LEVector components = new LEVector();
        LEVector debugs = new LEVector();
        Checkbox header, box;
        boolean bit;

        int col, next = 0;

        for (int i = 0; i < s_entities.length; i++) {
            header = (Checkbox) m_grid.getComponent(next, 0);
            bit = header.getState();

            // real special cases
            if (bit && s_entities[i] == 458752) {
                // For these entities, a checked header adds one fixed code of its own, alongside
                // any checked option boxes below it.
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(18));
            } else if (bit && s_entities[i] == 1507328) {
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(37));
            } else if (bit && s_entities[i] == 3801088) {
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(6));
            } else if (bit && s_entities[i] == 1638400) {
                // ISDN is sent as component 131072, the id that set maps back to 1638400.
                components.addElement(new Integer(131072));
                debugs.addElement(new Integer(1));
            } else if (bit && s_entities[i] == 3473408) {
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(53));
            } else if (bit && s_entities[i] == 3670025) {
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(76));
            } else if (bit && s_entities[i] == 2293760) {
                components.addElement(new Integer(s_entities[i]));
                debugs.addElement(new Integer(55));
            } else if (bit && s_entities[i] == 393216) {
                String buf = m_hex.getText();
                if (buf.length() > 0)
                    try {
                        // Values from 1 to 65534 are sent. 0 and anything from 65536 up are
                        // dropped silently. Exactly 65535 shows an error and returns false, so the
                        // dialog stays open for a new value.
                        int val = Integer.parseInt(buf, 16);
                        if (val > 0 && val < 65535) {
                            components.addElement(
                                    new Integer(393216));
                            debugs.addElement(new Integer(val));
                        } else if (val == 65535) {
                            String msg = new String("You cannot set debug to 0xfff");
                            new LEErrorDialog(LEUiUtils.GetBaseFrame(), msg);
                            return false;
                        }
                    } catch (Exception e) {
                        // Text that does not parse as hex is logged and skipped.
                        LEDebug.getLog().logln(20, e);
                    }
            }

            // Walks the option boxes in the order they were built, moving to the next row after
            // every fifth.
            if (s_debugs[i].length > 0) {
                col = 1;

                for (int j = 0; j < s_debugs[i].length; j++) {
                    if (col > ITEMS_PER_ROW) {
                        col = 1;
                        next++;
                    }
                    box = (Checkbox) m_grid.getComponent(next, col++);

                    if (bit && box.getState()) {
                        if (s_entities[i] == 1638400)
                            components.addElement(new Integer(131072));
                        else
                            components.addElement(new Integer(s_entities[i]));
                        debugs.addElement(new Integer(s_debugs[i][j]));
                    }
                }
            }
            // Skips the separator row to reach the next entity's header. For OSPF with its header
            // on row r, the options end on r+1, so next goes from r+1 to r+3.
            next += 2;
        }

        // The LEVectors hold boxed Integers, which are unpacked into plain arrays for the panel.
        int size = components.size();
        int[] outputComponents = new int[size];
        int[] outputDebugs = new int[size];
        for (int i = 0; i < size; i++) {
            outputComponents[i] = ((Integer) components.elementAt(i)).intValue();
            outputDebugs[i] = ((Integer) debugs.elementAt(i)).intValue();
        }

        m_panel.setOptions(outputComponents, outputDebugs);
        return true;
    }

    /**
     * Enables each option checkbox only when its entity's header is checked. Rows with no checkbox
     * in column 0, such as wrapped option rows and separators, keep the state of the last header
     * seen. Cells that are not checkboxes, such as the hex panel and button, are skipped, so the
     * hex controls are set from the final headerState, which belongs to the last entity.
     */
    void checkState() {
        int rows = m_grid.getRows();
        int columns = m_grid.getColumns();
        boolean headerState = false;

        for (int row = 0; row < rows; row++) {
            Component c = m_grid.getComponent(row, 0);
            if (c instanceof Checkbox)
                headerState = ((Checkbox) c).getState();
            for (int col = 1; col < columns; col++) {
                c = m_grid.getComponent(row, col);
                if (c instanceof Checkbox)
                    ((Checkbox) c).setEnabled(headerState);
            }
        }
        m_hex.setEnabled(headerState);
        m_addhex.setEnabled(headerState);
    }

    /**
     * Unchecks every checkbox, headers included, and empties the hex field; checkState then
     * disables all options.
     */
    void clear() {
        int rows = m_grid.getRows();
        int columns = m_grid.getColumns();

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                Component c = m_grid.getComponent(row, col);
                if (c instanceof Checkbox)
                    ((Checkbox) c).setState(false);
            }
        }
        m_hex.setText("");
        checkState();
    }

    /**
     * Each entity needs one header row, (n-1)/5 more rows for n options, and a separator row. Java
     * integer division gives -1/5 = 0, so an entity with no options takes two rows. The current
     * tables give 23 rows, less 1 because the first entity has no separator above it, for 22 rows
     * of 6 columns. Cells that are never assigned stay null.
     */
    Component[][] getDebugComponents() {
        int rows = 0;
        for (int i = 0; i < s_entities.length; i++)
            rows += ((s_debugs[i].length - 1) / ITEMS_PER_ROW) + 2;
        rows--; // no empty row at the end
        Component[][] c = new Component[rows][ITEMS_PER_ROW + 1];
        Checkbox header;

        int col, next = 0;
        for (int i = 0; i < s_entities.length; i++) {
            // Separator row before every entity except the first.
            if (i > 0)
                c[next++][0] = new Label("");
            // The hex entity gets a header, a panel holding the hex field, and the Add Hex button
            // instead of option boxes.
            if (s_entities[i] == 393216) {
                c[next][0] = header = new Checkbox("Hex command");
                header.addItemListener(this);
                Panel p = new Panel();
                p.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
                p.add(new Label(HEX_INDICATOR));
                m_hex = new LETextField(4);
                m_hex.setHex(true);
                m_addhex = new Button(ACTION_ADDHEX);
                m_addhex.addActionListener(this);
                p.add(m_hex);
                c[next][1] = p;
                c[next][2] = m_addhex;
            } else if (s_entities[i] == 3473408) {
                c[next][0] = header = new Checkbox(getEntityString(s_entities[i]));
                header.addItemListener(this);
                c[next][1] = new Checkbox("Packets");
                c[next][2] = new Checkbox("Stats");
                c[next][3] = new Checkbox("RPC");
                c[next][4] = new Checkbox("Setup");
                c[next][5] = new Checkbox("Max");
            } else {
                c[next][0] = header = new Checkbox(getEntityString(s_entities[i]));
                header.addItemListener(this);

                col = 1;
                String myString;
                for (int j = 0; j < s_debugs[i].length; j++) {
                    // Wraps after five options; OSPF's sixth code goes to column 1 of the
                    // following row.
                    if (col > ITEMS_PER_ROW) {
                        next++;
                        col = 1;
                    }

                    myString = LEPMDebug.GetDebugString(s_debugs[i][j]);
                    c[next][col++] = new Checkbox(myString);
                }
            }

            // Advances past the entity's last row; the next pass places the separator.
            next++;
        }
        return c;
    }

    /**
     * Display name for an entity id; ids not listed, including 393216, get an empty string.
     */
    public String getEntityString(int id) {
        String name = "";

        switch (id) {
            case 196608:
                name = "Modems";
                break;
            case 458752:
                name = "MultiChassis PPP";
                break;
            case 1048576:
                name = "OSPF";
                break;
            case 1507328:
                name = "ChoiceNet";
                break;
            case 1638400:
                name = "ISDN";
                break;
            case 2293760:
                name = "NFAS";
                break;
            case 3080192:
                name = "NAT";
                break;
            case 3473408:
                name = "L2TP";
                break;
            case 3670025:
                name = "RIP";
                break;
            case 3801088:
                name = "Termination";
                break;
        }
        return name;
    }

}
