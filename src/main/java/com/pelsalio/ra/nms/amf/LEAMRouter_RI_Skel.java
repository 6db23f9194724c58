/*
 * Server side of the router's two-operation remote call protocol. dispatch first checks the
 * caller's interface hash, then picks an operation by its number and reads that operation's
 * arguments in the order the stub wrote them. It then calls the matching method on LEAMRouter_RI
 * and opens an empty normal-result stream, since both methods return void.
 */
package com.pelsalio.ra.nms.amf;

public final class LEAMRouter_RI_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The index of each entry is the opnum callers send, so this order must match the stub's
     * table.
     */
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R, com.pelsalio.ra.nms.util.LEVector)"),
	new java.rmi.server.Operation("void removeObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R)")
    };
    
    private static final long interfaceHash = -2601495179764953778L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.rmi.RemoteException, java.lang.Exception
    {
	// A caller built against a different interface sends another hash and is refused before any
	// argument is read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
	
	com.pelsalio.ra.nms.amf.LEAMRouter_RI server = (com.pelsalio.ra.nms.amf.LEAMRouter_RI) obj;
	switch (opnum) {
	case 0:			// void addObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R, com.pelsalio.ra.nms.util.LEVector)
	    {
		java.lang.String connID;
		com.pelsalio.ra.nms.amf.LEAMManager_R manager;
		com.pelsalio.ra.nms.util.LEVector critical;

		try {
		    // Arguments are read in exactly the order the stub writes them; reordering either side
		    // breaks the call.
		    java.io.ObjectInput in = call.getInputStream();
		    connID = (java.lang.String)in.readObject();
		    manager = (com.pelsalio.ra.nms.amf.LEAMManager_R)in.readObject();
		    critical = (com.pelsalio.ra.nms.util.LEVector)in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		}
		finally {
		    // The finally block releases the input stream whether or not unmarshaling succeeds,
		    // and before the server method runs.
		    call.releaseInputStream();
		}

		// Exceptions thrown by addObserver leave dispatch uncaught and reach the RMI runtime.
		server.addObserver(connID, manager, critical);
		try {
		    // Passing true marks a normal return; nothing more is written because the method is
		    // void.
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
	    }
	    break;

	case 1:			// void removeObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R)
	    {
		java.lang.String connID;
		com.pelsalio.ra.nms.amf.LEAMManager_R manager;

		try {
		    java.io.ObjectInput in = call.getInputStream();
		    connID = (java.lang.String)in.readObject();
		    manager = (com.pelsalio.ra.nms.amf.LEAMManager_R)in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}

		server.removeObserver(connID, manager);
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("Error marshaling return", e);
		}
	    }
	    break;
	    
	// Reached for any opnum other than 0 or 1.
	default:
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
