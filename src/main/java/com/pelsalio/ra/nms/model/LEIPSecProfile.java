package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;

/**
 * The contents of this class describe an IP Security profile, such as profile1.
 */
public class LEIPSecProfile extends LETable
{
	/**
	 * The profile name used in every command built here, and pushed down to the rules by setName.
	 */
	String m_name;

	//-------------------------
	// public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name Name of the profile.
     */
    public LEIPSecProfile(LEConnectionFacade facade, String name)
    {
		super(facade);
		m_name = name;
    } // LEIPSecProfile

	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
    public Object clone()
    {
		LEIPSecProfile config = new LEIPSecProfile(m_facade, m_name);
		config.copy(this);
		return config;
	}	
	
	/**
	 * Add a new LEIPSecProfileRule of the given profile name.
     * @param pfilter Name of the IP forwarding filter set for this rule.  The
     * filter must already exist in the database.
     * @param sa Name of the static SA.  The static SA must already exist in the database.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector add(String pfilter, String sa)
	{
		LEPMCommand ret;
		LEVector errors = null;
		// The new rule takes the number after the current count, so 2 existing rules gives rule 3.
		// This assumes rule numbers have no gaps.
		int num = size()+1;
		
		// An empty filter name sends no policy-filter command. A null name throws on length().
		if (pfilter.length() > 0) {
			StringBuffer buf = new StringBuffer("set ");
			buf.append(" sec-profile ");
			buf.append(m_name);
			buf.append(" ");
			buf.append(num);
			buf.append(" policy-filter ");
			buf.append(pfilter);
			ret = m_facade.execute(new String (buf));
			if (!ret.getStatus()) {
				errors = new LEVector();
				errors.addElement(ret);
				// This returns at once, with no save and no refresh, so nothing from this call is
				// saved.
				return errors;
			}
		}
		// If the policy-filter step succeeded but this step fails, the filter stays set on the
		// device but is not saved.
		if (sa.length() > 0) {
			StringBuffer buf = new StringBuffer("set ");
			buf.append(" sec-profile ");
			buf.append(m_name);
			buf.append(" ");
			buf.append(num);
			buf.append(" static-sa ");
			buf.append(sa);
			ret = m_facade.execute(new String (buf));
			if (!ret.getStatus()) {
				errors = new LEVector();
				errors.addElement(ret);
				return errors;
			}
		}

		// save the whole config
		ret = m_facade.execute("save all");
		// The table is refreshed whether or not the save succeeded.
		refresh();
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}	
		  
		return errors;
	}
	
	/**
	 * delete a rule from the profile of the given profile and rule numbers.
     * @param ruleNum The LEIPSecProfileRule entry's number in the profile.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector delete(int ruleNum)
	{
		LEPMCommand ret;
		LEVector errors = null;
		int numRules = size();
		// Only numbers above the current count are rejected, and they return null, the same as
		// success. Zero and negative numbers are not checked.
		if (ruleNum > numRules) 
			return null;
			
		StringBuffer buf = new StringBuffer("set ");
		buf.append("sec-profile ");
		buf.append(m_name);
		buf.append(" ");
		buf.append(ruleNum);
		ret = m_facade.execute (new String(buf));

		// save the whole config
		if (ret.getStatus()) ret = m_facade.execute("save all");
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}
		// The table is refreshed on success and on failure.
		refresh();
		return errors;
	}  

	/**
	 * Get name of this profile.
     * @return Name of this profile.
     */
	public String getName() {
		return m_name;
	}
	
	/**
	 * Set name of this profile.
     * @param name The name to be set.
     */
	public void setName(String name) {
		m_name = name;
		// Each rule rebuilds its command tag from the new name. Every field must be a
		// LEIPSecProfileRule, or the cast throws.
		Enumeration enumeration = m_fields.elements();
		while (enumeration.hasMoreElements())
		{
			LEIPSecProfileRule rule = (LEIPSecProfileRule) enumeration.nextElement();
			rule.setName(m_name);
		}
	}

	//--------------------------
	// Protected Instance Methods:
	//--------------------------

	// redefine the parent's method of creating entries in the list.
	LEConfig createConfig(String key)
	{
		return new LEIPSecProfileRule(m_facade, m_name, key);
	}
	
} // LEIPSecProfile
