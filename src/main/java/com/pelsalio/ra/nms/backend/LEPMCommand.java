/*
 * Pairs one command string with its result text and a success flag, which starts as true until
 * setStatus changes it. Static helpers classify raw command text by its prefix or suffix: reboot,
 * slot power on or off, reset, comment, set password and set view. The helpers do not need an
 * instance, so they can test text before or after a command object is built.
 */
package com.pelsalio.ra.nms.backend;

import java.io.Serializable;
import java.util.StringTokenizer;

public class LEPMCommand implements Serializable {

	String m_cmd;
	String m_result;
	boolean m_status = true;
	
	/**
	 * Matches the letters "reb" in any case at the start of the string, for example "Reboot 1".
	 * The length test requires at least three characters, so "re" gives false. A null argument
	 * also gives false.
	 */
	public static boolean IsReboot(String cmd) {
		if (cmd == null) return false;
		if (cmd.length() > 2) {
			if ((cmd.charAt(0) == 'R' || cmd.charAt(0) == 'r') &&
				(cmd.charAt(1) == 'E' || cmd.charAt(1) == 'e') &&
				(cmd.charAt(2) == 'B' || cmd.charAt(2) == 'b')) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Unlike IsReboot, this and the checks below are case-sensitive and call methods on cmd
	 * directly, so a null cmd throws NullPointerException. "set slot 3 on" matches here, but "set
	 * slot 3 off" does not, because it ends in "ff".
	 */
	public static boolean IsPowerOn(String cmd) {
		if (cmd.startsWith("set slot") && cmd.endsWith("on")) {
			return true;
		}
		
		return false;
	}
	
	public static boolean IsPowerOff(String cmd) {
		if (cmd.startsWith("set slot") && cmd.endsWith("off")) return true;
		return false;
	}

	public static boolean IsReset(String cmd) {
		if (cmd.startsWith("reset ")) return true;
		return false;
	}
	
	public static boolean IsComment(String cmd) {
		return cmd.startsWith("#");
	}
	
	/**
	 * The prefix test accepts "set pa" and "se pa" but rejects "set pap" and "se pap". The first
	 * two whitespace-separated tokens are skipped. "set password abc" gives "abc", while "set
	 * password" gives "".
	 */
	public static String IsSetPassword(String cmd) {
	
		// Return value is, if it returns null, it isn't a set password command.
		// If it returns "", the password is empty
		
		if (!(cmd.startsWith("set pa") || cmd.startsWith("se pa")) || cmd.startsWith("set pap") || cmd.startsWith("se pap")) {
			return null;
		}
		String password = null;
		
		StringTokenizer tok = new StringTokenizer(cmd);
		// ignore set password
		tok.nextToken();
		tok.nextToken();
		if (tok.hasMoreTokens()) {
			password = tok.nextToken();
		} else {
			password = "";
		}
		return password;
	}
	
	public static boolean IsSetView(String cmd) {
		if (cmd.startsWith("set vi")) return true;
		return false;
	}
	
	public static boolean IsSetViewGateway(String cmd) {
		if (cmd.startsWith("set view gateway")) return true;
		return false;
	}

	public static boolean IsSetViewNumbering(String cmd) {
		if (cmd.startsWith("set view numbering")) return true;
		return false;
	}

	/**
	 * Returns the third whitespace token of a "set vi..." command, so "set view gateway" gives
	 * "gateway". It returns null when the command is not a set-view command or has no third token.
	 */
	public static String GetView(String cmd) {

		String view = null;
		
		if (LEPMCommand.IsSetView(cmd)) {
			
			StringTokenizer tok = new StringTokenizer(cmd);
			// ignore set view
			tok.nextToken();
			tok.nextToken();
			if (tok.hasMoreTokens()) {
				view = tok.nextToken();
			} else {
				view = null;
			}
		
		}
		return view;
	}
	
	public LEPMCommand(String cmd) {
		m_cmd = cmd;
	}
	
	public void setResult(String result) {
		m_result = result;
	}
	
	public String getResult() {
		return m_result;
	}
	
	public void setStatus(boolean status) {
		m_status = status;
	}
	
	public boolean getStatus() {
		return m_status;
	}

	public String getCommand() {
		return m_cmd;
	}
	
	/**
	 * A null command or result is left out, but its label is still printed, giving "Command:
	 * Result: " for an empty object.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("Command: ");
		if (m_cmd != null) buf.append(m_cmd);
		buf.append(" Result: ");
		if (m_result != null) buf.append(m_result);
		return new String(buf);
	}
}
