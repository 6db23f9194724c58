package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LESubInterfaces  extends LETable {


  // Initialize the object
  public LESubInterfaces (LEConnectionFacade facade) {
    super (facade);
  }

  // Duplicate this object.
  public Object clone() {
    LESubInterfaces config = new LESubInterfaces (m_facade);
    config.copy (this);
    return config;
  }

  // Add a new subinterface
  public LEVector add (String subname) {
    LEVector errors = null;
    String cmd = makeAddCommand ("subinterface", subname);
    LEPMCommand ret = m_facade.execute (cmd);
    if (ret.getStatus ()) {
      // Save the item and then refresh to pick it up.
      ret = m_facade.execute ("save all");
      refresh ();
    }
    // After a successful add, ret holds the "save all" result, so a failed save is reported like a
    // failed add.
    if (!ret.getStatus ()) {
      errors = new LEVector ();
      errors.addElement (ret);
    }
    return errors;
  }
  
  // Delete an existing subinterface
  public LEVector delete (String subname) {
    LESubInterface sub = (LESubInterface) get (subname);
    // An unknown name is not an error: nothing is sent and null is returned.
    if (sub == null)
	return null;
    LEVector errors = null;
    String cmd = makeDeleteCommand ("subinterface", subname);
    LEPMCommand ret = m_facade.execute (cmd);
    if (ret.getStatus ()) {
      m_fields.remove (subname);
      ret = m_facade.execute ("save all");
      // The entry is already gone locally, so if saving fails refresh() is called before the
      // failure is reported.
      if (!ret.getStatus ())
	refresh ();
    }
    if (!ret.getStatus ()) {
      errors = new LEVector ();
      errors.addElement (ret);
    }
    return errors;
  }
  
  //----------------------------------------------------------------
  // Protected methods
  //----------------------------------------------------------------

  LEConfig createConfig (String key) {
    return new LESubInterface (m_facade, key);
  }

  boolean generateAddCommand (String key, LEVector cmds) { 
    // An add only takes on the table.  It is not added to any of the subobjects.
    cmds.addElement (makeAddCommand ("subinterface", key));
    return true;
  }

  boolean generateDeleteCommand (String key, LEVector cmds) { 
    // A delete only takes on the table.  It is not added to any of the subobjects.
    cmds.addElement (makeDeleteCommand ("subinterface", key));
    return true;
  }

}
