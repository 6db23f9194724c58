package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
Config object for a mux channel.  Keys are:
<ul>
<li><p>462 - set mux channel-loop &lt;channel> &lt;value>
<li><p>channel - set by board to the mux switch chain line
      associated with this channel or "" for no switch chain
      line.  The first character is the slot, the characters
      from the third on are the line number.
      
      Writing this causes the Config to command the
      switch chain line to point to the configuration of the
      mux card and channel.  If the value is the empty string for a write,
      then the switch chain will point to the local station.
      Requires device reset.
</ul>
 */
public class LEMuxChannel extends LEConfig {
  /**
   Key constants.
   */
  public static final String LOOP = "462";
  public static final String CHANNEL = "channel";
  public static final int KEY_COUNT = 2;
  
  /**
   Blank loopback result allowed
   */
  public static final String AUTO = "auto";
  
  /**
   Array of all possible keys.
   Lazy initilized so we don't create memory we might not need.
  */
  static String[] s_keys = null;
  
  /**
   Returns static list of all possible keys - all static Configs have
   this.
   Lazy initilized so we don't create memory we might not need.
   */
  public static String[] GetAllPossibleKeys() {
    if(s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = LOOP;
      s_keys[i++] = CHANNEL;
    }
    return s_keys;
  }

  /**
   The mux channel number associated with this.
   */
  String m_number;
  boolean m_reboot;
  
  /**
   The last channel value contained so we can reset the line it
   points to when the channel is cleared.
   */
  String m_last;
  
  public LEMuxChannel(LEConnectionFacade facade, String board, String key) {
    super(facade, board);
    m_number = key;
  }
  
  public Object clone() {
    LEMuxChannel config = new LEMuxChannel(
      m_facade, m_board, m_number);
    config.copy(this);
    return config;
  }
  
  /**
   * Only a change to the channel key needs a power cycle; the loop value never does.
   */
  public boolean requiresPowerCycle(String key) {
    if(key.equals(CHANNEL)) {
      return true;
    }
    return false;
  }
  
  /**
   Generates the change commands for one mux config,
   the channel value is reflected in the switch chain line.
   */
  boolean generateCommands(LEVector keys, LEVector cmds) {
    // A null key list means regenerate everything, but that covers only the loop value: the switch
    // chain line is rewritten only when CHANNEL is named explicitly.
    boolean allCmds = keys == null;
    int size = cmds.size();
    if(allCmds || keys.contains(LOOP)) {
      StringBuffer buf = new StringBuffer();
      buf.append("set mux channel-loop ");
      buf.append(m_number);
      buf.append(" ");
      buf.append((String)get(LOOP));
      cmds.addElement(buf.toString());
    }
    if (!allCmds && keys.contains(CHANNEL)) {
      // Three owner levels up must be the LEBoards table, or this cast fails.
      LEBoards boards = (LEBoards)getOwner().getOwner().getOwner();
      String value = (String)get(CHANNEL);
      boolean blank = false;
      String slot;
      String lineno;
      if (value.length() > 0) {
	// this is the normal case - switch point to mux card.
	slot = value.substring(0,1);
	// For a value whose first character is 2 and whose characters from the third on are 14, slot
	// is "2" and lineno is "line14"; the second character is skipped.
	lineno = "line" + value.substring(2);
      } else {
	// in this case, switch point to the local device.
	if (m_last == null) {
	  // Clearing a channel that never pointed at a line leaves nothing to reset, so only a loop
	  // command, if any, counts.
	  return cmds.size() > size;
	}
	// A cleared channel reuses the last line so that line can be pointed back to the local
	// station.
	blank = true;
	value = m_last;
	slot = value.substring(0,1);
	lineno = "line" + value.substring(2);
      }
      // A missing board, line table or line skips the update without any command.
      LEBoard board = (LEBoard)boards.get(slot);
      if (board != null) {
	LELines lines = (LELines)board.get(LEBoard.LINES);
	if (lines != null) {
	  LELine line = (LELine)lines.get(lineno);
	  if (line != null) {
	    setLineValues(line, m_number, blank);
	    line.getChanges(cmds);
	  }
	}
      }
      // Kept even after a clear or a missing line, so clearing again resets the same line again.
      m_last = value;
    }
    return cmds.size() > size;
  }
  
  void setLineValues(LELine line, String channel, boolean blank) {
    if(blank) {
      line.set("477",
	       "local");
    } else {
      line.set("477",
	       "mux card");
      // Points the line at this card and channel; board "3" with channel "5" gives "3:5".
      line.set("478", m_board + ":" + channel);
    }
  }
}
