/*
 * Table of LELine entries, each created with this table's board, which may be null.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LELines extends LETable {
   
	public LELines(LEConnectionFacade facade, String board, String key) {

		super(facade, board, key);
	}

	public LELines(LEConnectionFacade facade) {

		super(facade);
	}

	public Object clone() {

		LELines config = new LELines(m_facade, m_board, m_fetchKey);
		config.copy(this);
		
		return config;
	}

	LEConfig createConfig(String key) {

		return new LELine(m_facade, m_board, key);
	}

	boolean getChangedCommands(LEVector cmds) {

		int start = cmds.size();
		boolean gen = super.getChangedCommands(cmds);

		// Only the commands added in this call, from index start on, go to LEComOpt: reboot
		// handling when there is no board, power-cycle handling for the board otherwise, matching
		// how each LELine ends its commands.
		if (gen)
			checkCommands(cmds, start);

		return gen;
	}

	boolean getAllCommands(LEVector cmds) {

		int start = cmds.size();
		boolean gen = super.getAllCommands(cmds);

		if (gen)
			checkCommands(cmds, start);

		return gen;
	}

	void checkCommands(LEVector cmds, int start) {
		if (m_board == null)
			LEComOpt.RemoveReboots(cmds, start);
		else
			LEComOpt.RemovePowerCycles(cmds, start, m_board);
	}
}
