// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.util.*;

/** The stand-in's state (configuration entities, users, simulated sessions) and its command interpreter. */
public class Device {
  static final int LINES = 131072, MODEMS = 196608, PORTS = 262144, ETHERS = 720896, HOSTS = 1245184,
      SNMP = 1376256, USERS = 1835008, GLOBAL = 2162688, BOARDS = 2555904, PASSWORDS = 3211264, SECRETS = 3276800;
  /** Keys answered with at least an empty table: the console's GetAllPossibleKeys and the few others it reads. */
  static final String KNOWN = " 589824 1441792 3145728 1507328 3670032 3670022 3670021 3670023 1703936 2686976"
      + " 1048576 524288 2228224 2424832 2490368 327680 3735552 3473408 1048577 1048578 1048580 1048581 1048582"
      + " 1310720 5242880 3670019 4194311 ";
  /** set keyword(s) -> attribute id of the global record and users (the rest is in Config). */
  static final Map<String, String> GLOBAL_KW = kw("sysname=87,domain=159,gateway=75,nameserver=157,nameserver 2=158,"
      + "namesvc=156,telnet=160,maximum pmconsole=161,loghost=162,serial-admin=163,assigned_address=164,pool=165,"
      + "reported-ip=166,nbns 1=167,nbns 2=168,pap=169,chap=170,isdn-msn=171,host 1=173,host 2=174,host 3=175,"
      + "host 4=176,isdn-numberauto=179,user-netmask=180,ospf=181,snmp=182,ipx=183,netbios=184,call-check=185,"
      + "bgp=197,chapname=220,altname=221,endpoint=57,isdn-switch=144,arp-proxy=178,shutdown-temp=281");
  static final Map<String, String> USER_KW = kw("host=173,destination=74,idle=129,ifilter=193,ofilter=194,"
      + "session-limit=371,map=299,compression=290,ipxnet=189,local-ip-address=177,maxports=296,mtu=295,"
      + "netmask=15,protocol=289,rip cost=198,crossbar-ip=72,route-filter incoming=533,route-filter outgoing=534");
  static final Map<String, String> USER_SHOW = new LinkedHashMap<>(USER_KW);
  static {
    USER_SHOW.putAll(kw("name=237,type=78,service=369,service port=370,dialback=301,dialback location=368,"
        + "rip broadcast=187,rip listen=188,idle timeout=297"));
  }
  static final String[] VERBS = {"add", "delete", "reboot", "reset", "save", "set", "show", "version"};

  /** A table: record name -> attributes (id -> value, in wire order). An id "12.r" goes on the wire as 12;
   *  a non-numeric id is internal and never sent. */
  static class Table extends LinkedHashMap<String, LinkedHashMap<String, String>> {}

  /** A simulated call. Byte counts grow with its age. */
  static class Session {
    String port, modem, user, dest, type;
    long start;
    int rate;
  }

  static class Failed extends Exception {
    Failed(String msg) { super(msg); }
  }

  final String model;
  String comos;                               // changed by an upgrade, at the next boot
  public final Maintain maintain = new Maintain();  // upgrade downloads, secrets
  final boolean chassis;                      // PM-4 and ITS have boards
  final long seed;
  String rootPassword, view = "4";
  final Config engine = new Config(this);   // set, add and delete on the configuration
  long bootTime;
  TreeMap<Integer, Table> config = new TreeMap<>();
  List<String> other = new ArrayList<>();     // accepted settings that no table holds
  List<Session> sessions = new ArrayList<>();
  Sim sim;                                    // the monitors' live state, anew at each boot
  TreeMap<Integer, Table> savedConfig;
  List<String> savedOther;
  String savedPassword;

  public Device(String model, String comos, String rootPassword, long seed) {
    this.model = model;
    this.comos = comos;
    this.rootPassword = rootPassword;
    this.seed = seed;
    chassis = model.equals("PM-4") || model.equals("ITS");
    defaults();
    saveAll();
    boot();
  }

  static Map<String, String> kw(String spec) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String p : spec.split(",")) {
      int i = p.indexOf('=');
      m.put(p.substring(0, i), p.substring(i + 1));
    }
    return m;
  }

  LinkedHashMap<String, String> rec(int key, String name, String... av) {
    LinkedHashMap<String, String> a = config.computeIfAbsent(key, k -> new Table()).computeIfAbsent(name, n -> new LinkedHashMap<>());
    for (int i = 0; i < av.length; i += 2) a.put(av[i], av[i + 1]);
    return a;
  }

  void defaults() {
    int boards = chassis ? 2 : 1, perBoard = 48, lines = chassis ? 4 : 2;
    rec(GLOBAL, "", "87", "standin", "75", "192.168.1.254", "157", "192.168.1.2", "158", "0.0.0.0", "159", "example.net",
        "156", "dns", "160", "23", "161", "10", "162", "0.0.0.0", "164", "192.168.1.100", "165", "" + boards * perBoard,
        "166", "0.0.0.0", "167", "0.0.0.0", "168", "0.0.0.0", "169", "on", "170", "on", "171", "off", "173", "0.0.0.0",
        "174", "0.0.0.0", "175", "0.0.0.0", "176", "0.0.0.0", "177", "on", "179", "off", "180", "off", "181", "off",
        "182", "on", "183", "off", "184", "off", "185", "off", "144", "ni-1", "195", "00:c0:05:01:02:03",
        "57", "", "220", "", "221", "");
    rec(USERS, "admin", "237", "admin", "78", "login", "173", "0.0.0.0", "369", "portmaster", "370", "", "193", "",
        "371", "0", "300", "admin");
    rec(USERS, "tom", "237", "tom", "78", "login", "173", "10.0.0.5", "369", "telnet", "370", "23", "300", "tom");
    rec(USERS, "alice", "237", "alice", "78", "network", "74", "255.255.255.255", "15", "255.255.255.0", "289", "ppp",
        "290", "on", "295", "1500", "296", "1", "299", "00000000", "193", "", "194", "", "187", "off", "188", "on",
        "198", "1", "300", "wonder");
    rec(USERS, "bob", "237", "bob", "78", "dialback_login", "301", "5551234", "297", "10", "300", "bob");
    rec(HOSTS, "10.0.0.5", "9", "10.0.0.5", "3", "server");
    rec(SNMP, "read", "85", "public", "12", "-1");
    rec(SNMP, "write", "86", "private", "12", "0");
    rec(ETHERS, "ether0", "9", "192.168.1.10", "15", "255.255.255.0", "195", "00:c0:05:01:02:03");
    for (int b = 0; b < boards; b++) {
      String[] bd = chassis ? new String[] {"275", "" + b} : new String[0];
      for (int i = b * perBoard; i < (b + 1) * perBoard; i++) {
        LinkedHashMap<String, String> port = rec(PORTS, "S" + i, bd);
        port.put("333", "isdn");
        port.put("1", "S" + i);
        rec(MODEMS, "" + i, bd).put("41", "READY");
      }
      for (int i = b * lines; i < (b + 1) * lines; i++) rec(LINES, "" + i, bd).put("11", "" + i);
      if (chassis) rec(BOARDS, "" + b, "275", "" + b, "272", "5", "279", "on");
    }
    if (model.equals("PM-4")) rec(BOARDS, "2", "275", "2", "272", "7", "279", "on");   // T3 Mux
    rec(PORTS, "C0", "333", "async", "1", "C0");
    if (chassis) {
      rec(BOARDS, "4", "275", "4", "272", "3", "279", "on");
      rec(BOARDS, "10", "275", "10", "272", "1", "279", "on");
    }
    engine.defaults();
  }

  // ---- life cycle

  synchronized void saveAll() {
    savedConfig = copy(config);
    savedOther = new ArrayList<>(other);
    savedPassword = rootPassword;
  }

  /** Comes back from a reboot with the saved state; unsaved changes are lost. */
  public synchronized void boot() {
    config = copy(savedConfig);
    other = new ArrayList<>(savedOther);
    rootPassword = savedPassword;
    view = "4";
    comos = maintain.boot(comos);
    bootTime = System.currentTimeMillis();
    sessions.clear();
    // The sessions here are invented at each boot from the user table rather than taken from real
    // calls: one for each login or network user other than admin, on ports S0, S3, S6 and so on,
    // with a per-session byte rate drawn from the fixed seed, so every boot gives the same list. A
    // real device lists only the calls actually connected.
    Random r = new Random(seed);
    int n = 0;
    for (Map.Entry<String, LinkedHashMap<String, String>> e : config.get(USERS).entrySet()) {
      String type = e.getValue().get("78");
      if (e.getKey().equals("admin") || !(type.equals("login") || type.equals("network"))) continue;
      Session s = new Session();
      s.port = "S" + n;
      s.modem = "M" + n;
      s.user = e.getKey();
      s.type = type.equals("login") ? "Login" : "Netwrk";
      String ip = e.getValue().getOrDefault(type.equals("login") ? "173" : "74", "0.0.0.0");
      s.dest = ip.startsWith("255.") || ip.equals("0.0.0.0") ? "10.1.1." + (n + 5) : ip;
      s.start = bootTime;
      s.rate = 200 + r.nextInt(4000);
      sessions.add(s);
      n += 3;
    }
    sim = new Sim(this);
  }

  static TreeMap<Integer, Table> copy(TreeMap<Integer, Table> c) {
    TreeMap<Integer, Table> r = new TreeMap<>();
    c.forEach((k, t) -> {
      Table n = new Table();
      t.forEach((name, a) -> n.put(name, new LinkedHashMap<>(a)));
      r.put(k, n);
    });
    return r;
  }

  // ---- values computed from the state

  long uptimeMinutes() { return (System.currentTimeMillis() - bootTime) / 60000; }

  /** Moves the boot time back, as if the device had been up that many minutes. */
  public synchronized void setUptime(long minutes) { bootTime = System.currentTimeMillis() - minutes * 60000; }

  String hardwareVersion() { return chassis ? "7.1" : "6.1"; }

  /** The "version" output. parseVersion reads the model after "PortMaster" (or "Gateway"), the release after
   *  "ComOS" (or "Release") and the uptime after "is", dropping its last character (the NUL). */
  synchronized String version() {
    long m = uptimeMinutes();
    String up = (m >= 1440 ? m / 1440 + " days " : "") + (m >= 60 ? m / 60 % 24 + " hours " : "") + m % 60 + " minutes";
    String head = model.equals("ITS") ? "Lucent PacketStar IP Gateway 1000, Release " + comos
        : "Lucent PortMaster " + model + " ComOS " + comos;
    return head + "\r\nSystem uptime is " + up;
  }

  Session sessionOn(String port) {
    for (Session s : sessions) if (s.port.equalsIgnoreCase(port) || s.modem.equalsIgnoreCase(port)) return s;
    return null;
  }

  /**
   * The byte count is not measured traffic: it is whole seconds since the session started times
   * the fixed rate. For example, 10 seconds at a rate of 1200 gives 12000 bytes in, and bytesOut
   * gives 4000 out. A real device counts the bytes that actually passed.
   */
  long bytesIn(Session s) { return (System.currentTimeMillis() - s.start) / 1000 * s.rate; }

  long bytesOut(Session s) { return bytesIn(s) / 3; }

  /** A record's attributes as sent: stored ones plus those computed from the state. */
  LinkedHashMap<String, String> wire(int key, LinkedHashMap<String, String> a) {
    LinkedHashMap<String, String> r = new LinkedHashMap<>(a);
    if (key == GLOBAL) {
      r.put("36", "" + uptimeMinutes());
      r.put("145", comos);
      r.put("146", hardwareVersion());
      r.put("148", "" + config.get(PORTS).size());
      r.put("149", "" + config.get(LINES).size());
      r.put("150", "" + config.get(ETHERS).size());
      if (model.equals("INA")) r.put("280", "legend");
    } else if (key == SNMP) {
      r.put("87", config.get(GLOBAL).get("").get("87"));
    } else if (key == USERS) {
      r.remove("300");
    } else if (key == Config.LOCATIONS) {   // the destination's type, and the dial scripts even when empty
      r.put("74", "255.255.255.255".equals(a.get("9")) ? "negotiated" : "specified");
      r.putIfAbsent("303", "");
      r.putIfAbsent("304", "");
    } else if (key == Config.SAS && "IPSEC".equals(a.get("289"))) {   // the keys, even when not set
      for (String k : "232 233 234 235".split(" ")) r.putIfAbsent(k, "");
    }
    return r;
  }

  // ---- NC_ENTITY / NC_TOC

  /** The NC_ENTITY reply packets for a request "<key>" or "<key> 275 <board>"; null when there is no such table. */
  synchronized List<String> entity(String request) {
    String[] w = request.trim().split("\\s+");
    String board = w.length > 2 && w[1].equals("275") ? w[2] : null;
    int key;
    try {
      key = Integer.parseInt(w[0]);
    } catch (NumberFormatException e) {
      key = -1;
    }
    Table t = config.get(key);
    List<String> recs = new ArrayList<>();
    if (key == SECRETS) {
      recs.add(Maintain.secrets(this));
    } else if (key == PASSWORDS) {
      StringBuilder b = new StringBuilder(PASSWORDS + " \"\"");
      config.get(USERS).forEach((n, a) -> {
        if (a.containsKey("300")) b.append(" 237 \"").append(n).append("\" 300 \"").append(a.get("300")).append('"');
      });
      recs.add(b.toString());
    } else if (t != null) {
      for (Map.Entry<String, LinkedHashMap<String, String>> e : t.entrySet()) {
        LinkedHashMap<String, String> a = wire(key, e.getValue());
        if (board != null && !board.equals(a.get("275"))) continue;
        // a board's records start with its slot (275): the parsers pick the board's table there
        String slot = a.get("275");
        StringBuilder b = new StringBuilder(slot == null ? "" : "275 \"" + slot + "\" ");
        b.append(key).append(" \"").append(e.getKey()).append('"');
        a.forEach((id, v) -> {
          String n = id.replaceAll("\\..*", "");
          if (n.matches("\\d+") && !n.equals("275")) b.append(' ').append(n).append(" \"").append(v).append('"');
        });
        recs.add(b.toString());
      }
    } else if (!KNOWN.contains(" " + w[0] + " ")) {
      return null;
    }
    return packets(recs);
  }

  /** Packs records into packets below 1800 bytes, never splitting one; each ends with "65535 1" (more) or "65535 0". */
  static List<String> packets(List<String> recs) {
    List<String> out = new ArrayList<>();
    StringBuilder p = new StringBuilder();
    for (String r : recs) {
      if (p.length() > 0 && p.length() + r.length() > 1800) {
        out.add(p + "65535 1\0");
        p.setLength(0);
      }
      p.append(r).append(' ');
    }
    out.add(p + "65535 0\0");
    return out;
  }

  /** NC_TOC: the entity list for 1900544, nothing for any other table of contents. */
  synchronized String toc(String type) {
    StringBuilder b = new StringBuilder();
    if (type.trim().equals("1900544")) {
      for (int k : config.keySet()) b.append("10 \"").append(k).append("\" ");
      b.append("10 \"" + PASSWORDS + "\" 10 \"" + SECRETS + "\" ");
    }
    return b + "65535 0\0";
  }

  // ---- login

  synchronized boolean checkUser(String name, String password) {
    if (name.equals("!root")) return password.equals(rootPassword);
    LinkedHashMap<String, String> u = config.get(USERS).get(name);
    return u != null && "login".equals(u.get("78")) && password.equals(u.get("300"));
  }

  // ---- commands

  static String verb(String word) { return abbrev(VERBS, word, 2); }

  /** The word of the list that the word names: itself, else the only one it starts (at least min letters); else null. */
  static String abbrev(String[] list, String word, int min) {
    String w = word.toLowerCase(), found = null;
    int n = 0;
    for (String x : list) {
      if (x.equals(w)) return x;
      if (w.length() >= min && x.startsWith(w)) { found = x; n++; }
    }
    return n == 1 ? found : null;
  }

  /** Runs one command line; returns its output (CRLF line ends) or throws Failed with the error text. */
  public synchronized String run(String line) throws Failed {
    String[] w = line.trim().split("\\s+");
    if (w[0].isEmpty()) return "";
    String v = verb(w[0]);
    if (v == null) throw new Failed("Invalid command - " + w[0]);
    String simmed = sim.command(v, w);
    if (simmed != null) return simmed;
    String kept = Maintain.command(config.get(GLOBAL).get(""), v, w);
    if (kept != null) return kept;
    switch (v) {
      case "version": return version();
      case "show": return show(w);
      case "set": return set(w, line.trim());
      case "add":
      case "delete": return engine.run(v, line);
      case "reset": return reset(w);
      case "save": saveAll(); return "";
      // In this stub, reboot changes no state here and returns an empty reply; the restart happens
      // only if the caller acts on the verb.
      default: return "";               // reboot: done by the connection once the reply is out
    }
  }

  static void need(String[] w, int n) throws Failed {
    if (w.length < n) throw new Failed("Missing argument");
  }

  /** The rest of the command from word i, without surrounding quotes. */
  static String rest(String[] w, int i) {
    return Config.unquote(String.join(" ", Arrays.copyOfRange(w, Math.min(i, w.length), w.length)));
  }

  LinkedHashMap<String, String> user(String name) throws Failed {
    LinkedHashMap<String, String> u = config.get(USERS).get(name);
    if (u == null) throw new Failed("No such user - " + name);
    return u;
  }

  String set(String[] w, String line) throws Failed {
    need(w, 2);
    String obj = w[1].toLowerCase();
    if (obj.startsWith("pa") && !obj.startsWith("pap")) {   // as LEPMCommand.IsSetPassword reads it
      rootPassword = rest(w, 2);
      return "";
    }
    need(w, 3);
    if (obj.equals("view")) {
      if (w[2].matches("(?i)numbering|gateway")) return "";   // the custom plans' and the gateway's contexts
      if (!config.containsKey(BOARDS)) throw new Failed("Invalid command - set view");
      view = w[2].equalsIgnoreCase("global") ? "4" : w[2];
      return "";
    }
    return engine.run("set", line);
  }

  String reset(String[] w) throws Failed {
    need(w, 2);
    if (w[1].equalsIgnoreCase("custom") && w.length > 2)   // reset custom dom|intl|pri: the plans are sent anew
      config.remove(Config.DOM_PLANS + "dom intl pri".indexOf(w[2].toLowerCase()) / 4);
    if (w[1].matches("(?i)[scwp]\\d+")) {
      if (!config.get(PORTS).containsKey(w[1].toUpperCase())) throw new Failed("No such port - " + w[1]);
      Session s = sessionOn(w[1]);
      if (s != null) sessions.remove(s);
    }
    return "";
  }

  // ---- show

  static final String[] SHOWS = {"all", "boards", "config", "ether0", "global", "hosts", "lines", "modems", "ports",
      "sessions", "snmp", "table", "user", "users", "view"};

  String show(String[] w) throws Failed {
    need(w, 2);
    String what = abbrev(SHOWS, w[1], 1);
    if (what == null) throw new Failed("Invalid show command - " + w[1]);
    StringBuilder b = new StringBuilder();
    long now = System.currentTimeMillis();
    switch (what) {
      case "all":
      case "sessions":
        row(b, "%-6s%-12s%-17s%-8s%-15s%-9s%-12s%s", "Port", "User", "Host/Inet/Dest", "Type", "Status", "Start", "In", "Out");
        for (Session x : sessions)
          row(b, "%-6s%-12s%-17s%-8s%-15s%-9s%-12s%s", x.port, x.user, x.dest, x.type, "ESTABLISHED",
              Sim.hm((now - x.start) / 1000), bytesIn(x), bytesOut(x));
        break;
      case "ports":
        row(b, "%-6s%-8s%-15s%s", "Port", "Type", "Status", "User");
        for (Map.Entry<String, LinkedHashMap<String, String>> e : config.get(PORTS).entrySet()) {
          Session x = sessionOn(e.getKey());
          row(b, "%-6s%-8s%-15s%s", e.getKey(), e.getValue().get("333"), x == null ? "IDLE" : "ESTABLISHED", x == null ? "" : x.user);
        }
        break;
      case "modems":
        row(b, "%-6s%-10s%-6s%s", "Modem", "Status", "Port", "User");
        for (Map.Entry<String, LinkedHashMap<String, String>> e : config.get(MODEMS).entrySet()) {
          Session x = sessionOn("M" + e.getKey());
          row(b, "%-6s%-10s%-6s%s", "M" + e.getKey(), x == null ? e.getValue().get("41") : "NRM", x == null ? "" : x.port,
              x == null ? "" : x.user);
        }
        break;
      case "lines":
        row(b, "%-8s%s", "Line", "Status");
        // Every configured line is shown as Up whatever its state, unlike a real device, which
        // reports each line's actual status.
        for (String n : config.get(LINES).keySet()) row(b, "%-8s%s", "line" + n, "Up");
        break;
      case "global":
        LinkedHashMap<String, String> g = wire(GLOBAL, config.get(GLOBAL).get(""));
        row(b, "%-20s%s", "System Name:", g.get("87"));
        row(b, "%-20s%s", "Software Version:", comos);
        row(b, "%-20s%s", "System Uptime:", version().replaceAll("(?s).*is ", ""));
        GLOBAL_KW.forEach((k, id) -> { if (!id.equals("87") && g.containsKey(id)) row(b, "%-20s%s", k + ":", g.get(id)); });
        break;
      case "users":
      case "table":
        row(b, "%-10s%-18s%s", "Name", "Type", "Address");
        config.get(USERS).forEach((n, a) -> row(b, "%-10s%-18s%s", n, a.get("78"), a.getOrDefault("74", a.getOrDefault("173", ""))));
        break;
      case "user":
        need(w, 3);
        for (Map.Entry<String, String> e : user(w[2]).entrySet()) {
          if (e.getKey().equals("300")) continue;
          String k = e.getKey();
          for (Map.Entry<String, String> x : USER_SHOW.entrySet()) if (x.getValue().equals(e.getKey())) k = x.getKey();
          row(b, "%-20s%s", k + ":", e.getValue());
        }
        break;
      case "hosts":
        config.get(HOSTS).values().forEach(a -> row(b, "%-17s%s", a.get("9"), a.get("3")));
        break;
      case "snmp":
        row(b, "%-22s%s", "Read Community:", config.get(SNMP).get("read").get("85"));
        row(b, "%-22s%s", "Write Community:", config.get(SNMP).get("write").get("86"));
        break;
      case "ether0":
        LinkedHashMap<String, String> e = config.get(ETHERS).get("ether0");
        row(b, "%-14s%s", "IP Address:", e.get("9"));
        row(b, "%-14s%s", "Netmask:", e.get("15"));
        row(b, "%-14s%s", "MAC Address:", e.get("195"));
        break;
      case "config":
        other.forEach(x -> row(b, "%s", x));
        break;
      case "boards":
      case "view":
        if (!chassis) throw new Failed("Invalid show command - " + w[1]);
        if (what.equals("view")) row(b, "Current view set to %s", view);
        else config.get(BOARDS).forEach((id, a) -> row(b, "%-6s%-6s%s", id, a.get("272"), a.get("279")));
        break;
    }
    return b.toString();
  }

  static void row(StringBuilder b, String format, Object... args) {
    b.append(String.format(format, args).replaceAll("\\s+$", "")).append("\r\n");
  }
}
