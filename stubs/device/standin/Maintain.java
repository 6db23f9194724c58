// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import java.util.regex.*;

/**
 * The {@link Device}'s side of the Maintain jobs:
 * upgrades: NC_DOWNLOAD (5) opens a file by name, NC_DOWNDATA (6) packets add to it, an empty 6 ends it.
 * The last file's name and size are kept; a "comos" image that names its version ("ComOS 4.2.2", or
 * "Release 4.2.2" for an ITS) is what the device runs from the next boot on.
 * Back Up / Restore: the secrets entity (3276800) holds the RIP and call-check passwords, which
 * "set rip-password" and "set call-check password" change (kept in the global record, never sent there),
 * and the RADIUS and ChoiceNet secrets.
 */
public class Maintain {
  static final Pattern VERSION = Pattern.compile("(?:ComOS|Release) (\\d+(?:\\.\\d+)+)");
  static final String RIP = "rip-password", CALL_CHECK = "callcheck-password";

  String file, tail = "", version;   // the file being received (null when none), its last bytes, the version in it
  long size;
  public String lastFile;             // the last file received whole, and its size
  public long lastSize;
  String next;                        // the ComOS of the next boot, if an image came

  /** One upgrade packet; false (FAIL) for data without an open file. */
  synchronized boolean download(int op, byte[] d, Consumer<String> log) {
    if (op == 5) {
      file = PortMaster.cstr(d, 0, d.length);
      size = 0;
      tail = "";
      version = null;
      return true;
    }
    if (file == null) return false;
    // The data is only counted and scanned for a version here, not stored, unlike a real
    // PortMaster, which saves the received file.
    if (d.length > 0) {
      size += d.length;
      String s = tail + new String(d, StandardCharsets.ISO_8859_1);
      Matcher m = VERSION.matcher(s);
      if (version == null && m.find() && m.end() < s.length()) version = m.group(1);
      tail = s.substring(Math.max(0, s.length() - 32));
      return true;
    }
    log.accept("file " + file + ": " + size + " bytes" + (version == null ? "" : ", version " + version));
    lastFile = file;
    lastSize = size;
    if (file.equals("comos") && version != null) next = version;
    file = null;
    return true;
  }

  /** The ComOS to run at a boot: the downloaded image's if one came, else the current one. */
  synchronized String boot(String comos) {
    String c = next == null ? comos : next;
    next = null;
    return c;
  }

  /** The secrets entity's record: the global RIP and call-check passwords, the RADIUS and ChoiceNet secrets. */
  static String secrets(Device d) {
    Map<String, String> g = d.config.get(Device.GLOBAL).get("");
    StringBuilder b = new StringBuilder(Device.SECRETS + " \"\" 199 \"" + g.getOrDefault(RIP, "") + "\" 134 \""
        + g.getOrDefault(CALL_CHECK, "") + "\"");
    int[][] keys = {{Config.RADIUS, 64}, {Config.CHOICENET, 65}};
    for (int[] k : keys) {
      Map<String, String> r = d.config.get(k[0]).get("");
      if (r.containsKey("secret")) b.append(' ').append(k[1]).append(" \"").append(r.get("secret")).append('"');
    }
    return b.toString();
  }

  /** The secrets commands; null for any other command. */
  static String command(Map<String, String> global, String verb, String[] w) {
    if (!verb.equals("set") || w.length < 2) return null;
    if (w[1].equalsIgnoreCase(RIP)) global.put(RIP, Device.rest(w, 2));
    else if (w.length > 2 && w[1].equalsIgnoreCase("call-check") && w[2].equalsIgnoreCase("password"))
      global.put(CALL_CHECK, Device.rest(w, 3));
    else return null;
    return "";
  }
}
