/*
 * Client-side RMI stub for the monitor facility. Each method opens a call on the remote reference
 * with its operation number and the interface hash, writes its arguments and invokes the call; for
 * startMonitor it then reads back a boolean. The argument order, operation numbers and hash must
 * agree with the skeleton, or the server rejects or misreads the call.
 */
package com.pelsalio.ra.nms.backend;

public final class LEMonitorFacility_RI_Stub
    extends java.rmi.server.RemoteStub
    implements LEMonitorFacility_R, java.rmi.Remote
{
    /**
     * Same entries in the same order as the skeleton; the position is the opnum passed to newCall.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean startMonitor(int, int, java.lang.String, java.lang.String, java.lang.String, int)"),
	new java.rmi.server.Operation("boolean startMonitor(com.pelsalio.ra.nms.backend.LEMonitorSetting)"),
	new java.rmi.server.Operation("void stopMonitor(int, int, java.lang.String, java.lang.String, java.lang.String, int)")
    };
    
    /**
     * Sent with each call and checked by the skeleton against its own copy.
     */
    private static final long interfaceHash = 4727799058825010610L;
    
    // constructors
    public LEMonitorFacility_RI_Stub() {
	super();
    }
    
    /**
     * Binds the stub to the reference that carries every call below.
     */
    public LEMonitorFacility_RI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of startMonitor(int, int, String, String, String, int)
    public boolean startMonitor(int entity, int board, java.lang.String group, java.lang.String start, java.lang.String end, int interval)
	throws java.rmi.RemoteException
    {
	// Operation 0 is the six-argument startMonitor.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    // The write order entity, board, group, start, end, interval matches the skeleton's reads,
	    // and null strings go out as null objects.
	    out.writeInt(entity);
	    out.writeInt(board);
	    out.writeObject(group);
	    out.writeObject(start);
	    out.writeObject(end);
	    out.writeInt(interval);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    // A RemoteException passes to the caller unchanged; any other exception from invoke is
	    // wrapped in UnexpectedException.
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	boolean $result;
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // On a normal return the server writes one boolean, which is read here.
	    $result = in.readBoolean();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    // done runs in finally, so the call is released even when reading the result fails.
	    ref.done(call);
	}
	return $result;
    }
    // end of implementation of startMonitor(int, int, String, String, String, int)
    
    // implementation of startMonitor(LEMonitorSetting)
    public boolean startMonitor(LEMonitorSetting settings)
	throws java.rmi.RemoteException
    {
	// Operation 1 sends the whole setting as one serialized object.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(settings);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	boolean $result;
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    $result = in.readBoolean();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }
    // end of implementation of startMonitor(LEMonitorSetting)
    
    // implementation of stopMonitor(int, int, String, String, String, int)
    public void stopMonitor(int entity, int board, java.lang.String group, java.lang.String start, java.lang.String end, int interval)
	throws java.rmi.RemoteException
    {
	// Operation 2, stopMonitor, writes the same arguments in the same order as operation 0.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeInt(entity);
	    out.writeInt(board);
	    out.writeObject(group);
	    out.writeObject(start);
	    out.writeObject(end);
	    out.writeInt(interval);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	// There is no return value to read, so the call is released right after invoke.
	ref.done(call);
    }
    // end of implementation of stopMonitor(int, int, String, String, String, int)
    
}
