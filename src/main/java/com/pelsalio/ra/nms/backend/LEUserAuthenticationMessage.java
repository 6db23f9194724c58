package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * Message carrying the user name, admin group and admin type of a
 * user authentication request.
 */
public class LEUserAuthenticationMessage 
implements Serializable, LEMessageType
{
	// Admin types
	public static final int UNDEFINED = -1;
	/**
	 * adminType is meant to hold one of these values, but the constructor does not check it.
	 */
	public static final int ADMIN = 0;
	public static final int READ_ONLY = 1;

	String m_username;
	String m_adminGroup;
	int m_adminType;

	/**
	 * Constructor
	 */
	public LEUserAuthenticationMessage(String username, String adminGroup, int adminType) {
		m_username = username;
		m_adminGroup = adminGroup;
		m_adminType = adminType;
	}

	/**
	 * Get the user name for this authorization request.
	 */
	public String getUserName() {
		return m_username;
	}

	/**
	 * Get the admin group for this authorization request.
	 */
	public String getAdminGroup() {
		return m_adminGroup;
	}

	/**
	 * Get the admin type for this authorization request.
	 */
	public int getAdminType() {
		return m_adminType;
	}

	/**
	 * Get the message type for this authorization request.
	 */
	public String getMessageType() {
		// A fixed type string, the same for every instance.
		return "USER_AUTH";
	}

	/**
	 * Get the admin group for this authorization request.
	 */
	public String getMessageAdminGroup() {
		// Returns the same value as getAdminGroup.
		return getAdminGroup();
	}
}
