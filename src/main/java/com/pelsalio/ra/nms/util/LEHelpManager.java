package com.pelsalio.ra.nms.util;

/**
 * Observable that broadcasts the current help text to its observers.
 */
public class LEHelpManager extends LEObservable
{

    /**
     * Constructor
     */
    public LEHelpManager()
    {
	super();
    }
    
    
    /**
     * Get the static instance for this Manager
     */
    public static LEHelpManager GetManager()
    {
	// Created lazily and shared by every SetHelp caller.
	if (s_manager == null)
	    s_manager = new LEHelpManager();
	
	return s_manager;
    }
    

    /**
     * Static method for sending help requests and bypassing the Manager get
     */
    public static void SetHelp(String help)
    {
	GetManager().setHelp(help);
    }
    

    /**
     * Set's the current help context
     */
    public void setHelp(String help)
    {
	// Observers always receive a String. null is sent as BLANK.
	if (help == null)
	    help = LEHelpManager.BLANK;
	
	setChanged();
	notifyObservers(help);
    }

    
    ////////////////////////////////////////////////////////////////////////////
    // Constants
    
    public static final String BLANK = "";


    ///////////////////////////////////
    // Singleton instance
    static LEHelpManager s_manager = null;
    
}
