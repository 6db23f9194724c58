/*
 * Client-side proxy for the router. Each method opens a call on the remote reference with its
 * operation number and the shared interface hash, then serializes its arguments in a fixed order.
 * It then invokes the call and closes it with done. The operation order, the hash and the argument
 * order must all agree with the skeleton.
 */
package com.pelsalio.ra.nms.amf;

public final class LEAMRouter_RI_Stub
    extends java.rmi.server.RemoteStub
    implements  com.pelsalio.ra.nms.amf.LEAMRouter_R,  java.rmi.Remote 
{
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R, com.pelsalio.ra.nms.util.LEVector)"),
	new java.rmi.server.Operation("void removeObserver(java.lang.String, com.pelsalio.ra.nms.amf.LEAMManager_R)")
    };
    
    private static final long interfaceHash = -2601495179764953778L;
    
    public LEAMRouter_RI_Stub() {}
    public LEAMRouter_RI_Stub(java.rmi.server.RemoteRef ref) {super(ref);}
    /**
     * Adds a client for the given connection ID. An ID equal to ALL_IDS causes this object to
     * receive all published messages. 
     */
    public void addObserver(java.lang.String connID, com.pelsalio.ra.nms.amf.LEAMManager_R manager, com.pelsalio.ra.nms.util.LEVector critical) throws java.rmi.RemoteException
    {
	// Opnum 0 selects addObserver in the skeleton's switch.
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(connID);
	    out.writeObject(manager);
	    out.writeObject(critical);
	}
	catch (java.io.IOException e) {
	    // A serialization failure, such as an argument that cannot be serialized, surfaces here
	    // before anything is invoked.
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	// done is reached only after invoke returns without throwing.
	ref.done(call);
    }
    
    /**
     * Removes the given client from the given connections' recipient list.
     */
    public void removeObserver(java.lang.String connID, com.pelsalio.ra.nms.amf.LEAMManager_R manager) throws java.rmi.RemoteException
    {
	// Opnum 1 selects removeObserver in the skeleton's switch.
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(connID);
	    out.writeObject(manager);
	}
	catch (java.io.IOException e) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("Unexpected exception", e);
	}
	ref.done(call);
    }
}
