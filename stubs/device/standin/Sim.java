// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.util.*;

/**
 * The live side of the {@link Device}: what the monitor entities report and the alarms,
 * built from the device's sessions and configuration plus a few fixed tables (OSPF, NAT, L2TP, MUX,
 * network connections, DHCP bindings). Counters grow with the time since boot at rates drawn from the
 * seed, so a run is repeatable. Made anew at every boot; the views' actions (reset n&lt;handle&gt;,
 * delete dhcp bindings, set slot) change it through {@link #command}.
 */
public class Sim {
  static final int SESSIONS = 65536, LINES = 131072, MODEMS = 196608, PORT_IO = 262144, ETHERS = 720896,
      OSPF_NEIGHBORS = 983040, IFACES = 1179648, ISDN = 1638400, USERS = 1835008, NAT_SESSIONS = 2752512,
      NAT_STATS = 2818048, MODEM_SUMMARY = 2883584, MEMORY = 2949120, SESSION_SUMMARY = 3014656, ENV = 3342336,
      OSPF_LINKS = 3407872, L2TP_TUNNELS = 3538944, L2TP_SESSIONS = 3604480, NET_CONNS = 3670018,
      MUX_CHANNELS = 3670019, MUX_STATS = 3670024, DHCP = 3670048, ALARMS = 655360;
  static final Set<Integer> ENTITIES = new HashSet<>(Arrays.asList(SESSIONS, LINES, MODEMS, PORT_IO, ETHERS,
      OSPF_NEIGHBORS, IFACES, ISDN, USERS, NAT_SESSIONS, NAT_STATS, MODEM_SUMMARY, MEMORY, SESSION_SUMMARY, ENV,
      OSPF_LINKS, L2TP_TUNNELS, L2TP_SESSIONS, NET_CONNS, MUX_CHANNELS, MUX_STATS, DHCP));

  final Device d;
  final long boot;
  final int lineErrors, etherRate, memUsed;
  /** handle -> {local, foreign, state} */
  final Map<String, String[]> conns = new LinkedHashMap<>();
  /** ip -> {mac, "Static"|"Dynamic"} */
  final Map<String, String[]> bindings = new LinkedHashMap<>();
  /** id -> {text, severity[, time]} */
  final Map<String, String[]> alarms = new LinkedHashMap<>();

  Sim(Device d) {
    this.d = d;
    boot = d.bootTime;
    Random r = new Random(d.seed);
    lineErrors = 1 + r.nextInt(5);
    etherRate = 500 + r.nextInt(1500);
    memUsed = 4000000 + r.nextInt(2000000);
    conns.put("1", new String[] {"192.168.1.10.23", "192.168.1.50.1025", "ESTABLISHED"});
    conns.put("2", new String[] {"192.168.1.10.1643", "192.168.1.50.1030", "ESTABLISHED"});
    conns.put("3", new String[] {"0.0.0.0.23", "0.0.0.0.0", "LISTEN"});
    bindings.put("10.1.2.2", new String[] {"00:c0:05:11:22:01", "Static"});
    bindings.put("10.1.2.10", new String[] {"00:c0:05:11:22:0a", "Dynamic"});
    bindings.put("10.1.2.11", new String[] {"00:c0:05:11:22:0b", "Dynamic"});
    alarms.put("101", new String[] {"Line 1 yellow alarm", "Major"});
    alarms.put("102", new String[] {"Modem M7 failed diagnostics", "Minor", "2 days"});
    if (d.chassis) alarms.put("103", new String[] {"Power supply bottom removed", "Critical"});
  }

  long secs() { return (System.currentTimeMillis() - boot) / 1000; }

  static String hm(long secs) { return secs / 3600 + ":" + String.format("%02d", secs / 60 % 60); }

  static String i(long v) { return "" + v % 2000000000; }

  /** One entity: entity "name" attr "value" ... ; a null value leaves the attribute out. */
  static String rec(int entity, String name, Object... av) {
    StringBuilder b = new StringBuilder().append(entity).append(" \"").append(name).append('"');
    for (int k = 0; k < av.length; k += 2)
      if (av[k + 1] != null) b.append(' ').append(av[k]).append(" \"").append(av[k + 1]).append('"');
    return b.toString();
  }

  Device.Table table(int key) { return d.config.get(key); }

  /** The INA's ports, lines and modems sit on its Quad T1 (Config.defaults); other models without boards have none. */
  String lineCard() { return d.model.equals("INA") ? "1" : null; }

  String boardOf(Map<String, String> a) { return a == null ? null : a.getOrDefault("275", lineCard()); }

  boolean powered(String board) {
    Map<String, String> b = board == null || table(Device.BOARDS) == null ? null : table(Device.BOARDS).get(board);
    return b == null || !"off".equals(b.get("279"));
  }

  boolean want(String board, String filter) { return filter == null || filter.equals(board); }

  /** Boards of a type (272), or {null} on a model without boards. */
  List<String> boards(String... types) {
    List<String> l = new ArrayList<>();
    if (!d.chassis) l.add(lineCard());
    else table(Device.BOARDS).forEach((id, a) -> { if (Arrays.asList(types).contains(a.get("272"))) l.add(id); });
    return l;
  }

  String etherBoard() { return d.chassis ? "10" : null; }

  /** The entities of one monitor message, for a board or (null) all of them. */
  List<String> records(int entity, String board) {
    synchronized (d) {
      List<String> l = new ArrayList<>();
      long t = secs();
      switch (entity) {
        case SESSIONS:
        case PORT_IO:
          table(Device.PORTS).forEach((port, a) -> {
            String b = boardOf(a);
            if (!want(b, board)) return;
            Device.Session s = d.sessionOn(port);
            if (entity == PORT_IO)
              l.add(rec(entity, port, 1, port, 2, s == null ? "" : s.user, 20, s == null ? "0" : i(d.bytesIn(s)),
                  21, s == null ? "0" : i(d.bytesOut(s)), 22, "0", 41, s == null ? "READY" : "NRM",
                  96, s == null ? "IDLE" : "ESTABLISHED", 261, "0", 262, "0", 74, s == null ? "" : s.dest,
                  543, "0", 544, "0", 545, "0", 275, b));
            else if (s == null)
              l.add(rec(entity, port, 1, port, 2, "", 3, "", 4, "", 17, "IDLE", 20, "0", 21, "0", 22, "0", 275, b));
            else
              l.add(rec(entity, port, 1, port, 2, s.user, 3, s.dest, 4, s.type, 16, "In", 17, "Established",
                  18, hm((System.currentTimeMillis() - s.start) / 1000), 19, "0", 20, i(d.bytesIn(s)),
                  21, i(d.bytesOut(s)), 22, "0", 23, s.modem, 49, "0", 493, "5550100", 494, caller(s), 275, b));
          });
          break;
        case USERS:
          for (Device.Session s : d.sessions) {
            String b = boardOf(table(Device.PORTS).get(s.port));
            if (want(b, board))
              l.add(rec(entity, s.port, 1, s.port, 2, s.user, 18, hm((System.currentTimeMillis() - s.start) / 1000),
                  23, s.modem, 20, i(d.bytesIn(s)), 21, i(d.bytesOut(s)), 42, protocol(s.modem), 43, "V.42bis",
                  44, rate(s.modem), 45, "31200", 275, b));
          }
          break;
        case MODEMS:
          table(Device.MODEMS).forEach((n, a) -> {
            String b = boardOf(a);
            if (!want(b, board)) return;
            Device.Session s = d.sessionOn("M" + n);
            int calls = Integer.parseInt(n) % 7 + (s == null ? 0 : 1);
            if (s == null)
              l.add(rec(entity, n, 40, "", 41, "ADMIN".equals(a.get("41")) ? "ADMIN" : "READY", 42, "", 43, "",
                  44, "0", 45, "0", 46, "0", 47, "0", 48, "0", 49, "0", 50, calls, 556, "0", 557, "0", 558, "0", 275, b));
            else
              l.add(rec(entity, n, 40, s.port, 41, "NRM", 42, protocol(s.modem), 43, "V.42bis", 44, rate(s.modem),
                  45, "31200", 46, i(d.bytesIn(s) / 64), 47, i(d.bytesOut(s) / 64), 48, "0", 49, t / 600, 50, calls,
                  556, rate(s.modem), 557, "31200", 558, "38", 493, "5550100", 494, caller(s), 275, b));
          });
          break;
        case LINES:
          Map<String, Integer> perBoard = new HashMap<>();
          table(Device.LINES).forEach((n, a) -> {
            String b = boardOf(a);
            int k = perBoard.merge(String.valueOf(b), 1, Integer::sum) - 1;
            if (!want(b, board)) return;
            boolean up = powered(b);
            l.add(rec(entity, "" + k, 17, up ? "1" : "0", 53, "0", 28, up ? "0.0Db" : "-", 29, "0", 30, "0", 31, "0",
                32, "" + k, 33, t / 60 * lineErrors, 34, t / 120 * lineErrors, 35, t / 300, 275, b));
          });
          break;
        case IFACES:
        case ETHERS:
          table(Device.ETHERS).forEach((n, a) -> {
            long pkts = t * etherRate / 100 + traffic() / 512;
            if (!want(etherBoard(), board)) return;
            if (entity == IFACES)
              l.add(rec(entity, n, 68, n, 5, i(pkts), 6, i(pkts * 2 / 3), 7, "0", 8, "0", 69, t / 900, 70, "0", 71, "0",
                  275, etherBoard()));
            else
              l.add(rec(entity, n, 68, n, 67, System.currentTimeMillis() * 109 / 100, 5, pkts, 6, pkts * 2 / 3, 7, "0",
                  8, "0", 69, t / 900, 70, "0", 71, "0", 20, t * etherRate + traffic(), 21, t * etherRate / 2 + traffic() / 3,
                  275, etherBoard()));
          });
          if (entity == IFACES)
            for (Device.Session s : d.sessions) {
              String b = boardOf(table(Device.PORTS).get(s.port));
              if (want(b, board))
                l.add(rec(entity, s.port, 68, s.port, 5, i(d.bytesIn(s) / 300), 6, i(d.bytesOut(s) / 300), 7, "0",
                    8, "0", 69, "0", 70, "0", 71, "0", 275, b));
            }
          break;
        case SESSION_SUMMARY:
        case MODEM_SUMMARY:
        case ISDN:
          for (String b : boards("5", "6")) {
            if (!want(b, board)) continue;
            int ports = 0, admin = 0, k56 = 0, v34 = 0;
            for (Map<String, String> a : table(Device.MODEMS).values())
              if (Objects.equals(boardOf(a), b)) {
                ports++;
                if ("ADMIN".equals(a.get("41"))) admin++;
              }
            for (Device.Session s : d.sessions)
              if (Objects.equals(boardOf(table(Device.PORTS).get(s.port)), b)) {
                if (protocol(s.modem).equals("V.90")) k56++;
                else v34++;
              }
            int used = k56 + v34;
            if (entity == SESSION_SUMMARY)
              l.add(rec(entity, "", 410, ports, 412, "0", 413, k56, 414, v34, 415, "0", 275, b));
            else if (entity == MODEM_SUMMARY)
              l.add(rec(entity, "", 410, ports, 402, "0", 403, "0", 404, admin, 405, "0", 406, ports - admin - used,
                  407, "0", 408, used, 409, "0", 275, b));
            else
              l.add(rec(entity, "", 416, "0", 132, ports, 96, powered(b) ? "Active" : "Deactivated",
                  127, "Multiple Frame Established", 67, t / 60, 126, "1", 124, "1", 125, "0", 275, b));
          }
          break;
        case MEMORY:
          l.add(rec(entity, "", 410, "16777216", 411, memUsed + d.sessions.size() * 20000));
          break;
        case ENV:
          List<Object> env = new ArrayList<>(Arrays.asList(450, d.chassis ? "600" : "60", 451, "0", 458, "50",
              448, "top", 449, "working", 448, "middle", 449, d.chassis ? "working" : "removed",
              448, "bottom", 449, "removed", 452, "on", 453, "off"));
          for (int f = 1; f <= 4; f++) env.addAll(Arrays.asList(454, "" + f, 455, f <= (d.chassis ? 4 : 1) ? "on" : "off"));
          int watts = 0;
          if (d.chassis)
            for (Map.Entry<String, LinkedHashMap<String, String>> e : table(Device.BOARDS).entrySet()) {
              int slot = Integer.parseInt(e.getKey());
              if (slot >= 10 || !powered(e.getKey())) continue;
              int w = "5".equals(e.getValue().get("272")) ? 90 : 40;
              watts += w;
              env.addAll(Arrays.asList(275, e.getKey(), 456, "" + w, 457, "" + (30 + slot + t / 60 % 3)));
            }
          env.set(3, "" + watts);
          l.add(rec(entity, "", env.toArray()));
          break;
        case OSPF_NEIGHBORS:
          l.add(rec(entity, "192.168.1.1", 95, "192.168.1.1", 94, "0.0.0.0", 81, "ether0", 96, "Full", 97, "1",
              98, t % 10, 99, "", 9, "192.168.1.1"));
          l.add(rec(entity, "192.168.1.2", 95, "192.168.1.2", 94, "0.0.0.0", 81, "ether0", 96, "2-Way", 97, "0",
              98, (t + 4) % 10, 99, "", 9, "192.168.1.2"));
          break;
        case OSPF_LINKS:
          String[][] links = {{"Router", "192.168.1.10", "192.168.1.10", "255.255.255.255"},
              {"Router", "192.168.1.1", "192.168.1.1", "255.255.255.255"},
              {"Network", "192.168.1.1", "192.168.1.1", "255.255.255.0"}};
          for (int k = 0; k < links.length; k++)
            l.add(rec(entity, "" + (k + 1), 94, "0.0.0.0", 470, links[k][0], 464, links[k][1], 465, links[k][2],
                466, "0x8000000" + (k + 1 + t / 1800), 467, "0", 468, "", 469, (t + 300 * k) % 1800, 15, links[k][3]));
          break;
        case NAT_SESSIONS:
          l.add(rec(entity, "1", 401, "1", 16, "Outbound", 78, "TCP", 297, "1440", 81, "ether0", 392, "10.1.1.5",
              238, "1025", 393, "204.71.200.67", 239, "80", 394, "192.168.1.10", 396, "5001", 395, "204.71.200.67", 397, "80"));
          l.add(rec(entity, "2", 401, "2", 16, "Outbound", 78, "UDP", 297, "5", 81, "ether0", 392, "10.1.1.8",
              238, "1030", 393, "192.168.1.2", 239, "53", 394, "192.168.1.10", 396, "5002", 395, "192.168.1.2", 397, "53"));
          break;
        case NAT_STATS:
          l.add(rec(entity, "ether0 out", 1, "ether0", 16, "Outbound", 383, t / 120, 384, i(t * 7 + traffic() / 700),
              385, "0", 386, "0", 387, "0", 388, t / 300, 389, "0", 390, "0", 391, "0"));
          l.add(rec(entity, "ether0 in", 1, "ether0", 16, "Inbound", 383, "0", 384, i(t * 5 + traffic() / 500),
              385, "0", 386, t / 600, 387, "0", 388, "0", 389, "0", 390, "0", 391, "0"));
          break;
        case NET_CONNS:
          conns.forEach((h, c) -> l.add(rec(entity, h, 133, h, 20, "LISTEN".equals(c[2]) ? "0" : "" + t % 7,
              21, "0", 177, c[0], 9, c[1], 96, c[2])));
          break;
        case DHCP:
          bindings.forEach((ip, b) -> l.add(rec(entity, ip, 9, ip, 195, b[0], 17, "Bound",
              200, b[1].equals("Static") ? "Infinity" : "" + Math.max(0, 1440 - t / 60), 205, b[1])));
          break;
        case L2TP_TUNNELS:
          l.add(rec(entity, "1", 482, "1", 483, "27", 485, "Established", 484, "192.168.1.200", 486, "2"));
          break;
        case L2TP_SESSIONS:
          l.add(rec(entity, "1 3", 2, "carol", 3, "10.2.0.7", 18, hm(t), 19, "0", 482, "1", 490, "3", 491, "Established",
              492, "S20", 493, "5550100", 494, "5553003", 495, "LAC"));
          l.add(rec(entity, "1 4", 2, "dave", 3, "10.2.0.8", 18, hm(t / 2), 19, "" + t / 60 % 5, 482, "1", 490, "4",
              491, "Established", 492, "S21", 493, "5550100", 494, "5553004", 495, "LAC"));
          break;
        case MUX_CHANNELS:
        case MUX_STATS:
          for (String b : boards("7", "9", "12", "13", "18", "19")) {
            if (b == null || !want(b, board)) continue;
            if (entity == MUX_STATS)
              l.add(rec(entity, "", 537, "0", 538, "none", 539, "ok", 540, "0", 541, "0", 543, t / 60, 544, t / 240,
                  545, "0", 275, b));
            else
              for (int c = 1; c <= 8; c++)
                l.add(rec(entity, "" + c, 416, "" + c, 17, powered(b) ? "up" : "down", 32, "0", 39, "off",
                    66, "line" + (c - 1) % 4, 78, "T1", 274, "" + (c - 1) / 4, 524, "slot" + (c - 1) / 4 + " line" + (c - 1) % 4,
                    275, b));
          }
          break;
      }
      return l;
    }
  }

  long traffic() {
    long sum = 0;
    for (Device.Session s : d.sessions) sum += d.bytesIn(s);
    return sum;
  }

  String protocol(String modem) { return modem.hashCode() % 2 == 0 ? "V.90" : "V.34"; }

  String rate(String modem) { return protocol(modem).equals("V.90") ? "48000" : "28800"; }

  String caller(Device.Session s) { return "555" + (1000 + Math.abs(s.port.hashCode()) % 9000); }

  /** NC_ALARMMSG entities: every current alarm. */
  List<String> alarmRecords() {
    List<String> l = new ArrayList<>();
    long t = secs();
    synchronized (d) {
      alarms.forEach((id, a) -> l.add(rec(ALARMS, id, 58, a.length > 2 ? a[2] : hm(t + 3600), 59, "Current", 60, a[0], 61, a[1],
          62, id.equals("101") ? 1 + t / 60 : 1)));
    }
    return l;
  }

  boolean clearAlarm(String id) {
    synchronized (d) {
      return alarms.remove(id) != null;
    }
  }

  /** The commands the monitor views send that change this state; null for any other command.
   *  Called by Device.run, which holds the device's lock. */
  String command(String verb, String[] w) throws Device.Failed {
    if (w.length < 2) return null;
    String obj = w[1].toLowerCase();
    if ("reset".equals(verb) && obj.matches("n\\d+")) {
      if (conns.remove(obj.substring(1)) == null) throw new Device.Failed("No such connection - " + w[1]);
      return "";
    }
    if ("delete".equals(verb) && obj.equals("dhcp") && w.length > 3 && w[2].equalsIgnoreCase("bindings")
        && w[3].matches("(?i)dynamic|static")) {   // the Monitor page's; an address is Configure > DHCP's (Config)
      String kind = w[3].toLowerCase();
      bindings.values().removeIf(b -> b[1].toLowerCase().startsWith(kind));
      return "";
    }
    if ("set".equals(verb) && obj.startsWith("slot")) {
      String slot = obj.length() > 4 ? obj.substring(4) : w.length > 3 ? w[2] : "";
      String power = w[w.length - 1].toLowerCase();
      Map<String, String> b = d.chassis ? table(Device.BOARDS).get(slot) : null;
      if (b == null || !power.matches("on|off")) throw new Device.Failed("No such slot - " + slot);
      b.put("279", power);
      return "";
    }
    return null;
  }
}
