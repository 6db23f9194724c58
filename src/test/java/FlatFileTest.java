/*
 * Writes a header, a comment and a "Global" section of three commands to a temporary file through
 * the connection manager. It checks that no line holds the user's password in clear text, then
 * reads the file back. Once comment lines are left out, the commands read back must match the
 * commands written, in the same order.
 */
import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSFlatFile;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;

import static org.junit.Assert.*;

/** A configuration written through the connection manager reads back as the same commands. */
public class FlatFileTest {

  @Test
  public void writtenConfigurationReadsBack() throws Exception {
    // Both managers are initialized before connectToFile is used.
    LEAMManager_RI.Initialize();
    LEConnectionManager cm = LEConnectionManager.Initialize();
    File f = File.createTempFile("backup", ".cfg");

    LEVector cmds = new LEVector();
    cmds.addElement("set sysname pm1");
    cmds.addElement("set user tom password tompw");
    cmds.addElement("save all");

    // Opened with the WRITE flag for writing; the read further down passes 0.
    LEDSSFlatFile out = cm.connectToFile(f.getPath(), LEDSSFlatFile.WRITE);
    out.connect();
    out.writeHeader();
    out.writeComments("Configuration of pm1");
    out.writeSection("Global", cmds);
    out.disconnect();

    // the password command is not in clear text in the file
    BufferedReader r = new BufferedReader(new FileReader(f));
    // Every line of the file is checked, so the password may not appear on any of them.
    for (String line = r.readLine(); line != null; line = r.readLine())
      assertFalse(line, line.indexOf("tompw") >= 0);
    r.close();

    LEDSSFlatFile in = cm.connectToFile(f.getPath(), 0);
    in.connect();
    LEVector read = in.getCommands();
    in.disconnect();
    LEVector got = new LEVector();
    // Lines starting with # are left out, so only commands are compared with the three written.
    for (int i = 0; i < read.size(); i++)
      if (!((String)read.elementAt(i)).startsWith("#"))
        got.addElement(read.elementAt(i));
    // Both vectors are compared through toString, so element order and text must match.
    assertEquals(cmds.toString(), got.toString());
  }
}
