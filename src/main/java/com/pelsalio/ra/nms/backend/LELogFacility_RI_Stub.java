/*
 * Client-side RMI proxy for LELogFacility_R: each method opens a call on the remote reference with
 * its operation number and the shared interface hash, writes any argument, invokes the call and
 * reads the result.
 */
package com.pelsalio.ra.nms.backend;

/**
 *  Stub class for LELogFacility_RI.
 *  
 * @see com.pelsalio.ra.nms.backend.LELogFacility_RI
 */
public final class LELogFacility_RI_Stub
    extends java.rmi.server.RemoteStub
    implements LELogFacility_R, java.rmi.Remote
{
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean startLog(int)"),
	new java.rmi.server.Operation("void stopLog()")
    };
    
    /**
     * Must equal the skeleton's hash, or dispatch throws SkeletonMismatchException.
     */
    private static final long interfaceHash = -759874331500088939L;

    public LELogFacility_RI_Stub() {
	super();
    }
    public LELogFacility_RI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public boolean startLog(int p0) throws java.rmi.RemoteException {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeInt(p0);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    // Remote exceptions pass through unchanged; any other failure is wrapped in
	    // UnexpectedException.
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in =
                call.getInputStream();
	    boolean $result = in.readBoolean();

	    return $result;
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    // The call is released in finally, whether or not the boolean was read.
	    ref.done(call);
	}
    }

    public void stopLog() throws java.rmi.RemoteException {
	// Operation 1 carries no arguments, so the call goes straight to invoke.
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	ref.done(call);
    }
}
