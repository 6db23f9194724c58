package com.pelsalio.ra.nms.model;

/**
* This is a container for Ethernet configurations.
* The table may be keyed off a board; the board key is passed on to each
* Ethernet it creates.
*/
public class LEEthernets extends LETable
{
	public LEEthernets(LEConnectionFacade facade, String board, String key)
	{
		super(facade, board, key);
	}

	public LEEthernets(LEConnectionFacade facade)
	{
		super(facade);
	}

	public Object clone() 
	{
		LEEthernets config = new LEEthernets(m_facade, m_board, m_fetchKey);
		config.copy(this);
		return config;
	}

	/** private but it has to be overridden so can't be private */
	LEConfig createConfig(String key)
	{
		// Each entry gets the table's board and uses its key as the interface name.
		return new LEEthernet(m_facade, m_board, key);
	}
}
