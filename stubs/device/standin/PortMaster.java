// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

/**
 * The stand-in's network side: listens (127.0.0.1:1643 by default), speaks the NC framing
 * ([id][opcode][length, 2 bytes big-endian][data]), logs users in and hands commands and
 * entity reads to the {@link Device}. Every request gets exactly its reply; nothing else is sent but the
 * messages of the monitors, alarms, debug and pings the console asked for ({@link Monitors}, {@link Diag}).
 * Run: mvn -q test-compile && java -cp target/test-classes standin.PortMaster [--option value ...]
 */
public class PortMaster {
  static final String USAGE = "options (or system properties portmaster.<name>):\n"
      + "  --bind ADDR (127.0.0.1)  --port N (1643)  --password ROOTPW (secret)  --model PM-3|PM-4|INA|ITS (PM-3)\n"
      + "  --comos VERSION (4.2.1)  --reboot-delay MS (5000)  --otp PW[,PW...] (one-time passwords for NC_INIT)\n"
      + "  --no-challenge (fail NC_CHALLENGE, so the console falls back to NC_INIT)  --seed N (1)  --log\n"
      + "  --speed N (1; monitor intervals are divided by it, to at least 500 ms)";
  static final byte ID = 101;

  final Device device;
  final String bind;
  final long rebootDelay;
  final boolean log, noChallenge;
  final Set<String> otps = Collections.synchronizedSet(new HashSet<>());
  final List<Conn> conns = Collections.synchronizedList(new ArrayList<>());
  int port;
  volatile ServerSocket server;
  volatile boolean stopped;
  volatile long downUntil;
  volatile int speed;

  public static void main(String[] args) throws Exception {
    if (Arrays.asList(args).contains("--help")) {
      System.out.println(USAGE);
      return;
    }
    PortMaster pm = start(args);
    System.err.println("stand-in PortMaster " + pm.device.model + " listening on " + pm.bind + ":" + pm.port);
  }

  /** Starts a stand-in (listening when this returns); options as in USAGE. */
  public static PortMaster start(String... args) throws IOException {
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i < args.length; i++) {
      if (!args[i].startsWith("--")) throw new IllegalArgumentException(args[i] + "\n" + USAGE);
      String name = args[i].substring(2);
      int eq = name.indexOf('=');
      if (eq > 0) o.put(name.substring(0, eq), name.substring(eq + 1));
      else o.put(name, i + 1 < args.length && !args[i + 1].startsWith("--") ? args[++i] : "true");
    }
    return new PortMaster(o);
  }

  static String opt(Map<String, String> o, String name, String def) {
    String v = o.containsKey(name) ? o.get(name) : System.getProperty("portmaster." + name);
    return v == null ? def : v;
  }

  PortMaster(Map<String, String> o) throws IOException {
    String model = opt(o, "model", "PM-3").toUpperCase();
    if (!model.matches("PM-3|PM-4|INA|ITS")) throw new IllegalArgumentException("model " + model + "\n" + USAGE);
    device = new Device(model, opt(o, "comos", "4.2.1"), opt(o, "password", "secret"), Long.parseLong(opt(o, "seed", "1")));
    bind = opt(o, "bind", "127.0.0.1");
    port = Integer.parseInt(opt(o, "port", "1643"));
    rebootDelay = Long.parseLong(opt(o, "reboot-delay", "5000"));
    log = Boolean.parseBoolean(opt(o, "log", "false"));
    noChallenge = Boolean.parseBoolean(opt(o, "no-challenge", "false"));
    speed = Integer.parseInt(opt(o, "speed", "1"));
    for (String p : opt(o, "otp", "").split(",")) if (!p.isEmpty()) otps.add(p);
    server = listen();
    port = server.getLocalPort();
    Thread t = new Thread(this::acceptLoop, "standin-accept");
    t.start();
  }

  public int port() { return port; }

  public Device device() { return device; }

  /** Monitor intervals are divided by this from now on (tests use it to see changes within seconds). */
  public void setSpeed(int n) { speed = n; }

  ServerSocket listen() throws IOException {
    ServerSocket ss = new ServerSocket();
    ss.setReuseAddress(true);
    ss.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
    return ss;
  }

  void acceptLoop() {
    while (true) {
      try {
        ServerSocket ss = server;
        if (ss == null) {
          Thread.sleep(Math.max(50, downUntil - System.currentTimeMillis()));
          if (System.currentTimeMillis() >= downUntil) server = listen();
          continue;
        }
        new Conn(ss.accept()).start();
      } catch (Exception e) {
        if (server != null && server.isClosed()) server = null;
        if (!(e instanceof SocketException)) trace("accept: " + e);
      }
    }
  }

  void closeAll() {
    ServerSocket ss = server;
    server = null;
    try {
      if (ss != null) ss.close();
    } catch (IOException e) {
    }
    for (Conn c : conns.toArray(new Conn[0])) c.close();
  }

  /** The device goes down: no listening for the reboot delay, every connection dropped, then the saved state. */
  void reboot() {
    downUntil = System.currentTimeMillis() + rebootDelay;
    closeAll();
    device.boot();
    trace("rebooted; accepting again in " + rebootDelay + " ms");
  }

  void trace(String s) {
    if (log) System.err.println("[standin] " + s);
  }

  static String cstr(byte[] d, int from, int max) {
    int end = from;
    while (end < Math.min(d.length, from + max) && d[end] != 0) end++;
    return new String(d, Math.min(from, end), end - Math.min(from, end), StandardCharsets.ISO_8859_1);
  }

  /** One console connection: requests are handled one after another, in order. */
  class Conn extends Thread {
    final Socket s;
    OutputStream out;
    boolean authed;
    Monitors monitors = new Monitors(PortMaster.this, this);
    Diag diag = new Diag(PortMaster.this, this);
    byte[] challenge;

    Conn(Socket s) {
      super("standin-conn-" + s.getPort());
      this.s = s;
    }

    public void run() {
      conns.add(this);
      trace(getName() + " connected");
      try {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        out = s.getOutputStream();
        while (true) {
          in.readByte();
          int op = in.readByte();
          byte[] d = new byte[in.readUnsignedShort()];
          in.readFully(d);
          handle(op, d);
        }
      } catch (IOException e) {
        trace(getName() + " closed");
      } finally {
        close();
      }
    }

    void close() {
      monitors.close();
      diag.close();
      conns.remove(this);
      try {
        s.close();
      } catch (IOException e) {
      }
    }

    synchronized void send(int op, byte[] d) throws IOException {
      byte[] p = new byte[d.length + 4];
      p[0] = ID;
      p[1] = (byte)op;
      p[2] = (byte)(d.length >> 8);
      p[3] = (byte)d.length;
      System.arraycopy(d, 0, p, 4, d.length);
      out.write(p);
      out.flush();
      trace(getName() + " -> " + op + " " + printable(d));
    }

    void send(int op, String s) throws IOException { send(op, s.getBytes(StandardCharsets.ISO_8859_1)); }

    void reply(boolean ok) throws IOException { send(9, ok ? "s" : "f"); }

    String printable(byte[] d) {
      String t = new String(d, StandardCharsets.ISO_8859_1).replaceAll("[^\\x20-\\x7e]", ".");
      return t.length() > 160 ? t.substring(0, 160) + "..." : t;
    }

    void handle(int op, byte[] d) throws IOException {
      boolean secret = op == 2 || op == 19 || op == 20;
      trace(getName() + " <- " + op + " " + (secret ? "***" : printable(d)));
      String text = cstr(d, 0, d.length);
      if (!authed && !(op == 2 || op == 18 || op == 19 || op == 20)) {
        reply(false);
        return;
      }
      switch (op) {
        case 18: // NC_CHALLENGE: 's' + 16 random bytes
          if (noChallenge) {
            reply(false);
            break;
          }
          challenge = new byte[16];
          new Random().nextBytes(challenge);
          byte[] r = new byte[17];
          r[0] = 's';
          System.arraycopy(challenge, 0, r, 1, 16);
          send(9, r);
          break;
        case 19: // NC_MD5_PASS: MD5(root password, challenge, "Command> ")
          authed = challenge != null && MessageDigest.isEqual(d, md5(device.rootPassword, challenge));
          challenge = null;
          reply(authed);
          break;
        case 20: // NC_USER_PASS: name NUL-padded to 64 bytes, then the password
          authed = device.checkUser(cstr(d, 0, 64), cstr(d, 64, d.length));
          reply(authed);
          break;
        case 2: // NC_INIT: the root password or a one-time password (used up)
          authed = text.equals(device.rootPassword) || otps.remove(text);
          reply(authed);
          break;
        case 33: // NC_NEWCOMMAND: output packets (34), then the reply
        case 4: // NC_COMMAND: the reply only
          command(text, op == 33);
          break;
        case 31: // NC_ENTITY
        case 17: // NC_TABLE: only the old parser's filter tables (Filters), as data packets
          List<String> packets = op == 31 ? device.entity(text) : Filters.table(device, text);
          if (packets == null) reply(false);
          else for (String p : packets) send(32, p);
          break;
        case 23: // NC_MONITOR
        case 25: // NC_DELTA
        case 29: // NC_ALARMS
          monitors.request(op, text);
          break;
        case 24: // NC_DEBUG
          diag.debug(text);
          break;
        case 36: // NC_ASYNC (ping)
          diag.async(text);
          break;
        case 5: // NC_DOWNLOAD
        case 6: // NC_DOWNDATA
          reply(device.maintain.download(op, d, PortMaster.this::trace));
          break;
        case 22: // NC_TOC
          send(32, device.toc(text));
          break;
        default: // everything this stand-in does not do yet
          reply(false);
      }
    }

    byte[] md5(String password, byte[] challenge) {
      try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(password.getBytes(StandardCharsets.ISO_8859_1));
        md.update(challenge);
        md.update("Command> ".getBytes(StandardCharsets.ISO_8859_1));
        return md.digest();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    void command(String text, boolean output) throws IOException {
      String result;
      boolean ok = true;
      try {
        result = device.run(text);
      } catch (Device.Failed f) {
        result = f.getMessage() + "\r\n";
        ok = false;
      }
      if (output && !result.isEmpty()) {
        // whole output in one packet when it fits; only the last packet is NUL-terminated
        byte[] b = (result + "\0").getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < b.length; i += 2000) send(34, Arrays.copyOfRange(b, i, Math.min(b.length, i + 2000)));
      }
      reply(ok);
      String[] w = text.trim().split("\\s+");
      if (ok && "reboot".equals(Device.verb(w[0]))) {
        // let the console close its side first (it does right after the reply), then go down
        s.setSoTimeout(5000);
        try {
          s.getInputStream().read();
        } catch (IOException e) {
        }
        reboot();
      }
    }
  }
}
