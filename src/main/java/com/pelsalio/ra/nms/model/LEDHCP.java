/*
 * Models the device's DHCP server settings as one config and turns its fields into dhcp set
 * commands. generateCommands emits those commands and sets m_reset for each field it handles.
 * getAllCommands and getChangedCommands then append a save and a DHCP reset after the parent's
 * commands and clear the mark. The bindings key gets its own LEBindings child and is not emitted
 * by generateCommands.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDHCP extends LEConfig
{
    // managed object: dhcp

    public final static String BINDINGS = "bindings";
    public final static String DOMAIN = "159";
    public final static String ENCAPSULATION = "190";
    public final static String GATEWAY = "75";
    public final static String IPPOOL = "ippool";
    public final static String LEASE = "200";
    public final static String NAMESERVER_1 = "157";
    public final static String NAMESERVER_2 = "158";
    public final static String NETBIOS_SCOPE = "201";
    public final static String NETMASK = "15";
    public final static String RELAY = "204";
    public final static String STATUS = "17";
    public final static String WINSERVER_1 = "202";
    public final static String WINSERVER_2 = "203";

    public final static String RESET = "reset dhcp";

    public final static int KEY_COUNT = 14;

    /**
     * Gets all possible keys that could be set.
     */
    public static String[] GetAllPossibleKeys()
    {
	if( s_keys == null )
	{
	    s_keys = new String[KEY_COUNT];
	    int i = 0;
	    s_keys[i++] = BINDINGS;
	    s_keys[i++] = DOMAIN;
	    s_keys[i++] = ENCAPSULATION;
	    s_keys[i++] = GATEWAY;
	    s_keys[i++] = IPPOOL;
	    s_keys[i++] = LEASE;
	    s_keys[i++] = NAMESERVER_1;
	    s_keys[i++] = NAMESERVER_2;
	    s_keys[i++] = NETBIOS_SCOPE;
	    s_keys[i++] = NETMASK;
	    s_keys[i++] = RELAY;
	    s_keys[i++] = STATUS;
	    s_keys[i++] = WINSERVER_1;
	    s_keys[i++] = WINSERVER_2;
	}
	return s_keys;
    }

    static String[] s_keys = null;

    public LEDHCP(LEConnectionFacade facade)
    {
	super(facade);
    }

    public Object clone()
    {
	LEDHCP config = new LEDHCP(m_facade);
	config.copy(this);
	return config;
    }

    public boolean requiresReset(String key)
    {
	// Each of the fourteen keys from GetAllPossibleKeys gives true and any other key gives false;
	// a null key throws, because equals is called on it.
	boolean reset = false;

	if (key.equals(LEDHCP.BINDINGS))
	    { reset = true; }
	else if(key.equals(LEDHCP.DOMAIN))
	    { reset = true; }
	else if(key.equals(LEDHCP.ENCAPSULATION))
	    { reset = true; }
	else if(key.equals(LEDHCP.GATEWAY))
	    { reset = true; }
	else if(key.equals(LEDHCP.IPPOOL))
	    { reset = true; }
	else if(key.equals(LEDHCP.LEASE))
	    { reset = true; }
	else if(key.equals(LEDHCP.NAMESERVER_1))
	    { reset = true; }
	else if(key.equals(LEDHCP.NAMESERVER_2))
	    { reset = true; }
	else if(key.equals(LEDHCP.NETBIOS_SCOPE))
	    { reset = true; }
	else if(key.equals(LEDHCP.NETMASK))
	    { reset = true; }
	else if(key.equals(LEDHCP.WINSERVER_1))
	    { reset = true; }
	else if(key.equals(LEDHCP.WINSERVER_2))
	    { reset = true; }
	else if(key.equals(LEDHCP.STATUS))
	    { reset = true; }
	else if(key.equals(LEDHCP.RELAY))
	    { reset = true; }

	return reset;
    }

    LEConfig createConfig(String key)
    {
	// Bindings get their own LEBindings object; every other key gets a plain LEConfig.
	if (key.equals(BINDINGS))
	{
	    return new LEBindings(m_facade);
	}
	else
	{
	    return new LEConfig(m_facade);
	}
    }

    boolean getAllCommands(LEVector cmds)
    {
	boolean ret = super.getAllCommands(cmds);
	// The save and reset are appended only when the parent produced commands and a field was
	// handled since the last reset; clearing m_reset keeps the pair from repeating on the next
	// call.
	if (ret && m_reset)
	{
	    cmds.addElement("save all");
	    cmds.addElement(LEDHCP.RESET);
	    m_reset = false;
       	}
	return ret;
    }

    boolean getChangedCommands(LEVector cmds)
    {
	boolean ret = super.getChangedCommands(cmds);
	if (ret && m_reset)
	{
	    // if any changes are written to flash, all changes are written
	    // to flash. this is for efficiency and simplicity.
	    cmds.addElement("save all");
	    cmds.addElement(LEDHCP.RESET);
	    m_reset = false;
	}
	return ret;
    }

    boolean generateCommands(LEVector keys, LEVector cmds)
    {
	boolean allCmds = (keys == null);

	int start = cmds.size();

	if (allCmds || keys.contains(DOMAIN))
	{
	    makeSetCommand(cmds, null, DOMAIN, "dhcp domain");
	    // m_reset is raised once a key is handled, however many commands makeSetCommand appended
	    // for it.
	    m_reset = true;
	}
	if (allCmds || keys.contains(ENCAPSULATION))
	{
	    makeSetCommand(cmds, null, ENCAPSULATION, "dhcp encapsulation");
	    m_reset = true;
	}
	if (allCmds || keys.contains(GATEWAY))
	{
	    makeSetCommand(cmds, null, GATEWAY, "dhcp gateway");
	    m_reset = true;
	}
	if (allCmds || keys.contains(IPPOOL))
	{
	    makeSetCommand(cmds, null, IPPOOL, "dhcp pool");
	    m_reset = true;
	}
	if (allCmds || keys.contains(LEASE))
	{
	    // The lease command is built by hand so that the unit follows the value: a lease of "30"
	    // becomes "set dhcp lease 30 minutes". A null lease emits nothing and leaves m_reset
	    // alone.
	    String lease = (String)get(LEASE);
	    if (lease != null)
	    {
		StringBuffer buf = new StringBuffer();
		buf.append("set ");
		buf.append("dhcp lease ");
		buf.append(lease);
		buf.append(" minutes");
		cmds.addElement(buf.toString());
		m_reset = true;
	    }
	}
	if (allCmds || keys.contains(NAMESERVER_1))
	{
	    makeSetCommand(cmds, null, NAMESERVER_1, "dhcp nameserver 1");
	    m_reset = true;
	}
	if (allCmds || keys.contains(NAMESERVER_2))
	{
	    makeSetCommand(cmds, null, NAMESERVER_2, "dhcp nameserver 2");
	    m_reset = true;
	}
	if (allCmds || keys.contains(NETBIOS_SCOPE))
	{
	    makeSetCommand(cmds, null, NETBIOS_SCOPE, "dhcp netbios-scope");
	    m_reset = true;
	}
	if (allCmds || keys.contains(NETMASK))
	{
	    makeSetCommand(cmds, null, NETMASK, "dhcp netmask");
	    m_reset = true;
	}
	if (allCmds || keys.contains(WINSERVER_1))
	{
	    makeSetCommand(cmds, null, WINSERVER_1, "dhcp wins-server 1");
	    m_reset = true;
	}
	if (allCmds || keys.contains(WINSERVER_2))
	{
	    makeSetCommand(cmds, null, WINSERVER_2, "dhcp wins-server 2");
	    m_reset = true;
	}
	// bindings is now a managed object

	if (allCmds || keys.contains(STATUS) || keys.contains(RELAY))
	{
	    // Status and relay are handled together because their order matters; listing either key
	    // emits both commands when status is on or off, in an order chosen by that value.
	    String status = (String)get(STATUS);
	    if ("on".equals(status))
	    {
		// clear the relay before turning the server on
		set(RELAY, "0.0.0.0");
		makeSetCommand(cmds, null, RELAY, "dhcp relay");
		// order must be relay first, then server on
		makeSetCommand(cmds, null, STATUS, "dhcp server");
	    }
	    else if ("off".equals(status))
	    {
		String relay = (String)get(RELAY);
		if ( relay != null && ! relay.equals("0.0.0.0")) 
		{
		    // a real relay address is set:
		    // order must be server off first, then relay
		    makeSetCommand(cmds, null, STATUS, "dhcp server");
		    makeSetCommand(cmds, null, RELAY, "dhcp relay");
		}
		else
		{
		    // put relay out as-is
		    makeSetCommand(cmds, null, RELAY, "dhcp relay");
		    makeSetCommand(cmds, null, STATUS, "dhcp server");
		}
	    }
	    m_reset = true;
	}

	// True only if cmds grew during this call.
	return cmds.size() > start;
    }



    /**
     * False until generateCommands raises it, and cleared again once the save and reset pair is
     * queued.
     */
    boolean m_reset;
}
