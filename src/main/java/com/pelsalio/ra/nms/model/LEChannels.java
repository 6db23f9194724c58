package com.pelsalio.ra.nms.model;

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
}
