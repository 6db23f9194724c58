/*
 * Server-side dispatcher for remote calls on LESimpleCM_RI. It checks the interface hash, picks a
 * method by operation number, reads the arguments from the call's input stream, invokes the server
 * object and writes the result back. The operation table and the hash must match
 * LESimpleCM_RI_Stub exactly in order and value, because the stub sends an index into this table.
 */
package com.pelsalio.ra.nms.backend;

public final class LESimpleCM_RI_Skel implements java.rmi.server.Skeleton {
    /**
     * The position of each entry is the opnum that dispatch switches on. Reordering entries
     * without changing the stub in step would route calls to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEDSSFlatFile_R connectToFile(java.lang.String, int)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEDSSPortMaster_R connectToPM(java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LETemplateDSSFlatFile_R connectToTemplateFile(java.lang.String, int, com.pelsalio.ra.nms.util.LEVector)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.amf.LEAMRouter_R getAMRouter()"),
	new java.rmi.server.Operation("boolean shouldDisconnect(java.lang.String)")
    };
    /**
     * Compared with the hash each incoming call carries. A caller built against a different
     * interface is refused with SkeletonMismatchException.
     */
    private static final long interfaceHash = -6984130340833415541L;

    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash) {
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	}
	// This cast throws ClassCastException if the exported object is not an LESimpleCM_RI.
	com.pelsalio.ra.nms.backend.LESimpleCM_RI server = (com.pelsalio.ra.nms.backend.LESimpleCM_RI) obj;
	switch (opnum) {

	case 0: {			// connectToFile(java.lang.String, int) 
	    String aString1;
	    int aInt2;
	    com.pelsalio.ra.nms.backend.LEDSSFlatFile_R result;
	    java.io.ObjectInput in;
	    try {
		in = call.getInputStream();
		// Arguments must be read in the same order and types the stub writes them, here a string
		// object and then a primitive int. A ClassNotFoundException from readObject is not wrapped
		// and leaves dispatch as it is.
		aString1 = (String) in.readObject();
		aInt2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		// The input stream is released in finally whether reading succeeded or failed, and always
		// before the server method runs.
		call.releaseInputStream();
	    }
	    // Exceptions thrown by the server method leave dispatch unwrapped, so the RMI runtime
	    // passes them back to the caller.
	    result = server.connectToFile(aString1, aInt2);
	    try {
		// getResultStream(true) marks a normal return, and the result is then written as an
		// object.
		call.getResultStream(true).writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 1: {			// connectToPM(java.lang.String, java.lang.String, java.lang.String) 
	    String aString1;
	    String aString2;
	    String aString3;
	    com.pelsalio.ra.nms.backend.LEDSSPortMaster_R result;
	    java.io.ObjectInput in;
	    try {
		in = call.getInputStream();
		aString1 = (String) in.readObject();
		aString2 = (String) in.readObject();
		aString3 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Any IOException or LEDSSException from connectToPM escapes here after the server has
	    // already removed the id it registered.
	    result = server.connectToPM(aString1, aString2, aString3);
	    try {
		call.getResultStream(true).writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 2: {			// connectToTemplateFile(java.lang.String, int, com.pelsalio.ra.nms.util.LEVector) 
	    String aString1;
	    int aInt2;
	    com.pelsalio.ra.nms.util.LEVector aLEVector3;
	    com.pelsalio.ra.nms.backend.LETemplateDSSFlatFile_R result;
	    java.io.ObjectInput in;
	    try {
		in = call.getInputStream();
		aString1 = (String) in.readObject();
		aInt2 = in.readInt();
		// The vector is read last, after the path and mode, matching the order the stub writes.
		aLEVector3 = (com.pelsalio.ra.nms.util.LEVector) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.connectToTemplateFile(aString1, aInt2, aLEVector3);
	    try {
		call.getResultStream(true).writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 3: {			// getAMRouter() 
	    com.pelsalio.ra.nms.amf.LEAMRouter_R result;
	    // getAMRouter has no arguments, so the input stream is released without being read.
	    call.releaseInputStream();
	    result = server.getAMRouter();
	    try {
		call.getResultStream(true).writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 4: {			// shouldDisconnect(java.lang.String) 
	    String aString1;
	    boolean result;
	    java.io.ObjectInput in;
	    try {
		in = call.getInputStream();
		aString1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.shouldDisconnect(aString1);
	    try {
		// The boolean goes out as a primitive through writeBoolean, which matches readBoolean on
		// the stub side.
		call.getResultStream(true).writeBoolean(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	default:
	    // Any opnum outside 0 to 4 has no entry in the operations table.
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
