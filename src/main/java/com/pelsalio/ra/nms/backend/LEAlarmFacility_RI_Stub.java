/*
 * Client-side proxy for the alarm facility. Each method opens a call on the remote reference with
 * its operation number and the interface hash, writes any arguments, invokes, reads the result,
 * and releases the call with done once reading starts. Operation numbers and hash match
 * LEAlarmFacility_RI_Skel. RemoteExceptions pass through unchanged; other exceptions are wrapped
 * in UnexpectedException.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LEAlarmFacility_RI_Stub extends RemoteStub implements LEAlarmFacility_R, Remote {
    private static Operation[] operations = {
	new Operation("boolean clearAlarm(java.lang.String)"),
	new Operation("com.pelsalio.ra.nms.util.LEVector getAlarms()")
    };
    
    private static final long interfaceHash = 1359359230919355044L;
    
    public LEAlarmFacility_RI_Stub() {
	super();
    }
    
    /**
     * Wraps the remote reference through which calls reach the exported server object.
     */
    public LEAlarmFacility_RI_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public boolean clearAlarm(String $param_String_1)
	throws RemoteException
    {
	// Index 0 in operations, the same index the skeleton dispatches to clearAlarm.
	int opnum = 0;
	
	RemoteRef ref = super.ref;
	RemoteCall call = ref.newCall(this, operations, opnum, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    // Written as an object, matching the skeleton's readObject for this argument.
	    out.writeObject($param_String_1);
	} catch (IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	}
	
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    // Exceptions thrown by the server method arrive here and are rethrown unchanged.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
	
	try {
	    ObjectInput in = call.getInputStream();
	    // Read as a primitive, matching the skeleton's writeBoolean.
	    boolean $result = in.readBoolean();
	    return $result;
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    // done runs whether reading succeeds or fails, so the call is always released once the
	    // result stage is reached.
	    ref.done(call);
	}
    }
    
    public LEVector getAlarms()
	throws RemoteException
    {
	// Index 1 in operations; there are no arguments, so nothing is written to the output stream.
	int opnum = 1;
	
	RemoteRef ref = super.ref;
	RemoteCall call = ref.newCall(this, operations, opnum, interfaceHash);
	
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
	
	try {
	    ObjectInput in = call.getInputStream();
	    // If the LEVector class cannot be loaded on the client, the ClassNotFoundException becomes
	    // an UnmarshalException below.
	    LEVector $result = (com.pelsalio.ra.nms.util.LEVector) in.readObject();
	    return $result;
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }
}
