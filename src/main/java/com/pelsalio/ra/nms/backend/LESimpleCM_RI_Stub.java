/*
 * Client-side proxy for the connection manager. Each method opens a call on the remote reference
 * with its operation index and the shared interface hash, writes its arguments, invokes the call,
 * reads the result and then releases the call with done. Indices 0 to 4 follow the order of the
 * operations table, which the skeleton uses to choose the server method. Arguments are written in
 * exactly the order the skeleton reads them, so both sides must change together.
 */
package com.pelsalio.ra.nms.backend;

public final class LESimpleCM_RI_Stub extends java.rmi.server.RemoteStub 
    implements LEConnectionManager_R, java.rmi.Remote {
    /**
     * Each method passes newCall its fixed position in this array. The skeleton reads that
     * position as opnum.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEDSSFlatFile_R connectToFile(java.lang.String, int)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEDSSPortMaster_R connectToPM(java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LETemplateDSSFlatFile_R connectToTemplateFile(java.lang.String, int, com.pelsalio.ra.nms.util.LEVector)"),
	new java.rmi.server.Operation("com.pelsalio.ra.nms.amf.LEAMRouter_R getAMRouter()"),
	new java.rmi.server.Operation("boolean shouldDisconnect(java.lang.String)")
    };
    /**
     * This must equal the skeleton's value, or dispatch rejects every call with a hash mismatch.
     */
    private static final long interfaceHash = -6984130340833415541L;

    public LESimpleCM_RI_Stub() {
	super();
    }

    /**
     * Every method uses ref to create, invoke and finish its calls.
     */
    public LESimpleCM_RI_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public com.pelsalio.ra.nms.backend.LEDSSFlatFile_R connectToFile(String aString1, int aInt2)
	throws java.rmi.RemoteException
    {
	// Index 0 selects connectToFile in the skeleton's switch.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(aString1);
	    // Written as a primitive int, which the skeleton reads with readInt.
	    out.writeInt(aInt2);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    // RemoteException passes through unchanged. Any other checked exception raised during the
	    // call is wrapped in UnexpectedException, because connectToFile declares only
	    // RemoteException.
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // A reply whose class cannot be loaded locally becomes an UnmarshalException, not a
	    // ClassNotFoundException.
	    return (com.pelsalio.ra.nms.backend.LEDSSFlatFile_R) in.readObject();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    // done runs after the return value has been read, or has failed to be read, and releases
	    // the call.
	    ref.done(call);
	}
    }

    public com.pelsalio.ra.nms.backend.LEDSSPortMaster_R connectToPM(String aString1, String aString2, String aString3)
	throws com.pelsalio.ra.nms.backend.LEDSSException, java.io.IOException, java.rmi.RemoteException
    {
	// Index 1 selects connectToPM on the server, which registers the port master id before
	// building the object.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(aString1);
	    out.writeObject(aString2);
	    out.writeObject(aString3);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    // Only LEDSSException and IOException pass through, because connectToPM declares them.
	    // RemoteException is a subclass of IOException, so it also reaches the caller unwrapped
	    // through the second catch.
	    ref.invoke(call);
	} catch (com.pelsalio.ra.nms.backend.LEDSSException e) {
	    throw e;
	} catch (java.io.IOException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (com.pelsalio.ra.nms.backend.LEDSSPortMaster_R) in.readObject();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }

    public com.pelsalio.ra.nms.backend.LETemplateDSSFlatFile_R connectToTemplateFile(String aString1, int aInt2, com.pelsalio.ra.nms.util.LEVector aLEVector3)
	throws java.rmi.RemoteException
    {
	// Index 2 selects connectToTemplateFile.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(aString1);
	    out.writeInt(aInt2);
	    // The vector is serialized after the path and mode, which is the order the skeleton reads
	    // them.
	    out.writeObject(aLEVector3);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (com.pelsalio.ra.nms.backend.LETemplateDSSFlatFile_R) in.readObject();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }

    public com.pelsalio.ra.nms.amf.LEAMRouter_R getAMRouter()
	throws java.rmi.RemoteException
    {
	// Index 3 takes no arguments, so no output stream is opened before invoke.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // The returned router reference is read as an object and cast to LEAMRouter_R.
	    return (com.pelsalio.ra.nms.amf.LEAMRouter_R) in.readObject();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("Return value class not found", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }

    public boolean shouldDisconnect(String aString1)
	throws java.rmi.RemoteException
    {
	// Index 4 selects shouldDisconnect, the last entry in the operations table.
	java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 4, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(aString1);
	} catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // readBoolean reads a primitive, so unlike the other methods there is no
	    // ClassNotFoundException case.
	    return in.readBoolean();
	} catch (java.io.IOException e) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
    }
}
