package com.pelsalio.ra.nms.model;

/**
  * The boards of a PM-4 style chassis (key 2555904): a table of LEBoard
  * keyed by slot. Boards no longer reported are dropped on refresh.
 */
public class LEBoards extends LETable {

    public LEBoards(LEConnectionFacade facade) {
        super(facade);
    }

    public Object clone() {
        LEBoards config = new LEBoards(m_facade);
        config.copy(this);
        return config;
    }

    LEConfig createConfig(String key) {
        return new LEBoard(m_facade, key);
    }
}
