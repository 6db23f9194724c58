package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.PrintWriter;

/**
 * Convertor class for creating a users file for Agent RADIUS. Currently only
 * suppports generation of APS users file.
 */
public class LERadiusConverter {

	/**
	 * True if the password should be set to a non-null value.
	 */
	boolean m_password;
	/**
	 * Host name to embed in file. Useful when file is to be read/used on a
	 * different computer.
	 */
	String m_hostname;

	/**
	 * Constructs a converter that sets the password field to empty (null). The
	 * Client field is set to an empty string.
	 * 
	 */
	public LERadiusConverter() {
		this("", false);
	}

	/**
	 * Constructs a converter.
	 * 
	 * @param hostname
	 *            name of host to embed as the Client name.
	 * @param password
	 *            if true, the password field is set to the same value as the
	 *            password field for the user as it is known locally. If false,
	 *            the password field is set to an empty (null) string.
	 */
	public LERadiusConverter(String hostname, boolean password) {
		m_hostname = hostname;
		m_password = password;
	}

	/**
	 * Converts a set of LEUsers to an APS users file.
	 * 
	 * @param users
	 *            the users to convert.
	 * @param pw
	 *            the PrintWriter onto which the users are to be written.
	 */
	public void writeUsers(LEUsers users, java.io.PrintWriter pw) {
		LEVector keys;
		int len, i;
		LELoginUsers loginusers = (LELoginUsers) users.get("user");

		keys = loginusers.getKeys();
		len = keys.size();
		for (i = 0; i < len; i++) {
			LELoginUser loginuser = (LELoginUser) loginusers.get((String) keys
					.elementAt(i));
			writeUser(loginuser, pw);
		}

		LEDBLoginUsers dbloginusers = (LEDBLoginUsers) users.get("logindialback");
		keys = dbloginusers.getKeys();
		len = keys.size();
		for (i = 0; i < len; i++) {
			LEDBLoginUser dbloginuser = (LEDBLoginUser) dbloginusers.get((String) keys.elementAt(i));
			writeUser(dbloginuser, pw);
		}

		LENetUsers netusers = (LENetUsers) users.get("netuser");
		keys = netusers.getKeys();
		len = keys.size();
		for (i = 0; i < len; i++) {
			LENetUser netuser = (LENetUser) netusers.get((String) keys
					.elementAt(i));
			writeUser(netuser, pw);
		}

		LEDBNetUsers dbnetusers = (LEDBNetUsers) users.get("netdialback");
		keys = dbnetusers.getKeys();
		len = keys.size();
		for (i = 0; i < len; i++) {
			LEDBNetUser dbnetuser = (LEDBNetUser) dbnetusers.get((String) keys.elementAt(i));
			writeUser(dbnetuser, pw);
		}
	}

	/**
	 * Converts a normal Net User.
	 * 
	 * @param user
	 *            the user to convert.
	 * @param pw
	 *            the PrintWriter onto which the users are to be written.
	 */
	public void writeUser(LENetUser user, java.io.PrintWriter pw) {
		pw.println('#');
		pw.print(user.getName());
		pw.print("\tPassword = \"");
		if (m_password)
			pw.print((String) user.get("password"));
		pw.print("\", ");
		pw.print("Client-Id = ");
		pw.print(m_hostname);
		pw.println("");
		pw.println("\tUser-Service-Type = Framed-User,");
		pw.print("\tFramed-Protocol = ");
		String protocol = (String) user.get("289");
		if (protocol.equals("ppp"))
			pw.println("PPP,");
		else
			pw.println("SLIP,");
		pw.print("\tFramed-Address = ");
		pw.print((String) user.get("IPAddress"));
		pw.println(",");
		pw.print("\tFramed-Netmask = ");
		pw.print((String) user.get("15"));
		pw.println(",");
		pw.print("\tFramed-Compression = ");
		String compression = (String) user.get("290");
		if (!compression.equals("off"))
			pw.print("Van-Jacobson-TCP-IP");
		else
			pw.print("None");
		pw.println(",");

		String ifilter = (String) user.get("193");
		String ofilter = (String) user.get("194");
		if ((ifilter != null) && (ofilter != null)) {
			if (ifilter.equals(ofilter)) {
				pw.print("\tFramed-Filter-Id = \"");
				pw.print(ifilter);
				pw.println("\",");
			} else {
				pw.println("# WARNING input and output both filters specified and do not match");
				pw.print("#\tFramed-Filter-Id = \"");
				pw.print(ifilter);
				pw.println("\",");
				pw.print("#\tFramed-Filter-Id = \"");
				pw.print(ofilter);
				pw.println("\",");
			}
		}

		pw.print("\tFramed-MTU = ");
		pw.print((String) user.get("295"));
		pw.println("");
	}

	/**
	 * Converts a non-dial back Login User.
	 * 
	 * @param user
	 *            the user to convert.
	 * @param pw
	 *            the PrintWriter onto which the users are to be written.
	 */
	public void writeUser(LELoginUser user, java.io.PrintWriter pw) {
		pw.println('#');
		pw.print(user.getName());
		pw.print("\tPassword = \"");
		if (m_password)
			pw.print((String) user.get("password"));
		pw.print("\", ");
		pw.print("Client-Id = ");
		pw.print(m_hostname);
		pw.println("");
		pw.println("\tUser-Service-Type = Login-User,");
		pw.print("\tLogin-Host = ");
		pw.print((String) user.get("HostAddress"));
		pw.println(",");
		String filter = (String) user.get("193");
		if (filter != null) {
			pw.print("\tFramed-Filter-Id = \"");
			pw.print(filter);
			pw.println("\",");
		}
		pw.print("\tLogin-Service = ");
		String service = (String) user.get("service");
		if (service.equals("portmaster"))
			pw.println("PortMaster");
		else if (service.equals("telnet"))
			pw.println("Telnet");
		else if (service.equals("rlogin"))
			pw.println("Rlogin");
		else
			pw.println("TCP-Clear");
	}

	/**
	 * Converts a Dial back Login User.
	 * 
	 * @param user
	 *            the user to convert.
	 * @param pw
	 *            the PrintWriter onto which the users are to be written.
	 */
	public void writeUser(LEDBLoginUser user, java.io.PrintWriter pw) {
		pw.println('#');
		pw.print(user.getName());
		pw.print("\tPassword = \"\", ");
		pw.print("Client-Id = ");
		pw.print(m_hostname);
		pw.println("");
		pw.println("\tUser-Service-Type = Dialback-Login-User,");
		pw.println("\tLogin-Host = 0.0.0.0,");
		pw.print("\tDialback-No = \"");
		pw.print((String) user.get("301"));
		pw.println("\",");
		pw.println("\tLogin-Service = PortMaster");
	}

	/**
	 * Converts a Dial back Net User.
	 * 
	 * @param user
	 *            the user to convert.
	 * @param pw
	 *            the PrintWriter onto which the users are to be written.
	 */
	public void writeUser(LEDBNetUser user, java.io.PrintWriter pw) {
		pw.println('#');
		pw.print(user.getName());
		pw.print("\tPassword = \"");
		if (m_password)
			pw.print((String) user.get("password"));
		pw.print("\", ");
		pw.print("Client-Id = ");
		pw.print(m_hostname);
		pw.println("");
		pw.println("\tUser-Service-Type = Dialback-Framed-User,");
		pw.print("\tDialback-Name = \"");
		pw.print((String) user.get("368"));
		pw.println("\"");
	}
}
