package com.pelsalio.ra.nms.view;

import java.awt.Component;

// ===========================================================================
// Description: Manages main panels for tree windows
// ===========================================================================
public interface LEView
{
//Window api
//===============

	void addListener(LEViewListener l);
	/**
	 * Hosts call going() before taking a view's panels down and gone() after, logging anything
	 * either throws instead of passing it on.
	 */
	void deleteListener(LEViewListener l);

//Panel api
//===============

	//return the panel in the main portion of the tree window
	//when tree item is selected
	public Component getMainPanel();

	//return the panel that goes just under the main panel
	public Component getBottomPanel();

	//about to remove panel
	public void going();

	//done with panel
	public void gone();
}
