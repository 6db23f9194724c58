/*
 * A table of parallel ports for one board: createConfig makes an LEParallelPort per key, using the
 * key as the port name.
 */
package com.pelsalio.ra.nms.model;

public class LEParallelPorts extends LETable {
    public LEParallelPorts(LEConnectionFacade facade, String board) {
        super(facade, board);
    }

    public Object clone() {
        LEParallelPorts config = new LEParallelPorts(m_facade, m_board);
        config.copy(this);

        return config;
    }

    LEConfig createConfig(String key) {
        return new LEParallelPort(m_facade, m_board, key);
    }
}
