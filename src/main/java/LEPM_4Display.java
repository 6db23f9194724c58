/*
 * Draws a monitoring panel for one port master: a host-name caption over a chassis image, with
 * per-slot board images, LED states, session bars, power supplies, fans, and power and temperature
 * bars. setPortMaster must be called before drawing; it registers this object with the status and
 * monitor factories, reads the board table and starts a thread that asks the connection facade to
 * begin three monitors. Messages arrive through update, which changes fields and sets the m_draw*
 * flags; the caller's periodic heartbeat and blink calls then redraw only the marked parts and
 * return the accumulated m_flags. shutdown removes the observers and stops the monitors.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonEnvMessage;
import com.pelsalio.ra.nms.backend.LEMonIfacesMessage;
import com.pelsalio.ra.nms.backend.LEMonLinesMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LESessionSummaryMessage;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEGlobal;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResource;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * All state-changing entry points except draw and select (update, heartbeat, blink, imageUpdate)
 * are synchronized on this instance and share m_flags. In m_flags, 1 is returned by the partial
 * draw methods, 2 is set when the board layout, connection state, supplies, fans or image loading
 * changed, and 4 is set when the panel size was just determined.
 */
public class LEPM_4Display implements LEMonitorDisplay, LEAMObserver, ImageObserver, Runnable {

    // static error messages
    public static final String NOT_CONNECTED = "Not connected";

    // misc strings
    public static final String DASH = "-";
    public static final String DOWN = "down";

    // constants
    static final int s_barW             = 190;
    /**
     * Default shutdown temperature, used until startMonitoring finds a value in the port master's
     * global settings.
     */
    static final int s_shutdown         = 50;

    // static images 
    static Image s_main     = null;
    static Image s_power    = null;
    static Image s_fan1     = null;
    static Image s_fan2     = null;
    static Image s_fan3     = null;
    static Image s_fan4     = null;
    static Image s_present  = null;
    static Image s_qt1      = null;
    static Image s_te1      = null;
    static Image s_t3mux    = null;
    static Image s_e3mux    = null;
    static Image s_singlee  = null;
    static Image s_duale    = null;
    static Image s_sysmgr   = null;
    static Image s_lns      = null;
    static Image s_pctmux   = null;

    // state
    LEPortMaster        m_pm;                           // port master
    String              m_host;                         // port master host name
    /**
     * Stays -1 until determineSize succeeds; afterwards it is the main image height plus the
     * caption height.
     */
    int                 m_height        = -1;           // overall panel height
    int                 m_width         = -1;           // overall panel width
    int                 m_nameHeight;                   // host name height
    /**
     * m_x and m_y are the top-left of the main image from the last draw call; select and every
     * draw* method offset their coordinates from them.
     */
    int                 m_x;                            // x location of image
    int                 m_y;                            // y location of image
    /**
     * Accumulates the values described on the class; heartbeat and blink return it and reset it to
     * 0.
     */
    int                 m_flags;                        // drawing flags
    int                 m_maxTemp;                      // maximum board temperature
    int                 m_shutdown;                     // shutdown temperature
    Point               m_brdLoc;                       // board location
    Point               m_barLoc;                       // temp and power bar location
    Point               m_fanLoc;                       // fan location
    Point               m_pwrLoc;                       // power supply location
    boolean             m_drawSessions;                 // need to redraw sessions
    boolean             m_drawLines;                    // need to redraw lines
    boolean             m_drawInterfaces;               // need to redraw interfaces
    boolean             m_drawEnv;                      // need to redraw enviroment
    boolean             m_connected         = false;    // connected to pm
    boolean             m_heartbeat         = false;    // need to refresh heartbeat
    Image               m_main;                         // main port master image
    /**
     * Indexed by slot number, 0 to 9. A null entry means an empty slot.
     */
    Image[]             m_boards            = new Image[10];    // boards
    /**
     * True only when the board table reports power "on"; updateEnvironment also clears it for
     * boards missing from an environment message.
     */
    boolean[]           m_power             = new boolean[10];  // board power
    /**
     * LED images per slot. For line boards, entries line*2 and line*2+1 form the pair for that
     * line; null means the board has no LEDs.
     */
    Image[][]           m_leds              = new Image[10][];  // interface leds
    /**
     * Green bar height in pixels, 0 to 50. A value of -1 marks a board type that has no session
     * bar.
     */
    int[]               m_sessions          = new int[10];      // session bar heights
    /**
     * Index 0, 1 and 2 are the top, middle and bottom supplies, matching updateEnvironment.
     */
    Image[]             m_supplies          = new Image[3];     // power supplies
    Image[]             m_acleds            = new Image[3];     // ac power leds
    Image[]             m_dcleds            = new Image[3];     // dc power leds
    Image               m_fan1;                         // fan 1
    Image               m_fan2;                         // fan 2
    Image               m_fan3;                         // fan 3
    Image               m_fan4;                         // fan 4
    Image               m_diagOn;                       // diagnostic on
    Image               m_diagOff;                      // diagnostic off
    /**
     * The sum of used and required power divided by the maximum power; values above 1 make
     * drawPowerBar show a red overflow part.
     */
    double              m_usedPower;                    // used power/max power


    //---------------------------------------------------------------
    public LEPM_4Display() {
        //-----------------------------------------------------------
        if ( s_sysmgr == null ) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // load static images
            s_sysmgr = LEResource.GetImage("sysmgr.gif");
            toolkit.prepareImage(s_sysmgr, -1, -1, null);
            s_qt1 = LEResource.GetImage("qt1.gif");
            toolkit.prepareImage(s_qt1, -1, -1, null);
            s_te1 = LEResource.GetImage("te1.gif");
            toolkit.prepareImage(s_te1, -1, -1, null);
            s_t3mux = LEResource.GetImage("t3mux.gif");
            toolkit.prepareImage(s_t3mux, -1, -1, null);
            s_singlee = LEResource.GetImage("singleether.gif");
            toolkit.prepareImage(s_singlee, -1, -1, null);
            s_duale = LEResource.GetImage("dualether.gif");
            toolkit.prepareImage(s_duale, -1, -1, null);
            s_present = LEResource.GetImage("present.gif");
            toolkit.prepareImage(s_present, -1, -1, null);
            s_lns = LEResource.GetImage("lns.gif");
            toolkit.prepareImage(s_lns, -1, -1, null);
            s_pctmux = LEResource.GetImage("pctmux.gif");
            toolkit.prepareImage(s_pctmux, -1, -1, null);
            s_power = LEResource.GetImage("powersupply.gif");
            toolkit.prepareImage(s_power, -1, -1, null);
            s_fan1 = LEResource.GetImage("fan1down.gif");
            toolkit.prepareImage(s_fan1, -1, -1, null);
            s_fan2 = LEResource.GetImage("fan2down.gif");
            toolkit.prepareImage(s_fan2, -1, -1, null);
            s_fan3 = LEResource.GetImage("fan3down.gif");
            toolkit.prepareImage(s_fan3, -1, -1, null);
            s_fan4 = LEResource.GetImage("fan4down.gif");
            toolkit.prepareImage(s_fan4, -1, -1, null);
        }
        // get main image
        m_main = getMainImage();
        // initialize other locs
        initializeLocs();
        // load diagnostic leds
        m_diagOn = LELEDs.GetLED(LELEDs.VSQ_YELLOW);
        m_diagOff = LELEDs.GetLED(LELEDs.VSQ_GRAY);
    }


    //---------------------------------------------------------------
    public void setPortMaster(LEPortMaster pm) {
        //-----------------------------------------------------------
        // initialize state
        m_pm = pm;
        // The default is restored before startMonitoring, which may override it from the port
        // master's settings.
        m_shutdown = s_shutdown;
        m_host = m_pm.getDescription();
        m_connected = m_pm.isConnected();
        // start monitoring
        LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
        LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
        startMonitoring();
    }


    //---------------------------------------------------------------
    public void select(int x, int y, LEViewListener view) {
        //-----------------------------------------------------------
        LEViewEvent event = null;
        // Makes the click relative to the main image's top-left as of the last draw, matching the
        // coordinates used in the hit tests below.
        x -= m_x;
        y -= m_y;
        // did they click on Status
        if ( (y > 0 && y < 31 && x > 35 && x < 285) ||
            (y > 314 && y < 363 && x > 35 && x < 285) ||
            (y > 35 && y < 310 && x > 290 && x < 424) ) {
            // dispplay the status panel
            LEMonStatusView.Display(m_pm);
            event = new LEViewEvent(1, 
                LEControlTree.STATUS);
        }
        // did they click on a board
        if ( event == null ) {
            int delta = 0;
            for ( int i = 0; i < 10; i++ ) {
                if ( m_boards[i] == s_qt1 ) {
                    if ( x > 42 + delta && x < 54 + delta && y > 100 && 
                        y < 160 ) {
                        // The detail panel is keyed by resource ID and slot number as a string.
                        LEMonitorDetailPanel.Display(m_pm.getResourceID(), Integer.toString(i));
                        event = new LEViewEvent(1, 
                            LEControlTree.LINES);
                    }
                    else if ( x > 43 + delta && x < 53 + delta && y > 165 && 
                        y < 215 ) {
                        event = new LEViewEvent(1, 
                            LEControlTree.SESSION_SUM);
                    }
                }
                else if ( m_boards[i] == s_sysmgr ) {
                    if ( x > 42 + delta && x < 54 + delta && y > 100 && 
                        y < 175 ) {
                        // The lower part of the System Manager area opens the detail panel for
                        // "10" instead of the slot number.
                        if ( y > 150 ) {
                            LEMonitorDetailPanel.Display(m_pm.getResourceID(), "10");
                        }
                        else {
                            LEMonitorDetailPanel.Display(m_pm.getResourceID(), Integer.toString(i));
                        }
                        event = new LEViewEvent(1, 
                            LEControlTree.IFACES);
                    }
                }
                else if ( m_boards[i] == s_singlee ||
                    m_boards[i] == s_duale ) {
                    if ( x > 42 + delta && x < 54 + delta && y > 100 && 
                        y < 175 ) {
                        event = new LEViewEvent(1, 
                            LEControlTree.MON_ETHERS);
                    }
                }
                // Slot spacing must stay in step with drawBoards and the other draw* loops, or
                // clicks land on the wrong slot.
                delta += 23;
                if ( i == 4 ) {
                    // extra gap after slot 4
                    delta += 11;
                }
            }
        }
        // fire the event
        if ( event != null ) {
            // Only one event is fired per click; a click outside every area fires nothing.
            view.onLEViewEvent(event);
        }
    }


    //---------------------------------------------------------------
    public int getHeight(Graphics g) { 
        //-----------------------------------------------------------
        // determine height
        if ( m_height < 1 ) {
            // Size is determined lazily, because font metrics need a Graphics. If the main image
            // is not yet loaded, m_height stays -1, the flag is set again and -1 is returned, so
            // callers retry.
            determineSize(g);
            m_flags |= 4;
        }
        // return it
        return m_height;
    }


    //---------------------------------------------------------------
    public int getWidth(Graphics g) { 
        //-----------------------------------------------------------
        // determine width
        if ( m_width < 1 ) {
            // Same lazy size determination as getHeight; until the chassis image has loaded, this
            // returns -1.
            determineSize(g);
            m_flags |= 4;
        }
        // return it
        return m_width;
    }


    //---------------------------------------------------------------
    public void draw(Graphics g, int x, int y) {
        //-----------------------------------------------------------
        // get width
        if ( m_width == -1 || m_height == -1 ) {
            // A size that is still unknown here means the chassis image has not loaded yet, and
            // the check below draws nothing.
            determineSize(g);
        }
        // draw stuff
        if ( m_width != -1 && m_height != -1 ) {
            // fill bounding rect
            g.setColor(LEColor.getBackground());
            // Clears the whole panel, caption included, so stale LEDs and bars from an earlier
            // draw disappear.
            g.fillRect(x, y, m_width, m_height);

            // set font
            Font font = LEFont.getBoldFont();
            g.setFont(font);

            // compute x location
            FontMetrics fm = g.getFontMetrics(font);
            // Centers the caption. For example, a panel 430 wide with a host name 100 wide puts
            // the text 165 pixels right of x.
            int tx = x + ((m_width - fm.stringWidth(m_host)) / 2);

            // draw host name
            g.setColor(LEColor.getForeground());
            g.drawString(m_host, tx, y + fm.getAscent());
            // The image is drawn just below the caption; this offset also positions the message
            // box.
            m_nameHeight = fm.getHeight() + 2;

            // draw main image
            m_x = x; m_y = y + m_nameHeight;
            // Passing this as observer routes load progress to imageUpdate, which flags a repaint
            // once the image is complete.
            g.drawImage(m_main, m_x, m_y, this);

            // if not connected then output message box
            if ( !m_connected ) {
                g.setFont(LEFont.getFont());
                fm = g.getFontMetrics();
                int w = fm.stringWidth(NOT_CONNECTED) + 20;
                int h = fm.getHeight() + 20;
                int bx = m_x + ((m_width - w) / 2);
                // Centers the box vertically over the area below the caption.
                int ty = m_y + ((m_height - m_nameHeight - h) / 2);
                drawBox(g, bx, ty, w, h);
                g.drawString(NOT_CONNECTED, bx + 10, ty + 10 + fm.getAscent());
                // While disconnected, no board, LED, session or environment state is painted.
                return;
            }

            // draw dynamic stuff
            drawBoards(g);
            drawHeartbeat(g);
            drawLines(g);
            drawInterfaces(g);
            drawSessions(g);
            drawEnv(g);
        }
    }


    //---------------------------------------------------------------
    public synchronized int heartbeat(Graphics g) {
        //-----------------------------------------------------------
        if ( m_connected ) {
            // Marks the heartbeat phase, so drawHeartbeat paints every diagnostic LED gray; the
            // next blink clears it and lights powered boards again, giving a pulse.
            m_heartbeat = true;
            m_flags |= drawHeartbeat(g);
            // Re-reads the board table on each heartbeat; returns 2 when any slot's board image
            // changed.
            m_flags |= refreshBoards();
        }
        // Returns what accumulated since the last call and starts fresh, so each change is
        // reported once.
        int flags = m_flags;
        m_flags = 0;
        return flags;
    }


    //---------------------------------------------------------------
    public synchronized int blink(Graphics g, boolean on) {
        //-----------------------------------------------------------
        if ( m_heartbeat ) {
            // Ends the heartbeat phase; drawHeartbeat then shows the yellow LED for powered
            // boards.
            m_heartbeat = false;
            m_flags |= drawHeartbeat(g);
        }
        // Only parts flagged by update since the last paint are redrawn; each draw method clears
        // its own flag.
        if ( m_drawLines ) {
            m_flags |= drawLines(g);
        }
        if ( m_drawInterfaces ) {
            m_flags |= drawInterfaces(g);
        }
        if ( m_drawSessions ) {
            m_flags |= drawSessions(g);
        }
        if ( m_drawEnv ) {
            m_flags |= drawEnv(g);
        }
        int flags = m_flags;
        m_flags = 0;
        return flags;
    }


    //---------------------------------------------------------------
    public void shutdown() {
        //-----------------------------------------------------------
        LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
        LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
        stopMonitoring();
    }


    //---------------------------------------------------------------
    public synchronized boolean imageUpdate(Image image, int infoflags, int x,
                                       int y, int width, int height) {
        //-----------------------------------------------------------
        if ((infoflags & ALLBITS) != 0) {
            // Once the image is fully loaded, flag 2 is raised so the caller repaints with the
            // real size; returning false stops further notifications.
            m_flags |= 2;
            return false;
        }
        // Returning true keeps notifications coming while the image is still loading.
        return true;
    }


    //---------------------------------------------------------------
    public synchronized void update(LEAMFactory caller, String id, Object obj) {
        //-----------------------------------------------------------
        if (obj instanceof LEStatusMessage) {
            // Dispatches on the message class; any other object is ignored.
            updateStatus((LEStatusMessage)obj);
        }
        else if (obj instanceof LEMonLinesMessage) {
            updateLine((LEMonLinesMessage)obj);
        }
        else if ( obj instanceof LESessionSummaryMessage ) {
            updateSessionSummary((LESessionSummaryMessage)obj);
        }
        else if ( obj instanceof LEMonEnvMessage ) {
            updateEnvironment((LEMonEnvMessage)obj);
        }
    }


    //---------------------------------------------------------------
    //                      private methods
    //---------------------------------------------------------------

    //---------------------------------------------------------------
    void determineSize(Graphics g) {
        //-----------------------------------------------------------
        // get main image size
        m_width = m_main.getWidth(this);
        m_height = m_main.getHeight(this);
        // Leaving the fields at -1 makes getWidth, getHeight and draw try again on their next
        // call.
        if ( m_width == -1 || m_height == -1 ) {
            // main image not loaded yet
            return;
        }

        // get host name height
        FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
        // Adds room for the host-name caption: bold font height plus 4 pixels.
        m_height += fm.getHeight() + 4;
    }


    //---------------------------------------------------------------
    void startMonitoring() {
        //-----------------------------------------------------------
        // get shutdown temperature
        LEGlobal global = (LEGlobal)m_pm.get("2162688");
        if ( global != null ) {
            String maxTemp = (String)global.get("281");
            if ( maxTemp != null ) {
                try {
                    m_shutdown = Integer.parseInt(maxTemp);
                } catch (Exception e) {
                    // A value that does not parse is logged and the default kept.
                    LEDebug.getLog().logln(20, e);
                }
            }
        }
        // initialize boards
        checkBoards();
        // start monitoring
        new Thread(this).start();
    }


    //---------------------------------------------------------------
    int checkBoards() {
        //-----------------------------------------------------------
        int flags = 1;
        LEBoards boards = (LEBoards)m_pm.get("2555904");
        for ( int i = 0; i < 10; i++ ) {
            LEBoard board = null;
            if ( boards != null ) {
                board = (LEBoard)boards.get(Integer.toString(i));
            }
            if ( board == null ) {
                // A slot that loses its board raises 2 so the caller repaints over the old image.
                if ( m_boards[i] != null ) {
                    flags = 2;
                }
                m_boards[i] = null;
                continue;
            }
            Image oldBoard = m_boards[i];
            // check power state
            String value = (String)board.get(LEBoard.POWER);
            // Anything other than exactly "on", including a missing value, counts as powered off.
            if ( value != null && value.equals("on") ) {
                m_power[i] = true;
            }
            else {
                m_power[i] = false;
            }
            // set board type
            value = (String)board.get(LEBoard.BOARD_TYPE);
            // A missing type or "Present" falls through to the generic present image. A type
            // matching none of the names below leaves the slot's image, LEDs and session value as
            // they were.
            if ( value != null && !value.equals("Present") ) {
                if ( value.equals("System Manager") ) {
                    // system manager
                    m_boards[i] = s_sysmgr;
                    // create led array
                    m_leds[i] = new Image[8];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GREEN);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.OVAL_GREEN);
                    m_leds[i][3] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][4] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][5] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    m_leds[i][6] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][7] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("Quad T1") ) {
                    // quad t1
                    m_boards[i] = s_qt1;
                    // create led array
                    m_leds[i] = new Image[8];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][3] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][4] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][5] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][6] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][7] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    // clear sessions
                    m_sessions[i] = 0;
                }
                else if ( value.equals("Tri E1") ) {
                    // tri-e1
                    m_boards[i] = s_te1;
                    // create led array
                    m_leds[i] = new Image[6];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][3] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    m_leds[i][4] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][5] = LELEDs.GetLED(LELEDs.OVAL_YELLOW); 
                    // clear sessions
                    m_sessions[i] = 0;
                }
                else if ( value.equals("T3 Mux") ) {
                    // t3 mux
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("T3 Mux Redundant") ) {
                    // t3 mux redundant
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("E3 Mux") ) {
                    // e3 mux
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("E3 Mux Redundant") ) {
                    // e3 mux redundant
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("STS1 Mux") ) {
                    // sts1 mux
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("T3 ATM") ) {
                    // t3 atm
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("E3 ATM") ) {
                    // e3 atm
                    m_boards[i] = s_t3mux;
                    // create led array
                    m_leds[i] = new Image[3];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("LNS") ) {
                    // lns
                    m_boards[i] = s_lns;
                    // no led array
                    m_leds[i] = null;
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("PCT") ) {
                    // pct mux
                    m_boards[i] = s_pctmux;
                    // create led array
                    m_leds[i] = new Image[5];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][3] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    m_leds[i][4] = LELEDs.GetLED(LELEDs.VSQ_GRAY);
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("Ethernet") ) {
                    // check for single or dual ethernet
                    boolean dual = false;
                    LEBoard board2 = (LEBoard)boards.get("11");
                    if ( board2 != null ) {
                        value = (String)board2.get(LEBoard.BOARD_TYPE);
                        if ( value.equals("Ethernet") ) {
                            dual = true;
                        }
                    }
                    if ( dual ) {
                        // dual ethernet
                        m_boards[i] = s_duale;
                        // create led array
                        m_leds[i] = new Image[4];
                        m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                        m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                        m_leds[i][2] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                        m_leds[i][3] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    }
                    else {
                        // single ethernet
                        m_boards[i] = s_singlee;
                        // create led array
                        m_leds[i] = new Image[2];
                        m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                        m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    }
                    // no sessions
                    m_sessions[i] = -1;
                }
                else if ( value.equals("Dual Ethernet") ) {
                    // dual ethernet
                    m_boards[i] = s_duale;
                    // create led array
                    m_leds[i] = new Image[4];
                    m_leds[i][0] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][1] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    m_leds[i][2] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
                    m_leds[i][3] = LELEDs.GetLED(LELEDs.OVAL_GRAY); 
                    // no sessions
                    m_sessions[i] = -1;
                }
            }
            else {
                // somethings present
                m_boards[i] = s_present;
                // clear led array
                m_leds[i] = null;
                // no sessions
                m_sessions[i] = -1;
            }
            // check for redraw
            if ( m_boards[i] != oldBoard ) {
                flags = 2;
            }
        }
        return flags;
    }


    //---------------------------------------------------------------
    int refreshBoards() {
        //-----------------------------------------------------------
        int flags = 0;
        // Without a board table nothing is refreshed and 0 is returned, so no repaint is
        // requested.
        LEBoards boards = (LEBoards)m_pm.get("2555904");
        if ( boards != null ) {
            // refresh the boards
            boards.refresh();
            // check them
            flags = checkBoards();
        }
        return flags;
    }


    //---------------------------------------------------------------
    public void run() {
        //-----------------------------------------------------------
        LEConnectionFacade c = m_pm.getConnectionFacade();
        if ( !(c instanceof LEPMConnectionFacade) ) {
            return;
        }
        // start monitoring
        LEPMConnectionFacade cf = (LEPMConnectionFacade)c;
        // Starts three monitors with the same extra arguments; stopMonitoring passes identical
        // values to stop them.
        cf.startMonitor(131072,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
        cf.startMonitor(3014656,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
        cf.startMonitor(3342336,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
    }


    //---------------------------------------------------------------
    void stopMonitoring() {
        //-----------------------------------------------------------
        LEConnectionFacade c = m_pm.getConnectionFacade();
        // Same facade check as run; with any other facade type there is nothing to stop.
        if ( !(c instanceof LEPMConnectionFacade) ) {
            return;
        }
        // stop monitoring
        LEPMConnectionFacade cf = (LEPMConnectionFacade)c;
        // Arguments mirror run exactly so each monitor started there is stopped.
        cf.stopMonitor(131072,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
        cf.stopMonitor(3014656,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
        cf.stopMonitor(3342336,
            -1, LEPMConnectionFacade.NO_GROUP,
            60000);
    }


    //---------------------------------------------------------------
    void updateSessionSummary(LESessionSummaryMessage message) {
        //-----------------------------------------------------------
        int board;
        // check for null or bogus input
        String snum = message.getBoard();
        // A message without a board number is ignored.
        if ( snum == null ) {
            return;
        }
        // initialize state
        try {
            // A non-numeric board number is logged and the message dropped.
            board = Integer.parseInt(snum);
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return;
        }
        // if board doesn't support sessions then return
        if ( m_sessions[board] == -1 ) {
            return;
        }
        // get total
        int total = message.getTotal();
        // A zero or negative total is skipped, which also avoids dividing by zero below.
        if ( total <= 0 ) {
            return;
        }
        // get used
        int used = 0;
        // Negative counts are treated as absent and add nothing to the used total.
        int count = message.getISDNCount();
        if ( count > 0 ) {
            used += count;
        }
        count = message.get56KCount();
        if ( count > 0 ) {
            used += count;
        }
        count = message.getV34Count();
        if ( count > 0 ) {
            used += count;
        }
        count = message.getOtherCount();
        if ( count > 0 ) {
            used += count;
        }
        // compute percentage
        m_sessions[board] = (int)((((double)used / total) * 100) / 2);
        // mark for redraw
        m_drawSessions = true;
    }


    //---------------------------------------------------------------
    void updateLine(LEMonLinesMessage message) {
        //-----------------------------------------------------------
        int line;
        int board;
        // check for null or bogus input
        String snum = message.getBoard();
        String intName = message.getName();
        String status = message.getStatus();
        String status2 = message.getStatus2();
        // Any missing field drops the whole message.
        if ( snum == null ||
            intName == null ||
            status == null ||
            status2 == null ) {
            return;
        }
        // The line number is read from index 4 on, so names shorter than five characters cannot
        // carry one.
        if ( intName.length() < 5 ) {
            return;
        }
        // initialize state
        try {
            line = Integer.parseInt(intName.substring(4));
            board = Integer.parseInt(snum);
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return;
        }
        // if board doesn't support leds then return
        if ( m_leds[board] == null ) {
            return;
        }
        // check if port and clock are up
        boolean portUp = false;
        boolean clockUp = false;
        // DOWN and DASH both mean the port is not up; any other status string means up.
        if ( !status.equals(DOWN) && !status.equals(DASH) ) {
            portUp = true;
        }
        if ( !status2.equals(DOWN) && !status2.equals(DASH) ) {
            clockUp = true;
        }
        // set led
        if ( !portUp ) {
            // red
            m_leds[board][line*2] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
            m_leds[board][line*2+1] = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
        }
        else if ( clockUp ) {
            // green
            m_leds[board][line*2] = LELEDs.GetLED(LELEDs.OVAL_GREEN);
            m_leds[board][line*2+1] = LELEDs.GetLED(LELEDs.OVAL_GRAY);
        }
        else {
            // yellow
            m_leds[board][line*2] = LELEDs.GetLED(LELEDs.OVAL_GREEN);
            m_leds[board][line*2+1] = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
        }
        // mark for redraw
        m_drawLines = true;
    }


    //---------------------------------------------------------------
    void updateEnvironment(LEMonEnvMessage message) {
        //-----------------------------------------------------------
        // get power supplies
        updatePowerSupply(message.getPowerSupply("top"), 0);
        updatePowerSupply(message.getPowerSupply("middle"), 1);
        updatePowerSupply(message.getPowerSupply("bottom"), 2);
        // get used power
        try {
            String used = message.getUsedPower();
            String req = message.getReqPower();
            // The bar shows used plus required power against maximum. For example, used 300 and
            // required 100 with maximum 500 gives 0.8.
            double r = (double)Integer.parseInt(used) + Integer.parseInt(req);
            String max = message.getMaxPower();
            double p = Integer.parseInt(max);
            // A maximum of zero is replaced by 1, so the ratio becomes the raw sum.
            if ( p == 0 ) {
                // max power not present in machine
                p = 1;
            }
            m_usedPower = r / p;
        } catch (Exception e) {
            // A missing or non-numeric value is logged and the previous ratio kept.
            LEDebug.getLog().logln(20, e);
        }
        // get board temps
        try {
            // The maximum restarts at 0 for each message; if a temperature fails to parse, the
            // loop stops and the maximum covers only boards read before it.
            m_maxTemp = 0;
            LEVector vec = message.getBoards();
            int size = vec.size();
            for ( int i = 0; i < size; i++ ) {
                String board = (String)vec.elementAt(i);
                String temp = message.getBoardTemp(board);
                int t = Integer.parseInt(temp);
                m_maxTemp = Math.max(m_maxTemp, t);
            }
            // A slot that shows a board but is missing from this message is shown unpowered and
            // flagged for a full repaint.
            for ( int i = 0; i < m_boards.length; i++ ) {
                String idx = Integer.toString(i);
                if ( m_boards[i] != null && !vec.contains(idx) ) {
                    m_power[i] = false;
                    m_flags |= 2;
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
        // get fans
        Image fan1 = m_fan1, fan2 = m_fan2, fan3 = m_fan3;
        Image fan4 = m_fan4;
        // A fan reported "off" shows its down image; any other state shows nothing over the
        // chassis image.
        m_fan1 = message.getFan(1).equals("off") ? s_fan1 : null;
        m_fan2 = message.getFan(2).equals("off") ? s_fan2 : null;
        m_fan3 = message.getFan(3).equals("off") ? s_fan3 : null;
        m_fan4 = message.getFan(4).equals("off") ? s_fan4 : null;
        // Removing a fan image needs a full repaint, since drawEnv only paints over the previous
        // frame.
        if ( fan1 != m_fan1 || fan2 != m_fan2 || fan3 != m_fan3 || 
            fan4 != m_fan4 ) {
            // fan has change, update screen
            m_flags |= 2;
        }
        // mark for redraw
        m_drawEnv = true;
    }


    //---------------------------------------------------------------
    void updatePowerSupply(String state, int supply) {
        //-----------------------------------------------------------
        // check state
        if ( state.equals("removed") ) {
            // removed
            if ( m_supplies[supply] != null ) {
                m_flags |= 2;
            }
            m_supplies[supply] = null;
            m_acleds[supply] = null;
            m_dcleds[supply] = null;
        }
        else if ( state.equals("present") ) {
            m_supplies[supply] = s_power;
            m_acleds[supply] = LELEDs.GetLED(LELEDs.GRAY);
            m_dcleds[supply] = LELEDs.GetLED(LELEDs.GRAY);
        }
        else if ( state.equals("working") ) {
            m_supplies[supply] = s_power;
            if ( m_acleds[supply] != null ) {
                m_flags |= 2;
            }
            m_acleds[supply] = null;
            m_dcleds[supply] = null;
        }
    }


    //---------------------------------------------------------------
    void updateInterface(LEMonIfacesMessage message) {
        //-----------------------------------------------------------
    }


    //---------------------------------------------------------------
    void updateStatus(LEStatusMessage message) {
        //-----------------------------------------------------------
        int status = message.getStatus();
        // Status 1 marks the port master connected; 2 and 4 mark it disconnected; any other value
        // is ignored.
        switch ( status ) {
            case 1:
                m_connected = true;
                // Either transition needs a full repaint, since draw switches between the message
                // box and the full display.
                m_flags |= 2;
                break;
            case 2:
            case 4:
                m_connected = false;
                m_flags |= 2;
                break;
            default:
                break;
        }
    }


    //---------------------------------------------------------------
    void drawBoards(Graphics g) {
        //-----------------------------------------------------------
        // setup font
        Font f = LEFont.getFont();
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics();

        // draw board and slot text
        int txtOffset = ((26 - fm.getHeight()) / 2) + fm.getAscent();

        // draw boards
        int delta = m_x + m_brdLoc.x, y = m_y + m_brdLoc.y;
        for ( int i = 0; i < 10; i++ ) {
            if ( m_boards[i] != null ) {
                // Slot images are drawn at the board row; an empty slot draws nothing but still
                // gets its number.
                g.drawImage(m_boards[i], delta, y, null);
                // draw power image
                if ( !m_power[i] ) {
                    // Unpowered boards get the gray diagnostic LED here, 11 pixels below where
                    // drawHeartbeat paints.
                    g.drawImage(m_diagOff, delta + 8, y + 198, null);
                }
            }
            // draw board number
            String numS = Integer.toString(i);
            // Centers the slot number within the 23 pixel slot width.
            int txtOffsetX = (23 - fm.stringWidth(numS)) / 2;
            g.drawString(numS, delta + txtOffsetX, y + 212 + txtOffset);
            delta += 23;
            if ( i == 4 ) {
                // extra gap after slot 4
                delta += 11;
            }
        }
    }


    //---------------------------------------------------------------
    int drawHeartbeat(Graphics g) {
        //-----------------------------------------------------------
        // draw boards
        int delta = m_x + m_brdLoc.x + 8, y = m_y + m_brdLoc.y + 187;
        for ( int i = 0; i < 10; i++ ) {
            if ( m_boards[i] != null ) {
                // During the heartbeat phase all LEDs are gray; otherwise powered boards show
                // yellow and unpowered ones gray.
                if ( !m_heartbeat && m_power[i] ) {
                    g.drawImage(m_diagOn, delta, y, null);
                }
                else {
                    g.drawImage(m_diagOff, delta, y, null);
                }
            }
            // move to next board
            delta += 23;
            if ( i == 4 ) {
                // extra gap after slot 4
                delta += 11;
            }
        }
        // return completion flag
        return 1;
    }


    //---------------------------------------------------------------
    int drawLines(Graphics g) {
        //-----------------------------------------------------------
        // draw boards
        int delta = m_x + m_brdLoc.x + 3, y = m_y + m_brdLoc.y + 67;
        for ( int i = 0; i < 10; i++ ) {
            // Only System Manager, Quad T1 and Tri E1 boards have line LEDs drawn; the counts
            // match the arrays built in checkBoards.
            if ( m_boards[i] == s_sysmgr ) {
                // sys manager led's
                g.drawImage(m_leds[i][0], delta, y, null);
                g.drawImage(m_leds[i][1], delta, y + 7, null);
                g.drawImage(m_leds[i][2], delta, y + 14, null);
                g.drawImage(m_leds[i][3], delta, y + 21, null);
            }
            else if ( m_boards[i] == s_qt1 ) {
                // quad t1 led's
                g.drawImage(m_leds[i][0], delta, y, null);
                g.drawImage(m_leds[i][1], delta, y + 7, null);
                g.drawImage(m_leds[i][2], delta, y + 14, null);
                g.drawImage(m_leds[i][3], delta, y + 21, null);
                g.drawImage(m_leds[i][4], delta, y + 28, null);
                g.drawImage(m_leds[i][5], delta, y + 35, null);
                g.drawImage(m_leds[i][6], delta, y + 42, null);
                g.drawImage(m_leds[i][7], delta, y + 49, null);
            }
            else if ( m_boards[i] == s_te1 ) {
                // tri e1 led's
                g.drawImage(m_leds[i][0], delta, y, null);
                g.drawImage(m_leds[i][1], delta, y + 7, null);
                g.drawImage(m_leds[i][2], delta, y + 14, null);
                g.drawImage(m_leds[i][3], delta, y + 21, null);
                g.drawImage(m_leds[i][4], delta, y + 28, null);
                g.drawImage(m_leds[i][5], delta, y + 35, null);
            }
            // move to next board
            delta += 23;
            if ( i == 4 ) {
                // extra gap after slot 4
                delta += 11;
            }
        }
        // clear redraw flag
        m_drawLines = false;
        // return completion flag
        return 1;
    }


    //---------------------------------------------------------------
    int drawInterfaces(Graphics g) {
        //-----------------------------------------------------------
        // draw boards
        int delta = m_x + m_brdLoc.x + 3, y = m_y + m_brdLoc.y + 68;
        for ( int i = 0; i < 10; i++ ) {
            if ( m_boards[i] == s_sysmgr ) {
                // sys manager led's
                g.drawImage(m_leds[i][4], delta, y + 33, null);
                g.drawImage(m_leds[i][5], delta, y + 40, null);
                g.drawImage(m_leds[i][6], delta + 10, y + 53, null);
                g.drawImage(m_leds[i][7], delta + 10, y + 60, null);
            }
            else if ( m_boards[i] == s_singlee ) {
                // single ethernet led's
                g.drawImage(m_leds[i][0], delta, y, null);
                g.drawImage(m_leds[i][1], delta, y + 7, null);
            }
            else if ( m_boards[i] == s_duale ) {
                // dual ethernet led's
                g.drawImage(m_leds[i][0], delta, y, null);
                g.drawImage(m_leds[i][1], delta, y + 7, null);
                // The second pair of the dual Ethernet board sits 60 pixels lower and 10 pixels
                // right.
                g.drawImage(m_leds[i][2], delta + 10, y + 60, null);
                g.drawImage(m_leds[i][3], delta + 10, y + 67, null);
            }
            // move to next board
            delta += 23;
            if ( i == 4 ) {
                // extra gap after slot 4
                delta += 11;
            }
        }
        // clear redraw flag
        m_drawInterfaces = false;
        // return completion flag
        return 1;
    }


    //---------------------------------------------------------------
    int drawSessions(Graphics g) {
        //-----------------------------------------------------------
        // draw boards
        int delta = m_x + m_brdLoc.x + 6, y = m_y + m_brdLoc.y + 130;
        for ( int i = 0; i < 10; i++ ) {
            // A zero or -1 value draws nothing.
            if ( m_sessions[i] > 0 ) {
                // draw session percentage
                g.setColor(Color.green);
                int h = m_sessions[i];
                // For example, h = 12 fills rows y + 39 to y + 50 in a 9 pixel wide column.
                g.fillRect(delta, y + 51 - h, 9, h);
            }
            // move to next board
            delta += 23;
            if ( i == 4 ) {
                // extra gap after slot 4
                delta += 11;
            }
        }
        // clear redraw flag
        m_drawSessions = false;
        // return completion flag
        return 1;
    }


    //---------------------------------------------------------------
    int drawEnv(Graphics g) {
        //-----------------------------------------------------------
        // check power supplies
        if ( m_pwrLoc != null ) {
            int x = m_x + m_pwrLoc.x, y = m_y + m_pwrLoc.y;
            for ( int i = 0; i < m_supplies.length; i++ ) {
                if ( m_supplies[i] != null ) {
                    g.drawImage(m_supplies[i], x, y, null);
                    if ( m_acleds[i] != null ) {
                        // AC and DC LEDs sit 68 pixels below the supply's top, 11 pixels apart.
                        g.drawImage(m_acleds[i], x + 18, y + 68, null);
                    }
                    if ( m_dcleds[i] != null ) {
                        g.drawImage(m_dcleds[i], x + 29, y + 68, null);
                    }
                }    
                // update power supply location
                y += 89;
            }
        }
        // draw temp and power bars
        drawPowerBar(g, m_usedPower, m_x + m_barLoc.x, m_y + m_barLoc.y);
        drawTempBar(g, m_maxTemp, m_x + m_barLoc.x, m_y + m_barLoc.y + 14);
        // check fans
        if ( m_fanLoc != null ) {
            // Fans 1 and 3 go in the right column, 126 pixels in; fans 2 and 4 in the left; fans 3
            // and 4 sit 20 pixels lower.
            if ( m_fan1 != null ) {
                g.drawImage(m_fan1, m_x + m_fanLoc.x + 126, 
                    m_y + m_fanLoc.y, null);
            }
            if ( m_fan2 != null ) {
                g.drawImage(m_fan2, m_x + m_fanLoc.x, 
                    m_y + m_fanLoc.y, null);
            }
            if ( m_fan3 != null ) {
                g.drawImage(m_fan3, m_x + m_fanLoc.x + 126, 
                    m_y + m_fanLoc.y + 20, null);
            }
            if ( m_fan4 != null ) {
                g.drawImage(m_fan4, m_x + m_fanLoc.x, 
                    m_y + m_fanLoc.y + 20, null);
            }
        }
        // clear redraw flag
        m_drawEnv = false;
        // return completion flag
        return 1;
    }


    //---------------------------------------------------------------
    void drawPowerBar(Graphics g, double percent, int x, int y) {
        //-----------------------------------------------------------
        // fill border and clear percentage
        g.setColor(Color.black);
        g.fillRect(x, y, s_barW, 7);
        // Above 1, the green part shows the maximum's share and the rest is red. For example, 1.25
        // gives 152 green and 38 red pixels.
        if ( percent > 1 ) {
            int w = (int)(s_barW / percent);
            g.setColor(Color.green);
            g.fillRect(x + 1, y + 1, w, 5);
            int over = s_barW - w;
            g.setColor(Color.red);
            g.fillRect(x + 1 + w, y + 1, over, 5);
        }
        else {
            // At or below 1, the green width is proportional. For example, 0.5 gives 95 pixels.
            int w = (int)(s_barW * percent);
            g.setColor(Color.green);
            g.fillRect(x + 1, y + 1, w, 5);
        }
    }


    //---------------------------------------------------------------
    void drawTempBar(Graphics g, int temp, int x, int y) {
        //-----------------------------------------------------------
        // fill border and shutdown temp
        g.setColor(Color.black);
        g.fillRect(x, y, s_barW, 7);
        // The scale reaches up to whichever is higher, the reading or the shutdown temperature, so
        // the fill never exceeds the bar width.
        int max = Math.max(temp, m_shutdown);
        double percentage = (double)s_barW / max;
        // get color
        Color color;
        // Red within 2 degrees of shutdown, yellow within 5, green otherwise. For example, with
        // shutdown 50 a reading of 46 is yellow and fills 174 pixels.
        if ( temp >= (m_shutdown - 2) ) {
            color = Color.red;
        }
        else if ( temp >= (m_shutdown - 5) ) {
            color = Color.yellow;
        }
        else {
            color = Color.green;
        }
        int w = (int)(temp * percentage);
        g.setColor(color);
        g.fillRect(x + 1, y + 1, w, 5);
    }


    //---------------------------------------------------------------
    void drawBox(Graphics g, int x, int y, int w, int h) {
        //-----------------------------------------------------------
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        g.drawRect(x, y, w, h);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }


    //---------------------------------------------------------------
    Image getMainImage() {
        //-----------------------------------------------------------
        // try to get image if null
        if ( s_main == null ) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            s_main = LEResource.GetImage("pm4.gif");
            boolean ready = toolkit.prepareImage(s_main, -1, -1, this);
            // While the image is still loading, flag 2 is set; imageUpdate sets it again on
            // completion.
            if ( !ready ) {
                m_flags = 2;
            }
        }
        // return image
        return s_main;
    }


    //---------------------------------------------------------------
    void initializeLocs() {
        //-----------------------------------------------------------
        m_brdLoc = new Point(38, 35);
        m_barLoc = new Point(87, 7);
        m_fanLoc = new Point(45, 321);
        m_pwrLoc = new Point(297, 40);
    }
}
