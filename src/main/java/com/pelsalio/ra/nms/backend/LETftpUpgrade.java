package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEUUEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends an upgrade script to a port master. Plain lines are comments or commands, and the lines
 * between "file <name>" and "end" are uudecoded and sent in chunks of up to 256 bytes.
 */
public class LETftpUpgrade {
	// TIMEOUT for port master operations (two minutes)
	public final static int TIMEOUT = 120000;
	// Number of blocks for updating status
	public final static int BLOCK_COUNT = 4;
	// The maximum amount that may be written to the PM at once.
	public final static short WRITESIZE = 256;

	// Beginning and ending of a file to download.
	public final static String DATAFILE_START = "file ";
	public final static String DATAFILE_END = "end";

	LEStatusManager m_status;
	LEDSSPortMaster m_dss;
	BufferedReader m_reader;
	byte[] m_send = new byte[WRITESIZE];
	/**
	 * Holds one decoded line (a uuencoded line carries at most 45 bytes). It is also reused for
	 * the null-terminated file name.
	 */
	byte[] m_decode = new byte[45];
	String m_file;
	short m_count;
	int m_blocks;
	int m_filesize;

	/**
	 * Determine whether this is a TFTP upgrade file by checking the first
	 * 512 bytes for a non-printable ASCII character.
	 *
	 * @param file The file in question.
	 *
	 * @return True if file is an upgrade file, false otherwise.
	 */
	public static boolean IsTftpFile(File file) throws IOException {
		// Returns true only if every one of the first 512 bytes is printable.
		boolean ret = true;
		FileInputStream fis = new FileInputStream(file);
		try {
			int read;
			int count = 0;
			while(ret && (count < 512)) {
				// At end of file read returns -1, which is not printable, so an empty file or any
				// file shorter than 512 bytes yields false.
				read = fis.read();
				ret = IsPrintable(read);
				count++;
			}
		}
		finally {
			fis.close();
		}
		return(ret);
	}

	/**
	 * Return whether the value represents a printable ASCII character or not.
	 * Tab, CR, and NL are considered printable.
	 */
	public static boolean IsPrintable(int value) {
		// Printable means 32 to 126, plus tab, LF and CR. The value -1 and every other control or
		// high value count as non-printable.
		if ( ( (value != 10) &&  (value != 13) &&  (value != 9) ) &&
		     ( (value != 10) &&  (value != 13) ) &&
		     ( (value <= 31) ||  (value >= 127) ) ) {
			return false;
		}
		return true;
	}

  /**
   * Constructs a TFTP upgrader.
   *
   * @param dss The DSS for the TFTP/port master to upgrade.
   * @param reader A BufferedReader containing the upgrade data.
   * @param status An LEStatusManager to handle status information.
   */
	public LETftpUpgrade(LEDSSPortMaster dss, BufferedReader reader, LEStatusManager status) {
		m_dss = dss;
		m_reader = reader;
		m_status = status;
	}

  /**
   * Downloads the files contained in the upgrade data and executes the
   * commands found outside of them.
   *
   * @throws LEDSSException on error.
   */
	public void doUpgrade() throws LEDSSException {
		// Every exit path below, normal or by exception, pairs this call with stopUpgrade.
		m_dss.startUpgrade();
		String text;
		int length;
		boolean downloading = false;
		try {
			// Loop through all lines, downloading files and executing commands.
			text = m_reader.readLine();
			while(text != null) {
				// The current line is a data line.
				if(downloading) {
          // End of file marker; flush data and wait for result.
					if(text.startsWith(DATAFILE_END)) {
						// Flush values.
						flush();

            // Send empty data block to mark end of file.
            send((byte) 6, (short) 0, m_send);

						// Download complete.
						LEDebug.getLog().logln(40, "EOF: " + m_file + " " + m_filesize + " bytes");
						// Any data line that begins with "end" closes the file, since only the
						// prefix is tested.
						m_status.setStatus("Finished file " + m_file, 0);
						downloading = false;
					} else {
            // Get the data from the file to be sent.
						length = LEUUEncoder.UUDecode(text, m_decode);

            // Queue up data to be sent.
						queue(m_decode, length);
					}
				}
				// Process comment/command as appropriate.
				else {
					// Here length serves only as an empty-line flag. An empty line yields '\0',
					// matches no branch and is skipped.
					if(text.length() > 0) length = 1;
					else length = 0;
					char first = (length > 0) ? text.charAt(0) : '\0';
					if( (first == '#') || (first == '!')) {
						// Process comment.
						String comment = text.substring(1);
						if(comment.length() > 0) {
							m_status.setStatus(comment);
                        }
						LEDebug.getLog().logln(40, "Comment: " + comment);
					}
					// Start of file marker.
					else if(text.startsWith(DATAFILE_START)) {
            // Send file filter data (file name).
            int start = DATAFILE_START.length();
            // The name plus its terminating zero must fit m_decode, so names are limited to 44
            // characters. Each char is truncated to its low byte.
            int count = 0;
            int len = text.length();
            for(int i = start; i < len; i++)  m_decode[count++] = (byte) text.charAt(i);
            m_decode[count++] = 0;  // Null terminate PM string.
            send((byte) 5, (short) count, m_decode);

            // Record file name.
            m_file = text.substring(start);
            LEDebug.getLog().logln(40, text);
						m_status.setStatus("Downloading file " + m_file);
						downloading = true;
						// The counters restart for each file; m_count is already zero from the
						// previous flush.
						m_blocks = 0;
						m_filesize = 0;
					}
					// Command.
					else if(length > 0) {
            m_status.setStatus(text);
						LEDebug.getLog().logln(40, "Command: " + text);
						m_dss.execute(text, TIMEOUT);
					}
				}
				text = m_reader.readLine();
			}
			// Check for unfinished upload.
			if(downloading) {
        // Flush data.
				flush();

        // Send empty data block to mark end of file.
        send((byte) 6, (short) 0, m_send);

        // Report early close of upgrade file.
				throw(new LEDSSException("Upgrade file missing end statement"));
			}
		}
		catch(LEDSSException lex) {
			// Unlock port master.
			m_dss.stopUpgrade();
			// The missing-end exception thrown above also passes through here, so the port master
			// is unlocked before the exception propagates.
			throw(lex);
		}
		catch(IOException ioe) {
			// Output exception if debugging.
			LEDebug.getLog().logln(20, ioe);

			// Throw exceptions.
			String message = "Upgrade failed";
			if(ioe.getMessage() != null) message += ": " + ioe.getMessage();
			m_dss.stopUpgrade();
			// The IOException is wrapped, and its message is kept after "Upgrade failed: ".
			throw(new LEDSSException(ioe, message));
		}
		catch(RuntimeException rex) {
			// Unlock port master.
			m_dss.stopUpgrade();
			throw(rex);
		}
		m_dss.stopUpgrade();
	}

	/**
	 * Add input data to buffer, sending buffer when buffer overflows.
	 */
  void queue(byte[] input, int length)
    throws LEDSSException, IOException
  {
		LEDebug.getLog().logln(40, "Queue'ing more data: " + length);
		// Buffer is full; empty buffer.
		if((m_count + length) > WRITESIZE) {
		// Example: with m_count 240 and length 45 the overflow is 29. Sixteen bytes fill the
		// buffer, 256 are sent, and the remaining 29 start the next buffer. Only one overflow is
		// handled, so length must not exceed WRITESIZE.
		short pos;

      // Increment block count; update status.
			m_blocks++;
			// Status advances by one for every four full buffers, i.e. every 1024 bytes sent.
			if((m_blocks % BLOCK_COUNT) == 0) {
				m_status.setStatus(m_blocks / BLOCK_COUNT);
			}

			// Calculate number of bytes to keep after buffer send.
			pos = (short) ((m_count + length) - WRITESIZE);

			// Fill remainder of buffer.
			System.arraycopy(input, 0, m_send, m_count, WRITESIZE - m_count);

      // Send buffer.
			send((byte) 6, WRITESIZE, m_send);

			// Copy remaining data into buffer.
			System.arraycopy(input, WRITESIZE - m_count, m_send, 0, pos);
			m_count = pos;
		}
		// Not enough data to empty buffer; add data to buffer; return;
		else {
			System.arraycopy(input, 0, m_send, m_count, length);
			// A buffer filled to exactly 256 is not sent until the next queue call or flush.
			m_count += length;
		}
		// Update file size.
		m_filesize += length;
	}

  /**
   * Sends buffered data.
   */
  void flush()
    throws LEDSSException, IOException
  {
  	// An empty buffer sends nothing, so the zero-length end-of-file block comes only from the
  	// explicit send.
  	if(m_count > 0) {
	  send((byte) 6, m_count, m_send);
	  }
	  m_count = 0;
	}

  /**
   * Send data to the port master.
   */
  void send(byte op, short length, byte[] data)
    throws LEDSSException, IOException
  {
    LEDebug.getLog().logln(40, "Sending " + LEDSSPortMaster_RI.GetOpCodeString(op) +
            " Length: " + Integer.toString(length) + " bytes");
    // Any unsuccessful send aborts the upgrade by throwing.
    if(!m_dss.send(op, length, data, false, TIMEOUT).successful()) {
      LEDebug.getLog().logln(40, "TFTP Upgrade: Data Send Failed");
      throw new LEDSSPMOpFailureException("Data Send Failed: " + LEDSSPortMaster_RI.GetOpCodeString(op));
    }
    LEDebug.getLog().logln(40, "TFTP Upgrade: Data Send Succeeded");
	}
}
