/*
 * Table of international custom plans keyed by name, creating an LEIntlCustomPlan for each entry.
 * It supplies the view commands "set view numbering" and "reset custom intl", and appends "save
 * custom intl" after a full command set that produced anything.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIntlCustomPlans extends LECustomPlans {

	public final static String SET_NUM = "set view numbering";
	public final static String RESET_INTL_CUST = "reset custom intl";
	public final static String SAVE_INTL_CUST = "save custom intl";

	public LEIntlCustomPlans(LEConnectionFacade facade, String board, String key) {
		super(facade, board, key);
	}

	public Object clone() {

		LEIntlCustomPlans config = new LEIntlCustomPlans(m_facade, m_board, m_fetchKey);
		config.copy(this);

		return config;
	}

	/**
	 * Resets the entry that getConfig returns for name, then marks both the table and its plan set
	 * as changed; null is returned in every case.
	 */
	public LEVector add(String name) {

		LEIntlCustomPlan plan = (LEIntlCustomPlan) getConfig(name);
		plan.initialize();
		setChgFlag(true);
		setPlansChgFlag(true);

		return null;
	}

	/**
	 * An unknown name is ignored, and neither path returns commands.
	 */
	public LEVector delete(String name) {

		LEIntlCustomPlan plan = (LEIntlCustomPlan) get(name);
		if (plan == null)
			return null;

		remove(name);

		return null;
	}

	LEConfig createConfig(String key) {

		return new LEIntlCustomPlan(m_facade, key);
	}

	boolean makeViewCommand(LEVector cmds) {

		String cmd = getViewCommand();

		// getViewCommand as written here never returns null, so both commands are queued and true
		// results.
		if (cmd != null) {
			cmds.addElement(cmd);
			cmds.addElement(RESET_INTL_CUST); 

			return true;
		}
		else {
			return false;
		}
	}

	String getViewCommand() {

		String cmd = null;

		StringBuffer buf = new StringBuffer(20);
		buf.append(SET_NUM);

		cmd = buf.toString();

		return cmd;
	}

	boolean getAllCommands(LEVector cmds) {

		boolean ret = super.getAllCommands(cmds);

		if (ret)
			cmds.addElement(SAVE_INTL_CUST); 

		return ret;
	}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand(key, "intl"));

		return true;
	}

}
