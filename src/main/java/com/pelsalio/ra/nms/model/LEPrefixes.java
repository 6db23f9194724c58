package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This is a custom plan prefixes table. The main purpose of this class is to
 * create an ordered list of prefixes, for which add commands are generated.
 * <pre><code>
 * add custom [dom | intl | pri] [entryname] [plan name] exch [prefix]
 * </code></pre>
 */
public class LEPrefixes extends LEOrderedList
{
    /*
     * State
     */
    boolean m_chgFlag = false;

    /*
     * Behavior
     */
   
    /**
     * Create a custom plan prefixes object.
     * @param facade A dialable facade that can connect to the NMS.
     */
    public LEPrefixes(LEConnectionFacade facade)
    {
        super(facade);
    }

    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        LEPrefixes config = new LEPrefixes(m_facade);
        config.copy(this);
	return config;
    }

    /**
     * Set the change flag in the parent plans object.
     */
    public void setPlansChgFlag(boolean flag)
    {
    	// Walks two levels up: prefixes, then the owning LECustomPlan, then its LECustomPlans. If
    	// either link is some other type, or null, the call does nothing.
    	LEConfig owner = getOwner();
    	if (owner instanceof LECustomPlan)
    	{
        	owner = owner.getOwner();
        	if (owner instanceof LECustomPlans)
        	{
            	LECustomPlans planOwner = (LECustomPlans)owner; 
            	planOwner.setPlansChgFlag(flag);
        	}
    	}
    }     
    
    /**
     * Get the change flag from the parent plans object.
     */
    public boolean isPlansChgFlag()
    {
    	// Same two-level walk as setPlansChgFlag. It reports false unless the full chain is
    	// present.
    	LEConfig owner = getOwner();
    	if (owner instanceof LECustomPlan)
    	{
        	owner = owner.getOwner();
        	if (owner instanceof LECustomPlans)
        	{
            	LECustomPlans planOwner = (LECustomPlans)owner; 
            	return planOwner.isPlansChgFlag();
        	}
    	}
    	return false;
    }     
    
    /**
     * Set the change flag.
     */
    public void setChgFlag(boolean flag)
    {
    	m_chgFlag = flag;
    }     
    
    /**
     * Get the change flag.
     */
    public boolean isChgFlag()
    {
    	return m_chgFlag;
    }
    
    /**
     * Return the plan type token.
     * @return The plan type token.
     */
    String getPlanType()
    {
    	String value;
    	
    	// Peek at the owner to determine the plan type
    	LEConfig owner = getOwner();
    	// The token comes from the owner's class. An owner outside the three plan types gives a
    	// single space, so the command keeps its token positions.
    	if (owner instanceof LEDomCustomPlan)
    		value = "dom";
    	else if (owner instanceof LEIntlCustomPlan)
    		value = "intl";
    	else if (owner instanceof LEPriCustomPlan)
    		value = "pri";
    	else 
    		value = " ";
    	return value;
    }
    
    /**
     * Return the plan name token.
     * @return The plan name token.
     */
    String getPlanName()
    {
    	String value;

    	//  Peek at the owner to determine the plan name
    	LEConfig owner = getOwner();
    	// A prefix list with no owning plan yields a single space as the name.
    	if (owner instanceof LECustomPlan)
    	{
    		LECustomPlan config = (LECustomPlan)owner;
    		value = config.getName();
    	}
    	else 
    		value = " ";
    	return value;
    }
    
    /**
     * Generate add exchange commands for all of the prefixes in the list.
     * @param cmds A vector for command strings.  
     * @return <b>true</b> if all the commands can be generated.  
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
        // Generate an add command for each prefix in the list
        int len = length(); 
        // One add command per list entry. An empty list adds nothing but still returns true.
        // Example: a domestic plan "west" with prefix "555" gives "add custom dom entryname west
        // exch 555". A plan named "default" (any case) drops "entryname ".
        for (int i = 0; i < len; i++)
        {
            StringBuffer buf = new StringBuffer("add ");
            buf.append("custom ");
            buf.append(getPlanType());
            buf.append(" ");
            if (!getPlanName().equalsIgnoreCase("default")) buf.append("entryname ");
            buf.append(getPlanName());
            buf.append(" ");
            buf.append("exch ");
            // Entries are cast to String; an entry of any other type throws ClassCastException
            // here.
            buf.append((String)get(i));
            cmds.addElement(new String(buf));
        }
        return true;
    }
    
    /**
     * No changed commands are generated for prefixes.
     * @param cmds A vector for the command strings.  
     * @return <b>false</b> as this method is not used.  
     */
    boolean getChangedCommands(LEVector cmds)
    {
    	return false;
    }

    /**
     * No delete commands are generated for prefixes.
     * @param cmds A vector for the command strings.  
     * @return <b>false</b> as this method is not used.  
     */
    boolean getDeleteCommands(LEVector cmds)
    {
    	return false;
    }    
}
