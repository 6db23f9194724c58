package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

// LETable is a specialized LEConfig (Hashtable).  It acts as a "table" where
// there is usually a list of entries beneath the key.
public class LETable extends LEConfig {

  /**
   * Non-null only while refresh(LEConfig) runs. It holds the keys not yet seen again in that
   * refresh.
   */
  LEVector                      m_obsolete;

  // Initialize the object
  public LETable (LEConnectionFacade facade, String board, String key) {
    super (facade, board, key);
  }
  public LETable (LEConnectionFacade facade, String board) {
    super (facade, board);
  }
  public LETable (LEConnectionFacade facade) {
    super (facade);
  }

  // Duplicate this object.
  public Object clone() {
    LETable config = new LETable (m_facade, m_board);
    config.copy (this);
    return config;
  }

  // Return the number of elements in this table.
  public int size () {
    return m_fields.size();
  }


  //----------------------------------------------------------------
  // Methods for accessing data in the LEConfig
  //----------------------------------------------------------------

  public String getDescriptionFor (String key) {
    return key;
  }
  /**
   * Every entry shares the "entry" spec regardless of key. Returns null when no spec is attached.
   */
  public LEDataSpec getSpecFor (String key) {
    LEDataSpec spec = null;
    if (m_spec != null) {
      spec = m_spec.getSpecFor ("entry");
    }
    return spec;
  }
  public LEDataSpec getKeySpec () {
    LEDataSpec spec = null;
    if (m_spec != null) {
      spec = m_spec.getSpecFor ("key");
    }
    return spec;
  }

  //----------------------------------------------------------------
  // Methods for accessing data from the LEConfig (Protected)
  //----------------------------------------------------------------

  // Unlike the base refresh(), entries that are not seen again during
  // the refresh are removed from the table.
  void refresh (LEConfig config) {
    // A non-null list means a refresh is already running on this table. A nested call returns at
    // once and leaves the outer list intact.
    if (m_obsolete != null)
        return;
    m_obsolete = getKeys ();
    super.refresh (this);
    // The remaining obsolete objects must be removed from the table.
    int len = m_obsolete.size ();
    for (int i = 0; i < len; i++) {
      m_fields.remove ((String) m_obsolete.elementAt(i));
    }
    m_obsolete = null;
  }
  
  // Sets a field of the list.  Overridden because the tables must
  // keep track of which fields are obsolete.
  void setField (String key, Object value) {
    // Remove this from the obsolete list (as needed).
    if (m_obsolete != null)
      m_obsolete.removeElement (key);
    super.setField (key, value);
  }
  
  // Return the configuration object for the specified parameter
  LEConfig getConfig (String key) {
    // Fetching an entry during a refresh counts as seeing it, so it is kept.
    if (m_obsolete != null)
      m_obsolete.removeElement (key);
    return super.getConfig (key);
  }
  
  //----------------------------------------------------------------
  // Protected methods
  //----------------------------------------------------------------
  // Makes the "add <X> <name>" command.
  String makeAddCommand (String key, String tag) {
    StringBuffer buf = new StringBuffer ("add ");
    buf.append (key);
    buf.append (" ");
    buf.append (tag);
    return buf.toString();
  }

  // Makes the "delete <X> <name>" command.
  String makeDeleteCommand (String key, String tag) {
    StringBuffer buf = new StringBuffer ("delete ");
    buf.append (key);
    buf.append (" ");
    buf.append (tag);
    return buf.toString();
  }

  // Makes the "set <name> <X> <value>" command.
  String makeSetCommand (String one, String two, String three, String four) {
    // Joins the four parts with single spaces, e.g. ("s1", "a", "b", "c") gives "set s1 a b c".
    StringBuffer buf = new StringBuffer ("set ");
    buf.append (one);
    buf.append (" ");
    buf.append (two);
    buf.append (" ");
    buf.append (three);
    buf.append (" ");
    buf.append (four);
    return buf.toString();
  }
}
