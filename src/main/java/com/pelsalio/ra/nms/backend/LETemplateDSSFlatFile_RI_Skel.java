/*
 * Server-side RMI dispatcher that turns an incoming call number into a call on a
 * LETemplateDSSFlatFile_RI and sends the result back. The RMI runtime passes the operation number
 * and interface hash. dispatch checks the hash, casts the target, reads any arguments, releases
 * the input stream, runs the method, then opens the result stream. It writes a value only for
 * non-void methods. The operation number indexes operations, and the matching stub holds the same
 * table and hash, so both sides must list the methods in the same order.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * RMI skeleton for LETemplateDSSFlatFile_RI.
 */
public final class LETemplateDSSFlatFile_RI_Skel implements Skeleton
{
  /**
   * Indexed by operation number in alphabetical order of method name, so isConnected is 5 and
   * writeSection is 9; the stub's table must match entry for entry.
   */
  private static Operation[] operations =
  {
    new Operation("void connect()"),
    new Operation("void disconnect()"),
    new Operation("com.pelsalio.ra.nms.util.LEVector getCommands()"),
    new Operation("java.lang.String getResourceID()"),
    new Operation("com.pelsalio.ra.nms.util.LEVector getTemplateKeys()"),
    new Operation("boolean isConnected()"),
    new Operation("void writeComments(java.lang.String)"),
    new Operation("void writeConfig(com.pelsalio.ra.nms.util.LEVector)"),
    new Operation("void writeHeader()"),
    new Operation("void writeSection(java.lang.String, com.pelsalio.ra.nms.util.LEVector)")
  };
  /**
   * Must equal the stub's hash; a caller sending any other value is rejected at the top of
   * dispatch before any method runs.
   */
  private static final long interfaceHash = -7111884337211895835L;

  /**
   * Lets the RMI runtime map operation numbers back to method signatures.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * remote must be a LETemplateDSSFlatFile_RI or the cast throws ClassCastException. A failed
   * argument read becomes UnmarshalException and a failed result write becomes MarshalException.
   * ClassNotFoundException from readObject and any exception from the server method leave dispatch
   * unchanged for the runtime to report.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws RemoteException, Exception {
    if (hash != interfaceHash) {
      throw new SkeletonMismatchException("Hash mismatch");
    }
    LETemplateDSSFlatFile_RI server = (LETemplateDSSFlatFile_RI)remote;
    switch (opnum) {
      // Cases are out of numeric order; only the opnum value matters. The boolean goes out as a
      // primitive, matching readBoolean in the stub.
      case 5: {
        call.releaseInputStream();
        boolean connected = server.isConnected();
        try {
          call.getResultStream(true).writeBoolean(connected);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 0:
        call.releaseInputStream();
        server.connect();
        try {
          // Opening the result stream with true marks a normal return; a void method still needs
          // this call so a reply is sent even though no value follows.
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      case 2: {
        call.releaseInputStream();
        LEVector commands = server.getCommands();
        try {
          call.getResultStream(true).writeObject(commands);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 7: {
        LEVector config;
        try {
          ObjectInput in = call.getInputStream();
          // A null argument arrives as null, and writeConfig then returns without writing
          // anything.
          config = (LEVector)in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("Error unmarshaling arguments", e);
        } finally {
          // The finally releases the input stream even when reading fails, before the server
          // method runs or the exception leaves dispatch.
          call.releaseInputStream();
        }
        server.writeConfig(config);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 6: {
        String comments;
        try {
          ObjectInput in = call.getInputStream();
          comments = (String)in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("Error unmarshaling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        server.writeComments(comments);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 8:
        call.releaseInputStream();
        server.writeHeader();
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      case 3: {
        call.releaseInputStream();
        String resourceID = server.getResourceID();
        try {
          call.getResultStream(true).writeObject(resourceID);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 9: {
        String msg;
        LEVector elements;
        try {
          ObjectInput in = call.getInputStream();
          // Arguments must be read in the order the stub wrote them, message first and then
          // elements, or the casts fail.
          msg = (String)in.readObject();
          elements = (LEVector)in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("Error unmarshaling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        server.writeSection(msg, elements);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 4: {
        call.releaseInputStream();
        LEVector templateKeys = server.getTemplateKeys();
        try {
          call.getResultStream(true).writeObject(templateKeys);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      }
      case 1:
        call.releaseInputStream();
        server.disconnect();
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("Error marshaling return", e);
        }
        break;
      // Reached when the caller's operation number has no case, such as 10 or any negative value.
      default:
        throw new RemoteException("Method number out of range");
    }
  }
}
