// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.util.*;

/**
 * Filters. The entity request "filter" fails, so the console reads them through LEPMOldParser: NC_TABLE
 * "bigfilt" (header "bigfilt <count> 0", then filter 0), "bigfilt <i> 0" (filter i); a filter is
 * "<name> <rules> 0 x" and its rules, each "<n> <options> <srcnet> <srcbits> <dstnet> <dstbits> <proto> <srcport>
 * <dstport>", a '|' after all but the last one. "ipxfilt"/"sapfilt" alike ("ipxfilt <i>" for
 * filter i): a filter is "<name> <rules> |" and its rules (see novell), a '|' after all but the last one.
 * Records: Device.config[KEY] name -> "ip.<n>" (and "ipx.<n>", "sap.<n>") = the rule's words after its number,
 * as Config keeps them from "set [ipx|sap]filter <name> <n> <rule>".
 */
class Filters {
  static final int KEY = -2;   // no entity: never asked for as one

  static void defaults(Device d) {
    d.rec(KEY, "vpnfilt", "237", "vpnfilt", "ip.1", "permit 10.9.0.0/16 0.0.0.0/0 udp dst eq 500");
    d.rec(KEY, "webonly", "237", "webonly", "ip.1", "permit 0.0.0.0/0 192.168.1.0/24 tcp dst eq 80 established",
        "ip.2", "deny 0.0.0.0/0 0.0.0.0/0 log");
  }

  /** The NC_TABLE reply packets, or null (FAIL) for any other table. */
  static List<String> table(Device d, String request) {
    synchronized (d) {
      String[] w = request.trim().split("\\s+");
      if (!w[0].matches("bigfilt|ipxfilt|sapfilt")) return null;
      String kind = w[0].equals("bigfilt") ? "ip" : w[0].substring(0, 3);
      List<String> names = new ArrayList<>(d.config.get(KEY).keySet());
      List<String> out = new ArrayList<>();
      if (w.length == 1) out.add(w[0] + " " + names.size() + " 0\0");
      int i = w.length > 1 ? Integer.parseInt(w[1]) : 0;
      if (i < names.size()) out.add(filter(kind, names.get(i), d.config.get(KEY).get(names.get(i))) + "\0");
      return out;
    }
  }

  static String filter(String kind, String name, Map<String, String> a) {
    TreeMap<Integer, String> rules = new TreeMap<>();
    a.forEach((id, v) -> {
      if (id.startsWith(kind + ".")) rules.put(Integer.parseInt(id.substring(kind.length() + 1)), v);
    });
    StringBuilder b = new StringBuilder(name + " " + rules.size() + (kind.equals("ip") ? " 0 x" : " |"));
    for (Map.Entry<Integer, String> e : rules.entrySet()) {
      List<String> w = Config.words(e.getValue());
      b.append(' ').append(kind.equals("ip") ? rule(e.getKey(), w) : novell(kind, e.getKey(), w))
          .append(e.getKey().equals(rules.lastKey()) ? "" : "|");
    }
    return b.toString();
  }

  /** An IPX rule "<action> [srcnet <n>] [srchost <h>] [srcsocket <cmp> <s>] [dstnet <n>] [dsthost <h>] [dstsocket <cmp>
   *  <s>]" as "<n> <options> <srcnet> <srchost> <srcsocket> <dstnet> <dsthost> <dstsocket>", or a SAP rule "<action>
   *  [server <s>] [network <n>] [host <h>] [socket <cmp> <s>]" as "<n> <options> "<server>" 0 <network> <host> <socket>". */
  static String novell(String kind, int n, List<String> w) {
    boolean ipx = kind.equals("ipx");
    List<String> keys = Arrays.asList((ipx ? "srcnet srchost srcsocket dstnet dsthost dstsocket" : "server - network host socket").split(" "));
    int[] bits = ipx ? new int[] {0x01, 0x04, 0x10, 0x02, 0x08, 0x20} : new int[] {0x01, 0, 0x02, 0x04, 0x10};
    String[] val = {ipx ? "0" : "", "0", "0", "0", "0", "0"};
    int opt = w.get(0).equalsIgnoreCase("deny") ? 0x40 : 0;
    for (int i = 1; i + 1 < w.size(); i++) {
      int k = keys.indexOf(w.get(i).toLowerCase());
      if (k < 0) continue;
      opt |= bits[k];
      if (keys.get(k).endsWith("socket") && i + 2 < w.size()) {
        String cmp = w.get(++i).toLowerCase();
        opt |= (cmp.equals("lt") ? 0x100 : cmp.equals("gt") ? 0x200 : 0) << (k == 5 ? 2 : 0);   // dstsocket: 0x400/0x800
      }
      val[k] = w.get(++i);
    }
    StringBuilder b = new StringBuilder(n + " " + opt);
    for (int k = 0; k < keys.size(); k++) b.append(' ').append(ipx || k > 0 ? val[k] : "\"" + val[k] + "\"");
    return b.toString();
  }

  /** An IP rule "<action> [<src> <dst>] [tcp|udp|icmp|esp|ah|ipip|protocol <n>] [src|dst <cmp> <port>] [type <t>]
   *  [established] [log] [notify]" in the old parser's positional form. */
  static String rule(int n, List<String> w) {
    int opt = w.get(0).equalsIgnoreCase("deny") ? 0x40 : 0, proto = 0, i = 1;
    String[] net = {"0.0.0.0", "0", "0.0.0.0", "0"};
    String sp = "0", dp = "0";
    for (int s = 0; s < 2 && i + 1 - s < w.size() && w.get(i).matches("[\\d.]+(/\\d+)?"); s++, i++) {
      String[] p = w.get(i).split("/");
      net[2 * s] = p[0];
      if (p.length > 1) net[2 * s + 1] = p[1];
      opt |= p.length > 1 ? 1 << s : 0x4000 << s;
    }
    Map<String, String> protos = Device.kw("tcp=6,udp=17,icmp=1,esp=50,ah=51,ipip=4");
    for (; i < w.size(); i++) {
      String x = w.get(i).toLowerCase();
      if (protos.containsKey(x)) proto = Integer.parseInt(protos.get(x));
      else if (x.equals("protocol") && i + 1 < w.size()) proto = Integer.parseInt(w.get(++i));
      else if (x.matches("src|dst") && i + 2 < w.size()) {
        boolean src = x.equals("src");
        String cmp = w.get(++i).toLowerCase();
        opt |= (src ? 0x08 : 0x10) | (cmp.equals("lt") ? (src ? 0x100 : 0x400) : cmp.equals("gt") ? (src ? 0x200 : 0x800) : 0);
        if (src) sp = w.get(++i);
        else dp = w.get(++i);
      } else if (x.equals("type") && i + 1 < w.size()) {
        opt |= 0x08;
        sp = w.get(++i);
      } else if (x.equals("established")) opt |= 0x20;
      else if (x.equals("log")) opt |= 0x1000;
      else if (x.equals("notify")) opt |= 0x2000;
    }
    if (proto != 0) opt |= 0x04;
    return n + " " + opt + " " + net[0] + " " + net[1] + " " + net[2] + " " + net[3] + " " + proto + " " + sp + " " + dp;
  }
}
