/*
 * Receives remote calls for a LEDebugFacility_RI on the server side. The RMI runtime hands
 * dispatch an operation number and the interface hash. dispatch reads the three int arguments from
 * the call's input stream and invokes startDebug or stopDebug on the target object. It then writes
 * the boolean result, or an empty normal result, back to the caller. The operation table and hash
 * must match those in LEDebugFacility_RI_Stub, because the stub sends its index into the same
 * table together with the same hash.
 */
package com.pelsalio.ra.nms.backend;

public final class LEDebugFacility_RI_Skel
      implements java.rmi.server.Skeleton
{
      /**
       * The position in this array is the opnum that dispatch switches on: 0 is startDebug and 1
       * is stopDebug.
       */
      private static java.rmi.server.Operation operations[] = {
            new java.rmi.server.Operation("boolean startDebug(int, int, int)"),
            new java.rmi.server.Operation("void stopDebug(int, int, int)")
      };

      /**
       * Every incoming call's hash is compared with this value, so a caller built against a
       * different interface is rejected with SkeletonMismatchException.
       */
      private static final long interfaceHash = -702685141115995034L;

      
      public java.rmi.server.Operation[] getOperations()
      {
            return operations;
      }

      
      public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
            throws java.rmi.RemoteException, java.lang.Exception
      {
            if (hash != interfaceHash) throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

            
            // The cast throws ClassCastException if the exported object is not a
            // LEDebugFacility_RI.
            LEDebugFacility_RI server = (LEDebugFacility_RI) obj;

            switch (opnum) {
            case 0:
                  // ---- Unmarshal Params
                  int arg1, arg2, arg3;
                  try {
                        java.io.ObjectInput in = call.getInputStream();
                        // Arguments are read in the order the stub writes them: entity type,
                        // value, then board.
                        arg1 = in.readInt();
                        arg2 = in.readInt();
                        arg3 = in.readInt();
                  } catch(java.io.IOException ioe) {
                        throw new java.rmi.UnmarshalException("Error unmarshaling arguments", ioe);
                  } finally {
                        // The input stream is released in finally, before the server method runs,
                        // so it is freed whether reading succeeds or fails.
                        call.releaseInputStream();
                  }
                  // ---- Server Method Invoke
                  boolean result = server.startDebug(arg1, arg2, arg3);
                  // ---- Marshal Result
                  try {
                        // Passing true marks a normal return rather than an exception result.
                        java.io.ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean(result);
                  } catch(java.io.IOException ioe) {
                        throw new java.rmi.MarshalException("Error marshaling return", ioe);
                  }
                  break;
            case 1:
                  // ---- Unmarshal Params
                  int arg11, arg21, arg31;
                  try {
                        java.io.ObjectInput in1 = call.getInputStream();
                        arg11 = in1.readInt();
                        arg21 = in1.readInt();
                        arg31 = in1.readInt();
                  } catch(java.io.IOException ioe) {
                        throw new java.rmi.UnmarshalException("Error unmarshaling arguments", ioe);
                  } finally {
                        call.releaseInputStream();
                  }
                  // ---- Server Method Invoke
                  server.stopDebug(arg11, arg21, arg31);
                  // ---- Marshal Result
                  try {
                        // stopDebug returns nothing, but a result stream is still opened so the
                        // caller sees a normal completion.
                        call.getResultStream(true);
                  } catch(java.io.IOException ioe) {
                        throw new java.rmi.MarshalException("Error marshaling return", ioe);
                  }
                  break;
             default:
                  throw new java.rmi.RemoteException("Method number out of range");
            }
      }
}
