/*
 * Client-side proxy for the async command facility. Each method opens a call with its operation
 * number and the interface hash, writes slot, port and command, invokes, and handles the reply.
 * Numbers and hash match LEAsyncCmdFacility_RI_Skel. RemoteExceptions are rethrown as they are;
 * other exceptions become UnexpectedException.
 */
package com.pelsalio.ra.nms.backend;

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

public final class LEAsyncCmdFacility_RI_Stub extends RemoteStub implements LEAsyncCmdFacility_R, Remote {
    private static Operation[] operations = {
	new Operation("boolean startAsync(int, int, java.lang.String)"),
	new Operation("void stopAsync(int, int, java.lang.String)")
    };
    
    private static final long interfaceHash = -2226184840749173897L;
    
    public LEAsyncCmdFacility_RI_Stub() {
	super();
    }
    
    /**
     * Wraps the remote reference through which calls reach the exported server object.
     */
    public LEAsyncCmdFacility_RI_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public boolean startAsync(int $param_int_1,
			      int $param_int_2,
			      String $param_String_3)
	throws RemoteException
    {
	// Index 0 in operations, matching the skeleton's startAsync case.
	int opnum = 0;
	
	RemoteRef ref = super.ref;
	RemoteCall call = ref.newCall(this, operations, opnum, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    // The write order int, int, String must match the skeleton's reads.
	    out.writeInt($param_int_1);
	    out.writeInt($param_int_2);
	    out.writeObject($param_String_3);
	} catch (IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	}
	
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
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
	    // done releases the call whether or not reading the result succeeds.
	    ref.done(call);
	}
    }
    
    public void stopAsync(int $param_int_1, int $param_int_2, String $param_String_3)
	throws RemoteException
    {
	// Index 1 in operations, matching the skeleton's stopAsync case.
	int opnum = 1;
	
	RemoteRef ref = super.ref;
	RemoteCall call = ref.newCall(this, operations, opnum, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeInt($param_int_1);
	    out.writeInt($param_int_2);
	    out.writeObject($param_String_3);
	} catch (IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	}
	
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
	
	// There is no return value to read, so the call is released straight after invoke; if invoke
	// throws, this line is not reached.
	ref.done(call);
    }
}
