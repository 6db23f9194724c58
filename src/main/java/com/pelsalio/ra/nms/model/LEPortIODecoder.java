/*
 * Maps numeric session-termination codes to readable reasons. The constants name the codes 0
 * through 58, one per value. TranslateTerminationCode switches on them, returning a fixed message
 * for each and "Cause Unknown" for any other value. Most messages pair a category such as "User
 * Request", "Port Error", "Lost Service" or "Service Unavailable" with a detail, while a few are
 * whole sentences addressed to the user. Everything is static, and no state is held.
 */
package com.pelsalio.ra.nms.model;

public class LEPortIODecoder {
    /**
     * Each code is a case label below, so each must stay a distinct compile-time constant. Giving
     * two codes the same value stops the switch from compiling.
     */
    public static final int TERMINATE_UNKNOWN = (0);

    public static final int TERMINATE_CMD_QUIT = (1);

    public static final int TERMINATE_RESET = (2);

    public static final int TERMINATE_IDLE_TIMEOUT = (3);

    public static final int TERMINATE_SESSION_LIMIT = (4);

    public static final int TERMINATE_LOST_LMI = (5);

    public static final int TERMINATE_MODEM_CONFIG = (6);

    public static final int TERMINATE_HOST_UNAVAILABLE = (7);

    public static final int TERMINATE_LOST_CARRIER = (8); /* user carrier lost */

    public static final int TERMINATE_LOGIN_TIMEOUT = (9);

    public static final int TERMINATE_DEVICE_UNAVAIL = (10);

    public static final int TERMINATE_SPURIOUS = (11); /* spurious int's */

    /**
     * Codes 12 through 25 cover PPP negotiation, sending and authentication outcomes.
     */
    public static final int TERMINATE_PPP_NO_NCP = (12);

    public static final int TERMINATE_PPP_NO_SEND = (13); /* fail to send pppd */

    public static final int TERMINATE_PPP_RETRANS_TIMEOUT = (14);

    public static final int TERMINATE_PPP_UNKNOWN_STATE = (15);

    public static final int TERMINATE_PPP_NCP_REQ = (16);

    public static final int TERMINATE_PPP_NCP_REPLY = (17);

    public static final int TERMINATE_PPP_TERMINATE_ACK = (18);

    public static final int TERMINATE_PPP_TERMINATE_REQ = (19);

    public static final int TERMINATE_PPP_LOOP = (20);

    public static final int TERMINATE_PPP_PAP_AUTH = (21);

    public static final int TERMINATE_PPP_CHAP_AUTH = (22);

    public static final int TERMINATE_PPP_REJECT = (23);

    public static final int TERMINATE_PPP_AUTH = (24);

    public static final int TERMINATE_PPP_AUTH_ME = (25);

    /**
     * Codes 26 through 28 are host-side disconnect and state conditions.
     */
    public static final int TERMINATE_HOST_DISCONNECT = (26);

    public static final int TERMINATE_HOST_NETWORK = (27);

    public static final int TERMINATE_HOST_UNKNOWN_STATE = (28);

    public static final int TERMINATE_ACCESS_DENIED = (29);

    /**
     * Codes 30 through 33 all translate to "Lost Service" messages about the network interface or
     * its buffers.
     */
    public static final int TERMINATE_BAD_HANDLE = (30);

    public static final int TERMINATE_IF_DOWN = (31);

    public static final int TERMINATE_NO_NETBUFS = (32);

    public static final int TERMINATE_IF_ERROR = (33);

    public static final int TERMINATE_HOST_DISCONNECT_PMD = (34);

    /**
     * A general authentication failure, kept apart from the PPP-specific failures 24 and 25.
     */
    public static final int TERMINATE_AUTHENTICATION = (35);

    /**
     * Codes 36 and 37 separate a callback the user asked for from one that failed.
     */
    public static final int TERMINATE_CALLBACK = (36);

    public static final int TERMINATE_CALLBACK_FAILED = (37);

    public static final int TERMINATE_SYSTEM = (38);

    public static final int TERMINATE_UNKNOWN_SERVICE = (39);

    /**
     * Codes 39 through 42 all translate to "Service Unavailable" messages.
     */
    public static final int TERMINATE_SCRIPT_FAILED = (40);

    public static final int TERMINATE_ASSIGNED_EMPTY = (41);

    public static final int TERMINATE_MASTER_ERR = (42);

    public static final int TERMINATE_MODEM_NORMAL = (43);

    public static final int TERMINATE_NO_FILTER = (44);

    /**
     * Codes 45 through 52 are V.42, LAPM and MNP link-negotiation outcomes.
     */
    public static final int TERMINATE_V42_FAIL = (45);

    public static final int TERMINATE_V42_ABORT = (46);

    public static final int TERMINATE_LAPM_DISC = (47);

    public static final int TERMINATE_LAPM_RETRY_LIMIT = (48);

    public static final int TERMINATE_LAPM_TIMEOUT = (49);

    public static final int TERMINATE_MNP_NOT_LR = (50); /* received non-lr packet during mnp init */

    public static final int TERMINATE_MNP_BAD_PARM = (51);

    public static final int TERMINATE_MNP_RETRY_LIMIT = (52);

    /**
     * Separate from code 3: this one translates to a port error, not the idle-timeout sentence.
     */
    public static final int TERMINATE_INACTIVITY = (53);

    public static final int TERMINATE_RATE_FAILURE = (54);

    public static final int TERMINATE_CIRCUIT_DISCONNECT = (55);

    public static final int TERMINATE_IO_ERROR = (56);

    public static final int TERMINATE_DIAL_ABORT = (57);

    /**
     * Highest code. A new code needs both a constant and a matching case below, or it translates
     * as "Cause Unknown".
     */
    public static final int TERMINATE_TUNNEL_PEER_SESSION_DISCONNECT = (58);

    /**
     * The long is narrowed to int before the switch, so only its low 32 bits choose the case. For
     * example, 8 gives "Lost Carrier", while 59 or -1 gives "Cause Unknown".
     */
    public static String TranslateTerminationCode(long code) {
        String result;

        switch ((int) code) {
            // Zero has its own message and is not the same as the default used for out-of-range
            // values.
            case TERMINATE_UNKNOWN:
                result = "No Event Identified";
                break;
            case TERMINATE_CMD_QUIT:
                result = "User Request - Admin Quit";
                break;
            case TERMINATE_RESET:
                result = "Admin Reset";
                break;
            case TERMINATE_IDLE_TIMEOUT:
                // Codes 3, 7, 12, 21, 22 and 29 give full sentences addressed to the user instead
                // of category-prefixed labels.
                result = "Your sessions was terminated by an idle timeout.";
                break;
            case TERMINATE_SESSION_LIMIT:
                result = "Session Timeout";
                break;
            case TERMINATE_LOST_LMI:
                result = "Lost Service - LMI";
                break;
            // Codes 6, 14 and 15 are the only ones whose messages begin with "NAS".
            case TERMINATE_MODEM_CONFIG:
                result = "NAS Request - Modem Config Complete";
                break;
            case TERMINATE_HOST_UNAVAILABLE:
                result = "Could not connect to the specified location.";
                break;
            case TERMINATE_LOST_CARRIER:
                result = "Lost Carrier";
                break;
            case TERMINATE_LOGIN_TIMEOUT:
                result = "Login Timeout";
                break;
            case TERMINATE_DEVICE_UNAVAIL:
                result = "Service Unavailable - Device";
                break;
            case TERMINATE_SPURIOUS:
                result = "Port Error - Spurious Interrupts";
                break;
            case TERMINATE_PPP_NO_NCP:
                result = "The PPP protocol is not available from this location";
                break;
            case TERMINATE_PPP_NO_SEND:
                result = "Port Error - PPP Couldn't Send";
                break;
            case TERMINATE_PPP_RETRANS_TIMEOUT:
                result = "NAS Request - PPP Maximum Retransmissions";
                break;
            case TERMINATE_PPP_UNKNOWN_STATE:
                result = "NAS Error - PPP Unknown State";
                break;
            case TERMINATE_PPP_NCP_REQ:
                result = "User Error - PPP NCP Active to Request";
                break;
            case TERMINATE_PPP_NCP_REPLY:
                result = "User Error - PPP NCP Active to Reply";
                break;
            case TERMINATE_PPP_TERMINATE_ACK:
                result = "User Request - PPP Term Ack";
                break;
            case TERMINATE_PPP_TERMINATE_REQ:
                result = "User Request - PPP Term Req";
                break;
            case TERMINATE_PPP_LOOP:
                result = "Port Error - PPP Loop Detect";
                break;
            // PAP and CHAP failures, codes 21 and 22, share one message, so the text alone does
            // not show which method failed.
            case TERMINATE_PPP_PAP_AUTH:
                result = "The password you entered is invalid.";
                break;
            case TERMINATE_PPP_CHAP_AUTH:
                result = "The password you entered is invalid.";
                break;
            case TERMINATE_PPP_REJECT:
                result = "User Error - PPP LCP Protocol Reject";
                break;
            case TERMINATE_PPP_AUTH:
                result = "Service Unavailable - PPP Auth Failed";
                break;
            // Differs from code 24 only in direction: this message names outbound PAP.
            case TERMINATE_PPP_AUTH_ME:
                result = "Service Unavailable - PPP Outbound PAP Auth Failed";
                break;
            case TERMINATE_HOST_DISCONNECT:
                result = "Host Request";
                break;
            case TERMINATE_HOST_NETWORK:
                result = "Port Error - Wrong Type";
                break;
            case TERMINATE_HOST_UNKNOWN_STATE:
                result = "Port Error - Unknown State";
                break;
            case TERMINATE_ACCESS_DENIED:
                result = "Access was denied by the specified location.";
                break;
            case TERMINATE_BAD_HANDLE:
                result = "Lost Service - Invalid Network Handle";
                break;
            case TERMINATE_IF_DOWN:
                result = "Lost Service - Interface Down";
                break;
            case TERMINATE_NO_NETBUFS:
                result = "Lost Service - No netbufs";
                break;
            case TERMINATE_IF_ERROR:
                result = "Lost Service - Interface Error";
                break;
            // Like code 26 this reads "Host Request", with "PMD" added to tell the two apart.
            case TERMINATE_HOST_DISCONNECT_PMD:
                result = "Host Request - PMD";
                break;
            case TERMINATE_AUTHENTICATION:
                result = "Service Unavailable - Auth Failed";
                break;
            case TERMINATE_CALLBACK:
                result = "Callback - User Requested";
                break;
            case TERMINATE_CALLBACK_FAILED:
                result = "Callback Failed";
                break;
            case TERMINATE_SYSTEM:
                result = "Service Unavailable - Out of Resources";
                break;
            case TERMINATE_UNKNOWN_SERVICE:
                result = "Service Unavailable - Unknown Service";
                break;
            case TERMINATE_SCRIPT_FAILED:
                result = "Service Unavailable - Dial Script Failed";
                break;
            case TERMINATE_ASSIGNED_EMPTY:
                result = "Service Unavailable - Out of Assigned Addresses";
                break;
            case TERMINATE_MASTER_ERR:
                result = "Service Unavailable - Master out of Sync";
                break;
            case TERMINATE_MODEM_NORMAL:
                result = "User Request - Normal Modem Disconnect";
                break;
            case TERMINATE_NO_FILTER:
                result = "Lost Carrier - Waiting for Filter";
                break;
            case TERMINATE_V42_FAIL:
                result = "Service Unavailable - Failed to detect V.42 remote";
                break;
            case TERMINATE_V42_ABORT:
                result = "User Error - Failed to complete V.42 negotiation";
                break;
            case TERMINATE_LAPM_DISC:
                result = "User Request - Normal LAPM Disconnect";
                break;
            case TERMINATE_LAPM_RETRY_LIMIT:
                result = "Port Error - Exceeded LAPM retransmission limit";
                break;
            case TERMINATE_LAPM_TIMEOUT:
                result = "User Error - LAPM negotiation timeout";
                break;
            case TERMINATE_MNP_NOT_LR:
                result = "User Error - Non LR received in MNP init";
                break;
            case TERMINATE_MNP_BAD_PARM:
                result = "User Error - Bad parameter in MNP lr negotiation";
                break;
            case TERMINATE_MNP_RETRY_LIMIT:
                result = "Port Error - Exceeded MNP retransmission limit";
                break;
            case TERMINATE_INACTIVITY:
                result = "Port Error - Inactivity timer expired";
                break;
            case TERMINATE_RATE_FAILURE:
                result = "User Error - local link rates do not match remote";
                break;
            case TERMINATE_CIRCUIT_DISCONNECT:
                result = "User Request - Call Circuit Closed";
                break;
            case TERMINATE_IO_ERROR:
                result = "Port Error - DSP error";
                break;
            case TERMINATE_DIAL_ABORT:
                result = "Port Error - Dial Sequence Aborted";
                break;
            case TERMINATE_TUNNEL_PEER_SESSION_DISCONNECT:
                result = "Tunnel Peer Session Disconnect";
                break;
            // Every value outside 0 to 58 lands here, including negatives and values above 58.
            default:
                result = "Cause Unknown";
        }

        // Every path, the default included, assigns result, so the method never returns null.
        return result;
    }

}
