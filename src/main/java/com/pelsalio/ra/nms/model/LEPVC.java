/*
 * Config entry for one PVC on a board, holding the PVC name; its only possible key is PORT
 * ("370").
 */
package com.pelsalio.ra.nms.model;

public class LEPVC  extends LEConfig
{
    public static final String PORT = "370";

    public static final int KEY_COUNT = 1;
    static String[] s_keys = null;

    String m_pvc;

    /**
     * The key array is built on the first call and reused afterwards.
     */
    public static String[] GetAllPossibleKeys()
    {
        if(s_keys == null)
        {
            s_keys = new String[KEY_COUNT];

            int i = 0;
            s_keys[i++] = PORT;
		}

        return s_keys;
    }

    public LEPVC(LEConnectionFacade facade, String board, String pvc)
    {
        super(facade, board);
        m_pvc = pvc;
    }

    public Object clone()
    {
        LEPVC config = new LEPVC(m_facade, m_board, m_pvc);
        config.copy(this);
        return config;
    }

    public String getPVC()
    {
        return m_pvc;
    }
}
