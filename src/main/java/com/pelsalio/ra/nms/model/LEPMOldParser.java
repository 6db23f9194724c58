/*
 * Reads a port server's status and configuration replies over an LEDSSPortMaster connection and
 * copies them into the configuration tree held by an LEPortMaster. Parse picks one of six section
 * readers from a key string: global settings, filters, ports, users, locations or ethernets. Each
 * reader sends a request with a one-byte code (8 for a single reply, 17 for paged lists) and takes
 * tokens from each reply's LETokenizer in a fixed order. It writes them as named or numbered
 * fields into objects reached through getConfig, using the bit constants here to turn option words
 * into words such as "on", "off" or "deny". The paged readers share one order of calls: send, recv
 * for follow-on replies, done before every new send and once more at the end. ParseEthernets takes
 * its interface count from a field that ParseGlobal stores, and the port readers also pass I/O
 * counters to LEAMManager_RI as PORT_IO messages.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEPortIOMessage;
import com.pelsalio.ra.nms.backend.LESendResponse;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEOctets;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
*This is a static class which gets the old port master
*binary datatypes and parses it into a structure
*understandable by this NMS model.
*/
public class LEPMOldParser
{
    /**
     * Bits of the single options integer that ParseGlobal reads. The NO_ bits are negative flags,
     * so a set bit there turns the matching field "off" or "disable" rather than "on".
     */
    public static final int GL_OPT_RIP = 0x00001;
    public static final int GL_OPT_SLIP = 0x00002;
    public static final int GL_OPT_ETHER_DOWN = 0x00004;
    public static final int GL_OPT_BROAD_HIGH = 0x00008;
    public static final int GL_OPT_SNMP = 0x00010;
    public static final int GL_OPT_NO_LISTEN = 0x00020;
    public static final int GL_OPT_DEF_RIP = 0x00040;
    public static final int GL_OPT_DEF_LISTEN = 0x00080;
    public static final int GL_OPT_IP_FILTER = 0x00100;
    public static final int GL_OPT_DNS = 0x00200;
    public static final int GL_OPT_PMEMSG = 0x00400;
    public static final int GL_OPT_NO_LCL_IP = 0x00800;

    /**
     * These bits sit in the same options integer as the ones above. ParseGlobal tests NETBIOS and
     * NO_PAP here alongside the lower bits.
     */
    public static final int GL_OPT_ETHER_IPX = 0x01000;
    public static final int GL_OPT_NETBIOS = 0x02000;
    public static final int GL_OPT_ACCOUNTING = 0x04000;
    public static final int GL_OPT_NO_PAP = 0x08000;

    /**
     * The XOPT bits carry on upward from 0x10000 inside the same int, so ParseGlobal tests GL_OPT
     * and GL_XOPT masks against one value read once.
     */
    public static final int GL_XOPT_NO_IPX = 0x10000;
    public static final int GL_XOPT_NO_CHAP = 0x20000;
    public static final int GL_XOPT_NO_SERIAL_ADMIN = 0x40000;
    public static final int GL_XOPT_ANY_USER_NETMASK = 0x80000;

    /**
     * OSPF and BGP map to "enable"/"disable". ISDN_MSN and ISDN_AUTO are written only when the
     * ISDN switch value has no PRI flag.
     */
    public static final int GL_XOPT_OSPF = 0x0100000;
    public static final int GL_XOPT_ISDN_MSN = 0x0200000;
    public static final int GL_XOPT_BGP = 0x0400000;
    public static final int GL_XOPT_ISDN_AUTO = 0x0800000;

    /**
     * Both bits are tested in ParseGlobal. NO_PROXY_ARP is negative, so a set bit writes "disable"
     * to field "178".
     */
    public static final int GL_XOPT_CALL_CHECK = 0x1000000;
    public static final int GL_XOPT_NO_PROXY_ARP = 0x2000000;

    /**
     * The PRI flag lives in the ISDN switch-type number, not in the options word. ParseGlobal
     * removes it with & ~GL_ISDN_PRI before mapping the remaining number to a switch name, so 0x42
     * becomes a PRI switch of type 2.
     */
    public static final int GL_ISDN_PRI          = 0x40;

    /**
     * These list names are sent with code 17 to start each filter listing. Later pages append a
     * space and an index: "ipxfilt 1" and "sapfilt 1" for IPX and SAP, and "bigfilt 1 0" for IP,
     * which adds a rule index.
     */
    public static final String FIL_IP_FILTERS = "bigfilt";
    public static final String FIL_IPX_FILTERS = "ipxfilt";
    public static final String FIL_SAP_FILTERS = "sapfilt";
    /**
     * This is the same text ParseIPRule writes as source or destination when neither the address
     * bit nor the bare-network bit is set.
     */
    public static final String FIL_BLANK_IP = "0.0.0.0/0";

    /**
     * Bits of an IP rule's options. SRC/DST mean the network and bit count are stored as
     * "net/bits", and SCNET/DCNET mean the network token is stored alone. SPORT/DPORT turn on port
     * matching, with the comparator taken from the LT/GT pair. DENY, ESTAB, LOG and NOTIFY each
     * set one field.
     */
    public static final int FIL_IP_OPT_SRC = 0x01;
    public static final int FIL_IP_OPT_DST = 0x02;
    public static final int FIL_IP_OPT_PROTO = 0x04;
    public static final int FIL_IP_OPT_SPORT = 0x08;
    public static final int FIL_IP_OPT_DPORT = 0x10;
    public static final int FIL_IP_OPT_ESTAB = 0x20;
    public static final int FIL_IP_OPT_DENY = 0x40;
    public static final int FIL_IP_OPT_SPORT_LT = 0x100;
    public static final int FIL_IP_OPT_SPORT_GT = 0x200;
    public static final int FIL_IP_OPT_DPORT_LT = 0x400;
    public static final int FIL_IP_OPT_DPORT_GT = 0x800;
    public static final int FIL_IP_OPT_LOG = 0x1000;
    public static final int FIL_IP_OPT_NOTIFY = 0x2000;
    public static final int FIL_IP_OPT_SCNET = 0x4000;
    public static final int FIL_IP_OPT_DCNET = 0x8000;

    /**
     * These numbers match the IANA IP protocol numbers. Any other value falls to the default
     * branch of ParseIPRule, which stores protocol "protocol" and keeps the number in
     * protocol_number.
     */
    public static final int FIL_IP_PROTO_IP = 0;
    public static final int FIL_IP_PROTO_ICMP = 1;
    public static final int FIL_IP_PROTO_IPIP = 4;
    public static final int FIL_IP_PROTO_TCP = 6;
    public static final int FIL_IP_PROTO_UDP = 17;
    public static final int FIL_IP_PROTO_ESP = 50;
    public static final int FIL_IP_PROTO_AH = 51;

    /**
     * Bits of an IPX rule's options. Each field bit decides whether the token read for that field
     * is stored or replaced by a blank, or by "1" for sockets. The token is consumed either way,
     * so later fields stay aligned.
     */
    public static final int FIL_IPX_OPT_SRC_NETWORK = 0x01;
    public static final int FIL_IPX_OPT_DST_NETWORK = 0x02;
    public static final int FIL_IPX_OPT_SRC_HOST = 0x04;
    public static final int FIL_IPX_OPT_DST_HOST = 0x08;
    public static final int FIL_IPX_OPT_SRC_SOCKET = 0x10;
    public static final int FIL_IPX_OPT_DST_SOCKET = 0x20;
    public static final int FIL_IPX_OPT_DENY = 0x40;
    public static final int FIL_IPX_OPT_SRC_LT = 0x100;
    public static final int FIL_IPX_OPT_SRC_GT = 0x200;
    public static final int FIL_IPX_OPT_DST_LT = 0x400;
    public static final int FIL_IPX_OPT_DST_GT = 0x800;
    public static final int FIL_IPX_OPT_LOG = 0x1000;
    public static final int FIL_IPX_OPT_NOTIFY = 0x2000;


    /**
     * Bits of a SAP rule's options. ParseSAPFilter tests NETWORK, HOST and SOCKET, and stores the
     * server name without testing any bit.
     */
    public static final int FIL_SAP_OPT_SERVER = 0x01;
    public static final int FIL_SAP_OPT_NETWORK = 0x02;
    public static final int FIL_SAP_OPT_HOST = 0x04;
    public static final int FIL_SAP_OPT_NOT_USED = 0x08;
    public static final int FIL_SAP_OPT_SOCKET = 0x10;
    public static final int FIL_SAP_OPT_SERVICE = 0x20;

    /**
     * DENY picks "deny" over "permit". LT and GT feed GetComp for the socket comparator when the
     * SOCKET bit is set.
     */
    public static final int FIL_SAP_OPT_DENY = 0x40;
    public static final int FIL_SAP_OPT_LT = 0x100;
    public static final int FIL_SAP_OPT_GT = 0x200;


    /**
     * USER_ID is the list name sent to page through user records. The four USER_TYPE strings are
     * matched exactly, case included, against the second token of each record in ParseUser to
     * choose its branch.
     */
    public static final String USER_ID = "passwd";
    public static final String USER_TYPE_LOGIN = "USER";
    public static final String USER_TYPE_LOGIN_BACK = "USERBACK";
    public static final String USER_TYPE_NET = "IPIN";
    public static final String USER_TYPE_NET_BACK = "IPBACK";

    //Specialized IP Addresses
    public static final String USER_IP_NEGOTIATED = "255.255.255.255";
    /**
     * ParseUser maps these address strings to "negotiated" and "assigned", but only when neither
     * USER_OPT_IP_NEGOTIATED nor USER_OPT_IP_ASSIGNED has already decided the destination.
     */
    public static final String USER_IP_ASSIGNED = "255.255.255.254";

    //User Masks
    public static final String USER_HOST_DEFAULT_KEY = "0.0.0.0";
    /**
     * These are host values of login users. ParseUser turns them into "default" and "prompt" with
     * an empty HostAddress; any other host text is stored as a "specified" host. The prompt key
     * has the same text as USER_IP_NEGOTIATED but is used only in the login branch.
     */
    public static final String USER_HOST_PROMPT_KEY = "255.255.255.255";

    //User Options
    public static final int USER_OPT_ROUTE = 0x01;
    /**
     * Bits of a network user's decimal options word. ROUTE means broadcast, a clear NO_LISTEN
     * means listen, and IP_NEGOTIATED/IP_ASSIGNED take priority over the address text.
     */
    public static final int USER_OPT_COMPRESSION = 0x02;
    public static final int USER_OPT_PPP_PROTO = 0x04;
    public static final int USER_OPT_NO_LISTEN = 0x08;
    public static final int USER_OPT_IP_NEGOTIATED = 0x0100;
    public static final int USER_OPT_IP_ASSIGNED = 0x0200;

    //User XOptions
    public static final int USER_XOPT_FILTER = 0x0010;
    /**
     * Bits of the user xoptions word, read as hex in the network and login branches. ParseUser
     * tests only IDLE_SECONDS, which chooses "seconds" over "minutes" for the idle timeout text.
     */
    public static final int USER_XOPT_INVALID = 0x0020;
    public static final int USER_XOPT_LOOKING = 0x0040;
    public static final int USER_XOPT_NEW = 0x0080;
    public static final int USER_XOPT_PROTO_IP = 0x0100;
    public static final int USER_XOPT_PROTO_IPX = 0x0200;
    public static final int USER_XOPT_RADIUS = 0x0400;
    public static final int USER_XOPT_CHALLENGE = 0x0800;
    public static final int USER_XOPT_DISC_RADIUS = 0x1000;
    public static final int USER_XOPT_PROTO_ATALK = 0x2000;
    public static final int USER_XOPT_END_NODE = 0x4000;
    public static final int USER_XOPT_IDLE_SECONDS = 0x8000;

    /**
     * LOC_ID is the list name used to page through dial-out locations. The LOC_OPT bits belong to
     * the first options word of a location, which is read as a decimal int.
     */
    public static final String LOC_ID = "location";
    public static final int LOC_OPT_ROUTE_QUIET = 0x0001;
    public static final int LOC_OPT_CONTINUOUS = 0x0002;
    public static final int LOC_OPT_ON_DEMAND = 0x0004;
    public static final int LOC_OPT_COMPRESSION = 0x0008;
    public static final int LOC_OPT_FRAME_RELAY = 0x0010;
    public static final int LOC_OPT_PPP = 0x0020;
    public static final int LOC_OPT_ROUTE_NOLIST = 0x0040;

    /**
     * Bits of a location's second options word, which is read with getNextHex. ParseLocation tests
     * MLPPP, ISDN_VOICE, CHAP, IDLE_SECONDS, ISDN_ANALOG and CCPLZS.
     */
    public static final int LOC_XOPT_ATALK = 0x0001;
    public static final int LOC_XOPT_MLPPP = 0x0002;
    public static final int LOC_XOPT_ISDN_VOICE = 0x0004;
    public static final int LOC_XOPT_LOCAL_ADDR = 0x0008;
    public static final int LOC_XOPT_GEN_SCRIPT = 0x0010;
    public static final int LOC_XOPT_NO_RIPDIAL = 0x0020;
    public static final int LOC_XOPT_CHAP = 0x0040;
    public static final int LOC_XOPT_OLD_OSPF = 0x0080;
    public static final int LOC_XOPT_IDLE_SECONDS = 0x0100;
    public static final int LOC_XOPT_ISDN_ANALOG = 0x0200;
    public static final int LOC_XOPT_CCPLZS = 0x0400;
    public static final int LOC_XOPT_DIALBACK = 0x0800;

    //Special IP Addresses
    public static final String LOC_IP_NEGOTIATED = "255.255.255.255";
    /**
     * A location address equal to LOC_IP_BLANK, or an empty one, turns PPPIPType "off".
     * LOC_IP_NEGOTIATED sets field "74" to "negotiated".
     */
    public static final String LOC_IP_BLANK = "0.0.0.0";

    /**
     * Sends control to one section reader by exact match on key. An unknown key returns false
     * without touching dss. The three keys for ParseGlobal are the same ones under which it
     * fetches its LEGlobal, LERadius and LEChoicenet objects, so asking for any one of them
     * re-reads all three from a single reply.
     */
    public static boolean
    Parse(String key, LEDSSPortMaster dss, LEPortMaster pm)
    {
        if (key.equals("2162688")
           || key.equals("2228224")
           || key.equals("1507328")) {
            return ParseGlobal(dss, pm);
        }

        if (key.equals("filter")) {
            return ParseFilters(dss, pm);
        }

        if (key.equals("262144")) {
            return ParsePorts(dss, pm);
        }
        if (key.equals("1835008")) {
            return ParseUsers(dss, pm);
        }
        if (key.equals("1703936")) {
            return ParseLocations(dss, pm);
        }
        if (key.equals("720896")) {
            return ParseEthernets(dss, pm);
        }

        return false;
    }

    public static boolean
    ParseGlobal(LEDSSPortMaster dss, LEPortMaster pm)
    {
        // tok stays null if the send throws or the reply reports failure. Both paths then return
        // false below, before any field is changed.
        LETokenizer tok = null;
        try {
            // The payload is a single zero byte sent with code 8 and flag false. The whole global
            // record arrives in this one reply, so no recv or done call follows.
            byte[] req = {(byte)0};
            LESendResponse resp = dss.send((byte)8, (short)req.length, req, false);
            if (resp.successful() == true) {
                tok = resp.getStreamTok();
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }

        if (tok == null) {
            return false;
        }

        try {
            String tmp;
            // The reads below take tokens strictly by position. Every tmp assignment discards a
            // token the model doesn't keep, and removing one would shift every later field by one.
            tmp = tok.getNextString();
            tmp = tok.getNextString();

            // Global fields are keyed by number strings. The same field number can appear on a
            // different object, as "208" and "209" do on both radius and choicenet.
            LEGlobal global = (LEGlobal) pm.getConfig("2162688");
            global.setField("173", tok.getNextString());
            global.setField("75", tok.getNextString());
            tmp = tok.getNextString();
            global.setField("148", tok.getNextString());
            tmp = tok.getNextString();
            global.setField("145", tok.getNextString());
            global.setField("174", tok.getNextString());
            global.setField("175", tok.getNextString());
            global.setField("176", tok.getNextString());
            global.setField("157", tok.getNextString());
            global.setField("159", tok.getNextQuotedString());

            // The options word is read once and tested bit by bit. For example, 0x210 (SNMP and
            // DNS) sets "182" on, "156" to "dns", "177" on, and the negative NO_ fields on, while
            // "154", "155", "184", "180" and "185" stay off.
            int options = tok.getNextInt();
            if ((options & GL_OPT_SNMP) != 0) {
                global.setField("182", "on");
            } else {
                global.setField("182", "off");
            }

            if ((options & GL_OPT_DEF_RIP) != 0) {
                global.setField("154", "on");
            } else {
                global.setField("154", "off");
            }

            if ((options & GL_OPT_DEF_LISTEN) != 0) {
                global.setField("155", "on");
            } else {
                global.setField("155", "off");
            }

            if ((options & GL_OPT_DNS) != 0) {
                global.setField("156", "dns");
            } else {
                global.setField("156", "nis");
            }

            // NO_LCL_IP is the first of the negative flags, along with NO_PAP, NO_IPX, NO_CHAP,
            // NO_SERIAL_ADMIN and NO_PROXY_ARP. For all of them a clear bit means the feature is
            // on.
            if ((options & GL_OPT_NO_LCL_IP) != 0) {
                global.setField("177", "off");
            } else {
                global.setField("177", "on");
            }

            if ((options & GL_OPT_NETBIOS) != 0) {
                global.setField("184", "on");
            } else {
                global.setField("184", "off");
            }

            if ((options & GL_OPT_NO_PAP) != 0) {
                global.setField("169", "off");
            } else {
                global.setField("169", "on");
            }

            if ((options & GL_XOPT_NO_IPX) != 0) {
                global.setField("183", "off");
            } else {
                global.setField("183", "on");
            }

            if ((options & GL_XOPT_NO_CHAP) != 0) {
                global.setField("170", "off");
            } else {
                global.setField("170", "on");
            }

            if ((options & GL_XOPT_NO_SERIAL_ADMIN) != 0) {
                global.setField("163", "off");
            } else {
                global.setField("163", "on");
            }

            if ((options & GL_XOPT_ANY_USER_NETMASK) != 0) {
                global.setField("180", "on");
            } else {
                global.setField("180", "off");
            }

            if ((options & GL_XOPT_OSPF) != 0) {
                global.setField("181", "enable");
            } else {
                global.setField("181", "disable");
            }

            if ((options & GL_XOPT_BGP) != 0) {
                global.setField("197", "enable");
            } else {
                global.setField("197", "disable");
            }

            if ((options & GL_XOPT_CALL_CHECK) != 0) {
                global.setField("185", "on");
            } else {
                global.setField("185", "off");
            }

            if ((options & GL_XOPT_NO_PROXY_ARP) != 0) {
                global.setField("178", "disable");
            } else {
                global.setField("178", "enable");
            }

            // These fields follow the options word in the reply. The two quoted strings after them
            // are read only to move past them.
            global.setField("160", tok.getNextString());
            global.setField("162", tok.getNextString());
            global.setField("164", tok.getNextString());
            global.setField("151", tok.getNextString());
            global.setField("146", tok.getNextString());
            tmp = tok.getNextQuotedString();
            tmp = tok.getNextQuotedString();


            // The radius object is filled from the same token stream as global, between global
            // fields. Its reads must stay in this exact place in the sequence.
            LERadius radius = (LERadius) pm.getConfig("2228224");
            radius.setField("208", tok.getNextString());
            radius.setField("209", tok.getNextString());

            // Four tokens are skipped before field "150", which ParseEthernets later parses as the
            // number of ethernet interfaces. The value read here must therefore be a decimal
            // integer.
            tmp = tok.getNextString();
            tmp = tok.getNextString();
            tmp = tok.getNextString();
            tmp = tok.getNextString();

            global.setField("150", tok.getNextString());

            String key;
            String swName = "";
            // The ISDN switch token holds the PRI flag plus a type number. For example, 0x42 gives
            // isPri true, key "143" and type 2, which is "dms-100"; a plain 2 gives key "144" with
            // the same name.
            int swType = tok.getNextInt();
            boolean isPri = ((swType & GL_ISDN_PRI) != 0);
            swType = swType & ~GL_ISDN_PRI;

            // PRI and non-PRI switch names go to different fields, so only one of "143" and "144"
            // is written per read.
            if (isPri) {
                key = "143";
            } else {
                key = "144";
            }

            // Type 0 names "ni-1" only for a non-PRI switch. PRI with type 0, and any type above
            // 17, leave swName as "", which clears the chosen field.
            switch (swType) {
                case 0:
                    if (!isPri) {
                        swName = "ni-1";
                    }
                    break;
                case 1:
                    swName = "att-5ess";
                    break;
                case 2:
                    swName = "dms-100";
                    break;
                case 3:
                    swName = "ccitt";
                    break;
                case 4:
                    swName = "att-5ess-ptp";
                    break;
                case 5:
                    swName = "net3";
                    break;
                case 6:
                    swName = "net3-swiss";
                    break;
                case 7:
                    swName = "1tr6";
                    break;
                case 8:
                    swName = "kdd";
                    break;
                case 9:
                    swName = "ntt";
                    break;
                case 10:
                    swName = "vn2";
                    break;
                case 11:
                    swName = "vn3";
                    break;
                case 12:
                    swName = "vn4";
                    break;
                case 13:
                    swName = "vnP";
                    break;
                case 14:
                    swName = "att-4ess";
                    break;
                case 15:
                    swName = "net5";
                    break;
                case 16:
                    swName = "net5-swiss";
                    break;
                case 17:
                    swName = "ni-2";
                    break;
            }
            global.setField(key, swName);

            // The MSN and auto options are written only for non-PRI switches. On PRI, fields "171"
            // and "179" keep whatever they held before.
            if (!isPri) {
                if ((options & GL_XOPT_ISDN_MSN) != 0) {
                    global.setField("171", "on");
                } else {
                    global.setField("171", "off");
                }

                if ((options & GL_XOPT_ISDN_AUTO) != 0) {
                    global.setField("179", "on");
                } else {
                    global.setField("179", "off");
                }
            }

            global.setField("161", tok.getNextString());
            global.setField("158", tok.getNextString());
            global.setField("36", tok.getNextString());
            global.setField("166", tok.getNextQuotedString());
            radius.setField("210", tok.getNextQuotedString());
            radius.setField("211", tok.getNextQuotedString());

            // The choicenet object takes two quoted values and reuses field numbers "208" and
            // "209". Global reading then resumes for the remaining quoted fields.
            LEChoicenet cnet = (LEChoicenet) pm.getConfig("1507328");
            cnet.setField("208", tok.getNextQuotedString());
            cnet.setField("209", tok.getNextQuotedString());
            global.setField("167", tok.getNextQuotedString());
            global.setField("168", tok.getNextQuotedString());
            tmp = tok.getNextQuotedString();
            tmp = tok.getNextQuotedString();
            global.setField("57", tok.getNextQuotedString());
            tmp = tok.getNextQuotedString();
            global.setField("165", tok.getNextString());

            // The password and secret fields are set to empty strings rather than to any value
            // taken from the reply.
            global.setField("password", "");
            radius.setField("secret", "");
            cnet.setField("choicenet-secret", "");
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
        return true;
    }


    /**
     * Reads IP, then IPX, then SAP filters. All three run even after a failure, because |=
     * evaluates its right side every time. The result is true when any of them reports true.
     */
    public static boolean
    ParseFilters(LEDSSPortMaster dss, LEPortMaster pm)
    {
        boolean success = ParseIPFilters(dss, pm);
        success |= ParseIPXFilters(dss, pm);
        success |= ParseSAPFilters(dss, pm);
        return success;
    }

    /**
     * Pages through the IP filter list. A header reply gives the filter count. The first filter's
     * rules follow in a second message read with recv, and each later filter i is requested as
     * "bigfilt i 0". Rules of one filter may span several replies, which ParseIPFilter requests
     * itself.
     */
    public static boolean
    ParseIPFilters(LEDSSPortMaster dss, LEPortMaster pm)
    {
        LEFilters filters = (LEFilters) pm.getConfig("filter");

        boolean success = true;
        try {
            // The header carries the list name, the filter count and one more integer, read in
            // that order.
            LESendResponse resp = dss.send((byte)17, (short)FIL_IP_FILTERS.length(), FIL_IP_FILTERS, true);
            if (resp.successful() == false) {
                success = false;
            } else {
                LETokenizer tok = resp.getStreamTok();
                String filtName = tok.getNextString();
                int numFilters = tok.getNextInt();
                int comment = tok.getNextInt();
                // A count of zero or less asks for nothing more and leaves success true.
                if (numFilters > 0) {
                    resp = dss.recv(true);
                    if (resp.successful() == false) {
                        success = false;
                    } else {
                        tok = resp.getStreamTok();
                        success = ParseIPFilter(dss, filters, tok, 0);
                        // The loop stops at the first failed send or failed filter parse, so later
                        // filters are then left unread.
                        for (int i = 1; success == true && i < numFilters; i++) {
                            // Builds the page id for filter i with rule start 0; for example i = 2
                            // gives "bigfilt 2 0".
                            String id = new StringBuffer(FIL_IP_FILTERS).append(" ")
                                              .append(i).append(" ").append(0)
                                              .toString();
                            // done() closes the previous exchange before each new send. The done
                            // after the try block closes the last one, including after an
                            // exception.
                            dss.done();
                            resp = dss.send((byte)17, (short)id.length(), id, true);
                            if (resp.successful() == true) {
                                tok = resp.getStreamTok();
                                success = ParseIPFilter(dss, filters, tok, i);
                            } else {
                                success = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            success = false;
        }
        dss.done();
        return success;
    }

    /**
     * Reads one filter's rules into its LEIPRules. ruleNum from the reply is the first rule index
     * present, and rules are parsed until numRules is reached. When a reply runs out before the
     * last rule, the method requests "bigfilt filterNum i+1" and continues from the new reply. It
     * returns false on a failed request or any exception.
     */
    public static boolean
    ParseIPFilter(LEDSSPortMaster dss, LEFilters filters, LETokenizer tok, int filterNum)
    {
        try {
            String name = tok.getNextString();
            LEFilter filter = (LEFilter) filters.getConfig(name);
            LEIPRules rules = (LEIPRules) filter.getConfig("ip_rule");
            // The ipx_rule and sap_rule lookups are made for their effect alone; the returned
            // objects are not used here.
            filter.getConfig("ipx_rule");
            filter.getConfig("sap_rule");

            // Header of a rule reply: rule count, index of the first rule it holds, and a
            // separator token that is skipped.
            int numRules = tok.getNextInt();
            int ruleNum = tok.getNextInt();
            tok.getNextString();

            // Example: numRules 3, ruleNum 0. Rule 0 ends in '|', so ParseIPRule returns false and
            // rule 1 is read from the same reply. Rule 1 has no '|', so "bigfilt 0 2" is sent.
            // Rule 2 then ends the loop without another request.
            for (int i = ruleNum; i < numRules; i++) {
                if (ParseIPRule(rules, tok) == true) {
                    // Another page is requested only when this reply ended and rules remain. The
                    // last rule triggers no extra send.
                    if (i < numRules - 1) {
                        String tmp = new StringBuffer(FIL_IP_FILTERS)
                                         .append(" ").append(filterNum)
                                         .append(" ").append(i+1)
                                         .toString();
                        dss.done();
                        LESendResponse resp = dss.send((byte)17, (short)tmp.length(), tmp, true);
                        if (resp.successful() == true) {
                            // For filter 0 a successful send is followed by recv, so the rules are
                            // taken from that second message. For other filters the rules come
                            // from the send reply itself.
                            if (filterNum == 0) {
                                resp = dss.recv(true);
                            }
                        }
                        // This checks whichever response is current: the send reply if the send
                        // failed, or the recv reply for filter 0.
                        if (resp.successful() == false) {
                            return false;
                        } else {
                            // The new reply repeats the header (name, count, start index,
                            // separator). Those four tokens are skipped so the tokenizer stands at
                            // the next rule.
                            tok = resp.getStreamTok();
                            tok.getNextString();
                            tok.getNextInt();
                            tok.getNextInt();
                            tok.getNextString();
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return false;
        }
    }

    /**
     * Reads one IP rule of nine tokens and writes action, addresses, protocol, ports, comparators
     * and the flag fields into the rule named by its number token. It returns false when the last
     * token ends in '|', meaning another rule follows in the same reply, and true when this rule
     * ends the reply.
     */
    public static boolean
    ParseIPRule(LEIPRules rules, LETokenizer tok)
    {
        boolean lastRule = true;
        try {
            String ruleNum = tok.getNextString();
            int options = tok.getNextInt();
            String sourceNet = tok.getNextString();
            String sourceBits = tok.getNextString();
            String destNet = tok.getNextString();
            String destBits = tok.getNextString();
            int proto = tok.getNextInt();
            String srcPort = tok.getNextString();
            String destPort = tok.getNextString();

            // These are defaults for fields that apply only to some protocols. type stays "0"
            // unless ICMP with SPORT, and protocol_number stays "0" unless the protocol is
            // unlisted. The comparators stay empty unless a TCP/UDP port bit is set.
            String type = "0";
            String protoNum = "0";
            boolean estab = false;
            String log = "off";
            String notif = "off";
            String srcPortComp = "";
            String destPortComp = "";

            // A trailing '|' means more rules follow in the same response
            int len = destPort.length();
            // An empty destPort skips the check and leaves lastRule true. Otherwise the '|' is cut
            // off before the port is stored.
            if (len > 0) {
                if (destPort.charAt(len-1) == '|') {
                    destPort = destPort.substring(0, len-1);
                    lastRule = false;
                }
            }

            LEIPRule rule = (LEIPRule) rules.getConfig(ruleNum);

            if ((options & FIL_IP_OPT_DENY) != 0) {
                rule.setField("action", "deny");
            } else {
                rule.setField("action", "permit");
            }

            if ((options & FIL_IP_OPT_SRC) != 0) {
                StringBuffer buf = new StringBuffer()
                                      .append(sourceNet).append("/")
                                      .append(sourceBits);
                rule.setField("source", buf.toString());
            } else {
                if ((options & FIL_IP_OPT_SCNET) != 0) {
                    rule.setField("source", sourceNet);
                } else {
                    rule.setField("source", "0.0.0.0/0");
                }
            }

            if ((options & FIL_IP_OPT_DST) != 0) {
                StringBuffer buf = new StringBuffer()
                                      .append(destNet).append("/")
                                      .append(destBits);
                rule.setField("destination", buf.toString());
            } else {
                if ((options & FIL_IP_OPT_DCNET) != 0) {
                    rule.setField("destination", destNet);
                } else {
                    rule.setField("destination", "0.0.0.0/0");
                }
            }

            // Sets the protocol name and, for ICMP and TCP/UDP, the extra details taken from the
            // port tokens.
            switch (proto) {
                case FIL_IP_PROTO_IP:
                    rule.setField("protocol", "ip");
                    break;
                case FIL_IP_PROTO_ICMP:
                    rule.setField("protocol", "icmp");
                    if ((options & FIL_IP_OPT_SPORT) != 0) {
                        // For ICMP the source-port token holds the type. A parse and re-format
                        // turns "08" into "8". A non-number throws NumberFormatException, which is
                        // caught below and leaves the remaining fields of this rule unset.
                        int icmpType = Integer.parseInt(srcPort);
                        type = Integer.toString(icmpType);
                    }
                    break;
                case FIL_IP_PROTO_TCP:
                case FIL_IP_PROTO_UDP:
                    if (proto == FIL_IP_PROTO_TCP) {
                        rule.setField("protocol", "tcp");
                    } else {
                        rule.setField("protocol", "udp");
                    }
                    // Example: options 0x118 (SPORT, SPORT_LT and DPORT) give src_cmp "lt" and
                    // dst_cmp "eq".
                    if ((options & FIL_IP_OPT_SPORT) != 0) {
                        srcPortComp = GetComp(options & FIL_IP_OPT_SPORT_LT, options & FIL_IP_OPT_SPORT_GT);
                    }
                    if ((options & FIL_IP_OPT_DPORT) != 0) {
                        destPortComp = GetComp(options & FIL_IP_OPT_DPORT_LT, options & FIL_IP_OPT_DPORT_GT);
                    }
                    // The established flag is honoured only for TCP and UDP. For other protocols
                    // estab stays false and "off" is written.
                    if ((options & FIL_IP_OPT_ESTAB) != 0) {
                        estab = true;
                    }
                    break;
                case FIL_IP_PROTO_ESP:
                    rule.setField("protocol", "esp");
                    break;
                case FIL_IP_PROTO_AH:
                    rule.setField("protocol", "ah");
                    break;
                case FIL_IP_PROTO_IPIP:
                    rule.setField("protocol", "ipip");
                    break;
                // An unlisted protocol is stored by number, for example 47 gives protocol
                // "protocol" and protocol_number "47".
                default:
                    rule.setField("protocol", "protocol");
                    protoNum = Integer.toString(proto);
                    break;
            }

            // Port tokens are stored as read even when their bits are clear. The comparators tell
            // whether they apply: they are empty unless the matching port bit was set for TCP/UDP.
            rule.setField("src_cmp", srcPortComp);
            rule.setField("src_port", srcPort);
            rule.setField("dst_cmp", destPortComp);
            rule.setField("dst_port", destPort);
            rule.setField("type", type);
            rule.setField("protocol_number", protoNum);
            rule.setField("protocol_number", protoNum);

            if (estab) {
                rule.setField("estab", "on");
            } else {
                rule.setField("estab", "off");
            }

            if ((options & FIL_IP_OPT_LOG) != 0) {
                rule.setField("log", "on");
            } else {
                rule.setField("log", "off");
            }

            if ((options & FIL_IP_OPT_NOTIFY) != 0) {
                rule.setField("notify", "on");
            } else {
                rule.setField("notify", "off");
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
        // If a token read fails before the '|' check, lastRule is still true, so the caller treats
        // the reply as finished.
        return lastRule;
    }

    /**
     * Pages through IPX filters the same way as ParseIPFilters, with two differences: the header
     * has no third integer, and page ids are "ipxfilt i" with no rule index. ParseIPXFilter
     * returns nothing, so success reflects only the send and recv results.
     */
    public static boolean
    ParseIPXFilters(LEDSSPortMaster dss, LEPortMaster pm)
    {
        boolean success = true;
        try {
            LESendResponse resp = dss.send((byte)17, (short)FIL_IPX_FILTERS.length(), FIL_IPX_FILTERS, true);
            if (resp.successful() == false) {
                success = false;
            } else {
                LETokenizer tok = resp.getStreamTok();
                String filtName = tok.getNextString();
                int numFilters = tok.getNextInt();
                if (numFilters > 0) {
                    // The filters container is fetched only when there is at least one filter to
                    // store.
                    LEFilters filters = (LEFilters) pm.getConfig("filter");
                    resp = dss.recv(true);
                    if (resp.successful() == false) {
                        success = false;
                    } else {
                        ParseIPXFilter(filters, resp.getStreamTok());
                        for (int i = 1; success == true && i < numFilters; i++) {
                            String id = new StringBuffer(FIL_IPX_FILTERS).append(" ")
                                              .append(i).toString();
                            // As with IP filters, done() ends the previous exchange before each
                            // page request, and the trailing done closes the last one.
                            dss.done();
                            resp = dss.send((byte)17, (short)id.length(), id, true);
                            if (resp.successful() == true) {
                                tok = resp.getStreamTok();
                                ParseIPXFilter(filters, resp.getStreamTok());
                            } else {
                                success = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            success = false;
        }
        dss.done();
        return success;
    }

    /**
     * Reads every rule of one IPX filter from a single reply into its LEIPXRules. Each rule takes
     * eight tokens: number, options, source network, host and socket, then destination network,
     * host and socket. The loop ends when the last token of a rule lacks the separator suffix.
     * Errors are logged and the rules read so far are kept.
     */
    public static void
    ParseIPXFilter(LEFilters filters, LETokenizer tok)
    {
        try {
            String name = tok.getNextString();
            LEFilter filter = (LEFilter) filters.getConfig(name);
            LEIPXRules rules = (LEIPXRules) filter.getConfig("ipx_rule");
            filter.getConfig("ip_rule");
            filter.getConfig("sap_rule");

            // A rule count of zero returns before the separator token is read, so nothing is
            // changed.
            int count = tok.getNextInt();
            if (count == 0) {
                return;
            }
            // The separator is read once per filter and then recognised as a suffix on each rule's
            // final token.
            String sep = tok.getNextString();
            while (true) {
                LEIPXRule rule = (LEIPXRule) rules.getConfig(tok.getNextString());
                int options = tok.getNextInt();
                String tmp;
                if ((options & FIL_IPX_OPT_DENY) != 0) {
                    rule.setField("action", "deny");
                } else {
                    rule.setField("action", "permit");
                }

                // Comparators depend only on options, so they are set before the tokens are read.
                // A clear socket bit leaves them empty.
                if ((options & FIL_IPX_OPT_SRC_SOCKET) != 0) {
                    rule.setField("src_cmp", GetComp(options & FIL_IPX_OPT_SRC_LT, options & FIL_IPX_OPT_SRC_GT));
                } else {
                    rule.setField("src_cmp", "");
                }
                if ((options & FIL_IPX_OPT_DST_SOCKET) != 0) {
                    rule.setField("dst_cmp", GetComp(options & FIL_IPX_OPT_DST_LT, options & FIL_IPX_OPT_DST_GT));
                } else {
                    rule.setField("dst_cmp", "");
                }

                // Each field token is consumed even when its bit is clear, which keeps the
                // positions of later tokens fixed.
                tmp = tok.getNextString();
                if ((options & FIL_IPX_OPT_SRC_NETWORK) != 0) {
                    rule.setField("src_net", tmp);
                } else {
                    rule.setField("src_net", "");
                }

                tmp = tok.getNextString();
                if ((options & FIL_IPX_OPT_SRC_HOST) != 0) {
                    rule.setField("src_host", tmp);
                } else {
                    rule.setField("src_host", "");
                }

                tmp = tok.getNextString();
                if ((options & FIL_IPX_OPT_SRC_SOCKET) != 0) {
                    rule.setField("src_socket", tmp);
                } else {
                    // A socket with a clear bit is stored as "1" rather than blank; destination
                    // sockets follow the same rule.
                    rule.setField("src_socket", "1");
                }

                tmp = tok.getNextString();
                if ((options & FIL_IPX_OPT_DST_NETWORK) != 0) {
                    rule.setField("dst_net", tmp);
                } else {
                    rule.setField("dst_net", "");
                }

                tmp = tok.getNextString();
                if ((options & FIL_IPX_OPT_DST_HOST) != 0) {
                    rule.setField("dst_host", tmp);
                } else {
                    rule.setField("dst_host", "");
                }

                // A trailing separator means another rule follows
                boolean done = true;
                tmp = tok.getNextString();
                // Example: with separator "|", a last token "4000|" becomes "4000" and another
                // rule is read. substring drops exactly one character, so the separator is
                // expected to be one character long.
                if (tmp.endsWith(sep)) {
                    done = false;
                    tmp = tmp.substring(0, tmp.length()-1);
                }
                if ((options & FIL_IPX_OPT_DST_SOCKET) != 0) {
                    rule.setField("dst_socket", tmp);
                } else {
                    rule.setField("dst_socket", "1");
                }

                if (done == true) {
                    break;
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * Pages through SAP filters in the same pattern as ParseIPXFilters, sending "sapfilt" and then
     * "sapfilt i" for each later filter.
     */
    public static boolean
    ParseSAPFilters(LEDSSPortMaster dss, LEPortMaster pm)
    {
        boolean success = true;
        try {
            LESendResponse resp = dss.send((byte)17, (short)FIL_SAP_FILTERS.length(), FIL_SAP_FILTERS, true);
            if (resp.successful() == false) {
                success = false;
            } else {
                LETokenizer tok = resp.getStreamTok();
                String filtName = tok.getNextString();
                int numFilters = tok.getNextInt();
                if (numFilters > 0) {
                    LEFilters filters = (LEFilters) pm.getConfig("filter");
                    resp = dss.recv(true);
                    if (resp.successful() == false) {
                        success = false;
                    } else {
                        ParseSAPFilter(filters, resp.getStreamTok());
                        for (int i = 1; success == true && i < numFilters; i++) {
                            String id = new StringBuffer(FIL_SAP_FILTERS).append(" ")
                                              .append(i).toString();
                            dss.done();
                            resp = dss.send((byte)17, (short)id.length(), id, true);
                            if (resp.successful() == true) {
                                tok = resp.getStreamTok();
                                ParseSAPFilter(filters, resp.getStreamTok());
                            } else {
                                success = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            success = false;
        }
        dss.done();
        return true;
    }

    /**
     * Reads every rule of one SAP filter from a single reply into its LESAPRules. Each rule takes
     * seven tokens: number, options, quoted server name, one skipped token, network, host and
     * socket. The loop ends on a final token without the separator suffix.
     */
    public static void
    ParseSAPFilter(LEFilters filters, LETokenizer tok)
    {
        try {
            String name = tok.getNextString();
            LEFilter filter = (LEFilter) filters.getConfig(name);
            LESAPRules rules = (LESAPRules) filter.getConfig("sap_rule");
            filter.getConfig("ip_rule");
            filter.getConfig("ipx_rule");

            int count = tok.getNextInt();
            if (count == 0) {
                return;
            }

            String sep = tok.getNextString();
            while (true) {
                LESAPRule rule = (LESAPRule) rules.getConfig(tok.getNextString());
                int options = tok.getNextInt();
                String tmp;
                if ((options & FIL_SAP_OPT_DENY) != 0) {
                    rule.setField("action", "deny");
                } else {
                    rule.setField("action", "permit");
                }

                if ((options & FIL_SAP_OPT_SOCKET) != 0) {
                    rule.setField("cmp", GetComp(options & FIL_SAP_OPT_LT, options & FIL_SAP_OPT_GT));
                } else {
                    rule.setField("cmp", "");
                }

                // The server name is stored whatever the option bits say. The token after it is
                // read only to move past it.
                tmp = tok.getNextQuotedString();
                rule.setField("server", tmp);
                tok.getNextString();

                // As in the IPX parser, network and host tokens are always consumed, and blanks
                // are stored when their bits are clear.
                tmp = tok.getNextString();
                if ((options & FIL_SAP_OPT_NETWORK) != 0) {
                    rule.setField("network", tmp);
                } else {
                    rule.setField("network", "");
                }

                tmp = tok.getNextString();
                if ((options & FIL_SAP_OPT_HOST) != 0) {
                    rule.setField("host", tmp);
                } else {
                    rule.setField("host", "");
                }

                // A trailing separator means another rule follows
                boolean done = true;
                tmp = tok.getNextString();
                if (tmp.endsWith(sep)) {
                    done = false;
                    tmp = tmp.substring(0, tmp.length()-1);
                }
                // A socket with a clear bit is stored as "1". The comparator set above is "" in
                // that case.
                if ((options & FIL_SAP_OPT_SOCKET) != 0) {
                    rule.setField("socket", tmp);
                } else {
                    rule.setField("socket", "1");
                }

                if (done == true) {
                    break;
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * Chooses a comparator word from two masked option bits. lt wins when both are set, and "eq"
     * is the result when neither is. Example: lt = 0x100, gt = 0 gives "lt"; both 0 gives "eq".
     */
    static String
    GetComp(int lt, int gt)
    {
        if (lt != 0) {
            return "lt";
        } else if (gt != 0) {
            return "gt";
        }
        return "eq";
    }

    /**
     * Reads all user records, in pages of elements records. Each record arrives as its own
     * message, taken with recv inside a page, and a new page is requested as "passwd i" once i
     * reaches a multiple of elements. It returns false on any failed reply or exception, calling
     * done first.
     */
    public static boolean
    ParseUsers(LEDSSPortMaster dss, LEPortMaster pm)
    {
        boolean success = true;

        try {
            // If the first send fails, done() is called and false is returned before anything in
            // the model is touched.
            LESendResponse resp = dss.send((byte)17, (short)USER_ID.length(), USER_ID, true);
            if (resp.successful() == false) {
                dss.done();
                return false;
            }
            LEUsers users = (LEUsers) pm.getConfig("1835008");
            // The four user containers are looked up for their effect; the returned objects are
            // not kept here.
            users.getConfig("logindialback");
            users.getConfig("netdialback");
            users.getConfig("user");
            users.getConfig("netuser");
            LETokenizer tok = resp.getStreamTok();
            // Header: a name token that is skipped, the number of users, and how many records each
            // page holds.
            String tmp = tok.getNextString();
            int numUsers = tok.getNextInt();
            int elements = tok.getNextInt();
            // Example: numUsers 25 and elements 10 give recv for i 0 to 9, a send of "passwd 10"
            // at i = 10, recv for 11 to 19, a send of "passwd 20", and recv for 21 to 24.
            for (int i = 0; i < numUsers; i++) {
                // The modulo is evaluated first, so elements of 0 with any user throws
                // ArithmeticException. That is caught below and the method returns false.
                if (i % elements == 0 && i > 0) {
                    dss.done();
                    tmp = new StringBuffer(USER_ID).append(" ")
                                   .append(Integer.toString(i)).toString();
                    resp = dss.send((byte)17, (short)tmp.length(), tmp, true);
                } else {
                    resp = dss.recv(true);
                }

                if (resp.successful() == false) {
                    dss.done();
                    return false;
                }
                // ParseUser catches its own errors, so one bad record is logged and the loop moves
                // on to the next.
                ParseUser(users, resp.getStreamTok());
            }
        } catch (Exception e) {
            success = false;
            LEDebug.getLog().logln(20, e);
        }
        dss.done();
        return success;
    }

    /**
     * Reads one user record and writes it into the container chosen by the user type token:
     * network users, network dial-back users, login users or login dial-back users. An unknown
     * type reads nothing more and changes nothing. Any exception stops the record where it was,
     * leaving the fields already set in place.
     */
    public static void
    ParseUser(LEUsers users, LETokenizer tok)
    {
        try {
            String username = tok.getNextString();

            String usertype = tok.getNextString();

            String destination;
            boolean broad = false;
            boolean listen = false;

            if (usertype.equals(USER_TYPE_NET)) {
                LENetUsers netusers = (LENetUsers) users.getConfig("netuser");
                LENetUser user = (LENetUser) netusers.getConfig(username);
                // The address is read first but stored only after the destination mode is known,
                // since the mode may depend on its text.
                String ipAddress = tok.getNextQuotedString();
                user.setField("15", tok.getNextQuotedString());
                int options = tok.getNextInt();

                if ((options & USER_OPT_IP_NEGOTIATED) != 0) {
                    destination = "negotiated";
                } else if ((options & USER_OPT_IP_ASSIGNED) != 0) {
                    destination = "assigned";
                } else if (ipAddress.equals(USER_IP_NEGOTIATED)) {
                    destination = "negotiated";
                } else if (ipAddress.equals(USER_IP_ASSIGNED)) {
                    destination = "assigned";
                } else {
                    destination = "specified";
                }
                user.setField("destination", destination);
                user.setField("IPAddress", ipAddress);
                // ROUTE means broadcast and a clear NO_LISTEN means listen. Example: options 0x105
                // give broad and listen, so rip is "on". Adding 0x08 gives "broadcast", and 0x00
                // gives "listen".
                if ((options & USER_OPT_ROUTE) != 0) {
                    broad = true;
                }
                if ((options & USER_OPT_NO_LISTEN) == 0) {
                    listen = true;
                }
                if (broad && listen) {
                    user.setField("rip", "on");
                } else if (broad && ! listen) {
                    user.setField("rip", "broadcast");
                } else if (!broad && listen) {
                    user.setField("rip", "listen");
                } else {
                    user.setField("rip", "off");
                }
                // A clear PPP bit means "slip"; the compression bit maps to "on" or "off".
                if ((options & USER_OPT_PPP_PROTO) != 0) {
                    user.setField("289", "ppp");
                } else {
                    user.setField("289", "slip");
                }
                if ((options & USER_OPT_COMPRESSION) != 0) {
                    user.setField("290", "on");
                } else {
                    user.setField("290", "off");
                }

                user.setField("295", tok.getNextString());
                user.setField("299", tok.getNextString());
                // The password token is read only to keep later tokens aligned, and an empty
                // password is stored.
                String password = tok.getNextString();
                user.setField("password", "");

                user.setField("193", tok.getNextQuotedString());
                user.setField("194", tok.getNextQuotedString());
                user.setField("189", tok.getNextString());
                // options is reused for the hex xoptions word. Example: timeout token "10" with
                // bit 0x8000 stores "10 seconds"; without it, "10 minutes".
                options = (int) tok.getNextHex();
                String tstr = tok.getNextString() + " ";
                if ((options & USER_XOPT_IDLE_SECONDS) != 0) {
                    tstr += "seconds";
                } else {
                    tstr += "minutes";
                }
                user.setField("129", tstr);

                // The last three network-user tokens go to fields "371", "296" and "177" in that
                // order.
                user.setField("371", tok.getNextString());
                user.setField("296", tok.getNextString());
                user.setField("177", tok.getNextString());
            } else if (usertype.equals(USER_TYPE_NET_BACK)) {
                // A network dial-back record holds just a callback number in field "368", and the
                // password is blanked.
                LEDBNetUsers netusers = (LEDBNetUsers) users.getConfig("netdialback");
                LEDBNetUser user = (LEDBNetUser) netusers.getConfig(username);
                String cb_number = tok.getNextString();
                user.setField("368", cb_number);
                user.setField("password", "");
            } else if (usertype.equals(USER_TYPE_LOGIN)) {
                LELoginUsers lusers = (LELoginUsers) users.getConfig("user");
                LELoginUser user = (LELoginUser) lusers.getConfig(username);
                // The host token is mapped through the two key strings; any other value is kept as
                // a specified HostAddress.
                String host = tok.getNextString();
                if (host.equals(USER_HOST_DEFAULT_KEY)) {
                    user.setField("host", "default");
                    user.setField("HostAddress", "");
                } else if (host.equals(USER_HOST_PROMPT_KEY)) {
                    user.setField("host", "prompt");
                    user.setField("HostAddress", "");
                } else {
                    user.setField("host", "specified");
                    user.setField("HostAddress", host);
                }
                // The port token follows the service number. Example: service 2 with port "23"
                // gives "telnet@23", and service 0 gives "portmaster" without the port. A number
                // outside 0 to 3 leaves the service field unchanged.
                int servNum = tok.getNextInt();
                String port = tok.getNextString();
                String service = null;
                switch (servNum) {
                    case 0:
                        service = "portmaster";
                        break;
                    case 1:
                        service = "rlogin";
                        break;
                    case 2:
                        service = new StringBuffer("telnet")
                                            .append("@").append(port)
                                            .toString();
                        break;
                    case 3:
                        service = new StringBuffer("netdata")
                                            .append("@").append(port)
                                            .toString();
                        break;
                }
                if (service != null) {
                    user.setField("service", service);
                }

                // These two tokens, like chapId below, are read only to move past them in order.
                String unlyAssociate = tok.getNextString();
                String privAssociate = tok.getNextString();

                user.setField("password", "");
                user.setField("193", tok.getNextQuotedString());
                // The hex xoptions word decides the idle unit for field "129", just as in the
                // network branch.
                int options = (int) tok.getNextHex();
                String tstr = tok.getNextString() + " ";
                if ((options & USER_XOPT_IDLE_SECONDS) != 0) {
                    tstr += "seconds";
                } else {
                    tstr += "minutes";
                }
                user.setField("129", tstr);

                String chapId = tok.getNextString();
            } else if (usertype.equals(USER_TYPE_LOGIN_BACK)) {
                // Login dial-back records store only field "301" and the idle timeout. Every other
                // token is read only to keep position.
                LEDBLoginUsers lusers = (LEDBLoginUsers) users.getConfig("logindialback");
                LEDBLoginUser user = (LEDBLoginUser) lusers.getConfig(username);
                String unlyAssociate = tok.getNextString();
                String privAssociate = tok.getNextString();

                String password = tok.getNextString();
                user.setField("301", tok.getNextString());
                String chapId = tok.getNextString();
                String idle = tok.getNextQuotedString();
                // This branch reads its options word with getNextInt, while the other branches use
                // getNextHex. The timeout goes to "297", not "129".
                int options = tok.getNextInt();
                String tstr = tok.getNextString() + " ";
                if ((options & USER_XOPT_IDLE_SECONDS) != 0) {
                    tstr += "seconds";
                } else {
                    tstr += "minutes";
                }
                user.setField("297", tstr);
                String who = tok.getNextString();
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * Ethernet ids are built as ETHERNET_ID plus an index ("ether0", "ether1", ...). The ETHER_OPT
     * bits belong to the single options word that ParseEthernet reads.
     */
    public static final String ETHERNET_ID = "ether";
    public static final int ETHER_OPT_RIP = 0x00001;
    public static final int ETHER_OPT_IP_DOWN = 0x00004;
    public static final int ETHER_OPT_BROAD_HIGH = 0x00008;
    public static final int ETHER_OPT_NO_LISTEN = 0x00020;
    public static final int ETHER_OPT_DEF_RIP = 0x00040;
    public static final int ETHER_OPT_DEF_LISTEN = 0x00080;
    public static final int ETHER_OPT_IP_FILTER = 0x00100;
    public static final int ETHER_OPT_OSPF_MIGR = 0x00800;
    public static final int ETHER_OPT_IPX = 0x01000;
    public static final int ETHER_OPT_APPLETALK = 0x02000;
    public static final int ETHER_OPT_NO_SEED = 0x04000;
    public static final int ETHER_OPT_OSPF = 0x08000;
    /**
     * Pages through location records with the same batching as ParseUsers, sending "location"
     * first and "location i" when i reaches a multiple of elements. Each record goes to
     * ParseLocation, which logs its own errors. Failed replies call done and return false.
     */
    public static boolean
    ParseLocations(LEDSSPortMaster dss, LEPortMaster pm)
    {
        boolean success = true;

        try {
            LELocations locs = (LELocations) pm.getConfig("1703936");

            // On the first call, DIAL_FS and DIAL_EOL are set to one-character strings of char 1
            // and char 2. These are the same characters LoadScript uses as its separators.
            if (DIAL_FS == null) {
                byte[] b1 = {(byte)1};
                DIAL_FS = new String(b1, 0, 1);
                byte[] b2 = {(byte)2};
                DIAL_EOL = new String(b2, 0, 1);
            }

            LESendResponse resp = dss.send((byte)17, (short)LOC_ID.length(), LOC_ID, true);
            if (resp.successful() == false) {
                dss.done();
                return false;
            }
            LETokenizer tok = resp.getStreamTok();
            String tmp = tok.getNextString();
            int numLocs = tok.getNextInt();
            int elements = tok.getNextInt();
            // Example: numLocs 12 and elements 5 give recv for 0 to 4, "location 5", recv for 6 to
            // 9, "location 10", and recv for 11. An elements of 0 throws ArithmeticException here,
            // which returns false.
            for (int i = 0; i < numLocs; i++) {
                if (i % elements == 0 && i > 0) {
                    dss.done();
                    String id = new StringBuffer(LOC_ID).append(" ")
                                    .append(i).toString();
                    resp = dss.send((byte)17, (short)id.length(), id, true);
                } else {
                    resp = dss.recv(true);
                }

                if (resp.successful() == false) {
                    dss.done();
                    return false;
                }
                ParseLocation(locs, resp.getStreamTok());
            }
        } catch (Exception e) {
            success = false;
            LEDebug.getLog().logln(20, e);
        }
        dss.done();
        return success;
    }

    /**
     * Reads one location record into the LELocation named by its first token. Fields are taken in
     * order, and several values are combined from two option words. One exception ends the record
     * at that point, leaving earlier fields set and later ones as they were.
     */
    public static void
    ParseLocation(LELocations locs, LETokenizer tok)
    {
        String timeout;
        boolean broad = false;
        boolean listen = false;

        try {
            String name = tok.getNextString();
            LELocation loc = (LELocation) locs.getConfig(name);
            String netaddress = tok.getNextString();
            // The address is stored in "9" whatever its value. Only the exact negotiated string
            // sets mode "74" to "negotiated".
            if (netaddress.equals(LOC_IP_NEGOTIATED)) {
                loc.setField("74", "negotiated");
            } else {
                loc.setField("74", "specified");
            }
            loc.setField("9", netaddress);
            boolean pppIP = true;
            // An empty or all-zero address leaves PPP IP off, unless a later SLIP protocol check
            // has already forced it off as well.
            if (netaddress.length() == 0 ||
                netaddress.equals(LOC_IP_BLANK)) {
                pppIP = false;
            }

            loc.setField("15", tok.getNextString());
            loc.setField("129", tok.getNextString());
            int options = tok.getNextInt();

            // ROUTE_QUIET gives broadcast and a clear ROUTE_NOLIST gives listen, mapped to the
            // same four rip words as users and ethernets.
            if ((options & LOC_OPT_ROUTE_QUIET) != 0) {
                broad = true;
            }
            if ((options & LOC_OPT_ROUTE_NOLIST) == 0) {
                listen = true;
            }
            if (broad && listen) {
                loc.setField("rip", "on");
            } else if (broad && !listen) {
                loc.setField("rip", "broadcast");
            } else if (!broad && listen) {
                loc.setField("rip", "listen");
            } else {
                loc.setField("rip", "off");
            }

            // Continuous wins over on-demand when both bits are set. Neither bit gives "manual".
            if ((options & LOC_OPT_CONTINUOUS) != 0) {
                loc.setField("288", "continuous");
            } else if ((options & LOC_OPT_ON_DEMAND) != 0) {
                loc.setField("288", "on-demand");
            } else {
                loc.setField("288", "manual");
            }

            // The timeout token is held until the hex xoptions word is read later, since that word
            // holds the seconds or minutes bit.
            timeout = tok.getNextString();
            loc.setField("296", tok.getNextString());
            loc.setField("298", tok.getNextString());
            LEDialScript script = (LEDialScript) loc.getConfig("script");
            // The quoted token is split into send/expect pairs stored on the location's "script"
            // child.
            LoadScript(script, tok.getNextQuotedString());
            loc.setField("295", tok.getNextString());
            loc.setField("299", tok.getNextString());
            loc.setField("193", tok.getNextQuotedString());
            loc.setField("194", tok.getNextQuotedString());
            String ipxAddress = tok.getNextString();
            loc.setField("189", ipxAddress);
            boolean pppIPX = true;
            // The IPX address is parsed as hex, so "0" or "00000000" turns PPP IPX off. A token
            // that isn't hex throws NumberFormatException and ends this record.
            if (ipxAddress.length() == 0 ||
                Long.parseLong(ipxAddress, 16) == 0) {
                pppIPX = false;
            }

            script = (LEDialScript) loc.getConfig("v25bis");
            LoadScript(script, tok.getNextQuotedString());
            String papScript = tok.getNextQuotedString();
            String pmNum = "";
            String username = "";
            String pw = "";

            // A PAP script longer than two characters is split on char 2. Its first field is a
            // version, and only version 1 yields number, user and password for fields "301", "2"
            // and "300". Shorter scripts and other versions store three empty strings; a version
            // that isn't a number throws and ends the record.
            if (papScript.length() > 2) {
                StringReader reader = new StringReader(papScript);
                String version = ParsePAPScript(reader);
                if (Integer.parseInt(version) == 1) {
                    pmNum = ParsePAPScript(reader);
                    username = ParsePAPScript(reader);
                    pw = ParsePAPScript(reader);
                }
            }

            loc.setField("301", pmNum);
            loc.setField("2", username);
            loc.setField("300", pw);

            // The protocol is PPP if its bit is set, otherwise frame relay, otherwise SLIP. SLIP
            // also turns off both PPP address types, whatever the addresses were.
            if ((options & LOC_OPT_PPP) != 0) {
                loc.setField("289", "ppp");
            } else {
                if ((options & LOC_OPT_FRAME_RELAY) != 0) {
                    loc.setField("289", "frame-relay");
                } else {
                    loc.setField("289", "slip");
                    pppIP = false;
                    pppIPX = false;
                }
            }
            if (pppIP) {
                loc.setField("PPPIPType", "on");
            } else {
                loc.setField("PPPIPType", "off");
            }
            if (pppIPX) {
                loc.setField("PPPIPXType", "on");
            } else {
                loc.setField("PPPIPXType", "off");
            }

            // The second option word is hex and is held as a long. It holds MLPPP, CHAP, ISDN
            // voice and analog, idle units and the stac compression bit.
            long xoptions = tok.getNextHex();
            if ((xoptions & LOC_XOPT_MLPPP) != 0) {
                loc.setField("291", "on");
            } else {
                loc.setField("291", "off");
            }

            if ((xoptions & LOC_XOPT_CHAP) != 0) {
                loc.setField("170", "on");
            } else {
                loc.setField("170", "off");
            }

            if ((xoptions & LOC_XOPT_ISDN_VOICE) != 0) {
                loc.setField("293", "on");
            } else {
                loc.setField("293", "off");
            }

            if ((xoptions & LOC_XOPT_IDLE_SECONDS) != 0) {
                timeout += " seconds";
            } else {
                timeout += " minutes";
            }
            // Example: timeout "5" with LOC_XOPT_IDLE_SECONDS set stores "5 seconds" in "297".
            loc.setField("297", timeout);

            if ((xoptions & LOC_XOPT_ISDN_ANALOG) != 0) {
                loc.setField("292", "on");
            } else {
                loc.setField("292", "off");
            }
            // VJ comes from the first word and stac from the second. Both give "on", one alone
            // gives "vj" or "stac", and neither gives "off".
            boolean vjCompress = (options & LOC_OPT_COMPRESSION) != 0;
            boolean stacCompress = (xoptions & LOC_XOPT_CCPLZS) != 0;
            if (vjCompress && stacCompress) {
                loc.setField("290", "on");
            } else if (vjCompress) {
                loc.setField("290", "vj");
            } else if (stacCompress) {
                loc.setField("290", "stac");
            } else {
                loc.setField("290", "off");
            }
            // Two quoted tokens are skipped before the final field "177".
            tok.getNextQuotedString();
            tok.getNextQuotedString();
            loc.setField("177", tok.getNextString());
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * Shared static separators, filled once by ParseLocations.
     */
    public static String DIAL_FS = null;
    public static String DIAL_EOL = null;

    /**
     * Splits a dial script into six send/expect pairs, send1/expect1 through send6/expect6. Fields
     * end at char 1 or char 2, and the two are treated alike. Example: "ab", char 1, "cd", char 2
     * gives send1 "ab" and expect1 "cd". Once the text is used up, every remaining pair is set to
     * "".
     */
    public static void
    LoadScript(LEDialScript script, String str)
    {
        char fs = 0x01;
        char eol = 0x02;

        int start = 0;
        int eos = 0;
        int total = str.length();
        for (int i = 0; i < 6; i++) {
            String key = new StringBuffer("send").append(i+1)
                                               .toString();
            char ch = 0;
            // The scan stops after consuming the separator, which is why the value ends at eos - 1
            // to leave it out.
            while (eos < total && ch != fs && ch != eol) {
                ch = str.charAt(eos++);
            }

            String val;
            // When start has reached the end, the value is "" and the loop above does not move
            // eos, so all later fields are empty too.
            if (start < total) {
                val = str.substring(start, eos - 1);
            } else {
                val = "";
            }
            script.setField(key, val);

            start = eos;

            key = new StringBuffer("expect").append(i+1)
                                              .toString();
            ch = 0;
            while (eos < total && ch != fs && ch != eol) {
                ch = str.charAt(eos++);
            }

            if (start < total) {
                val = str.substring(start, eos - 1);
            } else {
                val = "";
            }
            script.setField(key, val);
            start = eos;
        }
    }

    /**
     * Returns the text from the reader's position up to char 2 or the end, and consumes the char 2
     * so the next call starts at the following field. It returns "" at end of input. An
     * IOException ends the read and returns the text gathered so far.
     */
    public static
    String ParsePAPScript(StringReader reader) {
        StringBuffer buf = new StringBuffer();
        try {
            int ch = reader.read();
            while (ch != -1 && ch != 0x02) {
                buf.append((char) ch);
                ch = reader.read();
            }
        } catch (IOException e) {
        }
        return new String(buf);
    }

    /**
     * Queries each ethernet interface in turn with code 8 and ids "ether0", "ether1", and so on.
     * The count comes from global field "150", so ParseGlobal must have filled it first; a missing
     * or non-numeric value throws and returns false. The first failed reply stops the loop with
     * false.
     */
    public static boolean
    ParseEthernets(LEDSSPortMaster dss, LEPortMaster pm)
    {
        try {
            LEGlobal global = (LEGlobal) pm.get("2162688");
            String tmp = (String) global.get("150");
            int numEthers = Integer.parseInt(tmp);
            LEEthernets ethernets = (LEEthernets) pm.getConfig("720896");
            for (int i = 0; i < numEthers; i++) {
                String id = new StringBuffer(ETHERNET_ID).append(i).toString();
                LESendResponse resp = dss.send((byte)8, (short)id.length(), id, false);
                if (resp.successful() == false) {
                    return false;
                }
                LEEthernet ethernet = (LEEthernet) ethernets.getConfig(id);
                ParseEthernet(ethernet, resp.getStreamTok());
            }
            return true;
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return false;
        }
    }

    /**
     * Reads one ethernet reply into the given LEEthernet. The tokens are name, address, mask,
     * options, two quoted fields, IPX network, frame type and one final field. An exception keeps
     * the fields set so far and logs the error.
     */
    public static void
    ParseEthernet(LEEthernet ether, LETokenizer tok)
    {
        boolean broad = false;
        boolean listen = false;
        try {
            // The name token is read only to move past it; the caller has already chosen the
            // config entry from the request id.
            String name = tok.getNextString();
            ether.setField("9", tok.getNextString());
            ether.setField("15", tok.getNextString());
            int options = tok.getNextInt();
            if ((options & ETHER_OPT_BROAD_HIGH) != 0) {
                ether.setField("186", "high");
            } else {
                ether.setField("186", "low");
            }
            // The rip words follow the same rule as users and locations: RIP gives broadcast and a
            // clear NO_LISTEN gives listen.
            if ((options & ETHER_OPT_RIP) != 0) {
                broad = true;
            }
            if ((options & ETHER_OPT_NO_LISTEN) == 0) {
                listen = true;
            }
            if (broad && listen) {
                ether.setField("rip", "on");
            } else if (broad && !listen) {
                ether.setField("rip", "broadcast");
            } else if (!broad && listen) {
                ether.setField("rip", "listen");
            } else {
                ether.setField("rip", "off");
            }
            // IP_DOWN is negative and IPX positive, so a clear options word gives IP "enable" and
            // IPX "disable".
            if ((options & ETHER_OPT_IP_DOWN) != 0) {
                ether.setField("191", "disable");
            } else {
                ether.setField("191", "enable");
            }

            if ((options & ETHER_OPT_IPX) != 0) {
                ether.setField("192", "enable");
            } else {
                ether.setField("192", "disable");
            }

            ether.setField("193", tok.getNextQuotedString());
            ether.setField("194", tok.getNextQuotedString());
            // The IPX network is padded on the left with zeros to eight characters. Example:
            // "1a2b" becomes "00001a2b", and a token already eight or more characters long is
            // stored unchanged.
            String ipxAddress = tok.getNextString();
            StringBuffer buf = new StringBuffer();
            int len = ipxAddress.length();
            for (int i = len; i < 8; i++) {
                buf.append(0);
            }
            buf.append(ipxAddress);
            ether.setField("189", buf.toString());
            // Frame types 0 to 3 map to four names. Any other number leaves field "190" as it was.
            int frameType = tok.getNextInt();
            switch (frameType) {
                case 0:
                    ether.setField("190", "ethernet_802.2_ii");
                    break;
                case 1:
                    ether.setField("190", "ethernet_802.2");
                    break;
                case 2:
                    ether.setField("190", "ethernet_802.3");
                    break;
                case 3:
                    ether.setField("190", "ethernet_ii");
                    break;
            }
            ether.setField("195", tok.getNextString());
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * These two bits are tested against the first options integer of a port reply, not against
     * portOptions. They may share values with the constants below because they are applied to a
     * different word.
     */
    public static final int PORT_OPT_NOXONXOFF  = 0x0004;
    public static final int PORT_OPT_RTSCTS     = 0x0020;

    public static final int PORT_OPT_NONE       = 0x0000;

    /**
     * Bits of portOptions, the main port option word. ParsePort derives from them the dial
     * direction, protocol, DTR, security, hangup, rip, access and compression fields.
     */
    public static final int PORT_OPT_HOSTNAME   = 0x0001;
    public static final int PORT_OPT_EXTENDED   = 0x0002;
    public static final int PORT_OPT_LOGIN_PROMPT       = 0x0004;
    public static final int PORT_OPT_ROUTE_BROAD        = 0x0008;
    public static final int PORT_OPT_SLIP_DIALIN        = 0x0010;
    public static final int PORT_OPT_SLIP_DIALOUT       = 0x0020;
    public static final int PORT_OPT_EPS                = 0x0040;
    public static final int PORT_OPT_DTR_IDLE           = 0x0080;
    public static final int PORT_OPT_COMPRESS           = 0x0100;
    public static final int PORT_OPT_PPP                = 0x0200;
    public static final int PORT_OPT_ROUTE_NOLIST       = 0x0400;
    public static final int PORT_OPT_ALT_ENCODE         = 0x0800;
    public static final int PORT_OPT_SECURE             = 0x1000;
    public static final int PORT_OPT_DMA                = 0x2000;
    public static final int PORT_OPT_ACCESS     = 0x4000;
    public static final int PORT_OPT_ANNEXD     = 0x4000;
    public static final int PORT_OPT_NO_DISCONN = 0x8000;

    /**
     * These bits sit in the upper half of portOptions. IDLE_SECS chooses seconds for the idle
     * timeout, and CCP marks stac compression.
     */
    public static final int PORT_OPT_ATALK      = 0x00010000;
    public static final int PORT_OPT_ATALK_NODE = 0x00020000;
    public static final int PORT_OPT_OSPF       = 0x00040000;
    public static final int PORT_OPT_IDLE_SECS  = 0x00080000;
    public static final int PORT_OPT_CCP                = 0x00200000;

    /**
     * Host-override bits of the second options integer in a port reply. Each tested bit becomes an
     * "on"/"off" value on the port's overrides child.
     */
    public static final int PORT_OPT_OVER_XONXOFF   = 0x0001;
    public static final int PORT_OPT_OVER_SPEED     = 0x0002;
    public static final int PORT_OPT_OVER_DATABITS  = 0x0004;
    public static final int PORT_OPT_OVER_STOPBITS  = 0x0008;
    public static final int PORT_OPT_OVER_PARITY    = 0x0010;
    public static final int PORT_OPT_OVER_RTSCTS    = 0x0020;
    public static final int PORT_OPT_OVER_PARCTL    = 0x0040;

    /**
     * The port type token is split at '/'. The part before it is compared case-insensitively with
     * these words to find login and device ports.
     */
    public static final String PORT_TYPE_LOGIN      = "Login";
    public static final String PORT_TYPE_TWOWAY     = "TwoWay";
    public static final String PORT_TYPE_DEVICE     = "Device";

    /**
     * The part after '/' is compared with these words. Any match marks the port as a network port
     * with a dial direction.
     */
    public static final String PORT_TYPE_NETWORK    = "Netwrk";
    public static final String PORT_TYPE_SLIP       = "SLIP";
    public static final String PORT_TYPE_PPP        = "PPP";

    public static final String PORT_DEF_IP          = "0.0.0.0";
    public static final String PORT_DEF_IPX         = "00000000";

    /**
     * A device token equal to "/" is stored as an empty device, and one starting with "//" loses
     * its first slash.
     */
    public static final String PORT_NO_DEVICE       = "/";

    /**
     * The login service prefix before '@' is compared case-insensitively with these words, and a
     * positive number after '@' turns on the matching LMI type.
     */
    public static final String PORT_LMI_LMI         = "LMI";
    public static final String PORT_LMI_ANNEXD      = "ANNEXD";
    /**
     * ParsePort replaces an MTU of "0" with "1500", the same two values as these constants.
     */
    public static final String PORT_MTU_BUG         = "0";
    public static final String PORT_MTU_DEF         = "1500";

    /**
     * A port named "P0" that runs out of tokens is given port type 32 instead of logging the
     * error.
     */
    public static final String PORT_PO              = "P0";
    public static final String PORT_DLCI_PRE        = "DLCI:";

    /**
     * Queries ports by index, "0", "1", "2" and so on, with code 8 until a reply fails. Each reply
     * is sent to the parallel or serial port parser, and that first failure is the normal end of
     * the list. Only an exception returns false; there is no paging and no done call here.
     */
    public static boolean
    ParsePorts(LEDSSPortMaster dss, LEPortMaster pm)
    {
        try {
            LEPorts ports = (LEPorts) pm.getConfig("262144");
            // The resource id is passed to each port parser, which forwards it to
            // LEAMManager_RI.Process with the PORT_IO message.
            String resid = dss.getResourceID();
            int count = 0;
            boolean success = true;
            while (success) {
                // count++ returns the old value, so the first request is "0" and the counter then
                // moves to the next index.
                String id = Integer.toString(count++);
                LESendResponse resp = dss.send((byte)8, (short)id.length(), id, false);

                if (resp.successful() == true) {
                    LETokenizer tok = resp.getStreamTok();
                    String portName = tok.getNextString();
                    String tmp = tok.getNextString();
                    // The second token is consumed for both kinds of port, so each parser starts
                    // reading at the third token. A "-" marks a parallel port.
                    if (tmp.equals("-")) {
                        ParseParallelPort(resid, ports, portName, tok);
                    } else {
                        ParsePort(resid, ports, portName, tok);
                    }
                } else {
                    success = false;
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            return false;
        }

        return true;
    }

    /**
     * Reads one serial port reply of many positional tokens into local values, then writes them
     * into a sync, async or ISDN port chosen by the port-type number. The I/O counters gathered in
     * msg are forwarded to LEAMManager_RI. Every write is guarded by a null check, so after a
     * failure part way through only the values already read are applied.
     */
    public static void
    ParsePort(String id, LEPorts ports, String portName, LETokenizer tok)
    {
        // msg collects state, byte counters, error counts, modem status and disconnect codes. It
        // is sent at the end whether or not parsing finished.
        LEPortIOMessage msg = new LEPortIOMessage("", 0, "");
        String databits = null;
        String stopbits = null;
        String parity = null;
        String modemControl = null;
        String portType = null;
        String networkType = null;
        String speed1 = null;
        String speed2 = null;
        String speed3 = null;
        String device = null;
        String message = null;
        String xonxoff = null;
        String rtscts = null;
        String host1 = null;
        String host2 = null;
        String host3 = null;
        String host4 = null;
        String destination = null;
        String netmask = null;
        String ipxnet = null;
        String localip = null;
        String dest2 = null;
        String netm2 = null;
        String ipx2 = null;
        String termType = null;
        String username = null;
        int portOptions = 0;
        boolean isNetwork = false;
        boolean isLogin = false;
        boolean isDevice = false;
        boolean isDialin = false;
        boolean isDialout = false;
        boolean isHardwired = false;
        String protocol = "ppp";
        String security = null;
        String hangup = null;
        String ripBroad = null;
        String ripListen = null;
        String compression = null;
        String ho_xonxoff = null;
        String ho_speed = null;
        String ho_databits = null;
        String ho_parity = null;
        String ho_rtscts = null;
        String prompt = null;
        String loginService = null;
        int lmiTimer = 0;
        String lmiType = null;
        String deviceService = null;
        String group = null;
        String mtu = null;
        String inputFilter = null;
        String outputFilter = null;
        String idleMinutes = null;
        String spid = null;
        String dirno = null;
        // pType starts at 16, so a failure before its token is reached sends the values read so
        // far to the async port branch.
        int pType = 16;
        String dialback = null;
        String modem = null;
        String idleSeconds = null;
        String access = null;
        String dtr = null;

        boolean broad = false;
        boolean listen = false;

        try {
            msg.setPortName(portName);
            databits = tok.getNextString();
            stopbits = tok.getNextString();
            parity = tok.getNextString();
            modemControl = tok.getNextString();
            portType = tok.getNextString();
            msg.setState(tok.getNextString());
            msg.setInputBytes(tok.getNextLong());
            msg.setOutputBytes(tok.getNextLong());
            msg.setPendingBytes(tok.getNextLong());
            speed1 = tok.getNextString();
            speed2 = tok.getNextString();
            speed3 = tok.getNextString();
            device = tok.getNextString();
            // Example: "/" becomes "" and "//lp" becomes "/lp"; other device names are kept as
            // read.
            if (device.equals("/")) {
                device = "";
            } else if (device.startsWith("//")) {
                device = device.substring(1, device.length());
            }
            message = tok.getNextQuotedString();

            // Six tokens are skipped. The options integer after them holds only the XON/XOFF and
            // RTS/CTS bits used here.
            String tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            int options = tok.getNextInt();
            if ((options & PORT_OPT_NOXONXOFF) != 0) {
                xonxoff = "off";
            } else {
                xonxoff = "on";
            }

            if ((options & PORT_OPT_RTSCTS) != 0) {
                rtscts = "on";
            } else {
                rtscts = "off";
            }

            tstr = tok.getNextString();
            tstr = tok.getNextString();
            host1 = tok.getNextString();
            host2 = tok.getNextString();
            host3 = tok.getNextString();
            host4 = tok.getNextString();
            termType = tok.getNextQuotedString();
            msg.setOverrunErrors(tok.getNextLong());
            msg.setParityErrors(tok.getNextLong());
            msg.setFramingErrors(tok.getNextLong());
            username = tok.getNextQuotedString();
            // The username is cut to at most eight characters; for example "operators1" becomes
            // "operator".
            if (username.length() > 8) {
                username = username.substring(0, 8);
            }

            portOptions = tok.getNextInt();
            String netPortType;
            int index = 0;

            // Determine if this is a Login port or a Device port.
            netPortType = portType;

            // Example: "Login/Netwrk" gives "Login" here and "Netwrk" after the slash. "TwoWay"
            // with no slash marks both login and device.
            index = portType.indexOf('/');
            if (index != -1) {
                netPortType = portType.substring(0, index);
            }

            if (netPortType.equalsIgnoreCase(PORT_TYPE_LOGIN) ||
                netPortType.equalsIgnoreCase(PORT_TYPE_TWOWAY)) {
                isLogin = true;
            }

            if (netPortType.equalsIgnoreCase(PORT_TYPE_DEVICE) ||
                netPortType.equalsIgnoreCase(PORT_TYPE_TWOWAY)) {
                isDevice = true;
            }

            // Determine if there is a Network entry in the port_type.
            if (index != -1) {
                // Without a '/', netPortType still holds the whole token. So a bare "PPP" type is
                // recognised as a network port and, with neither login nor device matched, counts
                // as "login".
                netPortType = portType.substring(index + 1);
            }

            // There is a Network entry.
            portType = null;
            // Only network ports get a dial direction and protocol. For others networkType ends up
            // "none" and protocol keeps "ppp".
            if (netPortType.equalsIgnoreCase(PORT_TYPE_NETWORK) ||
                netPortType.equalsIgnoreCase(PORT_TYPE_SLIP) ||
                netPortType.equalsIgnoreCase(PORT_TYPE_PPP)) {

                isNetwork = true;

                // Determine if this is a Dialin or Dialout or Hardwired
                // connection.
                if ((portOptions & PORT_OPT_SLIP_DIALIN) != 0) {
                    isDialin = true;
                }
                if ((portOptions & PORT_OPT_SLIP_DIALOUT) != 0) {
                    isDialout = true;
                }

                // A network port with neither dial bit is treated as hardwired.
                if (! isDialin && ! isDialout) {
                    isHardwired = true;
                }

                // Determine if this is a SLIP or PPP or Framed connection.
                if ((portOptions & PORT_OPT_PPP) != 0) {
                    protocol = "ppp";
                } else {
                    protocol = "frame";
                }
            }

            // Determine the port_type.
            if (isLogin && isDevice) {
                portType = "twoway";
            } else if (isDevice) {
                portType = "device";
            } else {
                portType = "login";
            }

            // Determine the network type for the port.
            if (isHardwired) {
                networkType = "hardwired";
            } else if (isDialin && isDialout) {
                networkType = "twoway";
            } else if (isDialin) {
                networkType = "dialin";
            } else if (isDialout) {
                networkType = "dialout";
            } else {
                networkType = "none";
            }

            // The four host tokens double as destination, netmask, IPX network and local IP. Raw
            // host1 to host4 are still stored separately on async and ISDN ports.
            destination = host1;
            netmask = host2;
            ipxnet = host3;
            localip = host4;

            // The IPX network is rewritten by LEOctets into hex form. host3 keeps the value as
            // read.
            LEOctets octs = new LEOctets(ipxnet);
            ipxnet = octs.toHexString();

            // Determine the port settings which are common for all port types.
            // Set up the value for the dtr.
            if ((portOptions & PORT_OPT_DTR_IDLE) != 0) {
                dtr = "off";
            } else {
                dtr = "on";
            }

            // Set up the value for the security.
            if ((portOptions & PORT_OPT_SECURE) != 0) {
                security = "on";
            } else {
                security = "off";
            }

            // Set up the value for the disconnect.
            if ((portOptions & PORT_OPT_NO_DISCONN) != 0) {
                hangup = "off";
            } else {
                hangup = "on";
            }

            // Set up the value for the rip options.
            if ((portOptions & PORT_OPT_ROUTE_BROAD) != 0) {
                broad = true;
            }
            if ((portOptions & PORT_OPT_ROUTE_NOLIST) == 0) {
                listen = true;
            }

            // Set up the port access
            if ((portOptions & PORT_OPT_ACCESS) != 0) {
                access = "on";
            } else {
                access = "off";
            }

            // Set the compression
            boolean vjCompress = (portOptions & PORT_OPT_COMPRESS) != 0;
            boolean stacCompress = (portOptions & PORT_OPT_CCP) != 0;
            if (vjCompress && stacCompress) {
                compression = "on";
            } else if (vjCompress) {
                compression = "vj";
            } else if (stacCompress) {
                compression = "stac";
            } else {
                compression = "off";
            }

            // The second options integer holds the host-override bits. STOPBITS and PARCTL are not
            // turned into fields here.
            options = tok.getNextInt();
            if ((options & PORT_OPT_OVER_XONXOFF) != 0)
                ho_xonxoff = "on";
            else
                ho_xonxoff = "off";

            if ((options & PORT_OPT_OVER_SPEED) != 0)
                ho_speed = "on";
            else
                ho_speed = "off";

            if ((options & PORT_OPT_OVER_DATABITS) != 0)
                ho_databits = "on";
            else
                ho_databits = "off";
            if ((options & PORT_OPT_OVER_PARITY) != 0)
                ho_parity = "on";
            else
                ho_parity = "off";
            if ((options & PORT_OPT_OVER_RTSCTS) != 0)
                ho_rtscts = "on";
            else
                ho_rtscts = "off";
            prompt = tok.getNextQuotedString();
            tstr = tok.getNextString();
            // The service is lower-cased. A bare "telnet" gets "@23", but index is taken before
            // that append, so it stays -1 and no LMI parse follows.
            loginService = tok.getNextString().toLowerCase();
            index = loginService.indexOf('@');
            if (index == -1 && loginService.equals("telnet")) {
                loginService += "@23";
            }

            // Determine if the lmi is on.
            boolean isLMI = false;
            boolean isAnnexD = false;
            // Example: "lmi@10" gives lmiTimer 10 and type "lmi", and "annexd@5" gives "annex-d".
            // A zero timer or another prefix gives "none". Text after '@' that isn't a number
            // throws and ends the parse.
            if (index != -1) {
                netPortType = loginService.substring(index + 1);
                lmiTimer = Integer.parseInt(netPortType);
                netPortType = loginService.substring(0, index);

                if (lmiTimer > 0) {
                    if (netPortType.equalsIgnoreCase(PORT_LMI_LMI)) {
                        isLMI = true;
                    } else if (netPortType.equalsIgnoreCase(PORT_LMI_ANNEXD)) {
                        isAnnexD = true;
                    }
                }
            }

            if (isLMI) {
                lmiType = "lmi";
            } else if (isAnnexD) {
                lmiType = "annex-d";
            } else {
                lmiType = "none";
            }

            tstr = tok.getNextString();
            // The device service gets the same lower-casing and "telnet@23" default as the login
            // service, but no LMI parsing.
            deviceService = tok.getNextString().toLowerCase();
            index = deviceService.indexOf('@');
            if (index == -1 && deviceService.equals("telnet")) {
                deviceService += "@23";
            }
            dest2 = tok.getNextString();
            netm2 = tok.getNextString();
            // Port "C0" takes its destination and netmask from the second address pair instead of
            // host1 and host2.
            if (portName.equals("C0")) {
                destination = dest2;
                netmask = netm2;
            }

            // The next destination token is sent only in the PORT_IO message. ipx2 is then
            // converted by LEOctets like ipxnet.
            msg.setDestination(tok.getNextString());
            ipx2 = tok.getNextString();
            octs = new LEOctets(ipx2);
            ipx2 = octs.toHexString();
            tstr = tok.getNextQuotedString();
            tstr = tok.getNextString();
            group = tok.getNextString();
            mtu = tok.getNextString();
            if (mtu.equals("0")) mtu = "1500";
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            inputFilter = tok.getNextQuotedString();
            outputFilter = tok.getNextQuotedString();
            tstr = tok.getNextQuotedString();
            tstr = tok.getNextQuotedString();
            tstr = tok.getNextQuotedString();
            idleMinutes = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            tstr = tok.getNextString();
            spid = tok.getNextQuotedString();
            dirno = tok.getNextQuotedString();
            // Port-type codes map as 0 to 16, 1 to 32, 2 to 64, 3 to 128 and 0x11 to 129. Other
            // values are kept as read and used directly in the switch below.
            pType = tok.getNextInt();
            if (pType == 0x00) {
                pType = 16;
            } else if (pType == 0x01) {
                pType = 32;
            } else if (pType == 0x02) {
                pType = 64;
            } else if (pType == 0x03) {
                pType = 128;
            } else if (pType == 0x11) {
                pType = 129;
            }

            // An async port (16) whose network protocol came out as "frame" is stored as "slip".
            if (pType == 16 && protocol.equals("frame")) {
                protocol = "slip";
            }

            dialback = tok.getNextString();
            String priv = tok.getNextString();
            modem = tok.getNextQuotedString();
            msg.setModemStatus(tok.getNextString());
            msg.setSessionTermination(tok.getNextHex());
            msg.setDisconnectCode(tok.getNextHex());
            idleSeconds = tok.getNextString();
            tstr = tok.getNextString();
        } catch (EOFException e) {
            // P0 may be missing the last values
            if (portName.equals("P0")) {
                // A "P0" port that ends early is marked type 32. No branch of the switch below
                // matches 32, so only the PORT_IO message is sent for it.
                pType = 32;
            } else {
                LEDebug.getLog().logln(20, e);
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }

        if (portName == null) {
            return;
        }
        String units = null;
        // Seconds are used only when the seconds token was reached and the IDLE_SECS bit is set;
        // otherwise the minutes value is used if read. Example: "30" with the bit set gives "30
        // seconds".
        if (idleSeconds != null && (portOptions & PORT_OPT_IDLE_SECS) != 0) {
            units = idleSeconds + " " + "seconds";
        } else if (idleMinutes != null) {
            units = idleMinutes + " " + "minutes";
        }

        // The switch uses the high nibble of the low byte, so 129 (0x81) goes to the ISDN branch
        // along with 128.
        switch (pType & 0x00F0) {
            case 64:
                // Sync ports take destination and netmask from the second address pair (dest2,
                // netm2) and speed from the first speed token.
                LESyncPorts sports = (LESyncPorts) ports.getConfig("SyncPort");
                LESyncPort sport = (LESyncPort) sports.getConfig(portName);
                if (networkType != null) {
                    sport.setField(LESyncPort.NETWORK_TYPE, networkType);
                }
                if (dest2 != null) {
                    sport.setField(LESyncPort.DESTINATION, dest2);
                }
                if (compression != null) {
                    sport.setField(LESyncPort.COMPRESSION, compression);
                }
                if (group != null) {
                    sport.setField(LESyncPort.GROUP, group);
                }
                if (hangup != null) {
                    sport.setField(LESyncPort.HANGUP, hangup);
                }
                if (ipxnet != null) {
                    sport.setField(LESyncPort.IPX_NETWORK, ipx2);
                }
                if (units != null) {
                    sport.setField(LESyncPort.IDLE_TIMEOUT, units);
                }
                if (inputFilter != null) {
                    sport.setField(LESyncPort.INPUT_FILTER, inputFilter);
                }
                if (lmiType != null) {
                    sport.setField(LESyncPort.LMI_TYPE, lmiType);
                    sport.setField(LESyncPort.LMI_TIMER, Integer.toString(lmiTimer));
                }
                if (localip != null) {
                    sport.setField(LESyncPort.LOCAL_IP, localip);
                }
                if (modemControl != null) {
                    sport.setField(LESyncPort.MODEM_CONTROL, modemControl);
                }
                if (mtu != null) {
                    sport.setField(LESyncPort.MTU, mtu);
                }
                if (netm2 != null) {
                    sport.setField(LESyncPort.NETMASK, netm2);
                }
                if (outputFilter != null) {
                    sport.setField(LESyncPort.OUTPUT_FILTER, outputFilter);
                }
                if (protocol != null) {
                    sport.setField(LESyncPort.PROTOCOL, protocol);
                }
                // rip is written unconditionally in every branch, using broad and listen from
                // portOptions; both default to false, which gives "off".
                if (broad && listen) {
                    sport.setField("rip", "on");
                } else if (broad && !listen) {
                    sport.setField("rip", "broadcast");
                } else if (!broad && listen) {
                    sport.setField("rip", "listen");
                } else {
                    sport.setField("rip", "off");
                }
                if (speed1 != null) {
                    sport.setField(LESyncPort.SPEED, speed1);
                }
                // The DLCI list is rebuilt from the message text. An optional "DLCI:" prefix is
                // removed and each whitespace-separated token is added. Example: "DLCI: 16 17"
                // gives entries "16" and "17".
                LEDLCIList dlciList = (LEDLCIList) sport.getConfig("dlci");
                if (message != null) {
                    dlciList.clearList();
                    if (message.startsWith(PORT_DLCI_PRE)) {
                        message = message.substring(PORT_DLCI_PRE.length());
                    }
                    StringTokenizer stok = new StringTokenizer(message);
                    while (stok.hasMoreTokens()) {
                        dlciList.addField(stok.nextToken());
                    }
                }
                break;
            case 16:
                // Async ports take the fullest set of fields, including the first address pair and
                // the three speeds.
                LEAsyncPorts aports = (LEAsyncPorts) ports.getConfig("AsyncPort");
                LEAsyncPort aport = (LEAsyncPort) aports.getConfig(portName);
                if (networkType != null) {
                    aport.setField(LEAsyncPort.NETWORK_TYPE, networkType);
                }
                if (portType != null) {
                    aport.setField(LEAsyncPort.PORT_TYPE, portType);
                }
                if (access != null) {
                    aport.setField(LEAsyncPort.ACCESS_OVERRIDE, access);
                }
                if (compression != null) {
                    aport.setField(LEAsyncPort.COMPRESSION, compression);
                }
                if (databits != null) {
                    aport.setField(LEAsyncPort.DATABITS, databits);
                }
                if (destination != null) {
                    aport.setField(LEAsyncPort.DESTINATION, destination);
                }
                if (device != null) {
                    aport.setField(LEAsyncPort.DEVICE, device);
                }
                if (deviceService != null) {
                    aport.setField(LEAsyncPort.DEVICE_SERVICE, deviceService);
                }
                if (dialback != null) {
                    aport.setField(LEAsyncPort.DIALBACK_DELAY, dialback);
                }
                if (dtr != null) {
                    aport.setField(LEAsyncPort.DTR_IDLE, dtr);
                }
                if (group != null) {
                    aport.setField(LEAsyncPort.GROUP, group);
                }
                if (hangup != null) {
                    aport.setField(LEAsyncPort.HANGUP, hangup);
                }
                if (host1 != null) {
                    aport.setField(LEAsyncPort.HOST_1, host1);
                }
                if (host2 != null) {
                    aport.setField(LEAsyncPort.HOST_2, host2);
                }
                if (host3 != null) {
                    aport.setField(LEAsyncPort.HOST_3, host3);
                }
                if (host4 != null) {
                    aport.setField(LEAsyncPort.HOST_4, host4);
                }
                if (localip != null) {
                    aport.setField(LEAsyncPort.LOCAL_IP, localip);
                }
                if (units != null) {
                    aport.setField(LEAsyncPort.IDLE_TIMEOUT, units);
                }
                if (inputFilter != null) {
                    aport.setField(LEAsyncPort.INPUT_FILTER, inputFilter);
                }
                if (loginService != null) {
                    aport.setField(LEAsyncPort.LOGIN_SERVICE, loginService);
                }
                if (message != null) {
                    aport.setField(LEAsyncPort.MESSAGE, message);
                }
                if (modem != null) {
                    aport.setField(LEAsyncPort.MODEM, modem);
                }
                if (modemControl != null) {
                    aport.setField(LEAsyncPort.MODEM_CONTROL, modemControl);
                }
                if (mtu != null) {
                    aport.setField(LEAsyncPort.MTU, mtu);
                }
                if (netmask != null) {
                    aport.setField(LEAsyncPort.NETMASK, netmask);
                }
                if (outputFilter != null) {
                    aport.setField(LEAsyncPort.OUTPUT_FILTER, outputFilter);
                }
                // Host-override values go to the async port's "overrides" child, not to the port
                // itself.
                LEHostOverrides overrides = (LEHostOverrides) aport.getConfig("overrides");
                if (ho_databits != null) {
                    overrides.setField(LEHostOverrides.DATABITS, ho_databits);
                }
                if (ho_parity != null) {
                    overrides.setField(LEHostOverrides.PARITY, ho_parity);
                }
                if (ho_speed != null) {
                    overrides.setField(LEHostOverrides.SPEED, ho_speed);
                }
                if (ho_rtscts != null) {
                    overrides.setField(LEHostOverrides.RTS_CTS, ho_rtscts);
                }
                if (ho_xonxoff != null) {
                    overrides.setField(LEHostOverrides.XON_XOFF, ho_xonxoff);
                }
                if (parity != null) {
                    aport.setField(LEAsyncPort.PARITY, parity);
                }
                if (prompt != null) {
                    aport.setField(LEAsyncPort.PROMPT, prompt);
                }
                if (protocol != null) {
                    aport.setField(LEAsyncPort.PROTOCOL, protocol);
                }
                if (broad && listen) {
                    aport.setField("rip", "on");
                } else if (broad && !listen) {
                    aport.setField("rip", "broadcast");
                } else if (!broad && listen) {
                    aport.setField("rip", "listen");
                } else {
                    aport.setField("rip", "off");
                }
                if (rtscts != null) {
                    aport.setField(LEAsyncPort.RTS_CTS, rtscts);
                }
                if (security != null) {
                    aport.setField(LEAsyncPort.SECURITY, security);
                }
                if (speed1 != null) {
                    aport.setField(LEAsyncPort.SPEED_1, speed1);
                }
                if (speed2 != null) {
                    aport.setField(LEAsyncPort.SPEED_2, speed2);
                }
                if (speed3 != null) {
                    aport.setField(LEAsyncPort.SPEED_3, speed3);
                }
                if (stopbits != null) {
                    aport.setField(LEAsyncPort.STOPBITS, stopbits);
                }
                if (termType != null) {
                    aport.setField(LEAsyncPort.TERM_TYPE, termType);
                }
                if (username != null) {
                    aport.setField(LEAsyncPort.USERNAME, username);
                }
                if (xonxoff != null) {
                    aport.setField(LEAsyncPort.XON_XOFF, xonxoff);
                }
                break;
            case 128:
                // ISDN ports add SPID and directory number, and use the first address pair and the
                // converted ipxnet.
                LEISDNPorts iports = (LEISDNPorts) ports.getConfig("ISDNPort");
                LEISDNPort iport = (LEISDNPort) iports.getConfig(portName);
                if (networkType != null) {
                    iport.setField(LEISDNPort.NETWORK_TYPE, networkType);
                }
                if (portType != null) {
                    iport.setField(LEISDNPort.PORT_TYPE, portType);
                }
                if (compression != null) {
                    iport.setField(LEISDNPort.COMPRESSION, compression);
                }
                if (destination != null) {
                    iport.setField(LEISDNPort.DESTINATION, destination);
                }
                if (device != null) {
                    iport.setField(LEISDNPort.DEVICE, device);
                }
                if (deviceService != null) {
                    iport.setField(LEISDNPort.DEVICE_SERVICE, deviceService);
                }
                if (dialback != null) {
                    iport.setField(LEISDNPort.DIALBACK_DELAY, dialback);
                }
                if (dirno != null) {
                    iport.setField(LEISDNPort.DIRECTORY, dirno);
                }
                if (group != null) {
                    iport.setField(LEISDNPort.GROUP, group);
                }
                if (hangup != null) {
                    iport.setField(LEISDNPort.HANGUP, hangup);
                }
                if (host1 != null) {
                    iport.setField(LEISDNPort.HOST_1, host1);
                }
                if (host2 != null) {
                    iport.setField(LEISDNPort.HOST_2, host2);
                }
                if (host3 != null) {
                    iport.setField(LEISDNPort.HOST_3, host3);
                }
                if (host4 != null) {
                    iport.setField(LEISDNPort.HOST_4, host4);
                }
                if (units != null) {
                    iport.setField(LEISDNPort.IDLE_TIMEOUT, units);
                }
                if (inputFilter != null) {
                    iport.setField(LEISDNPort.INPUT_FILTER, inputFilter);
                }
                if (ipxnet != null) {
                    iport.setField(LEISDNPort.IPX_NETWORK, ipxnet);
                }
                if (localip != null) {
                    iport.setField(LEISDNPort.LOCAL_IP, localip);
                }
                if (loginService != null) {
                    iport.setField(LEISDNPort.LOGIN_SERVICE, loginService);
                }
                if (message != null) {
                    iport.setField(LEISDNPort.MESSAGE, message);
                }
                if (mtu != null) {
                    iport.setField(LEISDNPort.MTU, mtu);
                }
                if (netmask != null) {
                    iport.setField(LEISDNPort.NETMASK, netmask);
                }
                if (outputFilter != null) {
                    iport.setField(LEISDNPort.OUTPUT_FILTER, outputFilter);
                }
                if (parity != null) {
                    iport.setField(LEISDNPort.PROMPT, prompt);
                }
                if (broad && listen) {
                    iport.setField("rip", "on");
                } else if (broad && !listen) {
                    iport.setField("rip", "broadcast");
                } else if (!broad && listen) {
                    iport.setField("rip", "listen");
                } else {
                    iport.setField("rip", "off");
                }
                if (security != null) {
                    iport.setField(LEISDNPort.SECURITY, security);
                }
                if (speed1 != null) {
                    iport.setField(LEISDNPort.SPEED_1, speed1);
                }
                if (speed2 != null) {
                    iport.setField(LEISDNPort.SPEED_2, speed2);
                }
                if (speed3 != null) {
                    iport.setField(LEISDNPort.SPEED_3, speed3);
                }
                if (spid != null) {
                    iport.setField(LEISDNPort.SPID, spid);
                }
                if (termType != null) {
                    iport.setField(LEISDNPort.TERM_TYPE, termType);
                }
                if (username != null) {
                    iport.setField(LEISDNPort.USERNAME, username);
                }
                break;
        }
        // The PORT_IO message is sent for every named port, after any config writes, with the
        // resource id as its source.
        LEAMManager_RI.Process(id, "PORT_IO", msg);
    }

    /**
     * Reads a parallel port reply by fixed token positions. Most tokens are skipped; the device,
     * host and service are stored, and state and byte counters are forwarded. Positions start
     * after the "-" token consumed by ParsePorts.
     */
    public static void
    ParseParallelPort(String id, LEPorts ports, String portName, LETokenizer tok)
    {
        LEParallelPorts pports = (LEParallelPorts) ports.getConfig("ParallelPort");
        LEParallelPort port = (LEParallelPort) pports.getConfig(portName);

        try {
            String skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            LEPortIOMessage msg = new LEPortIOMessage("", 0, "");
            msg.setState(tok.getNextString());
            msg.setInputBytes(tok.getNextLong());
            msg.setOutputBytes(tok.getNextLong());
            msg.setPendingBytes(tok.getNextLong());
            // The counters are sent before the rest is read, so they reach LEAMManager_RI even if
            // a later token fails.
            LEAMManager_RI.Process(id, "PORT_IO", msg);

            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            String device = tok.getNextString();
            // A device of one character or less, such as "/", is stored as "". A leading "//"
            // loses one slash.
            if (device.length() > 1) {
                if (device.startsWith("//")) {
                    port.setField(LEParallelPort.DEVICE, device.substring(1));
                } else {
                    port.setField(LEParallelPort.DEVICE, device);
                }
            } else {
                port.setField(LEParallelPort.DEVICE, "");
            }
            skip = tok.getNextQuotedString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextLong() + "";
            skip = tok.getNextString();
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextString();
            skip = tok.getNextString();
            // The host is the only value taken from this long run of skipped tokens, so its
            // position is fixed by the skips around it.
            port.setField(LEParallelPort.HOST, tok.getNextString());
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextQuotedString();
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextQuotedString();
            skip = tok.getNextLong() + "";
            skip = tok.getNextLong() + "";
            skip = tok.getNextQuotedString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            skip = tok.getNextString();
            // The service is lower-cased, and a bare "telnet" becomes "telnet@23", the same
            // default as the serial port services.
            String service = tok.getNextString().toLowerCase();
            int index = service.indexOf('@');
            if (index == -1 && service.equals("telnet")) {
                service += "@23";
            }
            port.setField(LEParallelPort.SERVICE, service);
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
