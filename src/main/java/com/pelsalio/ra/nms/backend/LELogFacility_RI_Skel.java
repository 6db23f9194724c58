/*
 * Server-side RMI dispatcher for LELogFacility_RI: it checks the caller's interface hash, reads
 * the arguments for the chosen operation number, calls the server object and writes the result
 * back.
 */
package com.pelsalio.ra.nms.backend;

/**
 *  Skeleton class for LELogFacility_RI.
 *  
 * @see com.pelsalio.ra.nms.backend.LELogFacility_RI
 */
public final class LELogFacility_RI_Skel implements java.rmi.server.Skeleton {
    /**
     * The order of this array fixes the operation numbers: index 0 is startLog and index 1 is
     * stopLog, the same order the stub uses.
     */
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean startLog(int)"),
	new java.rmi.server.Operation("void stopLog()")
    };
    
    private static final long interfaceHash = -759874331500088939L;
    

    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.rmi.RemoteException, java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

	LELogFacility_RI server = (LELogFacility_RI) obj;
	switch (opnum) {
	case 0: // startLog(int)
	{
	    int $param_int_1;
	    try {
		$param_int_1 = theCall.getInputStream().readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		// The argument stream is released in finally, so it is freed even when reading the int
		// fails.
		theCall.releaseInputStream();
	    }
	    boolean $result = server.startLog($param_int_1);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 1: // stopLog()
	{
	    // stopLog takes no arguments, so the input stream is released at once;
	    // getResultStream(true) then signals a normal return that carries no value.
	    theCall.releaseInputStream();
	    server.stopLog();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	default:
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
