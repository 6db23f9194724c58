package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Upgrades a PortMaster from a binary ComOS image: the image is
 * downloaded over the PortMaster connection as the file "comos".
 */
public class LEDSSPMUpgrade {
	// Name of the ComOS image on the PortMaster.
	public final static String COMOS_FILE = "comos";

	LEStatusManager m_status;
	LEDSSPortMaster m_dss;
	File m_file;
	byte[] m_send = new byte[LETftpUpgrade.WRITESIZE];

  /**
   * Constructs a binary upgrader.
   *
   * @param file The ComOS image.
   * @param dss The DSS for the port master to upgrade.
   */
	public LEDSSPMUpgrade(File file, LEDSSPortMaster dss) {
		m_file = file;
		m_dss = dss;
		m_status = new LEStatusManager();
	}

  /**
   * @return the status manager reporting the progress.
   */
	public LEStatusManager getStatusManager() {
		return m_status;
	}

  /**
   * Downloads the image.
   *
   * @throws LEDSSException on error.
   */
	public void doUpgrade() throws LEDSSException {
		m_dss.startUpgrade();
		FileInputStream fis = null;
		try {
			long total = m_file.length();
			long sent = 0;
			int blocks = 0;
			fis = new FileInputStream(m_file);

			// Send file name.
			byte[] name = (COMOS_FILE + "\0").getBytes();
			m_status.setStatus("Downloading " + m_file.getName());
			send((byte) 5, (short) name.length, name);

			// Send data blocks.
			int count = read(fis);
			while(count > 0) {
				send((byte) 6, (short) count, m_send);
				sent += count;
				blocks++;
				if((blocks % LETftpUpgrade.BLOCK_COUNT) == 0) {
					m_status.setStatus((int) (sent * 100 / total));
				}
				count = read(fis);
			}

			// Send empty data block to mark end of file.
			send((byte) 6, (short) 0, m_send);
			LEDebug.getLog().logln(40, "EOF: " + m_file + " " + sent + " bytes");
			m_status.setStatus("Finished file " + m_file.getName(), 100);
		}
		catch(LEDSSException lex) {
			m_dss.stopUpgrade();
			throw(lex);
		}
		catch(IOException ioe) {
			LEDebug.getLog().logln(20, ioe);
			String message = "Upgrade failed";
			if(ioe.getMessage() != null) message += ": " + ioe.getMessage();
			m_dss.stopUpgrade();
			throw(new LEDSSException(ioe, message));
		}
		finally {
			try {
				if(fis != null) fis.close();
			}
			catch(IOException e) {}
		}
		m_dss.stopUpgrade();
	}

  /**
   * Fill the send buffer from the file.
   *
   * @return the number of bytes read, 0 at end of file.
   */
	int read(FileInputStream fis) throws IOException {
		int count = 0;
		int len = 0;
		while(len >= 0 && count < m_send.length) {
			len = fis.read(m_send, count, m_send.length - count);
			if(len > 0) count += len;
		}
		return count;
	}

  /**
   * Send data to the port master.
   */
	void send(byte op, short length, byte[] data) throws LEDSSException {
		LEDebug.getLog().logln(40, "Sending " + LEDSSPortMaster_RI.GetOpCodeString(op) +
				" Length: " + Integer.toString(length) + " bytes");
		LESendResponse sr = m_dss.send(op, length, data, false, LETftpUpgrade.TIMEOUT);
		if(sr == null || !sr.successful()) {
			LEDebug.getLog().logln(40, "Upgrade: Data Send Failed");
			throw new LEDSSPMOpFailureException("Data Send Failed: " + LEDSSPortMaster_RI.GetOpCodeString(op));
		}
	}
}
