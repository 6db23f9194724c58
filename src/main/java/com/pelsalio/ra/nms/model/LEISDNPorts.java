/*
 * A table bound to one facade and board whose entries are LEISDNPort objects made by createConfig;
 * clone rebuilds it, then copies.
 */
package com.pelsalio.ra.nms.model;

public class LEISDNPorts extends LETable
{
    public LEISDNPorts(LEConnectionFacade facade, String board)
    {
        super (facade, board);
    }
    public Object clone()
    {
        LEISDNPorts ports = new LEISDNPorts(this.m_facade, this.m_board);
        ports.copy(this);
        return ports;
    }
    LEConfig createConfig(String name)
    {
		return new LEISDNPort (m_facade, m_board, name);
    }
}
