/*
 * Server-side RMI skeleton: dispatch checks the caller's interface hash, selects the method by
 * opnum, reads any argument, calls LEAMManager_RI and writes the result back. The opnum cases
 * follow the order of operations, and that order must match the indices the stub sends.
 */
package com.pelsalio.ra.nms.amf;

import java.io.IOException;

public final class LEAMManager_RI_Skel implements java.rmi.server.Skeleton {
    
    // Constructor
    public LEAMManager_RI_Skel() {}
    
    // Implementation of Skeleton.getOperations
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
	new java.rmi.server.Operation("java.lang.String getResourceID()"),
	new java.rmi.server.Operation("boolean ping()"),
	new java.rmi.server.Operation("void process(com.pelsalio.ra.nms.amf.LEAsyncMessage)")
    };
    
    private static final long interfaceHash = 8739406369381759368L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    // Implementation of Skeleton.dispatch
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	    throws java.rmi.RemoteException, Exception {
	// A stub built from a different interface sends a different hash and is refused before any
	// method runs.
	if (hash != 8739406369381759368L)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	// If obj is not an LEAMManager_RI, this cast throws ClassCastException.
	LEAMManager_RI server2 = (LEAMManager_RI) obj;
	switch (opnum) {
	    case 0: {	// com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()
		// These methods take no arguments, so the input stream is released before the call.
		call.releaseInputStream();
		com.pelsalio.ra.nms.util.LEAppSpecs result = server2.getAppSpecs();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result);
		} catch (IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    case 1: {	// java.lang.String getResourceID()
		call.releaseInputStream();
		String result = server2.getResourceID();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result);
		} catch (IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    case 2: {	// boolean ping()
		call.releaseInputStream();
		boolean result = server2.ping();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    // Written as a primitive boolean, so the stub must read it with readBoolean.
		    out.writeBoolean(result);
		} catch (IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    case 3: {	// void process(com.pelsalio.ra.nms.amf.LEAsyncMessage)
		com.pelsalio.ra.nms.amf.LEAsyncMessage arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = (com.pelsalio.ra.nms.amf.LEAsyncMessage) in.readObject();
		} catch (IOException e) {
		    throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    // Released in finally so that a failed read still frees the input stream; a
		    // ClassNotFoundException is not caught here and propagates out of dispatch unchanged.
		    call.releaseInputStream();
		}
		server2.process(arg1);
		try {
		    // Opening the result stream with true reports a normal return, even though process
		    // returns nothing.
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
		break;
	    }	    
	    default:
		throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
