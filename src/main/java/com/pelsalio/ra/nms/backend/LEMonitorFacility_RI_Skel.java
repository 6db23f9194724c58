/*
 * Server-side RMI skeleton for the monitor facility. dispatch checks the interface hash, reads the
 * arguments of the requested operation from the call, calls the matching method on the server
 * object and writes the result back. Operation numbers follow the order of the operations array,
 * which must match the stub.
 */
package com.pelsalio.ra.nms.backend;

public final class LEMonitorFacility_RI_Skel implements java.rmi.server.Skeleton
{
    /**
     * The index in this array is the opnum passed to dispatch: 0 is the six-argument startMonitor,
     * 1 is startMonitor with a setting, and 2 is stopMonitor.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean startMonitor(int, int, java.lang.String, java.lang.String, java.lang.String, int)"),
	new java.rmi.server.Operation("boolean startMonitor(com.pelsalio.ra.nms.backend.LEMonitorSetting)"),
	new java.rmi.server.Operation("void stopMonitor(int, int, java.lang.String, java.lang.String, java.lang.String, int)")
    };
    
    /**
     * Must equal the stub's value; a call with a different hash is rejected with
     * SkeletonMismatchException.
     */
    private static final long interfaceHash = 4727799058825010610L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.rmi.RemoteException, java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	
	// The cast requires obj to be the facility implementation; any other type throws
	// ClassCastException.
	LEMonitorFacility_RI server = (LEMonitorFacility_RI) obj;
	switch (opnum) {
	  case 0:
	      {
		  int entity;
		  int board;
		  java.lang.String group;
		  java.lang.String start;
		  java.lang.String end;
		  int interval;
		  try {
		      // Arguments are read in the exact order the stub writes them: entity and board as
		      // ints, then group, start and end as objects, then interval.
		      java.io.ObjectInput in = call.getInputStream();
		      entity = in.readInt();
		      board = in.readInt();
		      group = (java.lang.String) in.readObject();
		      start = (java.lang.String) in.readObject();
		      end = (java.lang.String) in.readObject();
		      interval = in.readInt();
		  } catch (java.io.IOException e) {
		      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		  } finally {
		      // The input stream is released in finally, before the server method runs, whether or
		      // not reading succeeded.
		      call.releaseInputStream();
		  }
		  boolean $result = server.startMonitor(entity, board, group, start, end, interval);
		  try {
		      // getResultStream(true) marks a normal return before the boolean result is written.
		      java.io.ObjectOutput out = call.getResultStream(true);
		      out.writeBoolean($result);
		  } catch (java.io.IOException e) {
		      throw new java.rmi.MarshalException("Error marshaling return", e);
		  }
		  break;
	      }
		
	  case 1:
	      {
		  LEMonitorSetting settings;
		  try {
		      java.io.ObjectInput in = call.getInputStream();
		      // The whole setting arrives as one serialized object.
		      settings = (LEMonitorSetting) in.readObject();
		  } catch (java.io.IOException e) {
		      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		  } finally {
		      call.releaseInputStream();
		  }
		  boolean $result = server.startMonitor(settings);
		  try {
		      java.io.ObjectOutput out = call.getResultStream(true);
		      out.writeBoolean($result);
		  } catch (java.io.IOException e) {
		      throw new java.rmi.MarshalException("Error marshaling return", e);
		  }
		  break;
	      }
		
	  case 2:
	      {
		  int entity;
		  int board;
		  java.lang.String group;
		  java.lang.String start;
		  java.lang.String end;
		  int interval;
		  try {
		      java.io.ObjectInput in = call.getInputStream();
		      entity = in.readInt();
		      board = in.readInt();
		      group = (java.lang.String) in.readObject();
		      start = (java.lang.String) in.readObject();
		      end = (java.lang.String) in.readObject();
		      interval = in.readInt();
		  } catch (java.io.IOException e) {
		      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		  } finally {
		      call.releaseInputStream();
		  }
		  server.stopMonitor(entity, board, group, start, end, interval);
		  try {
		      // stopMonitor returns nothing, but the result stream is still opened so the caller
		      // sees a normal return.
		      call.getResultStream(true);
		  } catch (java.io.IOException e) {
		      throw new java.rmi.MarshalException("Error marshaling return", e);
		  }
		  break;
	      }
		
	  default:
	      // Any opnum other than 0, 1 or 2 ends here.
	      throw new java.rmi.RemoteException("Method number out of range");
	}
	
    }
    
}
