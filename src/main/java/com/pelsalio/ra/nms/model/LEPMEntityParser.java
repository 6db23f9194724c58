/*
 * Reads the configuration data a port master returns for one entity and writes it as fields onto
 * the matching LEConfig tree. A request goes out through LEDSSPortMaster. Each returned chunk
 * reaches a dispatcher as an LETokenizer, and the dispatcher picks one per-entity parser by the
 * numeric key; further chunks are received for as long as that parser says more follow. Every
 * parser reads pairs of an integer attribute and a quoted string value until attribute 65535,
 * whose following integer is 1 when another chunk is due. Most parsers keep a cursor to the
 * current child object (line, port, user, area, rule) set by a naming attribute, so naming
 * attributes must come before the fields they govern.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LESendResponse;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LENetmask;
import com.pelsalio.ra.nms.util.LEOctets;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.util.StringTokenizer;

/**
 * Holds only static methods and constants. Everything a parse needs lives in the locals of one
 * call, and each call handles one chunk, so cursors and flags such as the RIP settings start fresh
 * with every chunk.
 */
public class LEPMEntityParser{



/**
 * Fetches one top-level entity. The request text is the key alone, while the config that receives
 * the data is looked up in pm by config_key. For keys 1048580 to 1048582 the request still carries
 * the original key, so the dispatcher picks the matching custom plan parser, but the data goes to
 * the config kept under 1048577. Those parsers only find their plan lists when that config is an
 * LENumberingPlan. The result is whatever the send/receive loop below returns.
 */
public static boolean Parse(String key, LEDSSPortMaster dss, LEPortMaster pm){
   boolean status = true;
   String send = key;
   String config_key = key;
   if(key.equals("1048580") ||
      key.equals("1048581") ||
      key.equals("1048582")){
         // the custom plans are kept under the numbering plan config
         config_key = "1048577";
      }

   LEConfig config = pm.getConfig(config_key);
   status = Parse(dss, config, key, send);
   return status;
}

/**
 * Fetches one entity for a single board. The request text appends attribute 275 and the board id
 * to the key: key "262144" with board "2" gives "262144 275 2". The data always goes to the config
 * under "2555904", the one ParseBoards fills. The board-aware parsers move to the named board's
 * child section when attribute 275 arrives in the stream.
 */
public static boolean Parse(String key, String board_id, LEDSSPortMaster dss, LEPortMaster pm){
   boolean status = true;
   String send = key+" "+275+" "+board_id;
   LEConfig config = pm.getConfig("2555904");
   status = Parse(dss,config, key, send);
   return status;
}

/**
 * Runs the request/response exchange: the text is sent once, then the loop parses the current
 * chunk and calls recv for the next, until a response is unsuccessful or the parser returns false.
 * The result is the success flag of the last response. A run that stops because the parser
 * reported no more data returns true; one that stops on an unsuccessful recv, or on any exception,
 * returns false. dss.done() comes after the catch, so it runs on both the normal and the exception
 * path.
 */
public static boolean Parse(LEDSSPortMaster dss, LEConfig config,
                        String key,String send){
   boolean status = true;
   try{
      LESendResponse response = dss.send((byte)31, (short)
                                      send.length(),send,true);

      status = response.successful();
      // the hosts come in one list over all the chunks: clear it once, before the first
      if(status && config instanceof LEHosts) ((LEHosts)config).clearList();
      while (status){
         // The parser's return value is the only sign that another chunk is due. After a chunk
         // whose closing attribute carried anything but 1, recv is not called again.
         if(!Parse(key, config, response.getStreamTok())){
            break;
         }
         response = dss.recv(true);
         status = response.successful();
      }
   }catch(Exception e){
      LEDebug.getLog().logln(20,e);
      status = false;
   }

   dss.done();
   return status;
}


/**
 * Maps the numeric entity key to its parser and returns that parser's "more" flag. A key that is
 * not a decimal integer is logged and leaves entity at 0. Such a key, like any key with no case,
 * falls to the default branch, which logs "No parser for entity", reads no tokens and returns
 * false, so the caller's receive loop ends.
 */
public static boolean Parse(String key, LEConfig config, LETokenizer tok){
   int entity = 0;
   try{
      entity = Integer.parseInt(key);
   }catch(Exception e){
      LEDebug.getLog().logln(20,e);
   }

   boolean more = false;
   // Eight of these parsers also accept the boards config: lines, ports, modems, mux channels,
   // Ethernets, IMT, L2TP and ATM PVCs. The same case therefore serves both a top-level request
   // and a board-scoped request built by the two-string Parse.
   switch(entity){
     case 131072:
        more = ParseLines(config,tok);
     break;
     case 327680:
        more = ParseSyslog(config,tok);
     break;
     case 1376256:
        more = ParseSNMP(config,tok);
     break;
     case 524288:
        more = ParseOSPFAreas(config,tok);
     break;
     case 1048576:
        more = ParseOSPF(config,tok);
     break;
     case 262144:
        more = ParsePorts(config,tok);
     break;
     case 1245184:
        more = ParseHosts(config,tok);
     break;
     case 1835008:
        more = ParseUsers(config,tok);
     break;
     case 3211264:
        more = ParseUserPasswords(config,tok);
     break;
     case 2424832:
        more = ParseSAs(config,tok);
     break;
     case 3276800:
        more = ParseSecrets(config,tok);
     break;
     case 2555904:
        more = ParseBoards(config,tok);
     break;
     case 196608:
        more = ParseModems(config,tok);
     break;
     case 3670019:
        more = ParseMuxChannels(config,tok);
     break;
     case 589824:
        more = ParseBGP(config,tok);
     break;
     case 1310720:
        more = ParseRoutes(config,tok);
     break;
     case 1048577:
        more = ParseNumberingPlan(config,tok);
     break;
     case 1048578:
        more = ParseGateway(config,tok);
     break;
     case 1703936:
        more = ParseLocations(config,tok);
     break;
     case 1507328:
        more = ParseChoiceNet(config,tok);
     break;
     case 5242880:
        more = ParseModemTable(config,tok);
     break;
     case 3670021:
        more = ParseIPPools(config,tok);
     break;
     case 3473408:
        more = ParseL2TP(config,tok);
     break;
     case 2162688:
        more = ParseGlobal(config,tok);
     break;
     case 2228224:
        more = ParseRadius(config,tok);
     break;
     case 3670032:
        more = ParseDHCP(config,tok);
     break;
     case 3670022:
        more = ParseIMT(config,tok);
     break;
     case 3670023:
        more = ParseLocalIPAddresses(config,tok);
     break;
     case 1048580:
        more = ParseDomCustPlans(config,tok);
     break;
     case 1048581:
        more = ParseIntlCustPlans(config,tok);
     break;
     case 1048582:
        more = ParsePrivateCustPlans(config,tok);
     break;
     case 1441792:
        more = ParseBGPPeers(config,tok);
     break;
     case 720896:
        more = ParseEthernets(config,tok);
     break;
     case 2490368:
        more = ParseSubInterface(config,tok);
     break;
     case 3145728:
        more = ParseBGPPolicies(config,tok);
     break;
     case 4194311:
        more = ParseATMPVCs(config,tok);
     break;
     case 2686976:
        more = ParseNATMaps(config,tok);
     break;
     case 3735552:
        more = ParseIPSecProfiles(config,tok);
     break;
     default:
        LEDebug.getLog().logln(20,"No parser for entity: "+entity);
     break;
   }
   return more;
}

    /**
     * Copies a fixed set of numbering plan attributes onto config, keyed by the attribute number
     * as decimal text: attribute 61440 becomes field "61440". The start attribute 1048577 has its
     * value read but not stored. Its effect is to call getConfig for the three custom plan keys,
     * the same keys under which ParseDomCustPlans and its two siblings later fetch their plan
     * lists with config.get.
     */
    public static boolean ParseNumberingPlan(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         while(!done){
            // Each pass reads one integer attribute and then exactly one value. Every branch must
            // read its value, the default included, or each later attribute would be read from the
            // wrong token.
            int attribute = tok.getNextInt();
            switch(attribute){
               case 61440:
               case 61441:
               case 61442:
               case 61443:
               case 61444:
               case 61445:
               case 61446:
               case 61447:
               case 61448:
               case 61449:
               case 61450:
               case 61451:
               case 61452:
               case 61453:
               case 61460:
               case 61461:
               case 61462:
               case 61473:
               case 61474:
               case 61475:
               case 61476:
               case 61477:
               case 61495:
               case 61501:
               case 61502:
               case 61503:
                  String value = tok.getNextQuotedString();
                  config.setField( Integer.toString(attribute), value);
               break;
               case 1048577:
                  String n = tok.getNextQuotedString();
                  // make sure the custom plan containers exist
                  config.getConfig("1048580");
                  config.getConfig("1048581");
                  config.getConfig("1048582");
               break;
               // Attribute 65535 ends the record. The integer after it is 1 when another chunk
               // follows, and that is the only path on which this method returns true. An
               // exception anywhere is logged by the catch, and the method returns false.
               case 65535:
                  done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
               break;
               default:
                  // Unknown attributes are read and passed to LogBadAttribute with their value,
                  // then parsing goes on.
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Numbering Plan",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Fills the domestic custom plans held inside the numbering plan config. The start attribute
    * 1048580 fetches the LEDomCustomPlans list from config with get, but only when config is an
    * LENumberingPlan; otherwise plans stays null and every later value is read but ignored.
    * Attribute 61491 then names a plan. Its prefix list is emptied so that the 61492 values which
    * follow replace the stored prefixes rather than add to them.
    */
   public static boolean ParseDomCustPlans(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEDomCustomPlans plans= null;
         LEDomCustomPlan plan = null;
         LEPrefixes prefixes=null;

         boolean done = false;

         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 61491:
                  String name = tok.getNextQuotedString();
                  // A plan name that comes before the start attribute has no list to look in. In
                  // that case plan and prefixes keep their previous values, which are null at
                  // first.
                  if(plans!=null){
                     plan = (LEDomCustomPlan)plans.getConfig(name);
                     if(plan!=null){
                        // The prefix list is the plan's child under "61492", the same number as
                        // the prefix attribute. It is emptied at once so that only the prefixes in
                        // this record remain.
                        prefixes = (LEPrefixes)plan.getConfig("61492");
                        prefixes.clearList();
                     }
                  }
               break;
               case 61492:
                  String prefix = tok.getNextQuotedString();
                  if( prefixes != null ){
                     // Prefixes that arrive before any plan has been named are dropped.
                     prefixes.addField(prefix);
                  }
               break;
               case 61493:
                  String behavior= tok.getNextQuotedString();
                  // Single quotes in the value are turned into double quotes before storing, so
                  // 'abc' is stored as "abc".
                  String swap = behavior.replace('\'','\"');
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),swap);
                  }
               break;
               case 61494:
                  String tone = tok.getNextQuotedString();
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),tone);
                  }
               break;
               case 1048580:
                  String start = tok.getNextQuotedString();
                  // Only an LENumberingPlan config holds the list. The single-key Parse supplies
                  // that config by looking up 1048577 in place of this key.
                  if(config instanceof LENumberingPlan){
                     plans= (LEDomCustomPlans)config.get("1048580");
                  }
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Domestic Custom Plan",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Follows the same flow as ParseDomCustPlans, with start attribute 1048581 fetching the
    * LEIntlCustomPlans list from the numbering plan config. The name, prefix, behaviour and tone
    * attributes share their numbers with the domestic parser, so only the start case and the casts
    * differ.
    */
   public static boolean ParseIntlCustPlans(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEIntlCustomPlans plans= null;
         LEIntlCustomPlan plan = null;
         LEPrefixes prefixes=null;

         boolean done = false;

         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 61491:
                  String name = tok.getNextQuotedString();
                  if(plans!=null){
                     plan = (LEIntlCustomPlan)plans.getConfig(name);
                     if(plan!=null){
                        prefixes = (LEPrefixes)plan.getConfig("61492");
                        prefixes.clearList();
                     }
                  }
               break;
               case 61492:
                  String prefix = tok.getNextQuotedString();
                  if( prefixes != null ){
                     prefixes.addField(prefix);
                  }
               break;
               case 61493:
                  String behavior= tok.getNextQuotedString();
                  // The value has its single quotes swapped for double quotes before it is stored
                  // on the current plan.
                  String swap = behavior.replace('\'','\"');
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),swap);
                  }
               break;
               case 61494:
                  String tone = tok.getNextQuotedString();
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),tone);
                  }
               break;
               case 1048581:
                  String start = tok.getNextQuotedString();
                  if(config instanceof LENumberingPlan){
                     plans= (LEIntlCustomPlans)config.get("1048581");
                  }
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("International Custom Plan",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Follows the same flow for the private plans: start attribute 1048582 fetches an
    * LEPriCustomPlans list, and each name, prefix, behaviour and tone attribute is handled as in
    * the domestic parser.
    */
   public static boolean ParsePrivateCustPlans(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEPriCustomPlans plans= null;
         LEPriCustomPlan plan = null;
         LEPrefixes prefixes=null;

         boolean done = false;

         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 61491:
                  String name = tok.getNextQuotedString();
                  if(plans!=null){
                     plan = (LEPriCustomPlan)plans.getConfig(name);
                     if(plan!=null){
                        prefixes = (LEPrefixes)plan.getConfig("61492");
                        prefixes.clearList();
                     }
                  }
               break;
               case 61492:
                  String prefix = tok.getNextQuotedString();
                  if( prefixes != null ){
                     prefixes.addField(prefix);
                  }
               break;
               case 61493:
                  String behavior= tok.getNextQuotedString();
                  // The value has its single quotes swapped for double quotes, as in the domestic
                  // and international parsers.
                  String swap = behavior.replace('\'','\"');
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),swap);
                  }
               break;
               case 61494:
                  String tone = tok.getNextQuotedString();
                  if(plan != null){
                     plan.setField(Integer.toString(attribute),tone);
                  }
               break;
               case 1048582:
                  String start = tok.getNextQuotedString();
                  if(config instanceof LENumberingPlan){
                     plans= (LEPriCustomPlans)config.get("1048582");
                  }
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Private Custom Plan",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Stores each listed gateway attribute on config under its decimal number. The start attribute
    * 1048578 only has its value read, and unlisted attributes are logged. No child objects are
    * involved, so the order of attributes within the record does not matter.
    */
   public static boolean ParseGateway(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 61465:
               case 61466:
               case 61467:
               case 61468:
               case 61469:
               case 61472:
               case 61478:
               case 61479:
               case 61480:
               case 61481:
               case 61482:
               case 61483:
               case 61484:
               case 61485:
               case 61486:
               case 61487:
               case 61488:
               case 61489:
               case 61490:
               case 61496:
               case 61497:
               case 61498:
               case 61499:
               case 61500:
               case 61504:
               case 61505:
               case 61506:
               case 61507:
               case 61508:
               case 61510:
               case 61511:
               case 61514:
               case 61515:
               case 61516:
               case 61517:
                  String value = tok.getNextQuotedString();
                  config.setField( Integer.toString(attribute),value);
               break;
               case 1048578:
                  String start = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Gateway",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Builds routes from a flat record. Destination (74), gateway (75), source (77) and type (78)
    * are only collected, and attribute 82 commits them. On 82, a route is looked up by destination
    * only when the source is "local" and 82's own value is "static", both compared after
    * lowercasing. The protocol value is stored as the route's STATUS field. The collected values
    * are cleared after every 82, whether or not a route was kept.
    */
   public static boolean ParseRoutes(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;

         LERoute route = null;
         String destination = null;
         String gateway = null;
         String source = null;
         String type = null;

         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 74:
                  destination =  tok.getNextQuotedString();
               break;
               case 75:
                  gateway = tok.getNextQuotedString();
               break;
               case 77:
                  source = tok.getNextQuotedString();
                  source = source.toLowerCase();
               break;
               case 78:
                  type = tok.getNextQuotedString();
                  type = type.toLowerCase();
               break;
               // These four values, lowercased, land only on the route fixed by the most recent
               // 82. Before the first kept route, and after a rejected one, route is null and they
               // are dropped.
               case 79:
               case 81:
               case 83:
               case 84:
                  String status = tok.getNextQuotedString();
                  status = status.toLowerCase();
                  if(route != null){
                     route.setField(Integer.toString(attribute),status);
                  }
               break;
               case 82:
                  String protocol = tok.getNextQuotedString();
                  protocol = protocol.toLowerCase();
                  // route is reset first so that a rejected route does not leave the previous
                  // route as the target for 79, 81, 83 and 84.
                  route = null;
                  // only local static routes are kept
                  if( source != null && source.equals("local")){
                     if(protocol != null && protocol.equals("static")){
                        if(destination != null){
                           route = (LERoute)config.getConfig(destination);
                           if(gateway != null){
                              route.setField(LERoute.GATEWAY,gateway);
                           }
                           if(type != null){
                              route.setField(LERoute.TYPE,type);
                           }
                           route.setField(LERoute.SOURCE,source);

                           route.setField(LERoute.STATUS,protocol);
                        }
                     }
                  }
                  // Clearing after every 82 means a later route that has no 74 of its own cannot
                  // reuse this destination.
                  destination = null;
                  gateway = null;
                  source = null;
                  type = null;
               break;
               // A non-empty start value also serves as the destination. An empty value leaves
               // destination as it was.
               case 1310720:
                  String start = tok.getNextQuotedString();
                  if(start.length() > 0) destination = start;
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Routes",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Copies global settings onto config, most of them verbatim under their decimal attribute
    * number, with a few rewrites. 134 is stored as "callcheck-password", 181 and 197 become
    * "enable" or "disable", and 280 and 281 replace a zero with a default. The start attribute
    * 2162688 blanks "password". The call-check and RIP passwords are also set through LEGlobal
    * setters by ParseSecrets when the secrets entity is read.
    */
   public static boolean ParseGlobal(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;

         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 36:
               case 57:
               case 75:
               case 87:
               case 143:
               case 144:
               case 145:
               case 148:
               case 149:
               case 150:
               case 151:
               case 152:
               case 153:
               case 154:
               case 155:
               case 156:
               case 157:
               case 158:
               case 159:
               case 160:
               case 161:
               case 162:
               case 163:
               case 164:
               case 165:
               case 166:
               case 167:
               case 168:
               case 169:
               case 170:
               case 171:
               case 173:
               case 174:
               case 175:
               case 176:
               case 177:
               case 179:
               case 180:
               case 182:
               case 183:
               case 184:
               case 185:
               case 195:
               case 199:
               case 220:
               case 221:
               case 275:
               case 529:
               case 530:
                  String value = tok.getNextQuotedString();
                  if(config !=null) config.setField(Integer.toString(attribute),value);
               break;
               case 134:
                  String callcheck = tok.getNextQuotedString();
                  if(config !=null) config.setField("callcheck-password",callcheck);
               break;
               case 146:
                  String release = tok.getNextQuotedString();
                  if(config !=null){
                     config.setField(Integer.toString(attribute),release);
                     // A release value beginning with "7." also resets "rip-password" to an empty
                     // string. Any other release leaves that field as stored.
                     if(release.startsWith("7.")) config.setField("rip-password","");
                  }
               break;
               case 178:
                  // The value is read so that the stream stays aligned, but it is not stored.
                  String w = tok.getNextQuotedString();
               break;
               case 181:
               case 197:
                  // Only the exact lowercase "on" maps to "enable". "ON", an empty value or any
                  // other text becomes "disable".
                  String onoff = tok.getNextQuotedString();
                  if(onoff.equals("on")){
                     config.setField( Integer.toString(attribute),"enable");
                  }else{
                     config.setField( Integer.toString(attribute),"disable");
                  }
               break;
               case 280:
                  String model = tok.getNextQuotedString();
                  // A model of "0" is stored as "pm4". Any other value is kept as sent.
                  if(model.equals("0")) model = "pm4";
                  config.setField(Integer.toString(attribute),model);
               break;
               case 281:
                  String maxrows = tok.getNextQuotedString();
                  // A value of "0" is stored as "60". Any other value is kept as sent.
                  if(maxrows.equals("0")) maxrows = "60";
                  config.setField(Integer.toString(attribute),maxrows);
               break;
               case 2162688:
                  String start = tok.getNextQuotedString();
                  if(config !=null) config.setField("password","");
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Global",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Stores RADIUS settings under their attribute numbers. Two groups of port attributes replace a
    * value of "0" with a fixed number: 1645 for 212, 213 and 217, and 1646 for 214, 215 and 219. A
    * stored value for these six attributes is therefore never "0". The start attribute 2228224
    * blanks "secret"; the secret itself is set later through LERadius.setSecret by ParseSecrets.
    */
   public static boolean ParseRadius(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 12:
               case 208:
               case 209:
               case 210:
               case 211:
               case 216:
               case 218:
               case 278:
               case 282:
               case 283:
                  String serv = tok.getNextQuotedString();
                  if(config !=null) config.setField(Integer.toString(attribute),serv);
               break;
               case 212:
               case 213:
               case 217:
                  String auth_port = tok.getNextQuotedString();
                  // Only an exact "0" is replaced, so "1645" and "0" are both stored as "1645",
                  // while an empty value is stored empty.
                  if(auth_port.equals("0")) auth_port = "1645";
                  if(config !=null) config.setField(Integer.toString(attribute),auth_port);
               break;
               case 214:
               case 215:
               case 219:
                  String acct_port = tok.getNextQuotedString();
                  if(acct_port.equals("0")) acct_port = "1646";
                  if(config !=null) config.setField(Integer.toString(attribute),acct_port);
               break;
               case 2228224:
                  String start = tok.getNextQuotedString();
                  if(config !=null) config.setField("secret","");
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("RADIUS",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Stores the ChoiceNet server settings. Attributes 212 and 213 replace "0" with "1647". The
    * start attribute blanks "choicenet-secret", and ParseSecrets later sets the secret through
    * LEChoicenet.setSecret.
    */
   public static boolean ParseChoiceNet(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 208:
               case 209:
                  String cnetserver= tok.getNextQuotedString();
                  if(config !=null) config.setField(Integer.toString(attribute),cnetserver);
               break;
               case 212:
               case 213:
                  String cvalue = tok.getNextQuotedString();
                  if(cvalue.equals("0")) cvalue = "1647";
                  if(config !=null) config.setField(Integer.toString(attribute),cvalue);
               break;
               case 1507328:
                  String start = tok.getNextQuotedString();
                  if(config !=null) config.setField("choicenet-secret","");
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("ChoiceNet",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Maps log names to facilities, so the fields on config are keyed by the log name rather than
    * by an attribute number. The current name comes from attribute 91 or from a non-empty start
    * value, and each 90 stores its value under that name. 91 "kernel" followed by 90 "local1" sets
    * field "kernel" to "local1"; a 90 that comes before any name is dropped.
    */
   public static boolean ParseSyslog(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         String log = null;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 327680:
                  String start = tok.getNextQuotedString();
                  if(start.length() > 0) log = start;
               break;
               case 90:
                  String facility = tok.getNextQuotedString();
                  if(log != null) config.setField(log,facility);
               break;
               case 91:
                  log = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Syslog",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Reads the read and write community settings and the host lists allowed for each. Attribute 85
    * or 86 stores the community text, empties the matching list ("readhost" or "writehost") and
    * makes it current, together with the type key "readtype" or "writetype". The 12 and 3
    * attributes that follow then apply to that side. Host entries that come before any 85 or 86
    * have no list and are dropped.
    */
   public static boolean ParseSNMP(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LESNMPHosts hosts = null;
         boolean done = false;
         String key = null;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               // The start value and attribute 17 are read to keep the stream aligned, but they
               // are not stored.
               case 1376256:
                  String slot = tok.getNextQuotedString();
               break;
               case 17:
                  String osnmp = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 3:
                  String name = tok.getNextQuotedString();
                  // Names ending ".in-addr.arpa" are turned back into dotted addresses by
                  // fixHostname before they are added to the list.
                  if(name.endsWith(".in-addr.arpa")) name = fixHostname(name);
                  if(hosts!=null)  hosts.addField(name);
               break;
               // Unlike every other value here, the count is read with getNextInt, so the stream
               // carries a bare integer at this point. Any count above 0, and any count below -1,
               // takes the "specified" branch and type 2.
               case 12:
                  // -1 means any host, 0 means none, otherwise a host list follows
                  int count = tok.getNextInt();
                  if(count == -1){
                     if(key != null) config.setField(key,"any");
                     if(hosts != null) hosts.setType(0);
                  }else if(count == 0){
                     if(key != null) config.setField(key,"none");
                     if(hosts != null) hosts.setType(1);
                  }else{
                     if(key != null) config.setField(key,"specified");
                     if(hosts != null) hosts.setType(2);
                  }
               break;
               case 85:
                  String read = tok.getNextQuotedString();
                  config.setField("read",read);
                  // Emptying the list when the community arrives means the hosts read after it
                  // replace, rather than add to, any hosts stored earlier.
                  hosts = (LESNMPHosts) config.getConfig("readhost");
                  hosts.clearList();
                  key = "readtype";
               break;
               case 86:
                  String write = tok.getNextQuotedString();
                  config.setField("write",write);
                  hosts = (LESNMPHosts) config.getConfig("writehost");
                  hosts.clearList();
                  key = "writetype";
               break;
               case 87:
                  String sysname = tok.getNextQuotedString();
                  config.setField("sysname",sysname);
               break;
               default:
                  String junk = tok.getNextQuotedString();
                  LogBadAttribute("SNMP",attribute,junk);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   static String fixHostname(String name){
      StringBuffer buf = new StringBuffer();
      StringTokenizer tz = new StringTokenizer(name,".");
      buf.insert(0,tz.nextToken());
      buf.insert(0,'.');
      buf.insert(0,tz.nextToken());
      buf.insert(0,'.');
      buf.insert(0,tz.nextToken());
      buf.insert(0,'.');
      buf.insert(0,tz.nextToken());
      return buf.toString();
   }

   /**
    * Stores attributes 97 and 100 on config, and reads the start value without storing it. Unknown
    * attributes are logged with their number alone, not through LogBadAttribute, so their values
    * do not appear in the log.
    */
   public static boolean ParseOSPF(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 97:
               case 100:
                  String value = tok.getNextQuotedString();
                  if(config!=null) config.setField(Integer.toString(attribute),value);
               break;
               case 1048576:
                  String start = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LEDebug.getLog().logln(20,"Bad OSPF attribute: "+attribute);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Fills OSPF areas. An area is chosen by attribute 9, or by a start value that is neither empty
    * nor "0", and its "range" list is taken with it. The later attributes depend on order. The
    * authentication type 101 must come before the key 102, because the type decides where the key
    * goes. Each 104 range is stored with the most recent 117 advertise value, so ranges seen
    * before any 117 are dropped.
    */
   public static boolean ParseOSPFAreas(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEOSPFArea area = null;
         LENetworkRanges ranges = null;
         String advertise = null;
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 524288:
                  String start = tok.getNextQuotedString();
                  // A start value of "0" or an empty value keeps the current area.
                  if(start.length() > 0 && !start.equals("0")){
                     area = (LEOSPFArea)config.getConfig(start);
                     ranges = (LENetworkRanges)area.getConfig("range");
                  }
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 9:
                  String name = tok.getNextQuotedString();
                  // Attribute 9 chooses an area even when its name is empty, unlike the start
                  // attribute.
                  area = (LEOSPFArea)config.getConfig(name);
                  ranges = (LENetworkRanges)area.getConfig("range");
               break;
               case 12:
                  String num = tok.getNextQuotedString();
                  // A non-numeric value here throws NumberFormatException. The outer catch logs
                  // it, the method returns false, and no further chunks are requested.
                  int number = Integer.parseInt(num);
               break;
               case 101:
                  String authtype = tok.getNextQuotedString();
                  if(area != null){
                     // md5 and none are matched ignoring case, and any other value is stored as
                     // "password". "password" is blanked in every case, and for every type except
                     // md5, AuthID and AuthKey are blanked too. As a result, no key from an
                     // earlier setting of the area is left in the other slot.
                     if(authtype.equalsIgnoreCase("md5")){
                        area.setField("AuthType","md5");
                     }else if(authtype.equalsIgnoreCase("none")){
                        area.setField("AuthType","none");
                     }else{
                        area.setField("AuthType","password");
                     }
                     if(!authtype.equalsIgnoreCase("md5")){
                        area.setField("AuthID","");
                        area.setField("AuthKey","");
                     }
                     area.setField("password","");
                  }
               break;
               case 102:
                  String passwd = tok.getNextQuotedString();
                  int keylength = passwd.length();
                  StringBuffer buf= new StringBuffer(passwd);
                  if( area != null ){
                     // The key goes to AuthKey for md5 areas and to "password" for password areas.
                     // For "none", or when no AuthType has been stored on the area, the key is
                     // dropped.
                     String type = (String)area.get("AuthType");
                     if(type != null){
                        if(type.equals("md5")){
                           area.setField("AuthKey",buf.toString());
                        }else if(type.equals("password")){
                           area.setField("password",buf.toString());
                        }
                     }
                  }
               break;
               case 99:
                  String id = tok.getNextQuotedString();
                  // The id is stored as sent, whatever the auth type.
                  if( area != null) area.setField("AuthID",id);
               break;
               case 117:
                  advertise = tok.getNextQuotedString();
               break;
               case 104:
                  String rnge = tok.getNextQuotedString();
                  // advertise lasts for the rest of this call, across ranges and areas, so one 117
                  // applies to every later 104 until the next 117 arrives.
                  if(ranges != null && advertise != null){
                     ranges.setField(rnge,advertise);
                  }
               break;
               case 103:
                  String ctype = tok.getNextQuotedString();
                  if(area != null){
                     // external and stub are matched ignoring case. Any other value, an empty one
                     // included, is stored as "nssa".
                     if(ctype.equalsIgnoreCase("external")){
                        area.setField("AreaType","external");
                     }else if(ctype.equalsIgnoreCase("stub")){
                        area.setField("AreaType","stub");
                     }else{
                        area.setField("AreaType","nssa");
                     }
                  }
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("OSPF Area",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

/**
 * Adds host entries to the config, which must be an LEHosts; any other type makes the cast throw,
 * and the catch ends the record with false. The address comes from attribute 9 or from a non-empty
 * start value. Each hostname attribute 3 adds a new entry carrying that address, so one address
 * followed by two names gives two entries. Entries are only appended here, never merged or
 * replaced.
 */
public static boolean ParseHosts(LEConfig config, LETokenizer tok){
   boolean more = false;
   try{
      LEHosts hosts = (LEHosts)config;
      String ipaddress = null;
      boolean done = false;
      while(!done){
         int attribute = tok.getNextInt();
         switch(attribute){
            case 1245184:
               String start = tok.getNextQuotedString();
               if(start.length() > 0) ipaddress = start;
            break;
            case 3:
               String hostname = tok.getNextQuotedString();
               if(ipaddress != null){
                  // A hostname that comes before any address is dropped.
                  LEHost host = (LEHost)hosts.addConfig();
                  host.setField("address",ipaddress);
                  host.setField("hostname",hostname);
               }
            break;
            case 9:
               ipaddress = tok.getNextQuotedString();
            break;
            case 65535:
               done = true;
               int x = tok.getNextInt();
               if(x == 1) more = true;
            break;
            default:
               String dummy = tok.getNextQuotedString();
               LogBadAttribute("Hosts",attribute,dummy);
            break;
         }
      }
   }catch(Exception e){
      LEDebug.getLog().logln(20,e);
   }
   return more;
}

   /**
    * Stores each modem's enable value under a name made by putting "M" before the modem number:
    * modem "7" becomes field "M7". The target is the config when it is an LEModems. With the
    * boards config, attribute 275 moves to the named board's MODEMS child, which ParseBoards
    * creates for Quad T1 and Tri E1 boards.
    */
   public static boolean ParseModems(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEModems modems = null;
         if(config instanceof LEModems) modems = (LEModems)config;
         String name = null;
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 196608:
                  String start = tok.getNextQuotedString();
                  // An empty start value keeps the current name, so a following 41 still lands on
                  // the previous modem.
                  if(start.length() > 0){
                     name = new StringBuffer("M").append(start).toString();
                  }
               break;
               case 41:
                  String enable = tok.getNextQuotedString();
                  if(name != null) modems.setField(name,enable);
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 275:
                  String board = tok.getNextQuotedString();
                  // The board is found with get. When get returns null, the previous target is
                  // kept.
                  if(config instanceof LEBoards){
                     LEBoard b = (LEBoard)config.get(board);
                     if(b != null){
                        modems=(LEModems)b.get(LEBoard.MODEMS);
                     }
                  }
               break;
               case 40:
                  String m = tok.getNextQuotedString();
                  name = new StringBuffer("M").append(m).toString();
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Modems",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Fills modem table entries, each chosen by a non-empty 768 value. Attribute 771 becomes "user"
    * for "0" and "system" for any other value. The 772 init string is passed through
    * NormalizeCarets before it is stored. Attributes that come before any 768 are read and
    * dropped.
    */
   public static boolean ParseModemTable(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEModemConfig modem = null;

         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 768:
                  String start = tok.getNextQuotedString();
                  if(start.length() > 0){
                     modem = (LEModemConfig)config.getConfig(start);
                  }
               break;
               case 769:
               case 770:
                  String name = tok.getNextQuotedString();
                  if(modem!=null) modem.setField(Integer.toString(attribute),name);
               break;
               case 771:
                  String type = tok.getNextQuotedString();
                  if(modem!=null){
                     if(type.equals("0")){
                        modem.setField(Integer.toString(attribute),"user");
                     }else{
                        modem.setField(Integer.toString(attribute),"system");
                     }
                  }
               break;
               case 772:
                  String init = NormalizeCarets(tok.getNextQuotedString());
                  if(modem!=null) modem.setField(Integer.toString(attribute),init);
               break;
               case 65535:
                  done = true;
                  int value = tok.getNextInt();
                  if(value == 1) more = true;
               break;
               case 5242880:
                  // The start value is read so that the stream stays aligned, but it is not
                  // stored.
                  String pe = tok.getNextQuotedString();
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Routes",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Only characters with code 1 or code 2 are affected; all other characters, control characters
    * included, are copied unchanged. Take "AT", char 1, "Z", char 2, char 1, six characters in
    * all: the scan drops indexes 5 and 4, the increment turns ptr into a count of 4, and the copy
    * gives "AT^Z". An empty string, or one made only of these two characters, gives "".
    */
   public static String NormalizeCarets(String str){
      // drop trailing control characters, then show the rest as carets
      int ptr = str.length()-1;

      // The scan from the end stops at the first character that is neither code 1 nor code 2, so
      // such characters in the middle are kept for the caret step.
      while(ptr >= 0 && (str.charAt(ptr) == (char)1 || str.charAt(ptr) == (char)2)){
         ptr--;
      }
      // The pre-increment turns the last kept index into a count, which serves both as the buffer
      // capacity and as the copy bound. For an empty input, ptr goes from -1 to 0.
      StringBuffer buf = new StringBuffer(++ptr);

      int i = 0;
      while(i < ptr){
         char ch = str.charAt(i);
         if(ch == (char)1 || ch == (char)2){
            buf.append('^');
         }else{
            buf.append(ch);
         }
         i++;
      }

      String result = new String(buf);
      return result;
  }

   /**
    * Sets attribute 462 on mux channels keyed by the channel number last given by 416. Before any
    * 416, that key is the empty string. With the boards config, 275 moves to the board's child
    * under "3670019", the same key ParseBoards creates for T3 Mux, E3 Mux and STS1 Mux boards.
    */
   public static boolean ParseMuxChannels(LEConfig config, LETokenizer tok){
      boolean more = false;
      boolean done = false;
      String num = "";
      try{
      LEChannels channels =null;
      if(config instanceof LEChannels) channels = (LEChannels)config;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 275:
                  String slot = tok.getNextQuotedString();
                  if(config instanceof LEBoards){
                     LEBoard b= (LEBoard)config.get(slot);
                     if(b != null){
                        channels = (LEChannels)b.get("3670019");
                     }
                  }
               break;
               case 416:
                  num = tok.getNextQuotedString();
               break;
               case 462:
                  String use = tok.getNextQuotedString();
                  if(channels != null){
                     // The channel is fetched afresh for every 462, so several 462 values after
                     // one 416 all go to the same channel.
                     LEMuxChannel c = (LEMuxChannel)channels.getConfig(num);
                     if( c != null){
                        c.setField(Integer.toString(attribute),use);
                     }
                  }
               break;
               case 3670019:
                  String pe = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Mux Channels",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Fills line settings. Each line is keyed as "line" plus its number, so number "2" becomes
    * "line2", and the line's "groups" child is taken with it. A line is chosen by attribute 11 or
    * by a non-empty start value, and a group within it by 129. The fields after that land on
    * whichever object is current, most of them lowercased. With the boards config, 275 moves to
    * the board's LINES child, which ParseBoards creates for Quad T1 and Tri E1 boards.
    */
   public static boolean ParseLines(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LELines lines= null;
         if(config instanceof LELines) lines = (LELines)config;
         LELine line = null;
         LEGroups groups = null;
         LEGroup group =null;
         boolean done = false;
         while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 11:
                  String line_num = tok.getNextQuotedString();
                  line_num= new StringBuffer("line").append(line_num).toString();
                  line = (LELine)lines.getConfig(line_num);
                  groups = (LEGroups)line.getConfig("groups");
               break;
               case 131072:
                  String start = tok.getNextQuotedString();
                  if( start.length() > 0 ){
                     line = (LELine)lines.getConfig(new StringBuffer("line").append(start).toString());
                     groups = (LEGroups)line.getConfig("groups");
                  }
               break;
               case 128:
                  // The value is read so that the stream stays aligned, but it is not stored.
                  String start_ok = tok.getNextQuotedString();
               break;
               case 275:
                  String board = tok.getNextQuotedString();
                  if(config instanceof LEBoards){
                     LEBoard b = (LEBoard)config.get(board);
                     if(b!=null){
                        lines=(LELines)b.get(LEBoard.LINES);
                     }
                  }
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 478:
                  // The value is lowercased first. A value ending in ":0" also sets 477 to
                  // "local", but a 477 attribute read later in the same record overwrites that.
                  String icc = tok.getNextQuotedString().toLowerCase();
                  if(line!=null){
                     if(icc.endsWith(":0")){
                        line.setField("477","local");
                     }
                     line.setField("478",icc);
                  }
               break;
               case 17:
               case 25:
               case 26:
               case 27:
               case 37:
               case 39:
               case 472:
               case 474:
               case 475:
               case 476:
               case 477:
               case 61463:
               case 61464:
               case 61470:
               case 61471:
               case 61512:
               case 61513:
                  // The values in this group are stored lowercased.
                  String bleft = tok.getNextQuotedString().toLowerCase();
                  if(line != null){
                     line.setField(Integer.toString(attribute),bleft);
                  }
               break;
               case 38:
                  String sing = tok.getNextQuotedString();
                  // Only the four exact spellings listed are rewritten to the short forms. Every
                  // other value, including other capitalisations, is stored unchanged and is not
                  // lowercased.
                  if(sing.equals("r2 custom") || sing.equals("R2 custom")){
                     sing = "r2custom";
                  } else if(sing.equals("r2mf generic") || sing.equals("R2MF generic")){
                     sing = "r2generic";
                  }
                  if(line !=null){
                     line.setField(Integer.toString(attribute),sing);
                  }
               break;
               case 129:
                  String group_num = tok.getNextQuotedString();
                  // The group is looked up in the current line's groups, so 130 to 132 arriving
                  // before any 129 are dropped.
                  if(groups != null) group=(LEGroup)groups.getConfig(group_num);
               break;
               case 130:
               case 131:
               case 132:
                  String gu = tok.getNextQuotedString().toLowerCase();
                  if(group !=null) group.setField(Integer.toString(attribute),gu);
               break;
               case 53:
                  String lcid = tok.getNextQuotedString();
                  if(line != null){
                     // the state is reported inverted
                     if(lcid.equals("down")){
                        lcid = "up";
                     }else if(lcid.equals("up")){
                        lcid = "down";
                     }
                     line.setField("53",lcid.toLowerCase());
                  }
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("Lines",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Fills sub-interfaces on an LESubInterfaces config. Each one is chosen by 237 or by a
    * non-empty start value, and attributes 9, 15, 186 and 260 are stored on the current one. The
    * cast happens before the try. A config of another type therefore throws ClassCastException
    * through the dispatcher to the send/receive loop's catch, which returns false.
    */
   public static boolean ParseSubInterface(LEConfig config, LETokenizer tok){
      boolean more = false;
      LESubInterfaces sub_is = (LESubInterfaces)config;
      LESubInterface sub = null;
      boolean done = false;
      try{
         while (!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 2490368:
                  String lss = tok.getNextQuotedString();
                  if(lss.length() > 0) sub = (LESubInterface)sub_is.getConfig(lss);
               break;
               case 237:
                  String sub_name = tok.getNextQuotedString();
                  sub = (LESubInterface)sub_is.getConfig(sub_name);
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 9:
               case 15:
               case 186:
               case 260:
                  String fields = tok.getNextQuotedString();
                  if(sub!=null)
                     sub.setField(Integer.toString(attribute),fields);
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("SubInterfaces",attribute,dummy);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   /**
    * Builds the board list. Attribute 275 names a board id and clears the current board. A
    * following 272 with a non-zero type then looks up the board, turns the numeric type into a
    * label, and creates the child sections that board type carries. Later attributes land on that
    * board. They are dropped before any 272, and after a type of "0", because board is then null.
    * The children created here are what the board-scoped parsers later reach with get.
    */
   public static boolean ParseBoards(LEConfig config, LETokenizer tok){
      boolean more = false;
      try{
         LEBoard board = null;
         String board_id = null;
         boolean done = false;
         while (!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 2555904:
                  // Boards are chosen through 275, so the start value is only read.
                  String id = tok.getNextQuotedString();
               break;
               case 279:
                  String power= tok.getNextQuotedString();
                  if(board != null){
                     // For any id that LEBoard.IsDaughter accepts, power is stored as "on"
                     // whatever value was reported.
                     if(LEBoard.IsDaughter(board_id)){
                        power = "on";
                     }
                     board.setField(LEBoard.POWER,power);
                  }
               break;
               case 17:
               case 164:
               case 165:
               case 172:
               case 273:
               case 274:
               case 276:
               case 461:
               case 472:
               case 530:
                  // These values are stored verbatim under their attribute number on the current
                  // board.
                  String ip_address = tok.getNextQuotedString();
                  if(board != null) board.setField(Integer.toString(attribute),ip_address);
               break;
               case 272:
                  String tmp = tok.getNextQuotedString();
                  if( board_id != null){
                     if (!tmp.equals("0")) {
                        board = (LEBoard) config.getConfig(board_id);
                        if (board != null) {
                           // map the board type and create the sections it carries
                           if (tmp.equals("1")) {
                              tmp = "Present";
                           } else if (tmp.equals("3")) {
                              tmp = "System Manager";
                              board.getConfig(LEBoard.PORTS);
                              board.getConfig(LEBoard.ETHERNETS);
                           } else if (tmp.equals("5")) {
                              // Quad T1 and Tri E1 boards get the same five sections, including
                              // the "3670022" child that ParseIMT fills and the L2TP child that
                              // ParseL2TP fills.
                              tmp = "Quad T1";
                              board.getConfig(LEBoard.PORTS);
                              board.getConfig(LEBoard.LINES);
                              board.getConfig(LEBoard.MODEMS);
                              board.getConfig("3670022");
                              board.getConfig(LEBoard.L2TP);
                           } else if (tmp.equals("6")) {
                              tmp = "Tri E1";
                              board.getConfig(LEBoard.PORTS);
                              board.getConfig(LEBoard.LINES);
                              board.getConfig(LEBoard.MODEMS);
                              board.getConfig("3670022");
                              board.getConfig(LEBoard.L2TP);
                           } else if (tmp.equals("7")) {
                              tmp = "T3 Mux";
                              board.getConfig("3670019");
                           } else if (tmp.equals("8")) {
                              tmp = "Ethernet";
                              board.getConfig(LEBoard.ETHERNETS);
                           } else if (tmp.equals("9")) {
                              tmp = "E3 Mux";
                              board.getConfig("3670019");
                           } else if (tmp.equals("10")) {
                              tmp = "T3 Clear";
                           } else if (tmp.equals("11")) {
                              tmp = "LNS";
                           } else if (tmp.equals("12")) {
                              tmp = "T3 Mux Redundant";
                           } else if (tmp.equals("13")) {
                              tmp = "E3 Mux Redundant";
                           } else if (tmp.equals("14")) {
                              tmp = "Dual Ethernet";
                           } else if (tmp.equals("15")) {
                              tmp = "T3 ATM";
                              board.getConfig("4194311");
                           } else if (tmp.equals("16")) {
                              tmp = "E3 ATM";
                              board.getConfig("4194311");
                           } else if (tmp.equals("17")) {
                              tmp = "E3 Clear";
                           } else if (tmp.equals("18")) {
                              tmp = "STS1 Mux";
                              board.getConfig("3670019");
                           } else if (tmp.equals("19")) {
                              tmp = "STS1 Mux Redundant";
                           } else if (tmp.equals("20")) {
                              tmp = "HSSI";
                           } else if (tmp.equals("21")) {
                              tmp = "PCT";
                           } else {
                              tmp = "Unknown";
                           }
                        }
                     }
                  }
                  // The label, or the raw value "0", is stored only when a board is current. Right
                  // after a 275, a type of "0" therefore stores nothing.
                  if(board != null) board.setField(Integer.toString(attribute),tmp);
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 275:
                  String bid = tok.getNextQuotedString();
                  // Clearing board here means a 275 that is not followed by a non-zero 272 drops
                  // all that board's attributes.
                  board_id = bid;
                  board = null;
               break;
               case 473:
                  String clock = tok.getNextQuotedString();
                  // Only the first character is tested. A value beginning with "e" or "E" becomes
                  // "enable", any other non-empty value becomes "disable", and an empty value is
                  // skipped.
                  if(clock.length() > 0){
                     char first = clock.charAt(0);
                     if(first != 'e' && first != 'E'){
                        clock = "disable";
                     }else{
                        clock = "enable";
                     }
                     if(board != null) board.setField(Integer.toString(attribute),clock);
                  }
               break;
               default:
                  String unknown = tok.getNextQuotedString();
                  LogBadAttribute("Boards",attribute,unknown);
               break;
            }
         }
      }catch(Exception e){
         LEDebug.getLog().logln(20,e);
      }
      return more;
   }

   public static boolean ParseLocations(LEConfig config, LETokenizer tok){
     boolean more = false;
     LELocations locs = (LELocations)config;
     LELocation loc = null;
     boolean done = false;
     LEDLCITable ip_table = null;
     LEDLCITable ipx_table = null;
     String ipnum = null;
     String ipxnum = null;
     LEDialScript script = null;
     try{
       // These flags are set once per call and are not reset when the location changes. Each
       // summary is built from the latest values seen in this chunk.
       boolean rip_broad = false;
       boolean rip_listen = false;
       boolean rip2_broad = false;
       boolean rip2_multi = false;
       boolean rip2_listen = false;
       while (!done){
         int attribute = tok.getNextInt();
           switch(attribute){
             case 1703936:
               String locstart = tok.getNextQuotedString();
               if(locstart.length() > 0){
                  loc = (LELocation)locs.getConfig(locstart);
               }
             break;
             case 237:
               String locname = tok.getNextQuotedString();
               loc = (LELocation)locs.getConfig(locname);
             break;
             case 2:
             case 9:
             case 15:
             case 74:
             case 129:
             case 170:
             case 177:
             case 193:
             case 194:
             case 198:
             case 241:
             case 242:
             case 243:
             case 244:
             case 245:
             case 246:
             case 289:
             case 290:
             case 291:
             case 292:
             case 293:
             case 294:
             case 295:
             case 296:
             case 297:
             case 298:
             case 299:
             case 300:
             case 301:
             case 302:
             case 353:
             case 354:
             case 355:
             case 356:
             case 357:
             case 358:
             case 359:
             case 360:
             case 361:
             case 362:
             case 363:
             case 496:
             case 497:
             case 498:
             case 499:
             case 500:
             case 501:
             case 502:
             case 503:
             case 525:
             case 533:
             case 534:
                String data = tok.getNextQuotedString();
                if(loc != null){
                   loc.setField(Integer.toString(attribute),data);
                }
             break;
             case 72:
                String addr = tok.getNextQuotedString();
                if(addr.equals("")) addr = "0.0.0.0";
                if(loc != null){
                   loc.setField(Integer.toString(attribute),addr);
                }
             break;
             case 189:
                String octets_str = tok.getNextQuotedString();
                if(loc != null){
                   // Only a value that contains a dot is converted with LEOctets.toHexString. A
                   // value without dots is stored as sent.
                   if(octets_str.indexOf('.') > -1){
                      LEOctets octs = new LEOctets(octets_str);
                      octets_str = octs.toHexString();
                   }
                   loc.setField(Integer.toString(attribute),octets_str);
                }
             break;
             case 288:
                String conn = tok.getNextQuotedString();
                // The underscore form is stored with a hyphen; every other value is kept as sent.
                if(conn.equals("on_demand")) conn = "on-demand";
                if(loc != null){
                   loc.setField(Integer.toString(attribute),conn);
                }
             break;
             case 303:
               String ds = tok.getNextQuotedString();
               if(loc !=null){
                  // LEDialScript.LoadScript loads the script text into the location's "script"
                  // child, and the same object is then stored back as the "script" field.
                  // Attribute 304 does the same under "v25bis".
                  script = (LEDialScript)loc.getConfig("script");
                  LEDialScript.LoadScript(script,ds);
                  loc.setField("script",script);
               }
             break;
             case 304:
               String dial_script = tok.getNextQuotedString();
               if(loc !=null){
                  script = (LEDialScript)loc.getConfig("v25bis");
                  LEDialScript.LoadScript(script,dial_script);
                  loc.setField("v25bis",script);
               }
             break;
             case 305:
               // Attribute 305 (or 306 for IPX) names an entry. The next 307 (or 308) sets that
               // entry's "address" in the table chosen by the latest 339 (or 340), and the number
               // is then cleared. Each address therefore needs its own number. An address with no
               // pending number, or with no table, is dropped.
               ipnum = tok.getNextQuotedString();
             break;
             case 306:
               ipxnum = tok.getNextQuotedString();
             break;
             case 307:
               String dlci_ip = tok.getNextQuotedString();
               if(ipnum != null && ip_table != null){
                  LEDLCI dlci = (LEDLCI)ip_table.getConfig(ipnum);
                  if(dlci != null) dlci.setField("address",dlci_ip);
                  ipnum = null;
               }
             break;
             case 308:
               String dlci_ipx = tok.getNextQuotedString();
               if(ipxnum != null && ipx_table != null){
                  LEDLCI dlci = (LEDLCI)ipx_table.getConfig(ipxnum);
                  if(dlci != null) dlci.setField("address",dlci_ipx);
                  ipxnum = null;
               }
            break;
            case 339:
               // 339 and 340 only choose the current location's table; their own values are read
               // but not stored.
               String ip_start = tok.getNextQuotedString();
               if(loc != null)
                  ip_table =(LEDLCITable)loc.getConfig("ipdlci");
            break;
            case 340:
               String ipx_start = tok.getNextQuotedString();
               if(loc != null)
                  ipx_table =(LEDLCITable)loc.getConfig("ipxdlci");
            break;
            case 535:
               // Attribute 535 turns on broadcast or multicast and clears the other, or clears
               // both for "off". Any other value leaves both flags as they were. No field is
               // written until 536 arrives.
               String v2b = tok.getNextQuotedString();
               if(v2b.equals("broadcast")){
                  rip2_broad = true;
                  rip2_multi = false;
               }else if(v2b.equals("multicast")){
                  rip2_broad = false;
                  rip2_multi = true;
               }else if (v2b.equals("off")){
                  rip2_broad = false;
                  rip2_multi = false;
               }
             break;
             case 536:
               // Attribute 536 writes the summary. "rip" becomes "v2 enabled" when any v2 flag is
               // on, and "rip_v2" is chosen from the flags. Multicast with listen gives "on",
               // multicast alone "multicast", broadcast with listen "v1-compatability", broadcast
               // alone "broadcast", and listen alone "listen". With every flag off, "rip_v2" is
               // still written as "on" and "rip" is left untouched. Whichever of 188 and 536 comes
               // later decides the final "rip".
               String v2 = tok.getNextQuotedString();
               if(v2.equals("on")){
                  rip2_listen = true;
               }else{
                  rip2_listen = false;
               }
               if(loc != null){
                 if(rip2_broad ||rip2_multi ||rip2_listen){
                    loc.setField("rip","v2 enabled");
                 }
                 if(rip2_multi && rip2_listen){
                    loc.setField("rip_v2","on");
                 }else if(rip2_multi && !rip2_listen){
                    loc.setField("rip_v2","multicast");
                 }else if(rip2_broad && rip2_listen){
                    loc.setField("rip_v2","v1-compatability");
                 }else if(rip2_broad && !rip2_listen){
                    loc.setField("rip_v2","broadcast");
                 }else if(rip2_listen){
                    loc.setField("rip_v2","listen");
                 }else{
                    loc.setField("rip_v2","on");
                 }
               }
             break;
             case 187:
               // 187 only records the v1 broadcast flag. The summary is written when 188 arrives,
               // so a 187 counts only if it comes before 188.
               String r1b = tok.getNextQuotedString();
               if(r1b.equals("on")){
                  rip_broad = true;
               } else {
                  rip_broad = false;
               }
             break;
             case 188:
               // From the two v1 flags: both off gives "off", both on gives "on", broadcast alone
               // gives "broadcast", and listen alone gives "listen".
               String r1list = tok.getNextQuotedString();
               if(r1list.equals("on")){
                  rip_listen = true;
               } else {
                  rip_listen = false;
               }
               if(loc != null){
                  if( !rip_broad && !rip_listen ){
                     loc.setField("rip","off");
                  }else if(rip_broad && rip_listen){
                     loc.setField("rip","on");
                  }else if(rip_broad && !rip_listen){
                     loc.setField("rip","broadcast");
                  }else if(!rip_broad && rip_listen){
                     loc.setField("rip","listen");
                  }else{
                     loc.setField("rip","off");
                  }
               }
             break;
             case 65535:
                done = true;
                int x = tok.getNextInt();
                if(x == 1) more = true;
             break;
             default:
                String dummy = tok.getNextQuotedString();
                LogBadAttribute("Locations",attribute,dummy);
             break;
          }
      }
    }catch(Exception e){
       LEDebug.getLog().logln(20,e);
    }
    return more;
  }

  /**
   * Parses ports by handing each port's attributes to a sub-parser chosen by the type from 333
   * (async, isdn, parallel or sync). A sub-parser reads until it meets 65535, 262144, 275 or 333,
   * and returns that attribute without reading its value. This loop then handles it instead of
   * reading a new integer. Without that handback, the closing attribute would be lost and its
   * value read as an attribute. With the boards config, 275 moves to the named board's PORTS child
   * and forgets the type.
   */
  public static boolean ParsePorts(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        LEPorts ports = null;
        LEBoard board = null;
        LEBoards boards = null;
        if(config instanceof LEPorts){
           ports=(LEPorts)config;
        }else if(config instanceof LEBoards){
           boards = (LEBoards)config;
        }
        boolean done = false;
        // ignore is set for ports whose name begins with X_PORT_PRE. While it holds, their
        // attributes pass through the default branch here and are read without logging. It lasts
        // until the next port name or until 65535.
        boolean ignore = false;
        String type = null;
        int next = 0;

        while(!done){
           int attribute = 0;
           // a port sub-parser hands back the attribute it stopped at
           if(next > 0){
              attribute = next;
              next = 0;
           }else{
              attribute = tok.getNextInt();
           }

           switch(attribute){
              case 333:
                 type = tok.getNextQuotedString();
              break;
              case 1:
                 String port_name = tok.getNextQuotedString();
                 ignore = port_name.startsWith(X_PORT_PRE);
                 // A port is parsed only when both a ports target and a type are known. Otherwise
                 // its attributes reach the default branch and are logged, unless ignored. A type
                 // other than the four constants also leaves next at 0.
                 if(ports!=null && type!=null && !ignore){
                    if(type.equals(ASYNC_PORT)){
                       next = ParseAsyncPort(ports,port_name,tok);
                    }else if(type.equals(ISDN_PORT)){
                       next = ParseISDNPort(ports,port_name,tok);
                    }else if(type.equals(PARA_PORT)){
                       next = ParseParallelPort(ports,port_name,tok);
                    }else if(type.equals(SYNC_PORT)){
                       next = ParseSyncPort(ports,port_name,tok);
                    }
                 }
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
                 ignore = false;
              break;
              case 275:
                 // The type is cleared so that the new board's first port needs its own 333.
                 type = null;
                 String slot = tok.getNextQuotedString();
                 if(boards!=null){
                    board = (LEBoard)boards.getConfig(slot);
                    if( board!= null){
                       ports = (LEPorts)board.getConfig(LEBoard.PORTS);
                    }
                 }
              break;
              case 262144:
                 String pe = tok.getNextQuotedString();
                 // The start value is read and the port type forgotten, so the next port needs its
                 // own 333.
                 type = null;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 if(!ignore) LogBadAttribute("Ports",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Stores one async port's attributes on the entry called name inside the "AsyncPort" child of
   * allPorts. It returns the attribute that ended the port, so that ParsePorts can process it.
   * Beyond the verbatim fields it handles the empty-address default and the RIP summaries, and it
   * puts attributes 327 to 331 into the port's "overrides" child. On an exception it logs and
   * returns the last attribute read, which ParsePorts then handles as its next attribute.
   */
  public static int ParseAsyncPort(LEPorts allPorts, String name,
                              LETokenizer tok){
     int attribute =0;

     try{
        LEAsyncPorts ports = (LEAsyncPorts)allPorts.getConfig("AsyncPort");
        LEAsyncPort port = null;
        if( ports!= null) port = (LEAsyncPort)ports.getConfig(name);

        boolean done = false;
        boolean rip_broad = false;
        boolean rip_listen = false;
        boolean rip2_broad = false;
        boolean rip2_multi = false;
        boolean rip2_listen = false;
        while(!done){
           attribute = tok.getNextInt();
           switch(attribute){
              // Each of these four is acted on by ParsePorts' own switch, so the loop stops here
              // without reading the value.
              case 65535:
              case 262144:
              case 275:
              case 333:
                 done = true;
              break;
              case 2:
              case 4:
              case 15:
              case 23:
              case 74:
              case 129:
              case 130:
              case 173:
              case 174:
              case 175:
              case 176:
              case 177:
              case 193:
              case 194:
              case 198:
              case 241:
              case 242:
              case 243:
              case 244:
              case 245:
              case 246:
              case 289:
              case 290:
              case 295:
              case 297:
              case 299:
              case 302:
              case 309:
              case 310:
              case 312:
              case 313:
              case 314:
              case 315:
              case 316:
              case 317:
              case 322:
              case 323:
              case 324:
              case 325:
              case 326:
              case 332:
              case 334:
              case 335:
              case 336:
              case 337:
              case 338:
              case 353:
              case 354:
              case 355:
              case 356:
              case 357:
              case 358:
              case 359:
              case 360:
              case 361:
              case 362:
              case 363:
              case 496:
              case 497:
              case 498:
              case 499:
              case 500:
              case 501:
              case 502:
              case 503:
              case 533:
              case 534:
              case 553:
                 String value = tok.getNextQuotedString();
                 if(port != null) port.setField(Integer.toString(attribute),value);
              break;
              case 72:
                 String addr = tok.getNextQuotedString();
                 if(addr.equals("")) addr = "0.0.0.0";
                 if(port != null) port.setField(Integer.toString(attribute),addr);
              break;
              case 535:
                 String v2b = tok.getNextQuotedString();
                 // The v2 flags work as in ParseLocations: 535 only records them.
                 if(v2b.equals("broadcast")){
                    rip2_broad = true;
                    rip2_multi = false;
                 }else if(v2b.equals("multicast")){
                    rip2_broad = false;
                    rip2_multi = true;
                 }else if (v2b.equals("off")){
                    rip2_broad = false;
                    rip2_multi = false;
                 }
               break;
               case 536:
                 // The summary rules are the same as in ParseLocations, written to this port. The
                 // flags last across every port in this chunk because they are locals of this call
                 // only, and a new call begins with each port.
                 String v2 = tok.getNextQuotedString();
                 if(v2.equals("on")){
                    rip2_listen = true;
                 }else{
                    rip2_listen = false;
                 }
                 if(port != null){
                   if(rip2_broad ||rip2_multi ||rip2_listen){
                      port.setField("rip","v2 enabled");
                   }
                   if(rip2_multi && rip2_listen){
                      port.setField("rip_v2","on");
                   }else if(rip2_multi && !rip2_listen){
                      port.setField("rip_v2","multicast");
                   }else if(rip2_broad && rip2_listen){
                      port.setField("rip_v2","v1-compatability");
                   }else if(rip2_broad && !rip2_listen){
                      port.setField("rip_v2","broadcast");
                   }else if(rip2_listen){
                      port.setField("rip_v2","listen");
                   }else{
                      port.setField("rip_v2","on");
                   }
                 }
               break;
              case 187:
                 // The v1 broadcast flag is recorded here and takes effect when 188 arrives.
                 String rbc = tok.getNextQuotedString();
                 if(rbc.equals("on")){
                    rip_broad = true;
                 } else {
                    rip_broad = false;
                 }
              break;
              case 188:
                 // The v1 summary is written to this port with the same four outcomes as in
                 // ParseLocations.
                 String rl = tok.getNextQuotedString();
                 if(rl.equals("on")){
                    rip_listen = true;
                 } else {
                    rip_listen = false;
                 }
                 if(port != null){
                    if( !rip_broad && !rip_listen ){
                       port.setField("rip","off");
                    }else if(rip_broad && rip_listen){
                       port.setField("rip","on");
                    }else if(rip_broad && !rip_listen){
                       port.setField("rip","broadcast");
                    }else if(!rip_broad && rip_listen){
                       port.setField("rip","listen");
                    }else{
                       port.setField("rip","off");
                    }
                 }
              break;
              case 327:
              case 328:
              case 329:
              case 330:
              case 331:
                 String data= tok.getNextQuotedString();
                 if(port != null){
                    // These values go to the port's "overrides" child under their attribute
                    // number. They are dropped when that child is null.
                    LEHostOverrides over = (LEHostOverrides)port.getConfig("overrides");
                    if(over != null) over.setField(Integer.toString(attribute),data);
                 }
              break;

              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("Async Port",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return attribute;
  }

  /**
   * Follows the same structure as ParseAsyncPort for the "ISDNPort" child, with its own attribute
   * list. It also returns the closing attribute so that ParsePorts can handle it. Attribute 289 is
   * read without storing, and attribute 189 is always converted with LEOctets.toHexString, whether
   * or not it contains a dot.
   */
  public static int ParseISDNPort(LEPorts allPorts, String name,
                              LETokenizer tok){
     int attribute = 0;
     try{
        LEISDNPorts ports = (LEISDNPorts)allPorts.getConfig("ISDNPort");
        LEISDNPort port = null;
        if( ports!= null) port = (LEISDNPort)ports.getConfig(name);

        boolean rip_broad = false;
        boolean rip_listen = false;
        boolean rip2_broad = false;
        boolean rip2_multi = false;
        boolean rip2_listen = false;

        boolean done = false;
        while(!done){
           attribute = tok.getNextInt();
           switch(attribute){
              // These four end the port without reading the value, as in the async parser.
              case 65535:
              case 262144:
              case 275:
              case 333:
                 done = true;
              break;
              case 2:
              case 4:
              case 15:
              case 74:
              case 129:
              case 130:
              case 173:
              case 174:
              case 175:
              case 176:
              case 177:
              case 181:
              case 193:
              case 194:
              case 198:
              case 241:
              case 242:
              case 243:
              case 244:
              case 245:
              case 246:
              case 290:
              case 295:
              case 297:
              case 302:
              case 309:
              case 310:
              case 312:
              case 317:
              case 320:
              case 321:
              case 322:
              case 323:
              case 325:
              case 332:
              case 336:
              case 337:
              case 338:
              case 353:
              case 354:
              case 355:
              case 356:
              case 357:
              case 358:
              case 359:
              case 360:
              case 361:
              case 362:
              case 363:
              case 496:
              case 497:
              case 498:
              case 499:
              case 500:
              case 501:
              case 502:
              case 503:
              case 533:
              case 534:
                 String s = tok.getNextQuotedString();
                 if(port != null) port.setField(Integer.toString(attribute),s);
              break;
              case 72:
                 String addr = tok.getNextQuotedString();
                 if(addr.equals("")) addr = "0.0.0.0";
                 if(port != null) port.setField(Integer.toString(attribute),addr);
              break;
              case 289:
                 String iof = tok.getNextQuotedString();
              break;
              case 189:
                 String netmask = tok.getNextQuotedString();
                 // Conversion runs only when a port entry exists, so a missing port never reaches
                 // LEOctets.
                 if(port != null){
                    LEOctets octs = new LEOctets(netmask);
                    String hex = octs.toHexString();
                    port.setField(Integer.toString(attribute),hex);
                 }
              break;


              case 535:
                 String v2b = tok.getNextQuotedString();
                 // Attribute 535 only records the v2 flags. Attribute 536 writes "rip" and
                 // "rip_v2" using the rules described at ParseLocations.
                 if(v2b.equals("broadcast")){
                    rip2_broad = true;
                    rip2_multi = false;
                 }else if(v2b.equals("multicast")){
                    rip2_broad = false;
                    rip2_multi = true;
                 }else if (v2b.equals("off")){
                    rip2_broad = false;
                    rip2_multi = false;
                 }
               break;
               case 536:
                 String v2 = tok.getNextQuotedString();
                 if(v2.equals("on")){
                    rip2_listen = true;
                 }else{
                    rip2_listen = false;
                 }
                 if(port != null){
                   if(rip2_broad ||rip2_multi ||rip2_listen){
                      port.setField("rip","v2 enabled");
                   }
                   if(rip2_multi && rip2_listen){
                      port.setField("rip_v2","on");
                   }else if(rip2_multi && !rip2_listen){
                      port.setField("rip_v2","multicast");
                   }else if(rip2_broad && rip2_listen){
                      port.setField("rip_v2","v1-compatability");
                   }else if(rip2_broad && !rip2_listen){
                      port.setField("rip_v2","broadcast");
                   }else if(rip2_listen){
                      port.setField("rip_v2","listen");
                   }else{
                      port.setField("rip_v2","on");
                   }
                 }
               break;
              case 187:
                 String rbc = tok.getNextQuotedString();
                 if(rbc.equals("on")){
                    rip_broad = true;
                 } else {
                    rip_broad = false;
                 }
              break;
              case 188:
                 // The v1 summary is written when this attribute arrives, from the flag set by an
                 // earlier 187.
                 String rl = tok.getNextQuotedString();
                 if(rl.equals("on")){
                    rip_listen = true;
                 } else {
                    rip_listen = false;
                 }
                 if(port != null){
                    if( !rip_broad && !rip_listen ){
                       port.setField("rip","off");
                    }else if(rip_broad && rip_listen){
                       port.setField("rip","on");
                    }else if(rip_broad && !rip_listen){
                       port.setField("rip","broadcast");
                    }else if(!rip_broad && rip_listen){
                       port.setField("rip","listen");
                    }else{
                       port.setField("rip","off");
                    }
                 }
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("ISDN Port",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return attribute;
  }

  /**
   * Handles only attributes 173 and 309 to 311 on an entry of the "ParallelPort" child. Every
   * other attribute is logged until one of the four closing attributes is reached, and that
   * attribute is returned to ParsePorts.
   */
  public static int ParseParallelPort(LEPorts allPorts, String name,
                              LETokenizer tok){
     int attribute = 0;
     try{
        LEParallelPorts ports = (LEParallelPorts)allPorts.getConfig("ParallelPort");
        LEParallelPort port = null;
        if( ports!= null) port = (LEParallelPort)ports.getConfig(name);

        boolean done = false;
        while(!done){
           attribute = tok.getNextInt();
           switch(attribute){
              case 65535:
              case 262144:
              case 275:
              case 333:
                 done = true;
              break;
              case 173:
              case 309:
              case 310:
              case 311:
                 String s = tok.getNextQuotedString();
                 if(port != null) port.setField(Integer.toString(attribute),s);
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("Parallel Port",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return attribute;
  }

  /**
   * Follows the same pattern for the "SyncPort" child and adds per-port DLCI tables. Attributes
   * 339 and 340 pick the tables named by LESyncPort.IP_DLCI_TAB and IPX_DLCI_TAB. Attributes 305
   * and 306 name an entry, and 307 and 308 set that entry's "address" and clear the pending
   * number, as ParseLocations does. The closing attribute is returned to ParsePorts.
   */
  public static int ParseSyncPort(LEPorts allPorts, String name,
                              LETokenizer tok){
     int attribute = 0;
     try{
        LESyncPorts ports = (LESyncPorts)allPorts.getConfig("SyncPort");
        LESyncPort port = null;
        if( ports!= null) port = (LESyncPort)ports.getConfig(name);

        LEDLCITable ip_table = null;
        LEDLCITable ipx_table = null;
        String ipnum = null;
        String ipxnum = null;

        boolean rip_broad = false;
        boolean rip_listen = false;
        boolean rip2_broad = false;
        boolean rip2_multi = false;
        boolean rip2_listen = false;

        boolean done = false;
        while(!done){
           attribute = tok.getNextInt();
           switch(attribute){
              case 65535:
              case 262144:
              case 275:
              case 333:
                 done = true;
              break;
              case 535:
                 // Attribute 535 only records the v2 flags; the summary is written on 536.
                 String v2b = tok.getNextQuotedString();
                 if(v2b.equals("broadcast")){
                    rip2_broad = true;
                    rip2_multi = false;
                 }else if(v2b.equals("multicast")){
                    rip2_broad = false;
                    rip2_multi = true;
                 }else if (v2b.equals("off")){
                    rip2_broad = false;
                    rip2_multi = false;
                 }
               break;
               case 536:
                 String v2 = tok.getNextQuotedString();
                 if(v2.equals("on")){
                    rip2_listen = true;
                 }else{
                    rip2_listen = false;
                 }
                 if(port != null){
                   if(rip2_broad ||rip2_multi ||rip2_listen){
                      port.setField("rip","v2 enabled");
                   }
                   if(rip2_multi && rip2_listen){
                      port.setField("rip_v2","on");
                   }else if(rip2_multi && !rip2_listen){
                      port.setField("rip_v2","multicast");
                   }else if(rip2_broad && rip2_listen){
                      port.setField("rip_v2","v1-compatability");
                   }else if(rip2_broad && !rip2_listen){
                      port.setField("rip_v2","broadcast");
                   }else if(rip2_listen){
                      port.setField("rip_v2","listen");
                   }else{
                      port.setField("rip_v2","on");
                   }
                 }
               break;
              case 187:
                 String rbc = tok.getNextQuotedString();
                 if(rbc.equals("on")){
                    rip_broad = true;
                 } else {
                    rip_broad = false;
                 }
              break;
              case 188:
                 // Attribute 188 writes the v1 summary to this port.
                 String rl = tok.getNextQuotedString();
                 if(rl.equals("on")){
                    rip_listen = true;
                 } else {
                    rip_listen = false;
                 }
                 if(port != null){
                    if( !rip_broad && !rip_listen ){
                       port.setField("rip","off");
                    }else if(rip_broad && rip_listen){
                       port.setField("rip","on");
                    }else if(rip_broad && !rip_listen){
                       port.setField("rip","broadcast");
                    }else if(!rip_broad && rip_listen){
                       port.setField("rip","listen");
                    }else{
                       port.setField("rip","off");
                    }
                 }
              break;
              case 4:
              case 15:
              case 74:
              case 129:
              case 130:
              case 177:
              case 181:
              case 193:
              case 194:
              case 198:
              case 289:
              case 290:
              case 295:
              case 297:
              case 312:
              case 316:
              case 318:
              case 319:
              case 332:
              case 353:
              case 354:
              case 355:
              case 356:
              case 357:
              case 358:
              case 359:
              case 360:
              case 361:
              case 362:
              case 363:
              case 496:
              case 497:
              case 498:
              case 499:
              case 500:
              case 501:
              case 502:
              case 503:
              case 533:
              case 534:
                 String value = tok.getNextQuotedString();
                 if(port != null) port.setField(Integer.toString(attribute),value);
              break;
              case 72:
                 String addr = tok.getNextQuotedString();
                 if(addr.equals("")) addr = "0.0.0.0";
                 if(port != null) port.setField(Integer.toString(attribute),addr);
              break;
              case 189:
                 String ip_m = tok.getNextQuotedString();
                 if(port != null){
                    // As in the ISDN parser, the value is always converted to hex, whether or not
                    // it contains a dot.
                    LEOctets octs = new LEOctets(ip_m);
                    String hex = octs.toHexString();
                    port.setField(Integer.toString(attribute),hex);
                 }
              break;
              case 305:
                 ipnum = tok.getNextQuotedString();
              break;
              case 306:
                 ipxnum= tok.getNextQuotedString();
              break;
              case 307:
                 String ipaddress= tok.getNextQuotedString();
                 // The address goes to the entry named by the pending 305 in the current IP table.
                 // The number is then cleared, so each address needs its own 305.
                 if(ipnum != null && ip_table != null){
                    LEDLCI dlci = (LEDLCI)ip_table.getConfig(ipnum);
                    if(dlci != null) dlci.setField("address",ipaddress);
                    ipnum = null;
                 }
              break;
              case 308:
                 String ipxaddress= tok.getNextQuotedString();
                 if(ipxnum != null && ipx_table != null){
                    LEDLCI dlci = (LEDLCI)ipx_table.getConfig(ipxnum);
                    if(dlci != null) dlci.setField("address",ipxaddress);
                    ipxnum = null;
                 }
              break;
              case 339:
                 String ip =tok.getNextQuotedString();
                 if(port != null)
                    ip_table =(LEDLCITable)port.getConfig(LESyncPort.IP_DLCI_TAB);
              break;
              case 340:
                 String ipx =tok.getNextQuotedString();
                 if(port != null)
                    ipx_table =(LEDLCITable)port.getConfig(LESyncPort.IPX_DLCI_TAB);
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("Sync Port",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return attribute;
  }

  /**
   * Fills IP pools on an LEIPPools config. Attribute 237 chooses a pool with its "ranges" child
   * and forgets the current range. Attribute 521 chooses a range by its value, attributes 522 and
   * 165 fill that range, and 75 is stored on the pool. The cast comes before the try.
   */
  public static boolean ParseIPPools(LEConfig config, LETokenizer tok){
     boolean more = false;
     boolean done = false;
     LEIPPools pools = (LEIPPools)config;
     LEIPPool pool = null;
     LEIPRanges ranges = null;
     LEIPRange range = null;
     
     try{
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 237:
                 String pool_start = tok.getNextQuotedString();
                 pool = (LEIPPool)pools.getConfig(pool_start);
                 ranges = (LEIPRanges)pool.getConfig("ranges");
                 // Resetting the range keeps 522 and 165 from landing on a range of the previous
                 // pool.
                 range = null;
              break;
              case 521:
                 String ip_start = tok.getNextQuotedString();
                 if(ranges != null){
                    range = (LEIPRange)ranges.getConfig(ip_start);
                 }
              break;
              case 522:
                 String hosts = tok.getNextQuotedString();
                 if(range != null) range.setField("522",hosts);
              break;
              case 75:
                 String ipaddress = tok.getNextQuotedString();
                 if(pool != null) pool.setField("75",ipaddress);
              break;
              case 165:
                  String size = tok.getNextQuotedString();
                  // compute CIDR from number of hosts.
                  long hosts_per = Long.parseLong(size);
                  int cidr = LENetmask.GetCIDRFromTotal(hosts_per);
                  if(range != null){
                     range.setField("165",size);
                     range.setField("15",Integer.toString(cidr));
                  }
              break;
              case 3670021:
                 String pstart = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("IP Pools",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Rebuilds NAT map rules as text. 237, or a non-empty start value, picks a map, and 341 picks a
   * rule in it. The entries for each side arrive as a run of address attributes that are joined
   * with commas. 342 and 343 mark where the left and right sides end, 344 numbers each entry, and
   * 350 appends one entry in the notation given by 345. The joined text is stored as "lhs" or
   * "rhs" once the entry number reaches the matching boundary; 351 and 352 set "log" and "type" on
   * the rule.
   */
  public static boolean ParseNATMaps(LEConfig config, LETokenizer tok){
     boolean more = false;
     boolean done = false;
     LENATMaps maps = (LENATMaps)config;
     LENATMap map = null;
     LENATMapRule rule = null;
     StringBuffer buf = null;
     int notation = 0;
     String netmask = null;
     String portStart = null;
     String portEnd = null;
     String address = null;
     String addressStart = null;
     String addressEnd = null;
     int lhs_index = 0;
     int rhs_index = 0;
     int index = 0;
     try{
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 12:
                 String enable = tok.getNextQuotedString();
              break;
              case 15:
                 netmask = tok.getNextQuotedString();
              break;
              case 237:
                 String start = tok.getNextQuotedString();
                 map = (LENATMap)maps.getConfig(start);
              break;
              case 341:
                 String pool_start = tok.getNextQuotedString();
                 if(map != null){
                    rule = (LENATMapRule)map.getConfig(pool_start);
                 }else{
                    rule = null;
                 }
              break;
              case 342:
                 lhs_index = Integer.parseInt(tok.getNextQuotedString());
              break;
              case 343:
                 rhs_index = Integer.parseInt(tok.getNextQuotedString());
                 // With 342 "2" and 343 "1", lhs_index is 2 and rhs_index is 3. Entries that 344
                 // numbers 0, 1 and 2 become 1, 2 and 3, so the first two are joined into "lhs"
                 // and the third forms "rhs". 342 must come before 343 for this sum to use the
                 // current left count.
                 rhs_index += lhs_index;
              break;
              case 344:
                 index = Integer.parseInt(tok.getNextQuotedString());
                 // The stream numbers entries from 0. Adding 1 lines them up with the counts held
                 // in lhs_index and rhs_index.
                 index +=1;
              break;
              case 345:
                 // A non-numeric value for 342 to 345 throws NumberFormatException, which ends the
                 // record with false.
                 notation = Integer.parseInt(tok.getNextQuotedString());
              break;
              case 346:
                 portStart = tok.getNextQuotedString();
              break;
              case 347:
                 portEnd = tok.getNextQuotedString();
              break;
              case 348:
                 address = tok.getNextQuotedString();
              break;
              case 349:
                 addressStart= tok.getNextQuotedString();
              break;
              case 350:
                 addressEnd= tok.getNextQuotedString();
                 if(rule!=null){
                    // buf is null at the start of each side. The first entry creates it, and each
                    // later one adds a comma first. After the text is stored, buf goes back to
                    // null, so lhs and rhs never share entries. A notation not listed below
                    // appends no text, but later entries still add their comma.
                    if(buf == null){
                       buf = new StringBuffer();
                    }else{
                       buf.append(",");
                    }

                    switch(notation){
                       case 1: // i.e. octet notation, mask needs a slash
                           buf.append(address);
                           buf.append('/');
                           buf.append(netmask);
                       break;
                       case 2: // i.e. ipaddr notation (range of IP addresses)
                          buf.append(addressStart);
                          buf.append('-');
                          buf.append(addressEnd);
                       break;
                       case 4: // i.e. ipaddr-only notation (single IP address)
                          buf.append(addressStart);
                       break;
                       case 8: // i.e. ipaddr:port notation, single address and port
                          buf.append(addressStart);
                          buf.append(':');
                          buf.append(portStart);
                       break;
                       case 16: // i.e. ipaddr:port-port notation
                          buf.append(addressStart);
                          buf.append(':');
                          buf.append(portStart);
                          buf.append('-');
                          buf.append(portEnd);
                       break;
                       case 132: // i.e. localip-only
                          buf.append("@ipaddr");
                       break;
                       case 136: // i.e. localip:port notation single address and port
                          buf.append("@ipaddr");
                          buf.append(':');
                          buf.append(portStart);
                       break;
                       case 144: // i.e. localip:port-port notation
                          buf.append("@ipaddr");
                          buf.append(':');
                          buf.append(portStart);
                          buf.append('-');
                          buf.append(portEnd);
                       break;
                    }

                    // An entry whose number matches neither boundary stays in buf and is joined
                    // with the ones that follow.
                    if( index == lhs_index){
                       rule.setField("lhs",buf.toString());
                       buf = null;
                    }else if( index == rhs_index){
                       rule.setField("rhs",buf.toString());
                       buf = null;
                    }
                 }
              break;
              case 351:
                 String log = tok.getNextQuotedString();
                 if(rule!=null){
                    // Only "off" is kept as "off"; any other value is stored as "on".
                    if(log.equals("off")){
                       rule.setField("log","off");
                    }else{
                       rule.setField("log","on");
                    }
                 }
              break;
              case 352:
                 String type = tok.getNextQuotedString();
                 if(rule !=null){
                    rule.setField("type",type);
                 }
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              case 2686976:
                 String  p= tok.getNextQuotedString();
                 if(p.length() > 0){
                    map = (LENATMap)maps.getConfig(p);
                 }
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("NAT Maps",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Copies DHCP settings onto config and builds its "ippool" text and its bindings. Pool entries
   * work like the NAT map entries, but with their own notation numbers and a single list. Each 350
   * appends one entry, with a comma before it when its 344 index is above 0, then rewrites
   * "ippool" with the whole text so far. Attribute 365 fetches the "bindings" child. After that, 9
   * chooses a binding by address, and 195 sets that binding's "195" field and releases it.
   */
  public static boolean ParseDHCP(LEConfig config, LETokenizer tok){
     boolean more = false;
     boolean done = false;
     LEBindings bindings = null;
     LEBinding binding = null;
     StringBuffer buf = new StringBuffer();
     int notation = 0;
     String netmask = null;
     String address = null;
     String addressStart = null;
     String addressEnd = null;
     String macaddr = null;
     String ether = null;
     int index = 0;
     try{
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 15:
              case 17:
              case 75:
              case 157:
              case 158:
              case 159:
              case 190:
              case 201:
              case 202:
              case 203:
              case 204:
                 String data = tok.getNextQuotedString();
                 if(config != null) config.setField(Integer.toString(attribute),data);
              break;
              case 200:
                 String res_time = tok.getNextQuotedString();
                 long mins = 0;
                 try{
                    mins = Long.parseLong(res_time);
                 }catch(NumberFormatException e){
                    LEDebug.getLog().logln(20,e);
                 }
                 // The value is divided by 60 using integer division before storing, so "150"
                 // becomes "2". A non-numeric value is logged and stored as "0".
                 long renew_mins = mins / 60;
                 if(config != null) config.setField(Integer.toString(attribute),Long.toString(renew_mins));
              break;
              case 76:
                 netmask = tok.getNextQuotedString();
              break;
              case 364:
                 String pool = tok.getNextQuotedString();
                 // A new pool restarts the text and blanks "ippool", so the entries that follow
                 // form a fresh list.
                 buf = new StringBuffer();
                 if(config != null) config.setField("ippool",buf.toString());
              break;
              case 365:
                 String bind = tok.getNextQuotedString();
                 bindings = (LEBindings)config.getConfig("bindings");
              break;
              case 344:
                 index = Integer.parseInt(tok.getNextQuotedString());
              break;
              case 345:
                 notation = Integer.parseInt(tok.getNextQuotedString());
              break;
              case 348:
                 address = tok.getNextQuotedString();
              break;
              case 349:
                 addressStart = tok.getNextQuotedString();
              break;
              case 350:
                 addressEnd = tok.getNextQuotedString();
                 // The separator depends on the 344 index, not on what buf already holds; index 0
                 // gets none.
                 if( index > 0 ){
                    buf.append(",");
                 }
                 switch(notation){
                    // These notation numbers differ from those in ParseNATMaps: here 1 is a range
                    // and 2 is address/mask. An unlisted notation appends nothing.
                    case 1: // i.e. ipaddr-ipaddr notation
                        buf.append(addressStart);
                        buf.append('-');
                        buf.append(addressEnd);
                     break;
                     case 2: // i.e. octet notation (netaddr/mask)
                        buf.append(address);
                        buf.append('/');
                        buf.append(netmask);
                     break;
                     case 3: // i.e. ipaddr << single entry
                        buf.append(addressStart);
                     break;
                  }
                  if(config != null) config.setField("ippool",buf.toString());
              break;
              case 9:
                 address = tok.getNextQuotedString();
                 if(bindings != null){
                    binding = (LEBinding)bindings.getConfig(address);
                 }
              break;
              case 195:
                 macaddr = tok.getNextQuotedString();
                 if(binding != null) binding.setField("195",macaddr);
                 // binding is cleared after storing, so each binding takes at most one 195 for
                 // each 9.
                 binding = null;
              break;
              case 3670032:
                 String start = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("DHCP",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Fills Ethernet interfaces on an LEEthernets config. With the boards config it fills the
   * ETHERNETS child that ParseBoards creates for System Manager and Ethernet boards, chosen by
   * 275. An interface is chosen by 260 or by a non-empty start value. Values are stored verbatim
   * except for the address default, the lowercased MAC address 190, the enable/disable mapping of
   * 191 and 192, the zero replacements for 518 to 520, and the RIP summaries.
   */
  public static boolean ParseEthernets(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        LEEthernets ethers = null;
        if(config instanceof LEEthernets) ethers = (LEEthernets)config;
        LEEthernet ether = null;
        boolean done = false;
        boolean rip_broad = false;
        boolean rip_listen = false;
        boolean rip2_broad = false;
        boolean rip2_multi = false;
        boolean rip2_listen = false;

        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 720896:
                 String start= tok.getNextQuotedString();
                  if(start.length() > 0 && ethers !=null){
                     ether = (LEEthernet)ethers.getConfig(start);
                  }
              break;
              case 260:
                 String ether_name = tok.getNextQuotedString();
                 if(ethers != null) ether = (LEEthernet)ethers.getConfig(ether_name);
              break;
              case 275:
                 String slot = tok.getNextQuotedString();
                 if(config instanceof LEBoards){
                    // The board is found with get. When get returns null, the previous interface
                    // list is kept.
                    LEBoard b = (LEBoard)config.get(slot);
                    if(b != null){
                       ethers = (LEEthernets)b.get(LEBoard.ETHERNETS);
                    }
                 }
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              case 9:
              case 15:
              case 100:
              case 186:
              case 189:
              case 193:
              case 194:
              case 195:
              case 198:
              case 242:
              case 243:
              case 244:
              case 246:
              case 353:
              case 354:
              case 355:
              case 356:
              case 357:
              case 358:
              case 359:
              case 360:
              case 361:
              case 362:
              case 363:
              case 496:
              case 497:
              case 498:
              case 499:
              case 500:
              case 501:
              case 502:
              case 503:
              case 512:
              case 513:
              case 514:
              case 515:
              case 516:
              case 517:
              case 533:
              case 534:
                 String dummy = tok.getNextQuotedString();
                 if(ether != null) ether.setField(Integer.toString(attribute),dummy);
              break;
              case 72:
                 String addr = tok.getNextQuotedString();
                 if(addr.equals("")) addr = "0.0.0.0";
                 if(ether != null) ether.setField(Integer.toString(attribute),addr);
              break;
              case 535:
                 String v2b = tok.getNextQuotedString();
                 // The v2 flags and the summary written on 536 follow the rules described at
                 // ParseLocations, applied to the current interface.
                 if(v2b.equals("broadcast")){
                    rip2_broad = true;
                    rip2_multi = false;
                 }else if(v2b.equals("multicast")){
                    rip2_broad = false;
                    rip2_multi = true;
                 }else if (v2b.equals("off")){
                    rip2_broad = false;
                    rip2_multi = false;
                 }
               break;
               case 536:
                 String v2 = tok.getNextQuotedString();
                 if(v2.equals("on")){
                    rip2_listen = true;
                 }else{
                    rip2_listen = false;
                 }
                 if(ether != null){
                   if(rip2_broad ||rip2_multi ||rip2_listen){
                      ether.setField("rip","v2 enabled");
                   }
                   if(rip2_multi && rip2_listen){
                      ether.setField("rip_v2","on");
                   }else if(rip2_multi && !rip2_listen){
                      ether.setField("rip_v2","multicast");
                   }else if(rip2_broad && rip2_listen){
                      ether.setField("rip_v2","v1-compatability");
                   }else if(rip2_broad && !rip2_listen){
                      ether.setField("rip_v2","broadcast");
                   }else if(rip2_listen){
                      ether.setField("rip_v2","listen");
                   }else{
                      ether.setField("rip_v2","on");
                   }
                 }
               break;
              case 187:
                 String rbc = tok.getNextQuotedString();
                 if(rbc.equals("on")){
                    rip_broad = true;
                 } else {
                    rip_broad = false;
                 }
              break;
              case 188:
                 // The v1 summary is written to the interface when this attribute arrives, from
                 // the flag an earlier 187 set.
                 String rl = tok.getNextQuotedString();
                 if(rl.equals("on")){
                    rip_listen = true;
                 } else {
                    rip_listen = false;
                 }
                 if(ether != null){
                    if( !rip_broad && !rip_listen ){
                       ether.setField("rip","off");
                    }else if(rip_broad && rip_listen){
                       ether.setField("rip","on");
                    }else if(rip_broad && !rip_listen){
                       ether.setField("rip","broadcast");
                    }else if(!rip_broad && rip_listen){
                       ether.setField("rip","listen");
                    }else{
                       ether.setField("rip","off");
                    }
                 }
              break;
              case 190:
                 // The MAC address is lowercased before it is stored.
                 String mac_address = tok.getNextQuotedString().toLowerCase();
                 if(ether != null) ether.setField(Integer.toString(attribute),mac_address);
              break;
              case 191:
              case 192:
                  String data = tok.getNextQuotedString();
                  // Exactly "on" becomes "enable"; anything else becomes "disable".
                  if(data.equals("on")){
                     ether.setField(Integer.toString(attribute),"enable");
                  }else{
                     ether.setField(Integer.toString(attribute),"disable");
                  }
              break;
              case 518:
              case 519:
                  String dat = tok.getNextQuotedString();
                  if(ether != null){
                     // A value of "0" is stored as "1"; other values are kept as sent.
                     if(dat.equals("0")) dat = "1";
                     ether.setField(Integer.toString(attribute),dat);
                  }
              break;
              case 520:
                 String data_dud= tok.getNextQuotedString();
                 if(ether != null){
                     // A value of "0" is stored as "60"; other values are kept as sent.
                     if(data_dud.equals("0")) data_dud = "60";
                     ether.setField(Integer.toString(attribute),data_dud);
                  }
              break;

              default:
                 String mismatch= tok.getNextQuotedString();
                 LogBadAttribute("Ethernets",attribute,mismatch);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Sorts users into four child containers of config, "netuser", "netdialback", "user" and
   * "logindialback", all fetched before the loop. A name from 237 is held until 78 gives the user
   * type. The type picks the container, and the user is then looked up there with getConfig. Every
   * other attribute lands on that user, so 237 and 78 must come before a user's fields.
   * Destination and host addresses are also summarised into "destination" and "host" choices.
   */
  public static boolean ParseUsers(LEConfig config, LETokenizer tok){
    boolean more = false;
    try{
       LEConfig net_users = config.getConfig("netuser");
       LEConfig db_net_users = config.getConfig("netdialback");
       LEConfig login_users = config.getConfig("user");
       LEConfig db_login_users = config.getConfig("logindialback");

       LEConfig user = null;
       String name = null;
       String service = null;

       boolean rip_broad = false;
       boolean rip_listen = false;
       boolean rip2_broad = false;
       boolean rip2_multi = false;
       boolean rip2_listen = false;

       boolean done = false;
       while(!done){
         int attribute = tok.getNextInt();
         switch(attribute){
           case 237:
             String start = tok.getNextQuotedString();
              // user names are limited to eight characters
              if(start.length() > 8){
                 // The cut happens before the trim, so "  abcdefghij" keeps its first eight
                 // characters, "  abcdef", and trims to "abcdef".
                 name  = start.substring(0,8).trim();
              }else{
                 name = start.trim();
              }
           break;
           case 65535:
              done = true;
              int x = tok.getNextInt();
              if(x == 1) more = true;
           break;
           case 15:
           case 177:
           case 189:
           case 193:
           case 194:
           case 198:
           case 241:
           case 242:
           case 243:
           case 244:
           case 245:
           case 246:
           case 289:
           case 290:
           case 295:
           case 296:
           case 297:
           case 299:
           case 301:
           case 353:
           case 354:
           case 355:
           case 356:
           case 357:
           case 358:
           case 359:
           case 360:
           case 361:
           case 362:
           case 363:
           case 368:
           case 371:
           case 496:
           case 497:
           case 498:
           case 499:
           case 500:
           case 501:
           case 502:
           case 503:
           case 533:
           case 534:
              String value = tok.getNextQuotedString();
              if(user != null) user.setField(Integer.toString(attribute),value);
           break;
           case 72:
              String addr = tok.getNextQuotedString();
              if(addr.equals("")) addr = "0.0.0.0";
              if(user != null) user.setField(Integer.toString(attribute),addr);
           break;
           case 78:
              String type= tok.getNextQuotedString();
              // user is cleared first, so an unknown type, or a missing name, drops the fields
              // that follow until the next 78. Three of the types have their password blanked. For
              // "dialback_login" the password is left as stored. ParseUserPasswords sets passwords
              // later.
              user = null;
              if( config != null && name != null){
                 if(type.equals("network")){
                    user = net_users.getConfig(name);
                    user.setField("password","");
                 }else if(type.equals("dialback_network")){
                    user = db_net_users.getConfig(name);
                    user.setField("password","");
                 }else if(type.equals("login")){
                    user = login_users.getConfig(name);
                    user.setField("password","");
                 }else if(type.equals("dialback_login")){
                    user = db_login_users.getConfig(name);
                 }
              }
           break;
           case 369:
              service= tok.getNextQuotedString();
           break;
           case 370:
              String flag = tok.getNextQuotedString();
              // A flag is appended only to "netdata" and "telnet", so "telnet" with flag "23" is
              // stored as "telnet@23". Other services keep their name and ignore the flag. service
              // is cleared after use, so each 370 needs its own 369.
              if(user != null && service!=null){
                 if((service.equals("netdata")||
                     service.equals("telnet"))
                     && flag.length() > 0){
                        service = new StringBuffer(service).append("@").append(flag).toString();
                 }
                 user.setField("service",service);
                 service = null;
              }
           break;
           case 74:
              String dest = tok.getNextQuotedString();
              if(user != null){
                 if( dest.equals("255.255.255.255")){
                    user.setField("destination","negotiated");
                 }else if( dest.equals("255.255.255.254")){
                    user.setField("destination","assigned");
                 }else{
                    user.setField("destination","specified");
                 }
                 user.setField("IPAddress",dest);
              }
           break;
           case 173:
              String host = tok.getNextQuotedString();
              if(user != null){
                 if( host.equals("0.0.0.0")){
                    user.setField("host","default");
                 }else if( host.equals("255.255.255.255")){
                    user.setField("host","prompt");
                 }else{
                    user.setField("host","specified");
                 }
                 user.setField("HostAddress",host);
              }
           break;
           case 300:
              // The value is read but not stored here. Passwords are applied by
              // ParseUserPasswords.
              String data = tok.getNextQuotedString();
           break;
           case 535:
              // The v2 flags are recorded on 535 and summarised onto the current user on 536, with
              // the outcomes listed at ParseLocations.
              String v2b = tok.getNextQuotedString();
              if(v2b.equals("broadcast")){
                 rip2_broad = true;
                 rip2_multi = false;
              }else if(v2b.equals("multicast")){
                 rip2_broad = false;
                 rip2_multi = true;
              }else if (v2b.equals("off")){
                 rip2_broad = false;
                 rip2_multi = false;
              }
            break;
            case 536:
              String v2 = tok.getNextQuotedString();
              if(v2.equals("on")){
                 rip2_listen = true;
              }else{
                 rip2_listen = false;
              }
              if(user != null){
                if(rip2_broad ||rip2_multi ||rip2_listen){
                   user.setField("rip","v2 enabled");
                }
                if(rip2_multi && rip2_listen){
                   user.setField("rip_v2","on");
                }else if(rip2_multi && !rip2_listen){
                   user.setField("rip_v2","multicast");
                }else if(rip2_broad && rip2_listen){
                   user.setField("rip_v2","v1-compatability");
                }else if(rip2_broad && !rip2_listen){
                   user.setField("rip_v2","broadcast");
                }else if(rip2_listen){
                   user.setField("rip_v2","listen");
                }else{
                   user.setField("rip_v2","on");
                }
              }
            break;
           case 187:
              String rbc = tok.getNextQuotedString();
              if(rbc.equals("on")){
                 rip_broad = true;
              } else {
                 rip_broad = false;
              }
           break;
           case 188:
              // The v1 summary is written to the current user when this attribute arrives.
              String rl = tok.getNextQuotedString();
              if(rl.equals("on")){
                 rip_listen = true;
              } else {
                 rip_listen = false;
              }

              if(user != null){
                if( !rip_broad && !rip_listen ){
                   user.setField("rip","off");
                }else if(rip_broad && rip_listen){
                   user.setField("rip","on");
                }else if(rip_broad && !rip_listen){
                   user.setField("rip","broadcast");
                }else if(!rip_broad && rip_listen){
                   user.setField("rip","listen");
                }else{
                   user.setField("rip","off");
                }
              }
           break;
           case 1835008:
              String junk = tok.getNextQuotedString();
           break;
           default:
              String dummy = tok.getNextQuotedString();
              LogBadAttribute("User",attribute,dummy);
           break;
         }
       }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Applies passwords to users that already exist. getUser on the LEUsers config finds a user by
   * its trimmed 237 name, and the password is set only when that user is an LELoginUser, an
   * LENetUser or an LEDBNetUser. A config of any other type returns false at once, without reading
   * any tokens.
   */
  public static boolean ParseUserPasswords(LEConfig config,
                                    LETokenizer tok){
     if( !(config instanceof LEUsers)) return false;
     LEUsers users = (LEUsers)config;
     boolean more = false;

     try{
        boolean done = false;
        String name = null;
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 237:
                 String name_user = tok.getNextQuotedString();
                 name = name_user.trim();
              break;
              case 300:
                 String password = tok.getNextQuotedString();
                 // Empty passwords are skipped. name is cleared after every 300, so each password
                 // needs its own name.
                 if(name != null && password.length() > 0){
                    LEConfig user  = users.getUser(name);
                    if(user instanceof LELoginUser){
                       ((LELoginUser)user).setPassword(password);
                    }else if(user instanceof LENetUser){
                       ((LENetUser)user).setPassword(password);
                    }else if(user instanceof LEDBNetUser){
                       ((LEDBNetUser)user).setPassword(password);
                    }
                 }
                 name = null;
              break;
              case 3211264:
                 String start = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("User Passwords",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }


  /**
   * Routes secrets to objects that other entities filled. It looks up the RADIUS, ChoiceNet,
   * global and L2TP configs in config with get, under keys equal to their entity numbers, and
   * calls their setters for attributes 64, 65, 134 and 199. These lookups run before the try, so
   * config must not be null. A missing target just skips its secret.
   */
  public static boolean ParseSecrets(LEConfig config,
                              LETokenizer tok){
     LERadius radius = (LERadius)config.get("2228224");
     LEChoicenet choicenet = (LEChoicenet)config.get("1507328");
     LEGlobal global = (LEGlobal)config.get("2162688");
     LEL2TP l2tp = (LEL2TP)config.get("3473408");

     boolean more = false;
     try{
        boolean done = false;
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 64:
                 String radkey = tok.getNextQuotedString();
                 // The secret is set through LERadius.setSecret, filling the "secret" field that
                 // ParseRadius blanked.
                 if(radius != null) radius.setSecret(radkey);
              break;
              case 65:
                 String key = tok.getNextQuotedString();
                 if(choicenet != null) choicenet.setSecret(key);
              break;
              case 134:
                 String chappass = tok.getNextQuotedString();
                 if(global != null) global.setCallCheckPassword(chappass);
              break;
              case 65535:
                 done = true;
                 int value = tok.getNextInt();
                 if(value == 1) more = true;
              break;
              case 199:
                 String rip_password = tok.getNextQuotedString();
                 if(global != null) global.setRIPPassword(rip_password);
              break;
              case 3276800:
                 String start = tok.getNextQuotedString();
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("Secrets",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Stores the BGP attributes on config under their numbers. Attribute 106 stores "1" in place of
   * "0".
   */
  public static boolean ParseBGP(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        boolean done = false;
        while(!done){
           int attribute= tok.getNextInt();
           switch(attribute){
              case 589824:
                 String start = tok.getNextQuotedString();
              break;
              case 9:
              case 107:
              case 108:
              case 109:
              case 110:
              case 111:
              case 112:
                 String value = tok.getNextQuotedString();
                 if(config != null) config.setField(Integer.toString(attribute),value);
              break;
              case 106:
                 String as= tok.getNextQuotedString();
                 // Only an exact "0" is replaced; any other value is kept as sent.
                 if(as.equals("0"))  as = "1";
                 if(config != null) config.setField(Integer.toString(attribute),as);
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("BGP",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Fills BGP peers. Each peer is chosen by a non-empty attribute 9, and the listed fields go to
   * the current peer. Fields that come before any peer are dropped.
   */
  public static boolean ParseBGPPeers(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        LEBGPPeer peer = null;
        boolean done = false;
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 9:
                 String start = tok.getNextQuotedString();
                 if(start.length() > 0 && config !=null){
                    peer = (LEBGPPeer)config.getConfig(start);
                 }
              break;
              case 96:
              case 106:
              case 113:
              case 114:
              case 115:
              case 116:
              case 118:
              case 119:
              case 121:
              case 122:
              case 123:
              case 177:
                 String bgpdata= tok.getNextQuotedString();
                 if(peer != null) peer.setField(Integer.toString(attribute),bgpdata);
              break;
              case 1441792:
                 String start_ent = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("BGPPeers",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * PVCs live in a board's child under "4194311", which ParseBoards creates for T3 ATM and E3 ATM
   * boards; 275 chooses that board. 562 gives vpi, and 563 gives vci, after which the PVC keyed
   * "vpi.vci" is chosen: 562 "0" with 563 "35" chooses "0.35". 370 then stores its value with "S"
   * in front on that PVC.
   */
  public static boolean ParseATMPVCs(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        LEPVC pvc = null;
        LEPVCs pvcs = null;
        boolean done = false;
        String vpi = "";
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 275:
                 String pvcs_name = tok.getNextQuotedString();
                 if(config instanceof LEBoards){
                    LEBoard b = (LEBoard)config.get(pvcs_name);
                    if(b != null){
                       pvcs = (LEPVCs)b.get("4194311");
                    }
                 }
              break;
              case 370:
                 String pvc_name = tok.getNextQuotedString();
                 if(pvc != null){
                    pvc.setField(Integer.toString(attribute),new StringBuffer("S").append(pvc_name).toString());
                 }
              break;
              case 562:
                 vpi = tok.getNextQuotedString();
              break;
              case 563:
                 String vci = tok.getNextQuotedString();
                 // Both parts must be non-empty. vpi keeps its value across PVCs until the next
                 // 562.
                 if( vci.length() > 0 && vpi.length() > 0){
                    if(config != null){
                       StringBuffer buf = new StringBuffer();
                       buf.append(vpi);
                       buf.append(".");
                       buf.append(vci);
                       if(pvcs != null ){
                          pvc = (LEPVC)pvcs.getConfig(buf.toString());
                       }
                    }
                 }
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              case 4194311:
                 String pvc_start = tok.getNextQuotedString();
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("PVCs",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Sorts security associations into three child containers of config, "ipsec", "ipip" and
   * "proxy". The name from 237 is held until 289 gives the kind, which picks the container and the
   * SA. Fields after that land on the SA: 226 and 227 lowercased, 228 to 231 with "0" stored as
   * empty text, and 240 stored as "secret".
   */
  public static boolean ParseSAs(LEConfig config, LETokenizer tok){
     boolean more = false;
     try{
        LEConfig ipsec_sas = config.getConfig("ipsec");
        LEConfig ipip_sas = config.getConfig("ipip");
        LEConfig proxy_sas = config.getConfig("proxy");

        LEConfig sa = null;
        String name = null;
        boolean done = false;
        while(!done){
            int attribute = tok.getNextInt();
            switch(attribute){
               case 74:
               case 232:
               case 233:
               case 234:
               case 235:
               case 236:
               case 238:
               case 239:
                  String data = tok.getNextQuotedString();
                  if(sa != null)
                     sa.setField(Integer.toString(attribute),data);
               break;
               case 226:
               case 227:
                  String data_lower = tok.getNextQuotedString();
                  if(sa != null)
                     sa.setField(Integer.toString(attribute),data_lower.toLowerCase());
               break;
               case 228:
               case 229:
               case 230:
               case 231:
                  String replen = tok.getNextQuotedString();
                  if(sa != null){
                     // "0" is stored as an empty string; other values are kept as sent.
                     if(replen.equals("0")) replen = "";
                     sa.setField(Integer.toString(attribute),replen);
                  }
               break;
               case 240:
                  String key = tok.getNextQuotedString();
                  if(sa != null) sa.setField("secret",key);
               break;
               case 2424832:
                  String start = tok.getNextQuotedString();
               break;
               case 65535:
                  done = true;
                  int x = tok.getNextInt();
                  if(x == 1) more = true;
               break;
               case 289:
                  String port_start = tok.getNextQuotedString();
                  // 289 picks the container by the exact uppercase "IPSEC", "IPIP" or "PROXY". Any
                  // other value, or no name yet, leaves sa null, so the fields that follow are
                  // dropped. Only PROXY SAs have their secret blanked here.
                  sa =null;
                  if(config != null && name != null){
                     if(port_start.equals("IPSEC")){
                        sa = ipsec_sas.getConfig(name);
                     }else if(port_start.equals("IPIP")){
                        sa = ipip_sas.getConfig(name);
                     }else if(port_start.equals("PROXY")){
                        sa = proxy_sas.getConfig(name);
                        sa.setField("secret","");
                     }
                  }
               break;
               case 237:
                  String sa_name = tok.getNextQuotedString();
                  name = sa_name;
               break;
               default:
                  String dummy = tok.getNextQuotedString();
                  LogBadAttribute("SA",attribute,dummy);
               break;
            }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Fills IPsec profiles on an LEIPSecProfiles config. A profile is chosen by 237 or by a
   * non-empty start value, and 504 chooses a rule in it. Attributes 505 and 506 go to that rule. A
   * 504 with no current profile clears the rule, so its fields are dropped.
   */
  public static boolean ParseIPSecProfiles(LEConfig config,LETokenizer tok){
     boolean more = false;
     boolean done = false;
     try{
        LEIPSecProfiles profs = (LEIPSecProfiles)config;
        LEIPSecProfile prof = null;
        LEIPSecProfileRule rule = null;

        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 12:
                 String dummy = tok.getNextQuotedString();
              break;
              case 237:
                 String name = tok.getNextQuotedString();
                 prof = (LEIPSecProfile)profs.getConfig(name);
              break;
              case 3735552:
                 String start = tok.getNextQuotedString();
                 if(start.length() > 0){
                    prof = (LEIPSecProfile)profs.getConfig(start);
                 }
              break;
              case 504:
                 String rule_num= tok.getNextQuotedString();
                 if(prof != null){
                    rule = (LEIPSecProfileRule)prof.getConfig(rule_num);
                 }else{
                    rule =null;
                 }
              break;
              case 505:
              case 506:
                 String auth= tok.getNextQuotedString();
                 if(rule != null ) rule.setField(Integer.toString(attribute),auth);
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String mismat =tok.getNextQuotedString();
                 LogBadAttribute("IPSecProfiles",attribute,mismat);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Fills BGP policies. A policy is chosen by a non-empty 237, and a rule within it by a non-empty
   * 416. Attributes 417 to 431 go to the current rule. Rule fields that come before any rule are
   * dropped.
   */
  public static boolean ParseBGPPolicies(LEConfig config,LETokenizer tok){
     boolean more = false;
     try{
        LEBGPPolicy policy = null;
        LEBGPPolicyRule rule = null;

        boolean done = false;
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 237:
                 String start = tok.getNextQuotedString();
                 if(start.length() > 0 && config !=null){
                    policy = (LEBGPPolicy)config.getConfig(start);
                 }
              break;
              case 416:
                 String name = tok.getNextQuotedString();
                 if(name.length() > 0 && policy !=null){
                    rule = (LEBGPPolicyRule)policy.getConfig(name);
                 }
              break;
              case 417:
              case 418:
              case 419:
              case 420:
              case 421:
              case 422:
              case 423:
              case 424:
              case 425:
              case 426:
              case 427:
              case 428:
              case 429:
              case 430:
              case 431:
                 String d= tok.getNextQuotedString();
                 if(rule!= null)
                    rule.setField(Integer.toString(attribute),d);
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              case 3145728:
                 String end = tok.getNextQuotedString();
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("BGPPolicies",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Writes fields to config itself, which starts as the object passed in. A 275 whose board has an
   * LEIMT under "3670022" replaces config with that object for the rest of this call. ParseBoards
   * creates that child for Quad T1 and Tri E1 boards.
   */
  public static boolean ParseIMT(LEConfig config, LETokenizer tok){
     boolean more = false;
     boolean done = false;
     LEIMT imt = null;
     try{
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 75:
              case 172:
              case 173:
              case 174:
              case 175:
              case 370:
              case 523:
              case 526:
                 String data = tok.getNextQuotedString();
                 config.setField(Integer.toString(attribute),data);
              break;
              case 275:
                 String imt_name = tok.getNextQuotedString();
                 if(config instanceof LEBoards){
                    LEBoard b = (LEBoard)config.get(imt_name);
                    if(b!=null) imt = (LEIMT)b.get("3670022");
                    // The replacement is kept only when the board holds an IMT. Otherwise the
                    // fields keep going to the current config.
                    if(imt != null) config = imt;
                 }
              break;
              case 3670022:
                 String end = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("IMT",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Fills local IP address entries. 416 chooses an entry by number, and 9 stores the address as
   * field "9". An address that comes before any 416 is dropped.
   */
  public static boolean ParseLocalIPAddresses(LEConfig config,LETokenizer tok){
     boolean more = false;
     boolean done = false;
     LELocalIPAddress local_ip = null;
     try{
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 9:
                 String ip = tok.getNextQuotedString();
                 if(local_ip != null) local_ip.setField("9",ip);
              break;
              case 416:
                 String num = tok.getNextQuotedString();
                 local_ip = (LELocalIPAddress)config.getConfig(num);
              break;
              case 3670023:
                 String end = tok.getNextQuotedString();
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              default:
                 String dummy= tok.getNextQuotedString();
                 LogBadAttribute("Local IP Addresses",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }
  
   /**
    * Fills L2TP settings on an LEL2TP config, or on the L2TP child that ParseBoards creates for
    * Quad T1 and Tri E1 boards, chosen by 275. Attribute 480 is stored as "l2tp-secret", and the
    * listed attributes are stored under their numbers.
    */
   public static boolean ParseL2TP(LEConfig config,LETokenizer tok){
     boolean more = false;
     try{
      boolean done = false;
      LEL2TP l2tp = null;
      if(config instanceof LEL2TP) l2tp = (LEL2TP)config;
        while(!done){
           int attribute = tok.getNextInt();
           switch(attribute){
              case 479:
              case 495:
              case 507:
              case 508:
                 String data = tok.getNextQuotedString();
                 if(l2tp != null) l2tp.setField(Integer.toString(attribute),data);
              break;
              case 480:
                 String secret = tok.getNextQuotedString();
                 if(l2tp != null) l2tp.setField("l2tp-secret",secret);
              break;
              case 275:
                 String l2tp_name = tok.getNextQuotedString();
                 if(config instanceof LEBoards){
                    LEBoard b = (LEBoard)config.get(l2tp_name);
                    if(b != null){
                       l2tp = (LEL2TP)b.get(LEBoard.L2TP);
                    }
                 }
              break;
              case 65535:
                 done = true;
                 int x = tok.getNextInt();
                 if(x == 1) more = true;
              break;
              case 3473408:
                 String end = tok.getNextQuotedString();
              break;
              default:
                 String dummy = tok.getNextQuotedString();
                 LogBadAttribute("L2TP",attribute,dummy);
              break;
           }
        }
     }catch(Exception e){
        LEDebug.getLog().logln(20,e);
     }
     return more;
  }

  /**
   * Writes one log line at level 30 from "Bad ", the section, " Attribute: " with the number, ", "
   * and the value. Only the last call ends the line, so the pieces must stay in this order.
   */
  static void LogBadAttribute(String section, int attr, String value ){
    LEDebug.getLog().log(30,"Bad ");
    LEDebug.getLog().log(30,section);
    LEDebug.getLog().log(30," Attribute: ",attr);
    LEDebug.getLog().log(30,", ");
    LEDebug.getLog().logln(30,value);
  }

/**
 * Board type codes as they arrive in attribute 272. ParseBoards compares the same strings as
 * literals and maps them to labels: MCPU_PM4_QT1 "5" becomes "Quad T1". A code of "0" leaves the
 * board unset there.
 */
public static final String MCPU_EMPTY        = "0";
public static final String MCPU_PRESENT      = "1";
public static final String MCPU_MGR_PM4      = "3";
public static final String MCPU_PM4_QT1      = "5";
public static final String MCPU_PM4_TE1      = "6";
public static final String MCPU_T3MX         = "7";
public static final String MCPU_ETHER        = "8";
public static final String MCPU_E3MX         = "9";

/**
 * Codes 10 to 14, which ParseBoards labels "T3 Clear", "LNS", "T3 Mux Redundant", "E3 Mux
 * Redundant" and "Dual Ethernet", without child sections.
 */
public static final String MCPU_T3_CLR       = "10";
public static final String MCPU_LNS          = "11";
public static final String MCPU_T3_MUXR      = "12";
public static final String MCPU_E3_MUXR      = "13";
public static final String MCPU_100E_2P      = "14";

/**
 * Codes 15 to 19. ParseBoards gives 15 and 16 the PVC child, and 18 the mux channel child.
 */
public static final String MCPU_T3_ATM       = "15";
public static final String MCPU_E3_ATM       = "16";
public static final String MCPU_E3_CLR       = "17";
public static final String MCPU_STS1         = "18";
public static final String MCPU_STS1_R       = "19";

/**
 * Codes 20 and 21, labelled "HSSI" and "PCT" by ParseBoards.
 */
public static final String MCPU_HSSI         = "20";
public static final String MCPU_PCT          = "21";
/**
 * Port type values compared with attribute 333 in ParsePorts to choose a sub-parser. The match is
 * exact and case-sensitive.
 */
public static final String ASYNC_PORT = "async";
public static final String ISDN_PORT = "isdn";
public static final String PARA_PORT = "parallel";
public static final String SYNC_PORT = "sync";

/**
 * Ports whose name starts with this prefix are skipped by ParsePorts, and their attributes are
 * read without logging.
 */
public static final String X_PORT_PRE = "X";
}
