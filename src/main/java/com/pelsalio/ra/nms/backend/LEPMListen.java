/*
 * Runs a background thread that reads framed response messages from a data stream and dispatches
 * each one by its op code. Each frame is one id byte, one op-code byte, a 16-bit length and that
 * many payload bytes, read into a new LESendResponse. Some op codes go to this object's observers,
 * others are routed by category through the shared message router with this listener's id, and the
 * rest are dropped or logged. The run loop only reads after start sets the running flag. shutdown
 * clears that flag before closing the stream, so the resulting read failure is ignored, while any
 * other read failure stops the loop and is reported to observers.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
  * Reads response messages from the input stream and passes them on
  * to the observers or the message router.
 */
public class LEPMListen extends LEObservable implements Runnable
{
	DataInputStream m_inStream;
	String m_id;
	/**
	 * Shared by every listener. The first constructor that succeeds opens the dump file; if
	 * opening fails, both writers stay null and dumpSRMsg writes nothing.
	 */
	static FileWriter s_dbgFile;
	static PrintWriter s_pw;
	/**
	 * Replaced with a new object for each frame, so the next read does not overwrite a response an
	 * observer has kept.
	 */
	LESendResponse m_sbIn;
  /**
   * Loop condition for run. start sets it to true before the thread begins, and shutdown or a read
   * failure sets it to false.
   */
  boolean m_running = false;
  Thread m_thread;

  public LEPMListen(DataInputStream in, String id)
	{
		m_inStream = in;
		m_id = id;

		// Because the field is only set on success, a later instance retries opening the file
		// after an earlier attempt failed.
		if (s_dbgFile == null)
		{
			try
			{
				String strDbgPath = LEAppInfo.getUserAppDirPath("dbgmsg.txt");
				File dbgFile = new File(strDbgPath);

				// Opening a FileWriter on a File truncates any existing dump file.
				s_dbgFile = new FileWriter (dbgFile);

				// Autoflush is on, so each println reaches the file without a separate flush.
				s_pw = new PrintWriter(s_dbgFile, true);
			}
			catch (Exception e)
			{
				s_dbgFile = null;
				s_pw = null;
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so the router is already fetched when
	 * the constructor finishes.
	 */
	LEAMRouter_RI m_router = LEAMRouter_RI.GetAMRouter();

	public void run()
	{
		// Each pass reads exactly one frame, and the loop ends once a failure or shutdown clears
		// m_running.
		while (m_running)
		readSocket();

		m_thread = null;
	}


	void readSocket()
	{
		try
		{
			m_sbIn = new LESendResponse();
			m_sbIn.m_idByte	= m_inStream.readByte();
			m_sbIn.m_opCode	= m_inStream.readByte();
			// readShort reads the next two bytes as a big-endian signed value; for example, bytes
			// 0x01 0x02 give a length of 258.
			m_sbIn.m_sendLength	= m_inStream.readShort();

			m_sbIn.setSize(m_sbIn.m_sendLength);

			dumpLogV("Send Length: " + m_sbIn.m_sendLength);

			LEDSSPortMaster_RI.dumpSRMsg("Listened: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));
			dumpSRMsg("Listened: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));

			// readFully blocks until all m_sendLength bytes arrive and throws EOFException if the
			// stream ends first, so no half-read frame reaches the switch.
			m_inStream.readFully(m_sbIn.m_data, 0, m_sbIn.m_sendLength);

			switch(m_sbIn.m_opCode)
			{
        // setChanged must come before notifyObservers or the observers are not called. Observers
        // receive the whole LESendResponse.
        case 9:
        case 32:
        case 34:
        case 40:
          // hand the response to the observers
          setChanged();
          LEDSSPortMaster_RI.dumpSRMsg(m_sbIn.toString());
          LEDSSPortMaster_RI.dumpSRMsg("End Listen");
          LEDSSPortMaster_RI.dumpSRMsg("");

	        notifyObservers(m_sbIn);
          break;

        // These frames are still fully read above, which keeps the stream aligned on the next
        // frame header.
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 29:
        case 33:
        case 38:
        case 41:
        case 42:
        case 43:
        case 45:
        case 46:
        case 48:
        case 49:
        case 50:
        case 51:
          // nothing to do for these op codes
          break;

        case 30:
          // asynchronous messages are passed to the router
          dumpSRMsg(m_sbIn.toString());
          dumpSRMsg("End Listen");
          dumpSRMsg("");

          {
            // Each router case wraps the payload in a tokenizer and passes it with this listener's
            // id and a category name. Op codes 27 and 44 both map to DEBUG, and 26 and 47 both map
            // to MONITOR.
            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "ALARM", token);
            // Returning here has the same effect as break, because nothing follows the switch.
            return;
          }

        case 26:
        case 47:
          dumpSRMsg(m_sbIn.toString());
          dumpSRMsg("End Listen");
          dumpSRMsg("");

          {
            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "MONITOR", token);
            return;
          }

        case 28:
          dumpSRMsg(m_sbIn.toString());
          dumpSRMsg("End Listen");
          dumpSRMsg("");

          {
            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "DELTA", token);
            return;
          }

        case 27:
          dumpSRMsg(m_sbIn.toString());
          dumpSRMsg("End Listen");
          dumpSRMsg("");

          {
            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "DEBUG", token);
            return;
          }

        case 39:
          {
            dumpSRMsg(m_sbIn.toString());
            dumpSRMsg("End Listen");
            dumpSRMsg("");

            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "LOG", token);
            return;
          }

        case 37:
          {
            dumpSRMsg(m_sbIn.toString());
            dumpSRMsg("End Listen");
            dumpSRMsg("");

            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "ASYNC", token);
            return;
          }

        case 44:
          {
            dumpSRMsg(m_sbIn.toString());
            dumpSRMsg("End Listen");
            dumpSRMsg("");

            LETokenizer token = new LETokenizer(m_sbIn.m_data);
            m_router.distribute(m_id, "DEBUG", token);
            return;
          }

        default:
          // Unknown op codes are only logged at level 40; the frame is consumed and the loop
          // continues.
          dumpLogV("Unexpected message: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));
          break;
			}
		}
		catch (EOFException e)
		{
			if (!m_running) // the activity has been shutdown,
				return; // no longer need to do anything

			// Clearing the flag ends the run loop after this read.
			m_running = false;

			LEDebug.getLog().logln(20, e);
			LEDebug.getLog().logln(20, "LEPMListen Socket Exception ");

			// notify the observers about the exception

			EOFException ex = new EOFException("LEPMListen Socket Exception " + e.getMessage());

			// Observers get a new EOFException that carries the original message, not a
			// LESendResponse, so they must check the argument's type.
			setChanged();
			notifyObservers(ex);
		}
		catch (IOException e)
		{
			if (!m_running) // the activity has been shutdown,
				return; // no longer need to do anything

			// The EOFException clause comes first because EOFException is an IOException subclass,
			// and Java rejects a subclass catch placed after its superclass.
			m_running = false;

			LEDebug.getLog().logln(20, e);
			LEDebug.getLog().logln(20, "LEPMListen Socket Exception ");

			// notify the observers about the exception

			IOException ex = new IOException("LEPMListen Socket Exception " + e.getMessage());

			setChanged();
			notifyObservers(ex);
		}
		catch (Exception e)
		{
			if (!m_running) // the activity has been shutdown,
				return; // no longer need to do anything

			m_running = false;

			LEDebug.getLog().logln(20, "***** LEPMListen problem");
			// m_sbIn holds the partly filled frame that was being read when the failure occurred.
			LEDebug.getLog().logln(20, m_sbIn.toString());
			LEDebug.getLog().logln(20, e);

			// notify the observers about the exception

			setChanged();
			notifyObservers(e);
		}
	}

	/**
		* Marks this activity as running and starts the listener thread.
	**/
	public synchronized void start()
	{
		// Together with synchronized, this check makes a second start while running do nothing.
		if (!m_running)
		{
			m_thread = new Thread(this);

			m_thread.setName("PM Listener for " + m_id);

			// The flag is set before the thread starts so that run's loop does not exit on its
			// first test.
			m_running = true;

			m_thread.start();
		}
	}


	/**
	  * Stops the listener thread and closes the input stream.
	**/
	public void shutdown()
	{
		try
		{
			if (m_running && m_thread != null)
				m_thread.interrupt();

			// Cleared before the stream is closed, so a read failure caused by the close hits the
			// !m_running checks in readSocket and is dropped silently.
			m_running = false;

			m_thread = null;

			if (m_inStream != null)
				m_inStream.close();

			m_inStream = null;
		}
		catch(Exception e) {LEDebug.getLog().logln(20, e);}
	}

	protected final void dumpLogV(String text)
	{
		// Verbose messages go to the shared debug log at level 40.
		LEDebug.getLog().logln(40, text);
	}

	public static void dumpSRMsg(String msg)
	{
		// Writes only when the dump file opened and the debug log accepts level 30. Write errors
		// are logged, not rethrown.
		if (s_pw != null && LEDebug.getLog().shouldLog(30))
		{
			try
			{
				s_pw.println(msg);
			}
			catch (Exception e)
			{
				LEDebug.getLog().logln(20, e);
			}
		}
	}
}
