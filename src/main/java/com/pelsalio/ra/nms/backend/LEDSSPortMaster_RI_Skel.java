/*
 * Carries out remote calls on an LEDSSPortMaster_RI object. The RMI runtime passes dispatch a call
 * object, an operation number and an interface hash. dispatch checks the hash, reads that
 * operation's arguments from the call's input stream, calls the matching method on the target
 * object and writes any return value to the result stream. The operation number is an index into
 * the operations table, so the table's order, the switch's case labels and the numbering used by
 * the calling stub must all agree. Read and write failures are wrapped as UnmarshalException or
 * MarshalException, while exceptions thrown by the server method itself leave dispatch unchanged.
 */
package com.pelsalio.ra.nms.backend;

/**
 * Has no instance fields: the operation table and hash are static, and all data for a single call
 * lives in dispatch's locals.
 */
public final class LEDSSPortMaster_RI_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Method signatures ordered by operation number, so entry n describes case n of dispatch; for
     * example, index 3 is debug(int, int) and index 4 is debug(int, int, int). Entries are in
     * sorted signature order, so inserting a method in the middle shifts every later number, and
     * the switch and the calling stub must then be renumbered together. Overloads such as the four
     * monitor variants at 29 to 32 are told apart only by this index.
     */
    private static java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("long alarm(int)"),
        new java.rmi.server.Operation("long async(int, int, java.lang.String)"),
        new java.rmi.server.Operation("void clearAlarm(long)"),
        new java.rmi.server.Operation("long debug(int, int)"),
        new java.rmi.server.Operation("long debug(int, int, int)"),
        new java.rmi.server.Operation("long delta(int, int)"),
        new java.rmi.server.Operation("long delta(int, int, int)"),
        new java.rmi.server.Operation("void disconnect()"),
        new java.rmi.server.Operation("void done()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEPMCommand execute(java.lang.String)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEPMCommand execute(java.lang.String, int)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEAlarmFacility_R getAlarmFacility()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEAsyncCmdFacility_R getAsyncFacility()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEDebugFacility_R getDebugFacility()"),
        new java.rmi.server.Operation("java.lang.String getHostname()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LELogFacility_R getLogFacility()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEMonitorFacility_R getMonitorFacility()"),
        new java.rmi.server.Operation("java.lang.String getPassword()"),
        new java.rmi.server.Operation("java.lang.String getResourceID()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEVector getTOC(int)"),
        new java.rmi.server.Operation("java.lang.String getUsername()"),
        new java.rmi.server.Operation("boolean isConnected()"),
        new java.rmi.server.Operation("void killAlarm(long)"),
        new java.rmi.server.Operation("void killAsync(long)"),
        new java.rmi.server.Operation("void killDebug(long)"),
        new java.rmi.server.Operation("void killDelta(long)"),
        new java.rmi.server.Operation("void killLog(long)"),
        new java.rmi.server.Operation("void killMonitor(long)"),
        new java.rmi.server.Operation("long log(int)"),
        new java.rmi.server.Operation("long monitor(int, int)"),
        new java.rmi.server.Operation("long monitor(int, int, int)"),
        new java.rmi.server.Operation("long monitor(int, int, int, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("long monitor(int, int, java.lang.String)"),
        new java.rmi.server.Operation("boolean reconnect()"),
        new java.rmi.server.Operation("boolean reconnecting()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse recv(boolean)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse recv(boolean, int)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse send(byte, short, java.lang.String, boolean)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse send(byte, short, java.lang.String, boolean, int)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse send(byte, short, byte[], boolean)"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LESendResponse send(byte, short, byte[], boolean, int)"),
        new java.rmi.server.Operation("void setPassword(java.lang.String)"),
        new java.rmi.server.Operation("void startUpgrade()"),
        new java.rmi.server.Operation("void stopUpgrade()"),
        new java.rmi.server.Operation("boolean supportsEntities()"),
        new java.rmi.server.Operation("boolean upgrading()"),
        new java.rmi.server.Operation("com.pelsalio.ra.nms.backend.LEUserAuthenticationMessage userAuthenticate(java.lang.String, java.lang.String)")
    };
    
    /**
     * Value the calling stub must send with each call. dispatch refuses any call whose hash
     * differs, so a stub built against a different set of methods cannot have its operation
     * numbers mapped onto the wrong methods here. The value has to stay identical to the one the
     * stub sends.
     */
    private static final long interfaceHash = 3265945425065074720L;
    
    /**
     * Returns the static table itself rather than a copy, so callers see the same array that
     * defines the operation numbering.
     */
    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    /**
     * Decodes and runs one remote call: obj must be an LEDSSPortMaster_RI, opnum selects the
     * method by its index in operations, and hash must equal interfaceHash. Arguments are read in
     * exactly the order the parameter list declares them, because the stream carries no names; a
     * reordering on either side makes the reads fail or yield wrong values. ClassNotFoundException
     * from readObject is caught in no case and leaves through the declared Exception.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.rmi.RemoteException
        , Exception 
    {
	// The check comes before the cast and before any stream is touched, so a mismatched call is
	// refused without reading arguments or invoking the server.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	
	// If the runtime pairs this dispatcher with an object of another type, the cast throws
	// ClassCastException, which is not wrapped.
	LEDSSPortMaster_RI server = (LEDSSPortMaster_RI) obj;
	// Case labels mirror the indexes of operations; an opnum outside 0 to 46 falls to default.
	switch (opnum) {
	case 0: // alarm(int)
	{
	    int _arg1;
	    // getInputStream returns an ObjectInput, held here as DataInput because only primitive
	    // reads are needed. The finally block releases the input stream whether or not the read
	    // succeeds, so it is released before either the server call or the UnmarshalException.
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Runs only after the input stream is released, so a long-running server method does not
	    // keep the call's input side held; its own exceptions propagate straight out of dispatch.
	    long _result = server.alarm(_arg1);
	    try {
		// getResultStream(true) marks a normal return; the 8-byte long written next is what the
		// caller reads back as alarm's value.
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 1: // async(int, int, java.lang.String)
	{
	    int _arg1;
	    int _arg2;
	    java.lang.String _arg3;
	    try {
		// ObjectInput is needed because the String argument comes through readObject. The two ints
		// come first, matching async's declared order: async(5, 7, s) arrives as four bytes for 5,
		// four bytes for 7, then the serialized String.
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		// The cast accepts null, so a null String from the caller reaches server.async as null.
		_arg3 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long _result = server.async(_arg1, _arg2, _arg3);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 2: // clearAlarm(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		// clearAlarm's single long argument takes eight bytes on the stream, read with readLong.
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.clearAlarm(_arg1);
	    try {
		// For a void method the result stream is still opened, so the caller gets a normal-return
		// reply; nothing is written to it.
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 3: // debug(int, int)
	{
	    int _arg1;
	    int _arg2;
	    try {
		// debug(int, int) and debug(int, int, int) share a name, so only opnum 3 versus 4 decides
		// whether two or three ints are consumed.
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long _result = server.debug(_arg1, _arg2);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 4: // debug(int, int, int)
	{
	    int _arg1;
	    int _arg2;
	    int _arg3;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		_arg3 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // The three-argument overload, reached only through opnum 4; its long result goes back the
	    // same way as in case 3.
	    long _result = server.debug(_arg1, _arg2, _arg3);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 5: // delta(int, int)
	{
	    int _arg1;
	    int _arg2;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // The delta overloads mirror debug: opnum 5 reads two ints, opnum 6 reads three, and each
	    // returns a long written with writeLong.
	    long _result = server.delta(_arg1, _arg2);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 6: // delta(int, int, int)
	{
	    int _arg1;
	    int _arg2;
	    int _arg3;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		_arg3 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Three ints, read in the order delta(int, int, int) declares them, are passed on
	    // unchanged.
	    long _result = server.delta(_arg1, _arg2, _arg3);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 7: // disconnect()
	{
	    // disconnect takes no arguments, so the input stream is released at once without being
	    // read.
	    theCall.releaseInputStream();
	    server.disconnect();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 8: // done()
	{
	    theCall.releaseInputStream();
	    // Same shape as disconnect: no arguments and no return value, only a normal-return reply
	    // once done returns.
	    server.done();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 9: // execute(java.lang.String)
	{
	    java.lang.String _arg1;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// A String that cannot be deserialized fails with either IOException or
		// ClassNotFoundException; only the IOException becomes UnmarshalException.
		_arg1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LEPMCommand _result = server.execute(_arg1);
	    try {
		// Object results need ObjectOutput. writeObject serializes the returned LEPMCommand, and a
		// null result is written as a null reference. If the result or anything it refers to
		// cannot be serialized, the IOException surfaces as MarshalException after execute has
		// already run.
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 10: // execute(java.lang.String, int)
	{
	    java.lang.String _arg1;
	    int _arg2;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// The String comes before the int here, so the caller must write the object first and the
		// int after it.
		_arg1 = (java.lang.String) in.readObject();
		_arg2 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LEPMCommand _result = server.execute(_arg1, _arg2);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 11: // getAlarmFacility()
	{
	    theCall.releaseInputStream();
	    // The facility object goes through writeObject; whether it travels as a copy or as a
	    // remote reference is settled by the RMI runtime's object stream, not by this code.
	    com.pelsalio.ra.nms.backend.LEAlarmFacility_R _result = server.getAlarmFacility();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 12: // getAsyncFacility()
	{
	    theCall.releaseInputStream();
	    // Same pattern as getAlarmFacility, for the object returned by getAsyncFacility.
	    com.pelsalio.ra.nms.backend.LEAsyncCmdFacility_R _result = server.getAsyncFacility();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 13: // getDebugFacility()
	{
	    theCall.releaseInputStream();
	    // No arguments; the debug facility object is serialized the same way as the other facility
	    // getters.
	    com.pelsalio.ra.nms.backend.LEDebugFacility_R _result = server.getDebugFacility();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 14: // getHostname()
	{
	    theCall.releaseInputStream();
	    // String results are sent with writeObject rather than writeUTF, so a null hostname can be
	    // returned.
	    java.lang.String _result = server.getHostname();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 15: // getLogFacility()
	{
	    theCall.releaseInputStream();
	    // Returns the log facility through writeObject, like the other facility getters at opnums
	    // 11 to 16.
	    com.pelsalio.ra.nms.backend.LELogFacility_R _result = server.getLogFacility();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 16: // getMonitorFacility()
	{
	    theCall.releaseInputStream();
	    com.pelsalio.ra.nms.backend.LEMonitorFacility_R _result = server.getMonitorFacility();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 17: // getPassword()
	{
	    theCall.releaseInputStream();
	    // Sent back as a serialized String object, in the same way as the hostname, resource ID
	    // and username getters.
	    java.lang.String _result = server.getPassword();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 18: // getResourceID()
	{
	    theCall.releaseInputStream();
	    java.lang.String _result = server.getResourceID();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 19: // getTOC(int)
	{
	    int _arg1;
	    try {
		// Mixed case: the argument is primitive, so DataInput is enough for reading, but the
		// LEVector result needs ObjectOutput.
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.util.LEVector _result = server.getTOC(_arg1);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 20: // getUsername()
	{
	    theCall.releaseInputStream();
	    java.lang.String _result = server.getUsername();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 21: // isConnected()
	{
	    theCall.releaseInputStream();
	    boolean _result = server.isConnected();
	    try {
		// Boolean results use writeBoolean, which puts a single byte on the stream.
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 22: // killAlarm(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		// clearAlarm and the kill operations at opnums 22 to 27 each read one 8-byte long and send
		// back only a normal-return reply.
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killAlarm(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 23: // killAsync(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		// Same wire shape as killAlarm: one long in, nothing out.
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killAsync(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 24: // killDebug(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killDebug(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 25: // killDelta(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killDelta(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 26: // killLog(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killLog(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 27: // killMonitor(long)
	{
	    long _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (long) in.readLong();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.killMonitor(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 28: // log(int)
	{
	    int _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Same wire shape as alarm: one int in, one long out.
	    long _result = server.log(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 29: // monitor(int, int)
	{
	    int _arg1;
	    int _arg2;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // The four monitor overloads occupy opnums 29 to 32 in sorted signature order. That order
	    // places monitor(int, int, java.lang.String) last at 32, even though it has fewer
	    // parameters than the overload at 31.
	    long _result = server.monitor(_arg1, _arg2);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 30: // monitor(int, int, int)
	{
	    int _arg1;
	    int _arg2;
	    int _arg3;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		_arg3 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long _result = server.monitor(_arg1, _arg2, _arg3);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 31: // monitor(int, int, int, java.lang.String, java.lang.String)
	{
	    int _arg1;
	    int _arg2;
	    int _arg3;
	    java.lang.String _arg4;
	    java.lang.String _arg5;
	    try {
		// Three ints and then two Strings, read in that order. A caller that wrote them in another
		// order would make these reads fail or return wrong values.
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		_arg3 = (int) in.readInt();
		_arg4 = (java.lang.String) in.readObject();
		_arg5 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long _result = server.monitor(_arg1, _arg2, _arg3, _arg4, _arg5);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 32: // monitor(int, int, java.lang.String)
	{
	    int _arg1;
	    int _arg2;
	    java.lang.String _arg3;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (int) in.readInt();
		_arg2 = (int) in.readInt();
		// The third argument is a String read through readObject, so this overload needs
		// ObjectInput where opnums 29 and 30 need only DataInput.
		_arg3 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long _result = server.monitor(_arg1, _arg2, _arg3);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeLong(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 33: // reconnect()
	{
	    theCall.releaseInputStream();
	    // reconnect's boolean result goes back through writeBoolean, as in isConnected.
	    boolean _result = server.reconnect();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 34: // reconnecting()
	{
	    theCall.releaseInputStream();
	    // reconnecting takes no arguments and returns one boolean byte, like reconnect.
	    boolean _result = server.reconnecting();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 35: // recv(boolean)
	{
	    boolean _arg1;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		// readBoolean reads a single byte and treats any nonzero value as true.
		_arg1 = (boolean) in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.recv(_arg1);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 36: // recv(boolean, int)
	{
	    boolean _arg1;
	    int _arg2;
	    try {
		java.io.DataInput in = theCall.getInputStream();
		_arg1 = (boolean) in.readBoolean();
		// The int follows the boolean on the stream, so the two recv overloads differ by four
		// trailing bytes.
		_arg2 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.recv(_arg1, _arg2);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 37: // send(byte, short, java.lang.String, boolean)
	{
	    byte _arg1;
	    short _arg2;
	    java.lang.String _arg3;
	    boolean _arg4;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// readByte and readShort consume one and two bytes. send(b, s, text, flag) therefore takes
		// three bytes of primitives before the serialized String and one byte for the boolean
		// after it.
		_arg1 = (byte) in.readByte();
		_arg2 = (short) in.readShort();
		_arg3 = (java.lang.String) in.readObject();
		_arg4 = (boolean) in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.send(_arg1, _arg2, _arg3, _arg4);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 38: // send(byte, short, java.lang.String, boolean, int)
	{
	    byte _arg1;
	    short _arg2;
	    java.lang.String _arg3;
	    boolean _arg4;
	    int _arg5;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (byte) in.readByte();
		_arg2 = (short) in.readShort();
		_arg3 = (java.lang.String) in.readObject();
		_arg4 = (boolean) in.readBoolean();
		// The trailing int is the only difference from opnum 37 and is read last.
		_arg5 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.send(_arg1, _arg2, _arg3, _arg4, _arg5);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 39: // send(byte, short, byte[], boolean)
	{
	    byte _arg1;
	    short _arg2;
	    byte[] _arg3;
	    boolean _arg4;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (byte) in.readByte();
		_arg2 = (short) in.readShort();
		// Opnums 39 and 40 differ from 37 and 38 only in the third argument's type. The byte array
		// arrives through readObject and is cast, so any other object here throws
		// ClassCastException, which is not wrapped.
		_arg3 = (byte[]) in.readObject();
		_arg4 = (boolean) in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.send(_arg1, _arg2, _arg3, _arg4);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 40: // send(byte, short, byte[], boolean, int)
	{
	    byte _arg1;
	    short _arg2;
	    byte[] _arg3;
	    boolean _arg4;
	    int _arg5;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (byte) in.readByte();
		_arg2 = (short) in.readShort();
		// A null array from the caller passes the cast and reaches server.send as null.
		_arg3 = (byte[]) in.readObject();
		_arg4 = (boolean) in.readBoolean();
		_arg5 = (int) in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LESendResponse _result = server.send(_arg1, _arg2, _arg3, _arg4, _arg5);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 41: // setPassword(java.lang.String)
	{
	    java.lang.String _arg1;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		_arg1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // setPassword returns nothing; once it completes, only the normal-return reply is sent.
	    server.setPassword(_arg1);
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 42: // startUpgrade()
	{
	    theCall.releaseInputStream();
	    // startUpgrade and stopUpgrade take and return nothing; the reply only signals that the
	    // call finished without an exception.
	    server.startUpgrade();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 43: // stopUpgrade()
	{
	    theCall.releaseInputStream();
	    server.stopUpgrade();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 44: // supportsEntities()
	{
	    theCall.releaseInputStream();
	    // No arguments; the boolean result is sent as a single byte.
	    boolean _result = server.supportsEntities();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 45: // upgrading()
	{
	    theCall.releaseInputStream();
	    // Same shape as supportsEntities: input released unread, one boolean written.
	    boolean _result = server.upgrading();
	    try {
		java.io.DataOutput out = theCall.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 46: // userAuthenticate(java.lang.String, java.lang.String)
	{
	    java.lang.String _arg1;
	    java.lang.String _arg2;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// Both Strings are read in declared order before userAuthenticate sees either of them.
		_arg1 = (java.lang.String) in.readObject();
		_arg2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    com.pelsalio.ra.nms.backend.LEUserAuthenticationMessage _result = server.userAuthenticate(_arg1, _arg2);
	    try {
		// The returned LEUserAuthenticationMessage is serialized whole; a serialization failure
		// becomes MarshalException after userAuthenticate has run.
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(_result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	default:
	    // Reached for any opnum below 0 or above 46; this path reads no arguments and calls no
	    // server method.
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
