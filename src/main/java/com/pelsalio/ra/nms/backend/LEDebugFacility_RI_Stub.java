/*
 * Client-side proxy for LEDebugFacility_R. Each method opens a call on the remote reference with
 * its operation index and the interface hash, writes its three int arguments and invokes the call.
 * startDebug then reads back the boolean result. The indexes and hash match those in
 * LEDebugFacility_RI_Skel, which decodes the call on the server.
 */
package com.pelsalio.ra.nms.backend;

public final class LEDebugFacility_RI_Stub
	extends java.rmi.server.RemoteStub
	implements com.pelsalio.ra.nms.backend.LEDebugFacility_R, java.rmi.Remote
{
	
	/**
	 * The position in this array is the operation number passed to newCall, and the order must
	 * match the skeleton's dispatch cases.
	 */
	private static java.rmi.server.Operation operations[] = {
		new java.rmi.server.Operation("boolean startDebug(int, int, int)"),
		new java.rmi.server.Operation("void stopDebug(int, int, int)")
	};
	
	private static final long interfaceHash = -702685141115995034L;
	
	
	public LEDebugFacility_RI_Stub()
	{
		super();
	}
	
	public LEDebugFacility_RI_Stub(java.rmi.server.RemoteRef ref)
	{
		super(ref);
	}
	
	// implementation of startDebug(int, int, int)
	
	public boolean startDebug(int arg1, int arg2, int arg3)
		throws java.rmi.RemoteException
	{
		java.rmi.server.RemoteCall call =
			ref.newCall((java.rmi.server.RemoteObject) this,
						operations, 0, interfaceHash);
		try {
			
			java.io.ObjectOutput out = call.getOutputStream();
			out.writeInt(arg1);
			out.writeInt(arg2);
			out.writeInt(arg3);
		
		} catch(java.io.IOException ie) {
			throw new java.rmi.MarshalException("Error marshaling arguments", ie);
		}
		
		// A RemoteException from the call passes through unchanged, and any other exception is
		// wrapped in UnexpectedException.
		try {
			ref.invoke(call);
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("Unexpected exception", e);
		}
	
		try {
			
			java.io.ObjectInput in = call.getInputStream();
			return in.readBoolean();
			
		} catch (java.io.IOException ie) {
			throw new java.rmi.UnmarshalException("Error unmarshaling return", ie);
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("Unexpected exception", e);
		} finally {
			// done releases the call whether or not reading the result succeeded.
			ref.done(call);
		}
	}
	
	// implementation of stopDebug(int, int, int)
	
	public void stopDebug(int arg1, int arg2, int arg3)
		throws java.rmi.RemoteException
	{
		java.rmi.server.RemoteCall call =
			ref.newCall((java.rmi.server.RemoteObject) this,
						operations, 1, interfaceHash);
		try {
			
			java.io.ObjectOutput out = call.getOutputStream();
			out.writeInt(arg1);
			out.writeInt(arg2);
			out.writeInt(arg3);
		
		} catch(java.io.IOException ie) {
			throw new java.rmi.MarshalException("Error marshaling arguments", ie);
		}
		
		try {
			ref.invoke(call);
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("Unexpected exception", e);
		}
		// No result is read for this void operation, and the call is released once invoke has
		// returned.
		ref.done(call);
	
	}
	
}
