// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.util.*;
import java.util.regex.*;

/**
 * The configuration engine: maps every set/add/delete the console's model classes send (their generateCommands,
 * add and delete methods) onto the records of {@link Device#config}, so that the next NC_ENTITY read shows it.
 * A rule is "key|pattern|map" (no | in the map). The pattern is a regex over the command after its verb
 * ($ = a word or a quoted string); group 1 names the record; a leading @ puts the record on the board of the view.
 * set: the map gives keyword=attribute(s) (longest keyword first, "" = no keyword); "a b" gives a word to each
 * (the last one the rest), "a:v" sets v, "a~m" maps the value through VALUES m, "!h" runs handler h; a command no
 * keyword of a rule fits goes on to the next rule, and at last into the "other settings".
 * add: the map is the new record (attribute=value; $n = group n, @ = the board); an existing one takes its
 * values. delete: the map names the attribute that may also name the record.
 * More tables slot in by adding rules (and their defaults).
 */
class Config {
  static final int SYSLOG = 327680, OSPF_AREAS = 524288, OSPF = 1048576, CHOICENET = 1507328, RADIUS = 2228224,
      LOCATIONS = 1703936, SAS = 2424832, MUX = 3670019, IMT = 3670022, PVCS = 4194311, MODEM_TABLE = 5242880,
      BGP = 589824, BGP_PEERS = 1441792, BGP_POLICIES = 3145728, ROUTES = 1310720, IPPOOLS = 3670021, L2TP = 3473408,
      DHCP = 3670032, LOCAL_IPS = 3670023, SUBIFS = 2490368, NAT_MAPS = 2686976, SEC_PROFILES = 3735552,
      NUMBERING = 1048577, GATEWAY = 1048578, DOM_PLANS = 1048580;

  /** Interface settings shared by users, ports and Ethernets. */
  static final String IFACE = "ifilter=193,ofilter=194,mtu=295,netmask=15,compression=290,map=299,protocol=289,"
      + "ipxnet=189,rip=!rip:187:188,rip v2=!ripv2,rip cost=198,crossbar-ip=72,route-filter incoming=533,"
      + "route-filter outgoing=534,ospf=!ospf,nat sto tcp=353,nat sto other=354,nat sdfa=355,nat inmap=!map:356:357,"
      + "nat outmap=!map:358:359,nat log sessionfail=360,nat log sessionsuccess=361,nat log syslog=362,"
      + "nat log console=363,ipsec log safail=496,ipsec log sasuccess=497,ipsec log syslog=498,ipsec log console=499,"
      + "ipsec outsource-profile=500,ipsec active-profile=501,ipsec passive-profile=502,ipsec policy-deny-action=503";

  static final String[] SETS = {
      Device.USERS + "|user $|host=173~addr,destination=74~addr,idle=!idle,service=!service,password=300,"
          + "session-limit=371,local-ip-address=177,maxports=296,dialback=!dialback," + IFACE,
      SAS + "|sa $|mode=289~mode,peer-identifier=74,sec-proposal=!saprop,esp-inbound-spi=228,ah-inbound-spi=229,"
          + "esp-outbound-spi=230,ah-outbound-spi=231,esp-inbound-key=232,ah-inbound-key=233,esp-outbound-key=234,"
          + "ah-outbound-key=235,local-address=236,proxy-localport=238,proxy-destport=239,proxy-secret=240",
      OSPF_AREAS + "|ospf area $ range $|=!range",
      OSPF_AREAS + "|ospf area $|external=!area,nssa=!area,md5=101:md5 99 102,password=101:password 102,"
          + "stub-default-cost=stub-default-cost",
      OSPF + "|ospf|priority=97,router-id=100",
      SYSLOG + "|syslog $|=90",
      Device.SNMP + "|snmp (read)community|=85",
      Device.SNMP + "|snmp (write)community|=86",
      Device.LINES + "|line(\\d+) group $|=!group",
      Device.LINES + "|line(\\d+)|clock=472,encoding=26,framing=25,loopback=39,pcm=27,signaling=38,mfr2=528,"
          + "nfas=476 475 474,source=!source,rlcf=61512,inbound=61463,outbound=61470,bidirectional=61471,"
          + "disabled=61513,format=61464,t1=37:t1,e1=37:e1,isdn=37:isdn,fractional=37:fractional,"
          + "isdn-fractional=37:isdn-fractional,inband=37:inband,imt=37:imt",
      LOCATIONS + "|location $ (script|v25bis)|=!script",
      LOCATIONS + "|location $|destination=9,analog=292,chap=170,voice=293,group=129,high_water=298,idle=297,"
          + "multilink=291,password=300,reverse-dial=525,sa=224,phone=301,username=2,manual=288:manual,"
          + "continuous=288:continuous,on-demand=288:on_demand," + IFACE,
      MUX + "|@mux channel-loop $|=462",
      Device.MODEMS + "|m(\\d+)|=41~modem",
      Device.PORTS + "|([scwp]\\d+)|login=!type,twoway=!type,device=!type,network=!type,disabled=310:,access=326,"
          + "databits=313,destination=74,service_device=309~at,service_login=317~at,group=129,hangup=332,host=173,"
          + "host 1=173,host 2=174,host 3=175,host 4=176,address=177~at,idletime=297,message=337,modem=23,cd=316,"
          + "parity=315,prompt=336,rts/cts=335,security=325,speed=130,speed 2=322,speed 3=323,stopbits=314,"
          + "termtype=338,username=2,xon/xoff=334,dialback_delay=302,dtr_idle=324,disconnect=311,directory=321,"
          + "spid=320,override xon=327,override speed=328,override databits=329,override parity=330,override rts=331,"
          + IFACE,
      Device.ETHERS + "|(ether\\d+)|address=9,broadcast=186,ip=191~endis,ipx=192~endis,ipxframe=190,mproxy=512,"
          + "mproxy address=513,mproxy port=514,mproxy src-address=515,mproxy src-netmask=516,mproxy slot-time=517,"
          + "mproxy number-slots=518,mproxy alarm=519,mproxy timeout=520," + IFACE,
      RADIUS + "||accounting=210 214,accounting 2=211 215,accounting 3=218 219,authentication_server=208 212,"
          + "alternate_auth_server=209 213,authentication 3=216 217,accounting count=12,accounting interval=278,"
          + "authentication interval=282,authentication failover=283,secret=secret",
      CHOICENET + "||choicenet secret=secret,choicenet=208 212,alternate_choicenet=209 213",
      IMT + "|@|imt=75 370 523 172,imt-rej=526,imt-alt 1=173,imt-alt 2=174,imt-alt 3=175",
      BGP + "|bgp|id=9,as=106,cluster-id=110,cma=111,connect-retry-interval=107,keepalive-timer=108,hold-time=109,"
          + "igp-lockstep=112",
      BGP_PEERS + "|bgp peer $ (?<n>$)|=!peer",
      BGP_POLICIES + "|bgp policy $|=!rules:bgp",
      Device.GLOBAL + "||gateway=75 151,ipxgate=152 153,default=!rip:154:155,ospf=181~endis,bgp=197~endis,chassis=280",
      IPPOOLS + "|ippool $|default-gateway=75,address-range=!iprange",
      L2TP + "|@l2tp|enable=495,disable=495:disable,no-config=495:no-config,authenticate-remote=507,"
          + "choose-random-tunnel-endpoint=508,id-for-host=479,secret=480",
      DHCP + "|dhcp|domain=159,encapsulation=190,gateway=75,pool=!dhcppool,lease=!lease,nameserver 1=157,"
          + "nameserver 2=158,netbios-scope=201,netmask=15,wins-server 1=202,wins-server 2=203,relay=204,server=17,"
          + "bind=!bind",
      LOCAL_IPS + "|+local-ip-address $|=!localip",
      SUBIFS + "|subinterface $|address=9,netmask=15,broadcast=186,port-name=260",
      NAT_MAPS + "|map $|=!rules:nat",
      SEC_PROFILES + "|sec-profile $|=!rules:sec",
      Filters.KEY + "|(?:ipx|sap)?filter $|=!filter",
      NUMBERING + "||gateway-type=61444,country-name=61473,intl-prefix=61445,country-code=61440,"
          + "ntl-trunk-prefix=61477,trunk-prefix=61451,trunk-code=61452,org-net-prefix=61447,term-net-prefix=61446,"
          + "private-area-code=61453,dial-type=61474,max-public-sn=61495,min-dest=61475,seq-dial=61476,"
          + "init-timer=61461,inter-timer=61462,pound-sign=61460,dom-format=61448,dom-mindigs=61502,"
          + "int-format=61449,int-mindigs=61503,pri-format=61450,private-mindigs=61501,dom-file=61441,"
          + "int-file=61442,pri-file=61443",
      GATEWAY + "||auth-flag=61465~auth,auth-retry=61466,auth-retry-delay=61467,dest-retry=61468,sam-addr=61469,"
          + "gw-state=61472,ftp=61478,h225-sigport=61479,h225-t303=61480,h225-t310=61481,h225-t301=61488,"
          + "voice-dir=61489,gw-secret=61490,sam-port=61482,ras-rrq-retry=61483,ras-rrq-timeout=61484,"
          + "ras-arq-retry=61485,ras-arq-timeout=61486,ras-urq-retry=61487,ras-urq-timeout=61498,"
          + "ras-init-reregistration=61514,ras-timetolive=61499,uid-max=61496,pin-max=61497,uidpin-retry=61500,"
          + "echo-cancellation=61504,frames-per-packet=61505,max-jitter=61506,min-jitter=61507,codec=61508,"
          + "service voice=61510,service fax=61511,fax-max-payload=61515,fax-frames-per-packet=61516,"
          + "fax-buildout=61517"};

  static final String[] ADDS = {
      Device.USERS + "|user $|237=$1,78=login,173=0.0.0.0,369=portmaster,370=,193=,371=0",
      Device.USERS + "|netuser $|237=$1,78=network,74=255.255.255.255,15=255.255.255.0,289=ppp,290=on,295=1500,"
          + "296=1,299=00000000,193=,194=,187=off,188=on,198=1,371=0",
      Device.HOSTS + "|host $ $|9=$1,3=$2",
      Device.SNMP + "|snmphost (read)er $|!snmphost",
      Device.SNMP + "|snmphost (write)r $|!snmphost",
      OSPF_AREAS + "|ospf area $|103=stub,101=none,102=",
      SAS + "|sa $|237=$1,289=IPSEC,74=0.0.0.0,236=0.0.0.0,226=,227=,228=0,229=0,230=0,231=0,238=0,239=0",
      MODEM_TABLE + "|modem $ $ $( system)? $|768=$1,769=$2,770=$3,771~sys=$4,772=$5",
      PVCS + "|@pvc ((\\d+)\\.(\\d+))|275=@,562=$2,563=$3,370=$3",
      BGP_PEERS + "|bgp peer $ (?<n>$) $|9=$2,177=$1,106=$4,96=Idle,118=off,119=off,113=0,114=off,115=off,116=off,"
          + "121=,122=,123=",
      BGP_POLICIES + "|bgp policy $|237=$1",
      ROUTES + "|route $ $ $|74=$1,75=$2,77=local,78=net,82=static,79=$3,81=ether0",
      LOCATIONS + "|location $|237=$1,289=ppp,288=manual,9=0.0.0.0,15=255.255.255.0,301=,2=,297=0,295=1500,"
          + "290=on,187=off,188=off,339=,340=",
      LOCATIONS + "|(ip|ipx)dlci $ $ $|!dlci",
      IPPOOLS + "|ippool $|237=$1,75=0.0.0.0",
      SUBIFS + "|subinterface $|237=$1,260=,9=0.0.0.0,15=255.255.255.0,186=0.0.0.0",
      NAT_MAPS + "|map $|237=$1,12=on",
      SEC_PROFILES + "|sec-profile $|237=$1,12=on",
      Filters.KEY + "|filter $|237=$1",
      DOM_PLANS + "|custom (dom|intl|pri) (?:entryname )?$(.*)|!custom"};

  static final String[] DELETES = {
      Device.USERS + "|user $|", Device.HOSTS + "|host $|3", OSPF_AREAS + "|ospf area $|", SAS + "|sa $|",
      MODEM_TABLE + "|modem $|", PVCS + "|@pvc $|", BGP_PEERS + "|bgp peer $|", BGP_POLICIES + "|bgp policy $|",
      ROUTES + "|route $|", LOCATIONS + "|location $|", LOCATIONS + "|(ip|ipx)dlci $ $|!dlci",
      IPPOOLS + "|ippool $ address-range $|!iprange", IPPOOLS + "|ippool $|", DHCP + "|dhcp bindings $|!bind",
      SUBIFS + "|subinterface $|", NAT_MAPS + "|map $|", SEC_PROFILES + "|sec-profile $|", Filters.KEY + "|filter $|"};

  static final Map<String, String> VALUES = Device.kw("addr=default>0.0.0.0|prompt>255.255.255.255|"
      + "negotiated>255.255.255.255|assigned>255.255.255.254,endis=enable>on|disable>off,"
      + "mode=sec-ipip-tunnel>IPSEC|ipip-tunnel>IPIP|proxy-tunnel>PROXY,modem=on>READY|off>ADMIN|lastcall>ACT(LC),"
      + "sys=>0|system>1,auth=none>No authorization|ani>Ani authorization|uid>Uid/Pin authorization|"
      + "fallback>Ani with fall back authorization");

  static class Rule {
    final int key;
    final boolean board, create;
    final Pattern pattern;
    final String spec;
    final Map<String, String> map = new LinkedHashMap<>();

    Rule(String rule) {
      int i = rule.indexOf('|'), j = rule.lastIndexOf('|');   // the pattern may hold | itself
      String[] p = {rule.substring(0, i), rule.substring(i + 1, j), rule.substring(j + 1)};
      key = Integer.parseInt(p[0]);
      board = p[1].startsWith("@");
      create = p[1].startsWith("+");
      String re = p[1].replaceFirst("^[@+]", "").replace(" ", "\\s+").replace("$", "(\"[^\"]*\"|\\S+)");
      pattern = Pattern.compile(re.isEmpty() ? re : re + "(?=\\s|$)", Pattern.CASE_INSENSITIVE);
      spec = p[2];
      if (key == Device.GLOBAL) map.putAll(Device.GLOBAL_KW);
      if (spec.contains("=")) map.putAll(Device.kw(spec));
    }
  }

  static final List<Rule> SET = rules(SETS), ADD = rules(ADDS), DELETE = rules(DELETES);

  static List<Rule> rules(String[] specs) {
    List<Rule> l = new ArrayList<>();
    for (String s : specs) l.add(new Rule(s));
    return l;
  }

  final Device d;

  Config(Device d) { this.d = d; }

  /** Runs a set, add or delete; returns its (empty) output or throws Failed. */
  String run(String verb, String line) throws Device.Failed {
    String rest = line.trim().replaceFirst("^\\S+\\s*", "");
    for (Rule r : verb.equals("set") ? SET : verb.equals("add") ? ADD : DELETE) {
      Matcher m = r.pattern.matcher(rest);
      if (m.lookingAt() && (verb.equals("set") ? set(r, m, words(rest.substring(m.end()))) : change(verb, r, m)))
        return "";
    }
    if (verb.equals("delete")) d.other.remove(line.trim().replaceFirst("^\\S+", "add"));
    else d.other.add(line.trim());
    return "";
  }

  /** The record a rule's match names, or null. Names match without case; @ rules look on the view's board. */
  LinkedHashMap<String, String> record(Rule r, Matcher m, boolean create) {
    Device.Table t = d.config.computeIfAbsent(r.key, k -> new Device.Table());
    String name = name(r, m);
    for (Map.Entry<String, LinkedHashMap<String, String>> e : t.entrySet())
      if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
    return !create ? null : r.board ? d.rec(r.key, name, "275", d.view) : d.rec(r.key, name);
  }

  String name(Rule r, Matcher m) {
    String name = m.groupCount() == 0 ? "" : unquote(r.pattern.pattern().contains("(?<n>") ? m.group("n") : m.group(1));
    return r.board && d.config.containsKey(Device.BOARDS) ? d.view + (name.isEmpty() ? "" : "/" + name) : name;
  }

  boolean set(Rule r, Matcher m, List<String> w) throws Device.Failed {
    String kw = null;
    int n = Math.min(3, w.size());
    for (; n >= 0 && kw == null; n--)
      if (r.map.containsKey(String.join(" ", w.subList(0, n)).toLowerCase())) kw = String.join(" ", w.subList(0, n)).toLowerCase();
    if (kw == null) return false;
    List<String> v = w.subList(n + 1, w.size());
    LinkedHashMap<String, String> a = record(r, m, r.board || r.create);
    if (a == null) throw new Device.Failed("No such entry - " + name(r, m));
    String[] attrs = r.map.get(kw).split(" ");
    for (int i = 0, next = 0; i < attrs.length; i++) {
      String id = attrs[i], value = "";
      if (id.startsWith("!")) {
        handle(id.substring(1), kw, a, m, v);
        continue;
      }
      int fixed = id.indexOf(':'), map = id.indexOf('~');
      if (fixed > 0) {
        value = id.substring(fixed + 1);
        id = id.substring(0, fixed);
      } else if (next < v.size()) {
        value = i == attrs.length - 1 ? String.join(" ", v.subList(next, v.size())) : v.get(next);
        next++;
      }
      if (map > 0) {
        value = value(id.substring(map + 1), value);
        id = id.substring(0, map);
      }
      a.put(id, value);
    }
    return true;
  }

  boolean change(String verb, Rule r, Matcher m) throws Device.Failed {
    String spec = r.spec;
    if (spec.startsWith("!")) {
      handle(spec.substring(1), verb, null, m, null);
      return true;
    }
    if (verb.equals("add")) {   // an add of an existing entry sets it anew (e.g. "add modem")
      LinkedHashMap<String, String> a = record(r, m, false);
      if (a == null) a = d.rec(r.key, name(r, m));
      for (Map.Entry<String, String> e : Device.kw(spec).entrySet()) {
        String[] id = e.getKey().split("~"), parts = e.getValue().split("(?=\\$\\d)|(?<=\\$\\d)");
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
          String g = p.matches("\\$\\d") ? m.group(p.charAt(1) - '0') : null;
          b.append(p.equals("@") ? d.view : !p.matches("\\$\\d") ? p : g == null ? "" : unquote(g));
        }
        a.put(id[0], id.length > 1 ? value(id[1], b.toString().trim()) : b.toString());
      }
      return true;
    }
    Device.Table t = d.config.get(r.key);
    String name = name(r, m);
    LinkedHashMap<String, String> a = record(r, m, false);
    if (a == null && !spec.isEmpty())
      for (LinkedHashMap<String, String> x : t.values()) if (name.equals(x.get(spec))) a = x;
    if (a == null) throw new Device.Failed("No such entry - " + name(r, m));
    t.values().remove(a);
    return true;
  }

  static String value(String map, String value) {
    if (map.equals("at")) return value.replace(' ', '@');
    for (String p : VALUES.get(map).split("\\|")) {
      String[] ft = p.split(">", 2);
      if (ft[0].equalsIgnoreCase(value)) return ft[1];
    }
    return value;
  }

  /** The handlers of settings that are more than keyword and value. */
  void handle(String h, String kw, LinkedHashMap<String, String> a, Matcher m, List<String> v) throws Device.Failed {
    String[] p = h.split(":");
    String v0 = v == null || v.isEmpty() ? "" : v.get(0).toLowerCase(), rest = v == null ? "" : String.join(" ", v);
    String type = a == null ? "" : a.getOrDefault("78", "");
    switch (p[0]) {
      case "rip":        // on|off|broadcast|listen -> broadcast and listen
        a.put(p[1], v0.matches("on|broadcast") ? "on" : "off");
        a.put(p[2], v0.matches("on|listen") ? "on" : "off");
        a.remove("535");
        a.remove("536");
        break;
      case "ripv2":      // the rip_v2 modes LEPMEntityParser reads back from 535/536
        a.put("535", v0.equals("on") || v0.equals("multicast") ? "multicast" : v0.equals("listen") ? "off" : "broadcast");
        a.put("536", v0.matches("on|v1-compatability|listen") ? "on" : "off");
        break;
      case "ospf":       // on|off [cost c] [accept-rip m] [hello-interval h] [dead-time d] [wan type]
        a.put("246", v0);
        Map<String, String> ids = Device.kw("cost=242,accept-rip=241,hello-interval=243,dead-time=244");
        for (int i = 1; i < v.size(); i++)
          if (ids.containsKey(v.get(i)) && i + 1 < v.size()) a.put(ids.get(v.get(i)), v.get(++i));
          else a.put("245", v.get(i));
        break;
      case "map":        // nat inmap|outmap <map> [outsource]
        a.put(v.size() > 1 && v.get(1).equalsIgnoreCase("outsource") ? p[2] : p[1], v.isEmpty() ? "" : v.get(0));
        break;
      case "service":    // service <service> [port]
        a.put("369", v0);
        a.put("370", v.size() > 1 ? v.get(1) : "");
        break;
      case "dialback":   // turns a login or network user into its dial-back kind
        boolean net = type.endsWith("network");
        a.put(net ? "368" : "301", rest);
        a.put("78", net ? "dialback_network" : "dialback_login");
        break;
      case "idle":
        a.put(type.equals("dialback_login") ? "297" : "129", rest);
        break;
      case "type":       // login | twoway <device> | device <device>, then network <type>
        List<String> w = new ArrayList<>(v);
        w.add(0, kw);
        for (int i = 0; i < w.size(); i++) {
          String x = w.get(i).toLowerCase();
          if (x.equals("network") && i + 1 < w.size()) a.put("312", w.get(++i));
          else if (x.equals("login")) a.put("4", x);
          else if (x.matches("twoway|device") && i + 1 < w.size()) {
            a.put("4", x);
            a.put("310", w.get(++i));
          }
        }
        break;
      case "source":     // a line's source: local or a MUX channel <slot>:<channel>
        a.put("477", v0.equals("local") ? "local" : "mux card");
        a.put("478", v0.equals("local") ? "0:0" : v0);
        break;
      case "saprop":     // ESP and/or AH proposal
        for (String x : v) a.put(x.toLowerCase().startsWith("ah") ? "227" : "226", x);
        break;
      case "area":       // external|nssa on|off, sent in pairs for external, nssa and stub areas
        if (v0.equals("on")) a.put("103", kw);
        else if (kw.equals(a.get("103"))) a.put("103", "stub");
        break;
      case "range":      // <range> advertise|quiet|off
        String range = unquote(m.group(2));
        a.remove("117." + range);
        a.remove("104." + range);
        if (!v0.equals("off")) {
          a.put("117." + range, v0);
          a.put("104." + range, range);
        }
        break;
      case "group":      // group <n> channels <list> | group <n> <speed>; no channels deletes the group
        String g = unquote(m.group(2));
        if (v0.equals("channels") && v.size() < 2) {
          a.keySet().removeIf(id -> id.endsWith("." + g));
          break;
        }
        a.putIfAbsent("129." + g, g);
        a.put((v0.equals("channels") ? "132." : "130.") + g, v0.equals("channels") ? rest.substring(9).trim() : rest);
        break;
      case "peer":       // <asn> [easy-multihome] [assume-default <hops>] [confederation-member] ... [accept-policy <p>] ...
        Map<String, String> flags = Device.kw("easy-multihome=118,assume-default=119,confederation-member=114,"
            + "route-reflector-client=115,always-next-hop=116,accept-policy=121,inject-policy=122,advertise-policy=123");
        flags.values().forEach(id -> a.put(id, id.startsWith("12") ? "" : "off"));
        a.put("177", unquote(m.group(1)));
        a.put("106", v0);
        for (int i = 1; i < v.size(); i++) {
          String f = flags.get(v.get(i).toLowerCase());
          if (f == null) continue;
          a.put(f, f.startsWith("12") && i + 1 < v.size() ? v.get(++i) : "on");
          if (f.equals("119") && i + 1 < v.size()) a.put("113", v.get(++i));
        }
        break;
      case "rules":      // <n> <rule> sets rule n (or adds it), <n> alone deletes it and moves the later ones up,
        List<Map<String, String>> rules = new ArrayList<>();   // blank deletes all; rule ids are "<id>.<n>[.x]"
        for (Iterator<Map.Entry<String, String>> it = a.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry<String, String> e = it.next();
          String[] id = e.getKey().split("\\.", 3);
          if (id.length < 2 || !id[1].matches("\\d+")) continue;
          int n = Integer.parseInt(id[1]);
          while (rules.size() < n) rules.add(new LinkedHashMap<>());
          rules.get(n - 1).put(id[0] + (id.length > 2 ? "." + id[2] : ""), e.getValue());
          it.remove();
        }
        int n = v0.equals("blank") ? 0 : Integer.parseInt(v0);
        if (n == 0) rules.clear();
        else if (v.size() == 1) rules.remove(n - 1);
        else {
          while (rules.size() < n) rules.add(new LinkedHashMap<>());
          if (!p[1].equals("sec")) rules.get(n - 1).clear();
          rule(p[1], rules.get(n - 1), v.subList(1, v.size()));
        }
        String idx = p[1].equals("nat") ? "341" : p[1].equals("bgp") ? "416" : "504";
        for (int i = 0; i < rules.size(); i++) {
          a.put(idx + "." + (i + 1), "" + (i + 1));
          for (Map.Entry<String, String> e : rules.get(i).entrySet()) {
            String[] id = e.getKey().split("\\.", 2);
            if (!id[0].equals(idx)) a.put(id[0] + "." + (i + 1) + (id.length > 1 ? "." + id[1] : ""), e.getValue());
          }
        }
        break;
      case "iprange":    // <start>/<bits> [gateway]; delete: the pool and start from the command
        LinkedHashMap<String, String> pool = a != null ? a : d.config.get(IPPOOLS).get(unquote(m.group(1)));
        String start = a != null ? v0.replaceAll("/.*", "") : unquote(m.group(2));
        if (pool == null) throw new Device.Failed("No such entry - " + unquote(m.group(1)));
        pool.keySet().removeIf(id -> id.endsWith("." + start));
        if (a == null) break;
        a.put("521." + start, start);
        a.put("522." + start, v.size() > 1 ? v.get(1) : "");
        a.put("165." + start, "" + (1L << (32 - Integer.parseInt(v0.replaceAll(".*/", "")))));
        break;
      case "dhcppool":   // kept whole, in the single-address notation the parser puts back as it is
        a.put("349", rest);
        break;
      case "lease":      // <n> minutes; the device reports seconds
        a.put("200", "" + Long.parseLong(v0) * 60);
        break;
      case "bind":       // set dhcp bind <ip> <mac> | delete dhcp bindings <ip>
        LinkedHashMap<String, String> dhcp = d.config.get(DHCP).get("");
        String ip = a != null ? v0 : unquote(m.group(1));
        dhcp.remove("9." + ip);
        dhcp.remove("195." + ip);
        if (a != null) {
          dhcp.put("9." + ip, ip);
          dhcp.put("195." + ip, v.size() > 1 ? v.get(1) : "");
        }
        break;
      case "localip":    // <n> <ip>; 0.0.0.0 clears the entry
        if (v0.equals("0.0.0.0")) d.config.get(LOCAL_IPS).values().remove(a);
        else {
          a.put("416", unquote(m.group(1)));
          a.put("9", v0);
        }
        break;
      case "script":     // <n> "<send>" "<expect>", or 99 (reset); sent as send^Aexpect^B six times
        String sid = m.group(2).equalsIgnoreCase("script") ? "303" : "304";
        if (v0.equals("99")) a.keySet().removeIf(id -> id.startsWith(sid + "s."));
        else {
          a.put(sid + "s." + v0 + ".s", v.size() > 1 ? v.get(1) : "");
          a.put(sid + "s." + v0 + ".e", v.size() > 2 ? v.get(2) : "");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 6; i++)
          sb.append(a.getOrDefault(sid + "s." + i + ".s", "")).append('\1').append(a.getOrDefault(sid + "s." + i + ".e", "")).append('\2');
        a.put(sid, sb.toString());
        break;
      case "dlci":       // add|delete ipdlci|ipxdlci <location or port> <dlci> [address]
        String owner = unquote(m.group(2));
        LinkedHashMap<String, String> loc = d.config.get(LOCATIONS).getOrDefault(owner, d.config.get(Device.PORTS).get(owner.toUpperCase()));
        if (loc == null) throw new Device.Failed("No such entry - " + owner);
        boolean ipx = m.group(1).equalsIgnoreCase("ipx");
        String dlci = unquote(m.group(3));
        loc.remove((ipx ? "306." : "305.") + dlci);
        loc.remove((ipx ? "308." : "307.") + dlci);
        if (kw.equals("add")) {
          loc.put((ipx ? "306." : "305.") + dlci, dlci);
          loc.put((ipx ? "308." : "307.") + dlci, unquote(m.group(4)));
        }
        break;
      case "filter":     // set [ipx|sap]filter <name> <n> <rule> | blank: the rule's words, served by Filters
        String fk = m.group().toLowerCase().replaceAll("filter.*", "").replaceAll("^$", "ip") + ".";
        if (v0.equals("blank")) a.keySet().removeIf(id -> id.startsWith(fk));
        else a.put(fk + v0, String.join(" ", v.subList(1, v.size())));
        break;
      case "custom":     // add custom dom|intl|pri [entryname] <plan> [param <p> | exch <prefix> | <comment>]
        int pk = DOM_PLANS + "dom intl pri".indexOf(m.group(1).toLowerCase()) / 4;
        String plan = unquote(m.group(2)), more = m.group(3).trim();
        LinkedHashMap<String, String> cp = d.rec(pk, plan, "61491", plan);
        cp.putIfAbsent("61493", "");
        cp.putIfAbsent("61494", "");
        if (more.matches("(?i)param\\s.*")) cp.put("61493", more.substring(6).trim().replace('"', '\''));   // shown with '
        else if (more.matches("(?i)exch\\s.*")) cp.put("61492." + cp.size(), more.substring(5).trim());
        else if (!more.isEmpty()) cp.put("61494", more);
        break;
      case "snmphost":   // any | none | <host> (one host more)
        LinkedHashMap<String, String> s = d.config.get(Device.SNMP).get(m.group(1).toLowerCase());
        String host = unquote(m.group(2));
        if (host.matches("(?i)any|none")) s.keySet().removeIf(id -> id.startsWith("3."));
        else s.put("3." + host, host);
        long hosts = s.keySet().stream().filter(id -> id.startsWith("3.")).count();
        s.put("12", host.equalsIgnoreCase("any") ? "-1" : "" + hosts);
        break;
    }
  }

  void rule(LinkedHashMap<String, String> a, String kind, String command) {
    try {
      handle("rules:" + kind, "", a, null, words(command));
    } catch (Device.Failed e) {
      throw new IllegalStateException(e);
    }
  }

  /** A rule of a NAT map, a BGP policy or an IPSec profile, from its words, as the parser reads it back. */
  static void rule(String kind, Map<String, String> r, List<String> w) {
    if (kind.equals("sec")) {          // policy-filter <f> | static-sa <sa>
      r.putIfAbsent("505", "");
      r.putIfAbsent("506", "");
      r.put(w.get(0).equalsIgnoreCase("static-sa") ? "506" : "505", w.size() > 1 ? w.get(1) : "");
    } else if (kind.equals("nat")) {   // <type> <lhs> <rhs> [log]: each side in the single-address notation
      r.putAll(Device.kw("342=1,343=1,344.a=0,345.a=4,349.a=" + w.get(1) + ",350.a=,344.b=1,345.b=4,349.b="
          + (w.size() > 2 ? w.get(2) : "") + ",350.b=,351=" + (w.contains("log") ? "on" : "off") + ",352=" + w.get(0)));
    } else {                           // <action> [<policy>] [if ...] [then ...]
      r.putAll(Device.kw("417=" + w.get(0) + ",418=,419=,420=off,421=,422=,423=,424=,425=,426=,427=,428=,429=off,"
          + "430=,431="));
      Map<String, String> ids = Device.kw("prefix=419,prefix-longer-than=421,as-path=422,community=423,"
          + "local-pref=427,input-multi-exit-disc=424,output-multi-exit-disc=425,next-hop=430,degree-of-preference=426");
      boolean then = false;
      for (int i = 1; i < w.size(); i++) {
        String x = w.get(i).toLowerCase();
        if (i == 1 && w.get(0).equalsIgnoreCase("include")) r.put("418", w.get(i));
        else if (x.equals("then")) then = true;
        else if (x.equals("ignore-community-restrictions")) r.put("429", "on");
        else if (x.equals("community") && then && i + 2 < w.size()) {
          r.put("431", w.get(++i));
          r.put("428", w.get(++i));
        } else if (ids.containsKey(x) && i + 1 < w.size()) {
          if (x.equals("prefix") && w.get(i + 1).equalsIgnoreCase("exact") && i++ > 0) r.put("420", "on");
          r.put(ids.get(x), w.get(++i));
        }
      }
    }
  }

  static String unquote(String s) {
    return s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
  }

  /** Words of a command; a quoted string is one word, without its quotes. */
  static List<String> words(String s) {
    List<String> l = new ArrayList<>();
    Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(s);
    while (m.find()) l.add(m.group(1) != null ? m.group(1) : m.group(2));
    return l;
  }

  // ---- the state a device starts with, besides Device.defaults

  void defaults() {
    boolean chassis = d.chassis;
    d.rec(RADIUS, "", "208", "192.168.1.5", "212", "1645", "209", "0.0.0.0", "213", "1645", "216", "0.0.0.0",
        "217", "1645", "210", "192.168.1.5", "214", "1646", "211", "0.0.0.0", "215", "1646", "218", "0.0.0.0",
        "219", "1646", "12", "10", "278", "5", "282", "5", "283", "2");
    d.rec(CHOICENET, "", "208", "192.168.1.6", "212", "1647", "209", "0.0.0.0", "213", "1647");
    for (String log : "admin-logins user-logins packet-filters commands termination nat".split(" "))
      d.rec(SYSLOG, log, "90", log.equals("admin-logins") ? "auth.notice" : "disabled");
    d.rec(OSPF, "", "100", "192.168.1.10", "97", "1");
    d.rec(OSPF_AREAS, "0.0.0.1", "103", "stub", "101", "none", "102", "", "117.10.0.0.0/8", "advertise",
        "104.10.0.0.0/8", "10.0.0.0/8");
    d.rec(LOCATIONS, "home", "237", "home", "289", "ppp", "301", "5550199", "9", "10.2.0.1");
    d.rec(Device.USERS, "carol", "237", "carol", "78", "dialback_network", "368", "home", "371", "0", "300", "carol");
    d.rec(SAS, "tunnel", "237", "tunnel", "289", "IPSEC", "74", "10.9.0.1", "226", "esp-des", "227", "ah-md5",
        "228", "256", "230", "257", "236", "192.168.1.10");
    d.rec(SAS, "ipip1", "237", "ipip1", "289", "IPIP", "74", "10.9.0.2", "236", "192.168.1.10");
    d.rec(SAS, "proxy1", "237", "proxy1", "289", "PROXY", "74", "10.9.0.3", "236", "192.168.1.10", "238", "1701",
        "239", "1701");
    d.rec(MODEM_TABLE, "usr", "768", "usr", "769", "US Robotics", "770", "115200", "771", "0", "772", "AT&F1");
    d.rec(MODEM_TABLE, "generic", "768", "generic", "769", "Generic modem", "770", "57600", "771", "1", "772", "AT&F");
    for (Map.Entry<String, LinkedHashMap<String, String>> e : d.config.get(Device.PORTS).entrySet()) {
      LinkedHashMap<String, String> a = e.getValue();
      a.putAll(Device.kw("4=login,312=dialin,297=0,289=ppp,74=255.255.255.255,15=255.255.255.0"));
      if (e.getKey().equals("C0")) a.putAll(Device.kw("4=login,312=none,130=9600,327=off,328=off,329=off,330=off,331=off"));
    }
    if (d.model.equals("PM-3")) {   // a sync WAN port and a parallel port, so that every port page has one
      d.rec(Device.PORTS, "W1", "333", "sync", "1", "W1", "4", "network", "312", "hardwired", "289", "ppp", "130", "64000", "339", "", "340", "");
      d.rec(Device.PORTS, "P0", "333", "parallel", "1", "P0", "310", "/dev/lp", "309", "netdata@6000", "311", "off");
    }
    for (Map.Entry<String, LinkedHashMap<String, String>> e : d.config.get(Device.LINES).entrySet())
      e.getValue().putAll(Device.kw("17=up,37=isdn,25=esf,26=b8zs,27=u-law,38=none,39=off,477=local"));
    LinkedHashMap<String, String> line1 = d.config.get(Device.LINES).get("1");
    line1.putAll(Device.kw("37=fractional,129.1=1,130.1=64k,132.1=1 2 3 4 5 6 7 8 9 10 11 12"));
    // IMT and L2TP: on each Quad T1 board (the INA's is in slot 1: rtxspec.cfg has them on boards only)
    for (String b : chassis ? new String[] {"0", "1"} : new String[] {d.model.equals("INA") ? "1" : ""}) {
      LinkedHashMap<String, String> imt = d.rec(IMT, b, "75", "0.0.0.0", "370", "0", "523", "0", "172", "none", "526", "0");
      LinkedHashMap<String, String> l2tp = d.rec(L2TP, b, "495", "disable", "507", "off", "508", "off", "479", "standin", "480", "");
      if (!b.isEmpty()) {
        imt.put("275", b);
        l2tp.put("275", b);
      }
    }
    if (d.model.equals("PM-4")) {
      for (int c = 1; c <= 28; c++) d.rec(MUX, "2/" + c, "275", "2", "416", "" + c, "462", "off");
      d.config.get(Device.LINES).get("0").putAll(Device.kw("477=mux card,478=2:1"));
    }
    if (chassis) d.config.get(Device.ETHERS).get("ether0").put("275", "4");   // on the manager board
    d.rec(BGP, "", "9", "192.168.1.10", "106", "65001", "107", "120", "108", "30", "109", "90", "110", "0.0.0.0",
        "111", "0", "112", "off");
    d.rec(BGP_PEERS, "10.3.0.1", "9", "10.3.0.1", "177", "192.168.1.10", "106", "65002", "96", "Established", "118",
        "off", "119", "off", "113", "0", "114", "off", "115", "off", "116", "off", "121", "", "122", "", "123", "");
    LinkedHashMap<String, String> policy = d.rec(BGP_POLICIES, "upstream", "237", "upstream");
    rule(policy, "bgp", "1 permit if prefix 10.0.0.0/8 then local-pref 100");
    d.rec(ROUTES, "10.5.0.0/16", "74", "10.5.0.0/16", "75", "192.168.1.1", "77", "local", "78", "net", "82", "static",
        "79", "1", "81", "ether0");
    d.rec(IPPOOLS, "dialin", "237", "dialin", "75", "192.168.1.254", "521.10.6.0.0", "10.6.0.0", "522.10.6.0.0", "",
        "165.10.6.0.0", "256");
    d.rec(LOCAL_IPS, "1", "416", "1", "9", "192.168.2.10");
    d.rec(SUBIFS, "ether0:1", "237", "ether0:1", "260", "", "9", "192.168.3.10", "15", "255.255.255.0", "186",
        "192.168.3.255");
    rule(d.rec(NAT_MAPS, "outside", "237", "outside", "12", "on"), "nat", "1 static 10.0.0.5 192.168.1.50");
    rule(d.rec(SEC_PROFILES, "vpn", "237", "vpn", "12", "on"), "sec", "1 policy-filter vpnfilt");
    rule(d.config.get(SEC_PROFILES).get("vpn"), "sec", "1 static-sa tunnel");
    LinkedHashMap<String, String> home = d.config.get(LOCATIONS).get("home");
    home.putAll(Device.kw("15=255.255.255.0,288=manual,2=,297=0,295=1500,290=on,187=off,188=off,339=,340=,305.16=16,"
        + "307.16=10.2.0.1"));
    d.rec(DHCP, "", "17", "off", "204", "0.0.0.0", "15", "255.255.255.0", "75", "192.168.1.254", "159", "example.net",
        "157", "192.168.1.2", "158", "0.0.0.0", "202", "0.0.0.0", "203", "0.0.0.0", "201", "", "190", "ethernet_ii",
        "200", "86400", "364", "", "344", "0", "345", "3", "349", "192.168.1.150-192.168.1.199", "350", "", "365", "",
        "9.192.168.1.160", "192.168.1.160", "195.192.168.1.160", "00:a0:24:11:22:33");
    d.rec(NUMBERING, "").putAll(Device.kw("61440=1,61473=usa,61444=its,61474=overlap,61460=on,61461=10,61462=5,"
        + "61475=7,61476=off,61445=011,61477=1,61452=,61453=908,61451=,61446=,61447=,61495=10,61441=,61448=,61502=7,"
        + "61442=,61449=,61503=7,61443=,61450=,61501=4"));
    d.rec(GATEWAY, "").putAll(Device.kw("61472=up,61469=192.168.1.20,61482=1719,61465=No authorization,61466=3,"
        + "61467=5,61468=3,61496=10,61497=4,61500=3,61490=,61478=0.0.0.0,61489=/voice,61479=1720,61480=4,61481=40,"
        + "61488=180,61483=3,61484=5,61485=3,61486=5,61487=3,61498=5,61514=off,61499=300,61508=g711,61505=2,61504=on,"
        + "61506=200,61507=40,61510=on,61511=on,61515=72,61516=2,61517=0"));
    Filters.defaults(d);
    d.rec(DOM_PLANS, "default", "61491", "default", "61493", "digits 7", "61494", "#local calls", "61492.1", "908");
    if (d.model.equals("INA")) {
      d.rec(Device.BOARDS, "0", "275", "0", "272", "15", "279", "on");
      d.rec(PVCS, "0/0.32", "275", "0", "562", "0", "563", "32", "370", "1");
      // a Quad T1 in slot 1, the INA's line card (Sim.boardOf), holding its IMT and L2TP
      d.rec(Device.BOARDS, "1", "275", "1", "272", "5", "279", "on");
    }
  }
}
