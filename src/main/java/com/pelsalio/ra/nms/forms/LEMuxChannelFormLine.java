/*
 * Shows a board Choice and a line Choice, and reads or writes the pair as one "board line" string.
 * initFormLine must run first: it stores the port master and lists a blank item plus each board
 * that has a lines table. Picking a board, or calling setValue, records m_selBoard and calls
 * fillLines, which rebuilds the line Choice from that board's lines.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LELines;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LEMuxChannelFormLine 
	extends Panel
	implements LEFormLine, ItemListener {

	/**
	 * Shown as the first board item; while it is selected getValue returns an empty string.
	 */
	public static final String BLANK = "";
	
	LEPortMaster m_pm;
	Choice		 m_board;
	Choice		 m_line;
	/**
	 * Board whose lines fillLines lists; null until a board is picked or set.
	 */
	String		 m_selBoard;
	LEFormLineListener m_listener;

	public LEMuxChannelFormLine() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		add(new Label("Board:", Label.LEFT));
		add(m_board = new Choice());
		// Only the board Choice is listened to, so changing the board refills the line Choice.
		m_board.addItemListener(this);
		add(new Label("Line:", Label.LEFT));
		add(m_line = new Choice());
	}
	
	public void initFormLine (
		LEPortMaster 	pm,
	    LEDataSpec		ds) {
	    	
			m_pm = pm;
			
			LEBoards boards = (LEBoards)
				m_pm.get("2555904");
				
			if (boards != null) {
				m_board.add(BLANK);
				LEVector keys = boards.getKeys();
				int i = 0;
				int size = keys.size();
				while (i < size) {
					String key = (String) keys.elementAt(i);
					LEBoard board = (LEBoard) boards.get(key);
					// Boards with no lines table are left out of the list.
					if (board != null && board.get(LEBoard.LINES) != null) {
						m_board.add(key);
					}
					i++;
				}
			} else {
				// With no boards table the board Choice stays empty and disabled.
				m_board.setEnabled(false);
			}
	}

	public void itemStateChanged(ItemEvent event){
		m_selBoard = m_board.getSelectedItem();
		fillLines();
	}

	/**
	 * Store the listener.
	 */
	public void setListener (
		LEFormLineListener fl) {
			m_listener = fl;
	}

	/**
	 * Set the value for this field.
	 */
	public void setValue (Object value) {
		if (value instanceof String) {
			String board_line = (String)value;
			if (board_line.length() == 0) {
				m_board.select(0);
				fillLines();
			} else {
				// The board is the first character and the line is everything after index 1, so "3
				// 12" selects board "3" and line "12".
				String board = board_line.substring(0,1);
				String line  = board_line.substring(2);
				m_board.select(board);
				m_selBoard = board;
				fillLines();
				// The line is selected only after fillLines has rebuilt the line Choice for the
				// new board.
				m_line.select(line);
			}
		}
	}

	/**
	 * Get the value for this field as "board line",
	 * or an empty string if no board is selected.
	 */
	public String getValue() {
	
		StringBuffer sb = new StringBuffer();
		
		String board = m_board.getSelectedItem();
		if (!board.equals(BLANK)) {
			sb.append(board);
			sb.append(' ');
			sb.append(m_line.getSelectedItem());
		}

		return new String(sb);
	}

	/**
	 * Methods from FormLine
	 */	
	public String getValidValues () {
		return null;
	}
	
	public boolean equalsField(Object o) {
		return getValue().equals(o);
	}
	
	/**
	 * Every entry is reported as valid.
	 */											
	public boolean isValueValid() {
		return true;
	}
	/*** end of form line methods *************************/	
	
	/**
	 * Fill in the lines Choice with the selected board lines
	 */
	void fillLines () {
	
		m_line.removeAll();
		
		if (m_selBoard != null) {
			
			LEBoards boards = (LEBoards)
				m_pm.get("2555904");
			LEBoard board = (boards == null) ? null : (LEBoard)
				boards.get(m_selBoard);
				
			if (board != null) {
			
				LELines lines = (LELines)
					board.get(LEBoard.LINES);
					
				if (lines != null) {
					LEVector keys = lines.getKeys();
					int i = 0;
					int size = keys.size();
					while (i < size) {
						String key = (String) keys.elementAt(i);
						// The first four characters of each line key are dropped; the rest is the
						// item shown and returned by getValue.
						key = key.substring(4);
						m_line.add(key);
						i++;
					}
				}
			}
		}
				
		// With no lines, a single disabled "0" item keeps a selection, so getValue then gives the
		// board followed by " 0".
		if (m_line.getItemCount() == 0) {
			m_line.add("0");
			m_line.setEnabled(false);
		} else {
			m_line.setEnabled(true);
		}
	}
}
