/*
 * Extends the mux channel table's fetch so each channel also learns which line is wired to it.
 * After the base fetch it scans every board in the owner's owner and maps each line's field "478"
 * to "slot line". It then looks up "<m_board>:<channel>" for each channel and stores the match in
 * that channel's CHANNEL field. The owner must be an LEBoard that itself has an owner; otherwise
 * only the base fetch runs.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

import java.util.Hashtable;

/**
  * The MUX channel table (key 3670019) of a T3/E3/STS1 mux board,
  * entries LEMuxChannel keyed by channel number.
 */
public class LEChannels extends LETable {

    public LEChannels(LEConnectionFacade facade, String board, String key) {
        super(facade, board, key);
    }

    public Object clone() {
        LEChannels config = new LEChannels(m_facade, m_board, m_fetchKey);
        config.copy(this);
        return config;
    }

    LEConfig createConfig(String key) {
        return new LEMuxChannel(m_facade, m_board, key);
    }

    // After a fetch each channel gets its switch chain line ("channel",
    // "<slot> <line>"): the line of a board whose source (478) is
    // "<this board>:<channel>".
    void fetch() {
        // The base fetch runs first so the channel entries exist before their CHANNEL field is
        // set.
        super.fetch();
        // Without a board owner that has its own owner there is no board table to scan, so
        // channels keep what the base fetch gave them.
        if (!(m_owner instanceof LEBoard) || m_owner.getOwner() == null) {
            return;
        }
        LEConfig boards = m_owner.getOwner();
        Hashtable lines = new Hashtable();
        LEVector slots = boards.getKeys(false);
        for (int i = 0, len = slots.size(); i < len; i++) {
            String slot = (String)slots.elementAt(i);
            LEConfig board = (LEConfig)boards.get(slot);
            LEConfig boardLines = (LEConfig)board.get(LEBoard.LINES);
            if (boardLines == null) {
                continue;
            }
            LEVector keys = boardLines.getKeys();
            for (int j = 0, n = keys.size(); j < n; j++) {
                String line = (String)keys.elementAt(j);
                Object source = ((LEConfig)boardLines.get(line)).get("478");
                if (source != null) {
                    // The first four characters of the line key are dropped. If two lines name the
                    // same source, the one scanned later overwrites the earlier entry.
                    lines.put(source, slot + SPACE + line.substring(4));
                }
            }
        }
        LEVector keys = getKeys(false);
        for (int i = 0, len = keys.size(); i < len; i++) {
            String key = (String)keys.elementAt(i);
            LEMuxChannel channel = (LEMuxChannel)m_fields.get(key);
            String line = (String)lines.get(m_board + ":" + key);
            // A channel with no matching line gets BLANK. m_last changes only on a match, so it
            // keeps the last line that was found.
            channel.setField(LEMuxChannel.CHANNEL, line == null ? BLANK : line);
            if (line != null) {
                channel.m_last = line;
            }
        }
    }
}
