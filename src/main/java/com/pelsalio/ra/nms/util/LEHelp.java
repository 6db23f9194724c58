package com.pelsalio.ra.nms.util;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * Looks up help tags for dotted context strings in a resource bundle.
 */
public class LEHelp 
{
    private static final String BOARD_ENTITY="2555904";
   
    public LEHelp(PropertyResourceBundle prBundle)
    {
	m_rsrc = prBundle;
    }
    
    
    /**
     * Return a Help Tag based on the current context of the class.  This method  
     * will return the most specific Help Tag that is applicable based on the
     * current context.  If more than one object will display the same contextual
     * help, then the component must call getHelpTag() for help for each one of
     * those objects.
     *
     * @param context represents the current context of the LEClass
     * @return a non-null or null string representing most specific help tag
     *	       for the class.  If no help is expected to be displayed for the
     * 	       application then it is acceptable to return a null string.
     */ 
    public String getHelpTag(LEVector context)
    {
	String helpTag = null;
	if (m_rsrc != null)
	{
	    // create context string from parms
	    // see if it maps to a help tag
	    // repeat...
	    
	    String contextString = createContextStr(context);
	    
	    // Tries the full context first and then drops one trailing segment per pass. For example,
	    // "a.b.c" tries "a.b.c", then "a.b", then "a", and stops when no dot is left.
	    while ((helpTag == null) && (contextString != null))
	    {
		helpTag = getHelpTag(contextString);
		contextString = createContextStr(contextString);
	    }
	}
	return helpTag;
    }
    
    
    /**
     * Return a Help Tag based on the current context of the class.  This method  
     * will return the most specific Help Tag that is applicable based on the
     * current context.  If multiple message blocks are associated with some 
     * context then the component must call getHelpTag() for each one of the individuals 
     * object.
     *
     * @param context represents the current context of the LEClass
     * @return a non-null or null string representing most specific help tag
     *	       for the class.  If no help is expected to be displayed for the
     * 	       application then it is acceptable to return a null string.
     */ 
    public String getHelpTag(String contextString)
    {
	String helpTag = null;
	if (m_rsrc != null)
	{
	    try
	    {
		// A missing key yields null rather than an exception.
		helpTag = m_rsrc.getString(contextString);
	    }
	    catch (MissingResourceException te)
	    {
	    }
	}
	return helpTag;
    }
    
    
    PropertyResourceBundle m_rsrc;
    

    /**
     * Joins the context elements with dots. Every element must be a String, or the cast throws. An
     * empty context gives "".
     */
    private String createContextStr(LEVector context)
    {
	int segCount = context.size();

	StringBuffer helpBuffer = new StringBuffer();

	for (int i = 0; i < segCount; i++)
	{
	    String el = (String) context.elementAt(i);

	    if (i > 0)
		helpBuffer.append(".");

	    helpBuffer.append(el);
	    
	    // the element following a board entity is left out of the context
	    if (el.equals(BOARD_ENTITY))
		i++;
	}

	return helpBuffer.toString();
    }
	

    private String createContextStr(String contextString)
    {
	String contextString1 = null;
	
	int lastDotIndex = contextString.lastIndexOf('.');
	
	// A dot at index 0 or no dot at all ends the search with null, so a leading dot is never
	// stripped down to an empty key.
	if (lastDotIndex > 0)
	{
	    contextString1 = contextString.substring(0, lastDotIndex);
	}
	return contextString1;
    }
}
