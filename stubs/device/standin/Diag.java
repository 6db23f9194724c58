// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.io.IOException;
import java.util.*;

/**
 * Debug and ping of one connection. NC_DEBUG (24) "&lt;entity&gt; &lt;value&gt; 1" gets
 * "s &lt;ref&gt;", a first NC_DBGMESSAGE (27) line at once and then one every 1-3 s (divided by the speed) until
 * "&lt;ref&gt; 0"; the lines are made from the device's state for that debug option. NC_ASYNC (36)
 * "277 4194304 89 ping &lt;host&gt;" gets "s &lt;ref&gt;" and one NC_ASYNCMSG (37): "&lt;host&gt; is alive" after a
 * round trip when the host is the device itself, a loopback address, a host of its Hosts table, its gateway or
 * name servers, or the address of a caller; "no answer from &lt;host&gt;" after 5 s otherwise; "88 &lt;ref&gt;" cancels.
 */
class Diag implements Runnable {
  static final int PING = 4194304, HEX = 393216;
  /** debug entity -> the name its lines start with */
  static final Map<String, String> ENTITIES = Device.kw("131072=ISDN,1048576=OSPF,196608=MDP,3080192=NAT,"
      + "458752=MCPPP,1507328=ChoiceNet,3801088=Termination,3473408=L2TP,3670025=RIP,2293760=NFAS,589824=BGP,"
      + "3670032=DHCP,393216=Debug");
  /** debug value -> name (LEPMDebug's numbering; L2TP values are bits of their own) */
  static final Map<String, String> VALUES = Device.kw("1=Q.931,2=Max,3=DFrames,4=V120,6=Termination,8=Hello,9=Event,"
      + "10=SPFCalc,11=LSU,12=LSA,13=DBDesc,14=Error,15=Routing,16=Max,18=Event,25=Events,26=Status,27=Internal,"
      + "28=Max,37=ChoiceNet,38=FSM,39=Decision,40=Opens,41=Keep Alives,42=Updates,43=Notifications,44=Errors,"
      + "45=Packets,46=Max,48=Max,49=Data Path,50=FTP,51=RTI,52=ICMP Error,55=NFAS,76=RIP,77=RIP Detail,163=Max,"
      + "164=Address Pool,165=Packet,166=FSM");
  static final Map<Integer, String> L2TP = Map.of(1, "Packets", 2, "Stats", 4, "RPC", 8, "Setup", 15, "Max");

  /** One live debug request or pending ping. */
  static class Req {
    int entity, value;
    String reply;
    long ref, due, n;
  }

  final PortMaster pm;
  final PortMaster.Conn conn;
  final Map<Long, Req> debugs = new LinkedHashMap<>(), pings = new LinkedHashMap<>();
  final Random r = new Random();
  long nextRef = 5000;
  Thread ticker;
  volatile boolean closed;

  Diag(PortMaster pm, PortMaster.Conn conn) {
    this.pm = pm;
    this.conn = conn;
  }

  void debug(String text) throws IOException {
    String[] w = text.trim().split("\\s+");
    if (w.length == 2 && w[1].equals("0")) {                    // kill: "<ref> 0"
      synchronized (this) {
        debugs.remove(Long.parseLong(w[0]));
      }
      conn.reply(true);
      return;
    }
    Req q = new Req();
    try {                                                       // "<entity> <value> 1" or "277 <entity> 459 <value> 275 <slot> 460  1"
      q.entity = Integer.parseInt(w[0].equals("277") ? w[1] : w[0]);
      q.value = Integer.parseInt(w[0].equals("277") ? w[3] : w[1]);
    } catch (RuntimeException e) {
      q.entity = -1;
    }
    if (!ENTITIES.containsKey("" + q.entity) || (q.entity == HEX ? q.value <= 0 : name(q) == null)) {
      conn.reply(false);
      return;
    }
    q.ref = ref();
    conn.send(9, "s " + q.ref + "\0");
    emit(q);
    add(debugs, q);
  }

  void async(String text) throws IOException {
    String[] w = text.trim().split("\\s+");
    if (w.length == 2 && w[0].equals("88")) {                   // kill: "88 <ref>"
      synchronized (this) {
        pings.remove(Long.parseLong(w[1]));
      }
      conn.reply(true);
      return;
    }
    if (w.length != 5 || !w[0].equals("277") || !w[1].equals("" + PING) || !w[2].equals("89") || !w[3].equals("ping")) {
      conn.reply(false);
      return;
    }
    Req q = new Req();
    String host = w[4], ip = resolve(host);
    long rtt = 0;
    if (ip == null) q.reply = "unknown host " + host;
    else if (reachable(ip)) {
      rtt = ip.startsWith("127.") || ip.equals(address("ether0")) ? 10 : 300 + Math.abs(ip.hashCode()) % 700;
      q.reply = host + " is alive";
    } else {
      rtt = 5000;
      q.reply = "no answer from " + host;
    }
    q.due = System.currentTimeMillis() + rtt;
    q.ref = ref();
    conn.send(9, "s " + q.ref + "\0");
    add(pings, q);
  }

  synchronized long ref() { return nextRef++; }

  synchronized void add(Map<Long, Req> m, Req q) {
    m.put(q.ref, q);
    if (ticker == null) {
      ticker = new Thread(this, conn.getName() + "-diag");
      ticker.setDaemon(true);
      ticker.start();
    }
  }

  String name(Req q) {
    if (q.entity == HEX) return "0x" + Integer.toHexString(q.value);
    if (q.entity == 3473408) return L2TP.get(q.value);
    return VALUES.get("" + q.value);
  }

  void emit(Req q) throws IOException {
    q.due = System.currentTimeMillis() + (1000 + r.nextInt(2000)) / Math.max(1, pm.speed);
    conn.send(27, q.ref + " 120 \"" + line(q, q.n++) + "\"\0");
  }

  String address(String ether) {
    Map<String, String> e = pm.device.config.get(Device.ETHERS).get(ether);
    return e == null ? null : e.get("9");
  }

  /** One debug line for that option, made from the device's state; the n-th of its run. */
  String line(Req q, long n) {
    Device d = pm.device;
    synchronized (d) {
      Device.Session s = d.sessions.isEmpty() ? null : d.sessions.get((int)(n % d.sessions.size()));
      String head = ENTITIES.get("" + q.entity) + (name(q).equals(ENTITIES.get("" + q.entity)) ? "" : " " + name(q)) + ": ";
      String me = address("ether0"), gw = d.config.get(Device.GLOBAL).get("").get("75");
      long t = (System.currentTimeMillis() - d.bootTime) / 1000;
      switch (q.entity) {
        case 131072:
        case 2293760:
          return head + "line" + n % d.config.get(Device.LINES).size() + " B" + (1 + n % 23)
              + (s == null ? " idle" : " SETUP to " + s.port + ", CONNECT " + s.user + " " + s.dest);
        case 196608:
          return head + (s == null ? "M0 READY" : s.modem + " " + s.port + " NRM, " + d.bytesIn(s) / 64 + " blocks in, "
              + d.bytesOut(s) / 64 + " out");
        case 1048576:
        case 3670025:
        case 589824:
          return head + (n % 2 == 0 ? "sent to " : "received from ") + gw + " on ether0 (" + me + "), seq " + (t + n);
        case 3670032:
          return head + "DHCPREQUEST from 00:c0:05:11:22:" + String.format("%02x", 10 + n % 4) + " on ether0, offer "
              + me.substring(0, me.lastIndexOf('.') + 1) + (100 + n % 4);
        case 3080192:
          return head + (s == null ? "no sessions" : s.dest + ":" + (1024 + n) + " -> " + me + ":" + (5000 + n) + " on ether0");
        default:                                                // session-related: termination, MCPPP, L2TP, ChoiceNet, hex
          return head + (s == null ? "no sessions" : s.port + " " + s.user + " " + s.dest + " in " + d.bytesIn(s)
              + " out " + d.bytesOut(s));
      }
    }
  }

  /** The address of a host name or address, or null when unknown. */
  String resolve(String host) {
    if (host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) return host;
    if (host.equalsIgnoreCase("localhost")) return "127.0.0.1";
    synchronized (pm.device) {
      if (host.equalsIgnoreCase(pm.device.config.get(Device.GLOBAL).get("").get("87"))) return address("ether0");
      for (Map<String, String> h : pm.device.config.get(Device.HOSTS).values())
        if (host.equalsIgnoreCase(h.get("3"))) return h.get("9");
    }
    return null;
  }

  boolean reachable(String ip) {
    Device d = pm.device;
    synchronized (d) {
      Set<String> known = new HashSet<>();
      for (Map<String, String> e : d.config.get(Device.ETHERS).values()) known.add(e.get("9"));
      for (Map<String, String> h : d.config.get(Device.HOSTS).values()) known.add(h.get("9"));
      Map<String, String> g = d.config.get(Device.GLOBAL).get("");
      known.addAll(Arrays.asList(g.get("75"), g.get("157"), g.get("158")));
      for (Device.Session s : d.sessions) known.add(s.dest);
      known.remove("0.0.0.0");
      return ip.startsWith("127.") || known.contains(ip);
    }
  }

  public void run() {
    try {
      while (!closed) {
        Thread.sleep(100);
        List<Req> due = new ArrayList<>(), answered = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
          for (Req q : debugs.values()) if (now >= q.due) due.add(q);
          for (Iterator<Req> i = pings.values().iterator(); i.hasNext(); ) {
            Req q = i.next();
            if (now >= q.due) {
              answered.add(q);
              i.remove();
            }
          }
        }
        for (Req q : due) emit(q);
        for (Req q : answered) conn.send(37, q.ref + " " + PING + " \"ping\" 17 \"" + q.reply + "\r\n\"\0");
      }
    } catch (Exception e) {
      pm.trace(conn.getName() + " diag stopped: " + e);
    }
  }

  void close() {
    closed = true;
  }
}
