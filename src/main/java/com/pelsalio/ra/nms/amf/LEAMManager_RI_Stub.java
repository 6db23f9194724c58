/*
 * Client-side RMI proxy for LEAMManager_R: each method opens a call on ref with its operation
 * index and the interface hash, writes any argument, invokes the call, reads the result and ends
 * the call. The indices 0 to 3 must match the skeleton's opnum cases, and the hash must match the
 * one the skeleton checks.
 */
package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEAppSpecs;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LEAMManager_RI_Stub extends RemoteStub
	implements LEAMManager_R, java.rmi.Remote
{
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
	new java.rmi.server.Operation("java.lang.String getResourceID()"),
	new java.rmi.server.Operation("boolean ping()"),
	new java.rmi.server.Operation("void process(com.pelsalio.ra.nms.amf.LEAsyncMessage)")
    };
    
    private static final long interfaceHash = 8739406369381759368L;

    // Constructors
    public LEAMManager_RI_Stub() { super(); }
    /**
     * ref is the remote reference that every method uses to create and run calls.
     */
    public LEAMManager_RI_Stub(RemoteRef ref) { super(ref); }
    
    // Implementation of interface methods
    public LEAppSpecs getAppSpecs()
		throws java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this,
		    operations, 0, interfaceHash);
	try {
	    // A RemoteException passes through unchanged, while any other exception from invoke is
	    // wrapped in UnexpectedException.
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    Object $result = in.readObject();
	    // If the returned object is of the wrong class, this cast throws ClassCastException, which
	    // the last catch turns into UnexpectedException.
	    return (com.pelsalio.ra.nms.util.LEAppSpecs) $result;
	} catch (IOException e) {
	    throw new java.rmi.UnmarshalException(
		    "Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException(
		    "Return value class not found", e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	} finally {
	    // done runs in finally, so the call is ended whether reading succeeds or fails.
	    ref.done(call);
	}
    }


    public String getResourceID()
		throws java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this,
		    operations, 1, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    Object $result = in.readObject();
	    // The same cast rule applies as in getAppSpecs: a result that is not a String ends as
	    // UnexpectedException.
	    return (String) $result;
	} catch (IOException e) {
	    throw new java.rmi.UnmarshalException(
		    "Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException(
		    "Return value class not found", e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }

    

    public boolean ping()
		throws java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this,
		    operations, 2, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // Read as a primitive to match the skeleton's writeBoolean; there is no class to resolve,
	    // so ClassNotFoundException needs no catch.
	    boolean ret = in.readBoolean();
	    return ret;
	} catch (IOException e) {
	    throw new java.rmi.UnmarshalException(
		    "Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }

    

    public void process(LEAsyncMessage amsg)
		throws java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this,
		    operations, 3, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    // The message object is serialized into the call before invoke runs.
	    out.writeObject(amsg);
	} catch (IOException e) {
	    throw new java.rmi.MarshalException(
		    "Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		    "Unexpected exception", e);
	}
	// done is called once invoke returns, since there is no result to read.
	ref.done(call);
    }

}
