/*
 * Holds a detail sub-window together with the port master and board it shows, all set once in the
 * constructor and read back through getters.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewSubWindow;

public class PMVDetailWindowInfo {

    LEViewSubWindow m_window;
    LEPortMaster    m_pm;
    String          m_board;

    public PMVDetailWindowInfo(LEViewSubWindow window, LEPortMaster pm, String board) {
	m_window = window;
	m_pm = pm;
	m_board = board;
    }

    public LEViewSubWindow getWindow() { return m_window; }

    public LEPortMaster getPortMaster() { return m_pm; }

    public String getBoard() { return m_board; }
}
