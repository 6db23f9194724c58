/*
 * Scrolls a credit roll upward in a canvas, cycling through five alternative sets of titles shown
 * next to one fixed list of names. A background thread started by start() asks for a repaint every
 * 50 ms. Each paint shifts a tall offscreen image up by one pixel. Once the image has moved HEIGHT
 * - WIDTH pixels, the offset wraps to zero and the next column of titles is chosen. The offscreen
 * image is drawn again only when m_redraw is set, which the constructor, reset() and the column
 * change do. The arrays m_eng and m_sqa are filled once in the constructor and only read
 * afterwards.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

// ================================================================================
// This is the class that displays the credits in a scrolling canvas.
// ================================================================================
public class LECredits extends Canvas implements Runnable {
    /**
     * Height of the offscreen image; paint scrolls it until the offset reaches HEIGHT - WIDTH
     * (1800 - 400 = 1400), the point where the image's last 400 rows are in view.
     */
    public static final int HEIGHT = 1800;
    /**
     * Width of the offscreen image and the width strings are centered in; it also serves as the
     * visible height, both in the wrap test in paint and as the starting y in draw.
     */
    public static final int WIDTH  = 400;

    /**
     * Gap in pixels added below every drawn line; three times it gives the spacing between
     * entries, and six times the spacing after a header.
     */
    public static final int BUFFER = 5;
    /**
     * Entries per credit column, read in title/name pairs, so it must stay even or the pair loop
     * in draw reads past the end of the array.
     */
    public static final int ENG_STRS = 20;
    public static final int SQA_STRS = 4;
    /**
     * Number of alternative title sets; m_col cycles from 0 to COLS - 1.
     */
    public static final int COLS = 5;

    /**
     * Offscreen image, created by the first paint that can get one from createImage, then reused
     * for every later redraw.
     */
    Image m_buf;

    /**
     * Scroll offset in pixels: the image is drawn at -m_y, and each paint raises it by one.
     */
    int     m_y;
    /**
     * Index of the title set shown, used as the first index of m_eng and m_sqa.
     */
    int     m_col;
    /**
     * Loop flag for the scroll thread; start sets it and stop clears it.
     */
    boolean m_running;
    boolean m_redraw = true;

    /**
     * Indexed [column][entry]: even entries are titles and odd entries are names; fillContents
     * fills every slot of all five columns, so draw never meets a null string.
     */
    String[][] m_eng = new String[COLS][ENG_STRS];
    String[][] m_sqa = new String[COLS][SQA_STRS];

    // --------------------------------------------------------------------------------
    // Create the credits and fill in the contents.
    // --------------------------------------------------------------------------------
    public LECredits() {
        m_redraw = true;
        fillContents();
    }

    // --------------------------------------------------------------------------------
    // Start scrolling the credits.
    // --------------------------------------------------------------------------------
    public void start() {
       // The flag check stops a second call from starting another scroll thread while one is
       // running.
       if (!m_running) {
           m_running = true;
           new Thread(this).start();
       }
    }

    // --------------------------------------------------------------------------------
    // Stop scrolling the credits.
    // --------------------------------------------------------------------------------
    public void stop() {
        // The thread sees this only after its current 50 ms sleep, so one more repaint can follow.
        m_running = false;
    }

    // --------------------------------------------------------------------------------
    // Reset the credits to the first column.
    // --------------------------------------------------------------------------------
    public void reset() {
        // Makes the next paint rebuild the image for column 0 and show its top; LECreditsWin calls
        // this before each start.
        m_y = 0;
        m_col = 0;
        m_redraw = true;
    }

    // --------------------------------------------------------------------------------
    // Update override to avoid screen flickering.
    // --------------------------------------------------------------------------------
    public void update(Graphics g) {
         // Calls paint directly instead of letting the default update clear the canvas first; the
         // full-size image covers the whole area anyway.
         paint(g);
    }

    // --------------------------------------------------------------------------------
    // Draw the credits.
    // --------------------------------------------------------------------------------
    public void paint(Graphics g) {
        // createImage can return null while the canvas has no native peer; in that case nothing is
        // drawn and the next paint tries again.
        if (m_buf == null) {
            m_buf = createImage(WIDTH, HEIGHT);
        }
        if (m_buf != null) {
             // Change to next column?
             if (m_y == HEIGHT - WIDTH) {
                  m_y = 0;
                  m_col = (m_col + 1) % COLS;
                  m_redraw = true;
             }
             // Need to redraw the credits.
             if (m_redraw) {
                 // The image's own Graphics is disposed right after drawing; the on-screen context
                 // g belongs to the caller and is left alone.
                 Graphics iG = m_buf.getGraphics();
                 draw(iG);
                 iG.dispose();
                 m_redraw = false;
             }
             // Draw the double buffer.
             g.drawImage(m_buf, 0, -m_y++, null);
        }
    }

    // --------------------------------------------------------------------------------
    // The thread display code.
    // --------------------------------------------------------------------------------
    public void run() {
        // This thread only requests repaints; the scrolling itself happens in paint on the AWT
        // event thread.
        while(m_running) {
            try {
                // sleep is static, so this pauses the scroll thread. Exceptions are printed and
                // the loop carries on.
                Thread.currentThread().sleep(50);
                repaint();
            } catch( Exception e ) {
                e.printStackTrace(System.out);
            }
        }
    }

    // --------------------------------------------------------------------------------
    // Draw the credits in the offscreen image.
    // --------------------------------------------------------------------------------
    void draw(Graphics g) {
        // Blank the image.
        g.setColor(Color.black);
        // Clears the whole image, since each redraw replaces the previous column's text.
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.white);

        // Set the fonts.
        Font font = g.getFont();
        String fontName = "Serif";
        Font fontBig = new Font(fontName, Font.BOLD, 18);
        Font fontMed = new Font(fontName, Font.BOLD, 14);
        Font fontSml = new Font(fontName, Font.BOLD, 10);

        // Start one window height down so the text scrolls in from below.
        int y = WIDTH;
        // Spacing of 15 pixels (3 * BUFFER) after each title/name pair; headers are followed by
        // twice that.
        int space = 3*BUFFER;

        // Draw team header.
        g.setFont(fontBig);
        // Each call returns the bottom of the text just drawn, and BUFFER is added to leave a gap
        // before the next line.
        y = drawString(g, fontBig, y, "THE") + BUFFER;
        y = drawString(g, fontBig, y, "NETWORK MANAGEMENT SOFTWARE") + BUFFER;
        y = drawString(g, fontBig, y, "TEAM") + BUFFER;
        y = drawString(g, fontSml, y, "(in order of appearance)") + BUFFER;
        y += 2*space;

        // Draw titles and names.
        for (int i = 0; i < ENG_STRS; ) {
              // Two increments per pass: the even entry is the title in the medium font and the
              // odd entry is the name in the big font, so 20 entries give 10 pairs.
              y = drawString(g, fontMed, y, m_eng[m_col][i++]) + BUFFER;
              y = drawString(g, fontBig, y, m_eng[m_col][i++]) + BUFFER;
              y += space;
        }
        y += space;

        // Draw SQA header.
        g.setFont(fontBig);
        y = drawString(g, fontBig, y, "THE SQA TEAM FOR NMS") + BUFFER;
        y = drawString(g, fontSml, y, "(in order of appearance)") + BUFFER;
        y += 2*space;

        // Draw titles and names.
        for (int i = 0; i < SQA_STRS; ) {
              // Same pairing as above; 4 entries give 2 title/name pairs.
              y = drawString(g, fontMed, y, m_sqa[m_col][i++]) + BUFFER;
              y = drawString(g, fontBig, y, m_sqa[m_col][i++]) + BUFFER;
              y += space;
        }
        y += space;

        // Draw copyright.
        y = drawString(g, fontMed, y, "Copyright(c) 1999") + BUFFER;
        y = drawString(g, fontMed, y, "Acme Networks Corp.") + BUFFER;
        y = drawString(g, fontMed, y, "All Rights Reserved") + BUFFER;
    }

    // --------------------------------------------------------------------------------
    // Draw nice centered strings on the image.
    // --------------------------------------------------------------------------------
    int drawString(Graphics g, Font font, int y, String str) {
          // The font is set before the metrics are read, so ascent, descent and width match the
          // text being drawn.
          g.setFont(font);
          FontMetrics fm = g.getFontMetrics();
          int Hfont = fm.getAscent();
          Hfont = y + Hfont;
          // For example, with y 400, ascent 15 and descent 4, the baseline is at 415 and 419 is
          // returned; a string 100 pixels wide starts at x = (400 - 100) / 2 = 150.
          g.drawString(str, (WIDTH-fm.stringWidth( str ))/2, Hfont);
          Hfont += fm.getDescent();
          return Hfont;
    }

    // --------------------------------------------------------------------------------
    // Fill in contents arrays with all the people!
    // --------------------------------------------------------------------------------
    void fillContents() {
        String v;
        // Names sit at odd indices and are the same in every column; only the titles at even
        // indices, set below, differ from column to column.
        for (int i = 0; i < COLS; i++) {
            m_eng[i][1] = "Glen Marlow";
            m_eng[i][3] = "Victor Hale";
            m_eng[i][5] = "Owen Fairley";
            m_eng[i][7] = "Dale Prentice";
            m_eng[i][9] = "Nikhil Rao";
            m_eng[i][11] = "Gordon Pell";
            m_eng[i][13] = "Arjun Mehra";
            m_eng[i][15] = "Lena Park";
            m_eng[i][17] = "Curtis Lane";
            m_eng[i][19] = "PortMaster 4";
            m_sqa[i][1] = "Ted Ramsey";
            m_sqa[i][3] = "Joan Carver";
        }

        // Column 0 holds job titles; columns 1 to 4 hold the other title sets, each filling the
        // same even slots.
        v = "Project Manager";
        m_eng[0][0] = v;
        v = "Technical Lead";
        m_eng[0][2] = v;
        v = "Diagnostic Software";
        m_eng[0][4] = v;
        v = "Wizard Software/Embedded Engineer";
        m_eng[0][6] = v;
        v = "SNMP/Embedded Engineer";
        m_eng[0][8] = v;
        v = "CNM Client/Embedded Engineer";
        m_eng[0][10] = v;
        v = "CORBA Software/OneVision Liason";
        m_eng[0][12] = v;
        v = "SNMP/Embedded Engineer";
        m_eng[0][14] = v;
        v = "CNM Server/Diagnostics GUI";
        m_eng[0][16] = v;
        v = "RAS Technology Leader";
        m_eng[0][18] = v;
        v = "SQA Engineer";
        m_sqa[0][0] = v;
        v = "SQA Manager";
        m_sqa[0][2] = v;

        v = "Frequent Flyer";
        m_eng[1][0] = v;
        v = "Frequent Beer Drinker";
        m_eng[1][2] = v;
        v = "Semi-Technical Marketing Guy";
        m_eng[1][4] = v;
        v = "The Next Irbe (like wall)";
        m_eng[1][6] = v;
        v = "Covert CIA Operative";
        m_eng[1][8] = v;
        v = "Sportcoat Gordon";
        m_eng[1][10] = v;
        v = "Player To Be Named Later";
        m_eng[1][12] = v;
        v = "The Hawk";
        m_eng[1][14] = v;
        v = "Mr. Weiner Dog";
        m_eng[1][16] = v;
        v = "Group Coffee Table";
        m_eng[1][18] = v;
        v = "Mr. Vette (when it runs)";
        m_sqa[1][0] = v;
        v = "Minivan Mamma";
        m_sqa[1][2] = v;

        v = "\"Ya Think!\"";
        m_eng[2][0] = v;
        v = "\"Isn't it happy hour yet?\"";
        m_eng[2][2] = v;
        v = "\"So I bought a <insert name of toy here> this weekend.\"";
        m_eng[2][4] = v;
        v = "\"F--- 'em if they can't take a joke!\"";
        m_eng[2][6] = v;
        v = "\"If only I'd bought Cisco!\"";
        m_eng[2][8] = v;
        v = "\"I thought he was pretty good.\"";
        m_eng[2][10] = v;
        v = "\"Which OneVision?\"";
        m_eng[2][12] = v;
        v = "\"Blame Canada\"";
        m_eng[2][14] = v;
        v = "\"BINGO!\"";
        m_eng[2][16] = v;
        v = "\"What do you mean discontinued?\"";
        m_eng[2][18] = v;
        v = "\"Zzzzz...\"";
        m_sqa[2][0] = v;
        v = "\"I don't care, fix it!\"";
        m_sqa[2][2] = v;

        v = "Owen's Golf Caddy";
        m_eng[3][0] = v;
        v = "Will Code For Beer";
        m_eng[3][2] = v;
        v = "Glen's Golf Instructor";
        m_eng[3][4] = v;
        v = "Mr. Handbrake";
        m_eng[3][6] = v;
        v = "Resident Stock Advisor";
        m_eng[3][8] = v;
        v = "WAH";
        m_eng[3][10] = v;
        v = "The Quiet One";
        m_eng[3][12] = v;
        v = "The Quieter One";
        m_eng[3][14] = v;
        v = "... Also Walks Dogs";
        m_eng[3][16] = v;
        v = "Keeps The Bass Boat From Driftin'";
        m_eng[3][18] = v;
        v = "Resident Narcoleptic";
        m_sqa[3][0] = v;
        v = "Yuppie Hippie";
        m_sqa[3][2] = v;

        v = "Herb Tarlek";
        m_eng[4][0] = v;
        v = "Billy Carter III";
        m_eng[4][2] = v;
        v = "Dougie Howser";
        m_eng[4][4] = v;
        v = "Ed McMahon";
        m_eng[4][6] = v;
        v = "Peter Lynch";
        m_eng[4][8] = v;
        v = "Wally";
        m_eng[4][10] = v;
        v = "Mr. Whipple";
        m_eng[4][12] = v;
        v = "Glen's Stunt Double";
        m_eng[4][14] = v;
        v = "Bug-eyed Earl";
        m_eng[4][16] = v;
        v = "Cubicle Chair 9000";
        m_eng[4][18] = v;
        v = "Hagar the Horrible";
        m_sqa[4][0] = v;
        v = "Velma";
        m_sqa[4][2] = v;
    }
}
