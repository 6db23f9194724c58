/*
 * Server-side RMI dispatcher for the async command facility. It rejects calls whose interface hash
 * differs, then, by operation number, reads the slot, port and command, calls startAsync or
 * stopAsync, and writes the result. Operation numbers follow the order of the operations array and
 * match the stub.
 */
package com.pelsalio.ra.nms.backend;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class LEAsyncCmdFacility_RI_Skel implements Skeleton {
    private static Operation[] operations = {
	new Operation("boolean startAsync(int, int, java.lang.String)"),
	new Operation("void stopAsync(int, int, java.lang.String)")
    };
    
    private static final long interfaceHash = -2226184840749173897L;
    
    public Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws RemoteException, Exception
    {
	// Checked before the cast, so a caller built against another interface version is rejected.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	LEAsyncCmdFacility_RI server = (LEAsyncCmdFacility_RI) obj;
	switch (opnum) {
	case 0:
	{
	    int $param_int_1;
	    int $param_int_2;
	    String $param_String_3;
	    try {
		ObjectInput in = call.getInputStream();
		// The read order int, int, String must mirror the stub's write order.
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
		$param_String_3 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		// Released in finally so the input stream is freed even if unmarshaling fails.
		call.releaseInputStream();
	    }
	    boolean $result = server.startAsync($param_int_1, $param_int_2, $param_String_3);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	case 1:
	{
	    int $param_int_1;
	    int $param_int_2;
	    String $param_String_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
		$param_String_3 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Exceptions from stopAsync propagate to the RMI runtime for the caller.
	    server.stopAsync($param_int_1, $param_int_2, $param_String_3);
	    try {
		// Nothing is written for a void method, but opening the result stream still tells the
		// caller the call returned normally.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	default:
	    throw new RemoteException("Method number out of range");
	}
    }
}
