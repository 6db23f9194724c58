/*
 * Immutable request, queued by the panel and consumed by its worker thread, to start or stop
 * monitoring one device and optional board.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEMonitorTask
{
    /**
     * The panel's task loop treats any action other than START as a stop.
     */
    public static final int START = 1;
    public static final int STOP = 2;

    int m_action;
    LEPortMaster m_pm;
    /**
     * Board ID as text; the panel parses null, empty or non-numeric values as -1.
     */
    String m_board;


    public LEMonitorTask(int action, LEPortMaster pm, String board)
    {
        m_action = action;
        m_pm = pm;
        m_board = board;
    }



    public int getAction()
    {
        return m_action;
    }



    public LEPortMaster getPortMaster()
    {
        return m_pm;
    }



    public String getBoard()
    {
        return m_board;
    }
}
