/*
 * Server-side RMI dispatcher for LEClientMDF_RI: each incoming call brings an operation number and
 * an interface hash. dispatch rejects a mismatched hash, then switches on the number, calls the
 * matching method on the target object and writes its result to the call's result stream. The
 * three getters take no arguments, so they release the input stream at once; receive first reads
 * its single argument and then answers with an empty result.
 */
package com.pelsalio.ra.nms.util;

public final class LEClientMDF_RI_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Array order defines the operation numbers: index 0 to 3 must match the case labels in
     * dispatch and the stub's own table.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEClientPerf getClientPerf()"),
	new java.rmi.server.Operation("java.util.Hashtable getOptionalInfo()"),
	new java.rmi.server.Operation("void receive(com.pelsalio.ra.nms.util.LEMessageType)")
    };
    
    private static final long interfaceHash = -1242988571582836587L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.rmi.RemoteException, Exception
    {
	// The stub sends the same hash, so any difference means caller and server disagree on the
	// interface.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	    
	LEClientMDF_RI server = (LEClientMDF_RI) obj;
	switch (opnum) {
	case 0: // getAppSpecs()
	{
	    call.releaseInputStream();
	    LEAppSpecs $result = server.getAppSpecs();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return",
						    e);
	    }
	    break;
	}

	case 1: // getClientPerf()
	{
	    call.releaseInputStream();
	    LEClientPerf $result = server.getClientPerf();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return",
						    e);
	    }
	    break;
	}

	case 2: // getOptionalInfo()
	{
	    call.releaseInputStream();
	    java.util.Hashtable $result = server.getOptionalInfo();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return",
						    e);
	    }
	    break;
	}

	case 3: // receive(LEMessageType)
	{
	    // The argument is read before the method runs, and the input stream is released in
	    // finally, even when reading fails.
	    LEMessageType $param_LEMessageType_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_LEMessageType_1 = (LEMessageType) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments",
						      e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.receive($param_LEMessageType_1);
	    try {
		// Opening the result stream with true marks a normal return; receive is void, so nothing
		// is written to it.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return",
						    e);
	    }
	    break;
	}

	default:
	    // Any number outside 0 to 3 has no entry in the operations table.
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
