/*
 * Server-side RMI dispatcher for the alarm facility. It rejects calls whose interface hash
 * differs, then, by operation number, reads any arguments, calls the matching LEAlarmFacility_RI
 * method and writes the result. Operation numbers are positions in the operations array and match
 * the stub's order.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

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

public final class LEAlarmFacility_RI_Skel implements Skeleton {
    private static Operation[] operations = {
	new Operation("boolean clearAlarm(java.lang.String)"),
	new Operation("com.pelsalio.ra.nms.util.LEVector getAlarms()")
    };
    
    private static final long interfaceHash = 1359359230919355044L;
    
    public Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws RemoteException, Exception
    {
	// The check comes before the cast, so a caller built against another interface version fails
	// with SkeletonMismatchException.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	LEAlarmFacility_RI server = (LEAlarmFacility_RI) obj;
	switch (opnum) {
	case 0:
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The finally releases the input stream even when reading the argument fails.
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Exceptions from the server method pass to the RMI runtime, which reports them to the
	    // caller.
	    boolean $result = server.clearAlarm($param_String_1);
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
	    // getAlarms takes no arguments, so the input stream is released at once.
	    call.releaseInputStream();
	    LEVector $result = server.getAlarms();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The whole vector is serialized, so each element must be serializable; LEAlarmMessage is.
		out.writeObject($result);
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
