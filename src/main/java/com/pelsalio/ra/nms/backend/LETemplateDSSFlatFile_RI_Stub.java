/*
 * Client-side RMI proxy for a remote LETemplateDSSFlatFile_RI. Each method sends a call through
 * the held RemoteRef, tagged with the method's index in operations and with interfaceHash. A call
 * runs newCall, writes any arguments, invokes, reads the return value for non-void methods, and
 * calls done to release the call. RemoteException passes through unchanged, other checked
 * exceptions are wrapped in UnexpectedException, and stream failures become MarshalException or
 * UnmarshalException. The table, hash and argument order must stay in step with the skeleton.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI stub for LETemplateDSSFlatFile_RI.
 */
public final class LETemplateDSSFlatFile_RI_Stub extends RemoteStub
implements LETemplateDSSFlatFile_R, LEDSSFlatFile_R, Remote
{
  /**
   * Position in this table is the operation number each method sends, so reordering it would route
   * calls to the wrong server method.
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
   * Sent with every call and compared by the skeleton, which throws SkeletonMismatchException when
   * it differs.
   */
  private static final long interfaceHash = -7111884337211895835L;

  /**
   * Leaves ref null; every method dereferences ref, so this form works only once the RMI runtime
   * has filled the reference in, as when the stub is deserialized.
   */
  public LETemplateDSSFlatFile_RI_Stub()
    { }

  /**
   * The RMI runtime supplies the reference that carries calls to the exported server object.
   */
  public LETemplateDSSFlatFile_RI_Stub(RemoteRef ref)
    { super(ref); }

  /**
   * Unlike the other methods, this catches IOException, which also covers RemoteException as its
   * subclass, so callers see the broader declared type.
   */
  public void connect() throws IOException, RemoteException {
    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
    try {
      ref.invoke(call);
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    // done is reached only when invoke returns normally; a void method has no value to read first.
    ref.done(call);
  }

  public void disconnect() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }

  public LEVector getCommands() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    try {
      // The cast expects the LEVector the skeleton wrote with writeObject; a null from the server
      // arrives as null.
      return (LEVector)call.getInputStream().readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      // Covers runtime failures during the read, for example a ClassCastException if the stream
      // holds another type.
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      // The finally releases the call whether reading the return value succeeds or fails.
      ref.done(call);
    }
  }

  public String getResourceID() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    try {
      return (String)call.getInputStream().readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  public LEVector getTemplateKeys() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    try {
      return (LEVector)call.getInputStream().readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  public boolean isConnected() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    try {
      // Read as a primitive to match writeBoolean in the skeleton.
      return call.getInputStream().readBoolean();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  public void writeComments(String comments) throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
    try {
      // Arguments are written before invoke sends the call; if the write fails, MarshalException
      // is thrown and invoke is never reached.
      call.getOutputStream().writeObject(comments);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }

  public void writeConfig(LEVector elements) throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
    try {
      call.getOutputStream().writeObject(elements);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }

  public void writeHeader() throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }

  public void writeSection(String msg, LEVector elements) throws RemoteException {
    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
    try {
      // The skeleton reads these back in this order, message then elements, so the two writes must
      // not be swapped.
      ObjectOutput out = call.getOutputStream();
      out.writeObject(msg);
      out.writeObject(elements);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
}
