import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Graphics;

/**
 * Contract for a monitor view that sizes itself and draws into a caller's Graphics.
 */
public interface LEMonitorDisplay {
    /**
     * Change codes use distinct bits, 1, 2 and 4, and heartbeat and blink return them.
     */
    public static final int NO_CHANGE = 0;
    public static final int REPAINT   = 1;
    public static final int REDRAW    = 2;
    public static final int RESIZE    = 4;
    public static final String NOT_CONNECTED = "Not connected";
    public static final String WRONG_COMOS = "Monitoring requires ComOS 3.8 or later";

    // PortMaster
    public void setPortMaster(LEPortMaster pm);

    public void select(int x, int y, LEViewListener listener);

    public void shutdown();

    //  Return the height in pixels required for the display
    public int getHeight(Graphics g);

    //  Return the width in pixels required for the display
    public int getWidth(Graphics g);

    // Draw the entire display using g starting at x, y
    public void draw(Graphics g, int x, int y);

    // Perform any on-going monitoring and return one of:
    //      NO_CHANGE = 0,
    //      REPAINT   = 1,
    //      REDRAW    = 2,
    //      RESIZE    = 4
    // Or zero for no change
    public int heartbeat(Graphics g);

    // Update the blink state
    public int blink(Graphics g, boolean state);


}
