/*
 * Client-side RMI proxy for LEClientMDF_R. Each method opens a call on the remote reference with
 * its operation number and the shared interface hash, writes any argument, invokes the call and,
 * for the getters, reads back and casts the reply. A RemoteException from invoke is rethrown
 * unchanged, and any other exception there becomes UnexpectedException. On the reply side, I/O and
 * missing-class errors become UnmarshalException, and any other failure, such as a failed cast,
 * becomes UnexpectedException.
 */
package com.pelsalio.ra.nms.util;

public final class LEClientMDF_RI_Stub
    extends java.rmi.server.RemoteStub
    implements LEClientMDF_R, java.rmi.Remote
{
    /**
     * Indexes here must match the skeleton's table, since only the number travels with the call.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEClientPerf getClientPerf()"),
	new java.rmi.server.Operation("java.util.Hashtable getOptionalInfo()"),
	new java.rmi.server.Operation("void receive(com.pelsalio.ra.nms.util.LEMessageType)")
    };
    
    /**
     * Must equal the skeleton's hash, or the server side throws SkeletonMismatchException.
     */
    private static final long interfaceHash = -1242988571582836587L;
    
    public LEClientMDF_RI_Stub() {}
    
    public LEClientMDF_RI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    public LEAppSpecs getAppSpecs() throws java.rmi.RemoteException {
	// Operation 0 is getAppSpecs in the table above.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // A reply of the wrong type fails the cast below and is caught by the generic handler as
	    // UnexpectedException.
	    Object $result = in.readObject();
	    return (LEAppSpecs) $result;
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return",
						  e);
	} catch (ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found",
						  e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    // done runs in finally, so the call is released whether reading the reply succeeds or
	    // fails.
	    ref.done(call);
	}
    }
    
    public LEClientPerf getClientPerf() throws java.rmi.RemoteException {
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    Object $result = in.readObject();
	    return (LEClientPerf) $result;
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return",
						  e);
	} catch (ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found",
						  e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }
    
    public java.util.Hashtable getOptionalInfo() throws java.rmi.RemoteException {
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    Object $result = in.readObject();
	    return (java.util.Hashtable) $result;
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return",
						  e);
	} catch (ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found",
						  e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }
    
    public void receive(LEMessageType $param_LEMessageType_1) throws java.rmi.RemoteException {
	// Operation 3 is receive; its argument is serialized into the call before invoke sends it.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_LEMessageType_1);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments",
						e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	// Nothing is read back for receive; the call is simply closed.
	ref.done(call);
    }
}
