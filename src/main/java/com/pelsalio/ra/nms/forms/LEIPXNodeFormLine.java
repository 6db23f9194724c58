/*
 * Sets up the inherited integer line for twelve-column hexadecimal entry and gives a fixed help
 * range.
 */
package com.pelsalio.ra.nms.forms;

public class LEIPXNodeFormLine extends LEIntegerFormLine
{
	static public final String VALID = new String( "000000000000 - FFFFFFFFFFFF" );

	public
	LEIPXNodeFormLine()
	{
		setHex( true );
		setColumns( 12 );
	}

	public String
	getValidValues()
	{
		return VALID;
	}
}
