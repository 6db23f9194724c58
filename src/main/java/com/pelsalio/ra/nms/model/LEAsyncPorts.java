package com.pelsalio.ra.nms.model;

/**
 * A table of async ports on one board. Each port it creates takes the row id as its name.
 */
public class LEAsyncPorts extends LETable
{
  public LEAsyncPorts( LEConnectionFacade facade, String board )
  { super( facade, board );
  }

  public Object clone()
  { LEAsyncPorts copy = new LEAsyncPorts( m_facade, m_board );
    copy.copy( this );
    return copy;
  }

  // Create and return the port element for the given name.
  LEConfig createConfig(String id)
  { return new LEAsyncPort( m_facade, m_board, id );
  }

}
