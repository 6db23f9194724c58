/*
 * Sets up the inherited integer line for eight-column hexadecimal entry and gives a fixed help
 * range.
 */
package com.pelsalio.ra.nms.forms;

public class LEIPXNetworkFormLine extends LEIntegerFormLine
{
	static public final String VALID = new String( "00000000 - FFFFFFFF" );

	public
	LEIPXNetworkFormLine()
	{
		setHex( true );
		setColumns( 8 );
	}

	public String
	getValidValues()
	{
		return VALID;
	}
}
