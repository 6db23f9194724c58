/*
 * Holds one numbered local address entry as a config whose single field, keyed by ADDRESS, carries
 * the address, and turns that field into a device command. A table creates one entry per number.
 * clone rebuilds an entry from the facade and the number and then copies the fields across.
 * generateCommands reads the field through get and builds the set local-ip-address line from it.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LELocalIPAddress
    extends LEConfig
    {

    //====================================================================
    //Constants
    //====================================================================

    public static final String               ADDRESS =                       "9";
    public static final int                  KEY_COUNT =                     1;

    /**
     * Cached key list. GetAllPossibleKeys builds it on its first call and returns the same array
     * on every later call.
     */
    static String s_keys[] =
        null;

    //====================================================================
    //Member variables
    //====================================================================

    String                                   m_num;

    //====================================================================
    public static String[] GetAllPossibleKeys()
        {
        if (s_keys == null)
            {
            int i = 0;
            // The array is sized by KEY_COUNT, which must equal the number of assignments that
            // follow (one here), or the fill overflows or leaves null slots.
            s_keys = new String[KEY_COUNT];
            s_keys[i++] = ADDRESS;
            }
        return s_keys;
        } //GetAllPossibleKeys()

    //=====================================================================
    public LELocalIPAddress(LEConnectionFacade facade, String num)
        {
        super(facade);
        // The number is fixed at construction, and clone passes it on so that the copy addresses
        // the same entry.
        m_num  = num;
        } //LELocalIPAddress()


    //====================================================================
    /**
     * Override the Object clone() method.
     */
    //====================================================================
    public Object clone()
        {
        LELocalIPAddress config = new LELocalIPAddress(m_facade, m_num);
        // Construct first so the facade and number are set, then copy brings over the field
        // values.
        config.copy(this);
        return config;
        } //clone()

    //====================================================================
    public String getNumber()
        {
        return m_num;
        } //getNumber()


    //====================================================================
    /**
     * Override this method to generate the commands which will save all
     * the information in the current object to the Portable Machine.
     */
    //====================================================================
    boolean generateCommands(LEVector keys, LEVector cmds)
        {
        //Are we outputing all the keys?
        boolean allCmds = (keys == null);

        // The size is recorded before appending so the return value can tell whether this call
        // added anything.
        int start = cmds.size();

        //make the command
        StringBuffer buf = new StringBuffer();
        buf.append("set ");
        buf.append("local-ip-address ");
        buf.append(m_num);
        buf.append(" ");
        buf.append((String)get(ADDRESS));
        cmds.addElement(buf.toString());

        //Were any commands added
        if (cmds.size() > start)
            {
            return true;
            }
        else
            {
            return false;
            }

        } //generateCommands()

    } //Class LELocalIPAddress
