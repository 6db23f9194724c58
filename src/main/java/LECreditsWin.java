/*
 * Shows the scrolling credits in a single shared dialog. Show creates the dialog the first time.
 * On every call it then makes the dialog visible, brings it forward and restarts the credits from
 * the top. Closing the window stops the scroll thread and hides the dialog, so the same instance
 * is reused next time.
 */
import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// -----------------------------------------------------------------------------------
// Dialog that shows the scrolling credits.
// -----------------------------------------------------------------------------------
public class LECreditsWin extends Dialog implements WindowListener {
    /**
     * Dialog reused by every Show call; closing only hides it, and nothing here sets the field
     * back to null.
     */
    static LECreditsWin s_win;

    LECredits m_credits;

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public static void Show(Frame frame) {
        // Created once; later calls only show the existing dialog again.
        if (s_win == null) {
            s_win = new LECreditsWin(frame);
        }
        s_win.setVisible(true);
        s_win.toFront();
        // Restarts from the first column on every Show, even if the dialog was already showing.
        s_win.start();
    }

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public LECreditsWin(Frame frame) {
        // This Dialog constructor makes a modeless dialog, so Show returns while the credits keep
        // scrolling.
        super(frame, "Credits");
        addWindowListener(this);
        setLayout(new BorderLayout(5,5));

        // Create scrolling credits panel.
        add("Center", m_credits = new LECredits());

        // Resizing and size.
        setBackground(Color.lightGray);
        setResizable(false);
        // The width matches LECredits.WIDTH, so the centered text lines up. The height of 400
        // matches the view height LECredits assumes when it starts its text WIDTH pixels down.
        setSize(LECredits.WIDTH,400);
    }

    // --------------------------------------------------------------------------------
    // Center the window.
    // --------------------------------------------------------------------------------
    public void addNotify() {
        // The superclass creates the native peer first; centering follows.
        super.addNotify();
        LEUiUtils.CenterDialog(this);
    }

    // --------------------------------------------------------------------------------
    // Start the credits.
    // --------------------------------------------------------------------------------
    public void start() {
        // Reset comes before start, so the thread's first repaint shows column 0 from the top.
        m_credits.reset();
        m_credits.start();
    }

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowActivated(WindowEvent e) {}

    // --------------------------------------------------------------------------------
    // Hide the dialog when closed.
    // --------------------------------------------------------------------------------
    public void windowClosing(WindowEvent e) {
        // Stops the scroll thread and hides the dialog rather than disposing it, so the instance
        // in s_win can be shown again.
        m_credits.stop();
        setVisible(false);
    }

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowClosed(WindowEvent e) {}

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowDeactivated(WindowEvent e) {}

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowDeiconified(WindowEvent e) {}

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowIconified(WindowEvent e) {}

    // --------------------------------------------------------------------------------
    // --------------------------------------------------------------------------------
    public void windowOpened(WindowEvent e) {}
}

// @:EOF
