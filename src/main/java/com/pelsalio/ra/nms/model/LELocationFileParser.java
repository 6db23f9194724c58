/*
 * Builds an in-memory tree of locations from a list of configuration command strings, and writes
 * that tree back out as commands. createPatterns compiles one case-insensitive regular expression
 * per supported setting and has to succeed before readLocations runs. readLocations sends each
 * "add" line to addLocation or addDLCITable and each "set" line to parseLocation. parseLocation
 * picks the first pattern the line contains and passes the match to a small setter, which stores
 * captured text in the current location under a field key, sometimes after first initializing a
 * NAT, IPSec or OSPF block. The current location and its name are cached in fields across lines,
 * and a single matcher holds the latest match that these setters read.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * Because the current-location cache and the shared matcher live in instance fields, one instance
 * parsing two command lists at the same time would mix their state.
 */
public class LELocationFileParser {
	
	/**
	 * Each setting pattern captures the location name as group 1 and the value as group 2, and
	 * keywords are matched by prefix plus \w*, so abbreviations work: "set location hq analog on"
	 * and "set loc hq an on" both give group 1 "hq" and group 2 "on". Only this pattern allows
	 * runs of whitespace between words; the others require single spaces.
	 */
	private final static String ANALOG_STRING = "set\\s+loc\\w*\\s+(\\S+)\\s+an\\w*\\s+(\\w+)";
	private final static String CHAP_STRING = "set loc\\w* (\\S+) ch\\w* (\\w+)";
	private final static String COMPRESSION_STRING = "set loc\\w* (\\S+) com\\w* (\\w+)";
	private final static String DESTINATION_STRING = "set loc\\w* (\\S+) de\\w* (\\d{1,3}).(\\d{1,3}).(\\d{1,3}).(\\d{1,3})";
	private final static String GROUP_STRING = "set loc\\w* (\\S+) gr\\w* (\\d+)";
	private final static String HIGHWATER_STRING = "set loc\\w* (\\S+) hi\\w* (\\d+)";
	/**
	 * The space after the number is required, so an idle line needs a unit word or a trailing
	 * space after the number to match.
	 */
	private final static String IDLETIMEOUT_STRING = "set loc\\w* (\\S+) id\\w* (\\d+) (\\w*)";
	private final static String INPUTFILTER_STRING = "set loc\\w* (\\S+) if\\w* (\\S+)";
	private final static String IPSEC_ACTIVE_PROF_STRING  = "set loc\\w* (\\S+) ipsec a\\w*p\\w* (\\S+)";
	private final static String IPSEC_LOG_CONSOLE_STRING = "set loc\\w* (\\S+) ipsec log cons\\w* (\\w*)";
	private final static String IPSEC_LOG_SYSLOG_STRING = "set loc\\w* (\\S+) ipsec log sy\\w*l\\w* (\\w*)";
	private final static String IPSEC_LOG_SUCCESS_STRING = "set loc\\w* (\\S+) ipsec log sas\\w* (\\w*)";
	private final static String IPSEC_LOG_FAIL_STRING = "set loc\\w* (\\S+) ipsec log saf\\w* (\\w*)";
	private final static String IPSEC_OUTSRC_PROF_STRING  = "set loc\\w* (\\S+) ipsec o\\w*p\\w* (\\S+)";
	private final static String IPSEC_PASSIVE_PROF_STRING  = "set loc\\w* (\\S+) ipsec p\\w*p\\w* (\\S+)";
	private final static String IPSEC_PDA_STRING  = "set loc\\w* (\\S+) ipsec p\\w*d\\w*a\\w* (\\S+)";
	private final static String IPXNETWORK_STRING = "set loc\\w* (\\S+) ipx\\w* (\\w+)";
	private final static String LOCALADDR_STRING = "set loc\\w* (\\S+) lo\\S* (\\d{1,3}).(\\d{1,3}).(\\d{1,3}).(\\d{1,3})";
	private final static String MAP_STRING = "set loc\\w* (\\S+) map\\w* (\\S+)";
	private final static String MAXPORTS_STRING = "set loc\\w* (\\S+) max\\w* (\\d+)";
	private final static String MTU_STRING = "set loc\\w* (\\S+) mt\\w* (\\d+)";
	private final static String MULTILINK_STRING = "set loc\\w* (\\S+) mu\\w* (\\w+)";
	/**
	 * Group 3 is an optional word after the map name; parseLocation sends the value to a different
	 * field when that word begins with "pr".
	 */
	private final static String NAT_INMAP_STRING = "set loc\\w* (\\S+) nat i\\w*map (\\w*)\\s*(\\w*)";
	private final static String NAT_PROXY_INMAP_STRING = "set loc\\w* (\\S+) nat i\\w*map (\\w*) outs\\w*";
	private final static String NAT_OUTMAP_STRING = "set loc\\w* (\\S+) nat o\\w*map (\\w*)\\s*(\\w*)";
	private final static String NAT_PROXY_OUTMAP_STRING = "set loc\\w* (\\S+) nat o\\w*map (\\w*) outs\\w*";
	private final static String NAT_LOG_CONSOLE_STRING = "set loc\\w* (\\S+) nat log cons\\w* (\\w*)";
	private final static String NAT_LOG_SYSLOG_STRING = "set loc\\w* (\\S+) nat log sy\\w*l\\w* (\\w*)";
	private final static String NAT_LOG_SUCCESS_STRING = "set loc\\w* (\\S+) nat log ss\\w* (\\w*)";
	private final static String NAT_LOG_SUCCESS_STRING2 = "set loc\\w* (\\S+) nat log sessions\\w* (\\w*)";
	private final static String NAT_LOG_FAIL_STRING = "set loc\\w* (\\S+) nat log sf\\w* (\\w*)";
	private final static String NAT_LOG_FAIL_STRING2 = "set loc\\w* (\\S+) nat log sessionf\\w* (\\w*)";	
	/**
	 * Group 2 is the session type, group 3 a count of one to five digits and group 4 the unit
	 * word, read in that order by setNATTimeoutParameter.
	 */
	private final static String NAT_TIMEOUT_STRING = "set loc\\w* (\\S+) nat s\\w*t\\w*o\\w* (\\w+) (\\d{1,5}) (\\w*)";
	private final static String NAT_FAILURE_STRING = "set loc\\w* (\\S+) nat s\\w*d\\w*f\\w*a\\w* (\\w+)";
	private final static String NETMASK_STRING = "set loc\\w* (\\S+) ne\\w* (\\d{1,3}).(\\d{1,3}).(\\d{1,3}).(\\d{1,3})";
	private final static String OUTPUTFILTER_STRING = "set loc\\w* (\\S+) of\\w* (\\S+)";
	/**
	 * Only the location name is captured here; setOSPFParameters splits the whole line into tokens
	 * again itself.
	 */
	private final static String OSPF_STRING = "set loc\\w* (\\S+) os\\w*\\s*.";
	private final static String PASSWORD_STRING = "set loc\\w* (\\S+) pa\\w* (\\S+)";
	private final static String PHONE_STRING = "set loc\\w* (\\S+) ph\\w* (\\S+)";
	private final static String PROTOCOL_STRING = "set loc\\w* (\\S+) pr\\w* (\\S+)";
	private final static String REVDIAL_STRING = "set loc\\w* (\\S+) re\\S* (\\S+)";
	private final static String RIP_STRING = "set loc\\w* (\\S+) ri\\w* (\\w+)";
	/**
	 * A cost line such as "set loc hq rip cost 3" also satisfies RIP_STRING, because "rip" fits
	 * ri\w* and "cost" fits (\w+), so parseLocation has to test this pattern before the plain RIP
	 * one.
	 */
	private final static String RIPCOST_STRING = "set loc\\w* (\\S+) ri\\w* co\\w* (\\d+)";	
	private final static String RIPV2_STRING = "set loc\\w* (\\S+) rip v2 (\\w+)";
	/**
	 * Group 2 is the step index and groups 3 and 4 are the send and expect strings, each of which
	 * may be empty; V25BIS_STRING has the same layout and goes through the same helper.
	 */
	private final static String SCRIPT_STRING = "set loc\\w* (\\S+) sc\\w* (\\d+)\\s*(\\S*)\\s*(\\S*)";
	private final static String TELEPHONE_STRING = "set loc\\w* (\\S+) te\\w* (\\S+)";
	private final static String USERNAME_STRING = "set loc\\w* (\\S+) us\\w* (\\S+)";
	private final static String VOICE_STRING = "set loc\\w* (\\S+) vo\\w* (\\w+)";
	private final static String V25BIS_STRING = "set loc\\w* (\\S+) v25\\w* (\\d+)\\s*(\\S*)\\s*(\\S*)";

		
/**
 * Parses location configuration commands and builds the internal
 * data structure that represents the various locations on the box.
 */		
	
	public LELocationFileParser(){
		// Starting from an empty name means the first set command always goes through the lookup
		// in setLocation, because every captured name has at least one character.
		m_locname = "";
	}

//--INTERFACE--

//---attributes---
	LELocations m_locations = new com.pelsalio.ra.nms.model.LELocations(null);
	/**
	 * The current location and its name form a cache shared by addLocation, which sets both to the
	 * location it just created, and setLocation, which replaces both only when a command names a
	 * different location.
	 */
	LELocation m_location;
	String m_locname;
	
	// special compilers or matchers for pattern matching
	Perl5Matcher m_matcher = new Perl5Matcher();
	MatchResult m_result;

	// compiled patterns
	Perl5Pattern m_analogPattern;
	Perl5Pattern m_chapPattern;
	Perl5Pattern m_compressionPattern;
	Perl5Pattern m_destinationPattern;
	Perl5Pattern m_groupPattern;
	Perl5Pattern m_highPattern;
	Perl5Pattern m_idlePattern;
	Perl5Pattern m_ifilterPattern;
	Perl5Pattern m_ipsecactprofPattern;
	Perl5Pattern m_ipseclogsysPattern;
	Perl5Pattern m_ipseclogconPattern;	
	Perl5Pattern m_ipseclogssPattern;
	Perl5Pattern m_ipseclogsfPattern;
	Perl5Pattern m_ipsecoutsrcprofPattern;
	Perl5Pattern m_ipsecpassiveprofPattern;
	Perl5Pattern m_ipsecpdaPattern;
	Perl5Pattern m_ipxnetPattern;	
	Perl5Pattern m_localPattern;
	Perl5Pattern m_mapPattern;
	Perl5Pattern m_maxPattern;
	Perl5Pattern m_mtuPattern;
	Perl5Pattern m_multiPattern;
	Perl5Pattern m_natimapPattern;
	Perl5Pattern m_natimapproxyPattern;
	Perl5Pattern m_natomapPattern;
	Perl5Pattern m_natomapproxyPattern;	
	Perl5Pattern m_natlogsysPattern;
	Perl5Pattern m_natlogconPattern;
	Perl5Pattern m_natlogssPattern;
	Perl5Pattern m_natlogssPattern2;
	Perl5Pattern m_natlogsfPattern;
	Perl5Pattern m_natlogsfPattern2;	
	Perl5Pattern m_natfailPattern;
	Perl5Pattern m_nattimeoutPattern;
	Perl5Pattern m_netmaskPattern;
	Perl5Pattern m_ofilterPattern;
	Perl5Pattern m_ospfPattern;
	Perl5Pattern m_passwordPattern;
	Perl5Pattern m_phonePattern;
	Perl5Pattern m_protocolPattern;
	Perl5Pattern m_revdialPattern;
	Perl5Pattern m_ripPattern;
	Perl5Pattern m_ripCostPattern;
	Perl5Pattern m_ripv2Pattern;	
	Perl5Pattern m_scriptPattern;
	Perl5Pattern m_telePattern;
	Perl5Pattern m_userPattern;
	Perl5Pattern m_voicePattern;
	Perl5Pattern m_v25bisPattern;	


/**
 * Every pattern is compiled case-insensitively, so upper-case commands match as well.
 * parseLocation matches against these fields, so this method must run and return true before
 * readLocations. On the first malformed pattern it logs the exception at level 20 and returns
 * false, and the pattern fields after that one stay unassigned.
 */
public boolean createPatterns(){
	Perl5Compiler compiler = new Perl5Compiler();
	try {
		// try to compile patterns' Strings
		m_analogPattern = (Perl5Pattern) compiler.compile(ANALOG_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_chapPattern = (Perl5Pattern) compiler.compile(CHAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_compressionPattern = (Perl5Pattern) compiler.compile(COMPRESSION_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_destinationPattern = (Perl5Pattern) compiler.compile(DESTINATION_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_groupPattern = (Perl5Pattern) compiler.compile(GROUP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_highPattern = (Perl5Pattern) compiler.compile(HIGHWATER_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_idlePattern = (Perl5Pattern) compiler.compile(IDLETIMEOUT_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ifilterPattern = (Perl5Pattern) compiler.compile(INPUTFILTER_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ipsecactprofPattern = (Perl5Pattern) compiler.compile(IPSEC_ACTIVE_PROF_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ipseclogsysPattern = (Perl5Pattern) compiler.compile(IPSEC_LOG_SYSLOG_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_ipseclogconPattern = (Perl5Pattern) compiler.compile(IPSEC_LOG_CONSOLE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_ipseclogssPattern = (Perl5Pattern) compiler.compile(IPSEC_LOG_SUCCESS_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);				
		m_ipseclogsfPattern = (Perl5Pattern) compiler.compile(IPSEC_LOG_FAIL_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);								
		m_ipsecpassiveprofPattern = (Perl5Pattern) compiler.compile(IPSEC_PASSIVE_PROF_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ipsecoutsrcprofPattern = (Perl5Pattern) compiler.compile(IPSEC_OUTSRC_PROF_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ipsecpdaPattern = (Perl5Pattern) compiler.compile(IPSEC_PDA_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_ipxnetPattern = (Perl5Pattern) compiler.compile(IPXNETWORK_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_localPattern = (Perl5Pattern) compiler.compile(LOCALADDR_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_mapPattern = (Perl5Pattern) compiler.compile(MAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_maxPattern = (Perl5Pattern) compiler.compile(MAXPORTS_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_mtuPattern = (Perl5Pattern) compiler.compile(MTU_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_multiPattern  = (Perl5Pattern) compiler.compile(MULTILINK_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natimapPattern = (Perl5Pattern) compiler.compile(NAT_INMAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natimapproxyPattern = (Perl5Pattern) compiler.compile(NAT_PROXY_INMAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natomapPattern = (Perl5Pattern) compiler.compile(NAT_OUTMAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natomapproxyPattern = (Perl5Pattern) compiler.compile(NAT_PROXY_OUTMAP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_natlogsysPattern = (Perl5Pattern) compiler.compile(NAT_LOG_SYSLOG_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natlogconPattern = (Perl5Pattern) compiler.compile(NAT_LOG_CONSOLE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natlogssPattern = (Perl5Pattern) compiler.compile(NAT_LOG_SUCCESS_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natlogssPattern2 = (Perl5Pattern) compiler.compile(NAT_LOG_SUCCESS_STRING2,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natlogsfPattern = (Perl5Pattern) compiler.compile(NAT_LOG_FAIL_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_natlogsfPattern2 = (Perl5Pattern) compiler.compile(NAT_LOG_FAIL_STRING2,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_natfailPattern = (Perl5Pattern) compiler.compile(NAT_FAILURE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_nattimeoutPattern = (Perl5Pattern) compiler.compile(NAT_TIMEOUT_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_netmaskPattern = (Perl5Pattern) compiler.compile(NETMASK_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ofilterPattern = (Perl5Pattern) compiler.compile(OUTPUTFILTER_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ospfPattern = (Perl5Pattern) compiler.compile(OSPF_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_passwordPattern = (Perl5Pattern) compiler.compile(PASSWORD_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_phonePattern = (Perl5Pattern) compiler.compile(PHONE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_protocolPattern  = (Perl5Pattern) compiler.compile(PROTOCOL_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_revdialPattern = (Perl5Pattern) compiler.compile(REVDIAL_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ripPattern = (Perl5Pattern) compiler.compile(RIP_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_ripCostPattern = (Perl5Pattern) compiler.compile(RIPCOST_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_ripv2Pattern = (Perl5Pattern) compiler.compile(RIPV2_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_scriptPattern = (Perl5Pattern) compiler.compile(SCRIPT_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_telePattern = (Perl5Pattern) compiler.compile(TELEPHONE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_userPattern = (Perl5Pattern) compiler.compile(USERNAME_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		m_voicePattern = (Perl5Pattern) compiler.compile(VOICE_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);
		m_v25bisPattern = (Perl5Pattern) compiler.compile(V25BIS_STRING,Perl5Compiler.CASE_INSENSITIVE_MASK);		
		return true;
	}
	catch(MalformedPatternException e){
		LEDebug.getLog().logln(20, e);
		return false;
	}
}

/**
 * Walks the command strings in list order; add and set commands share the current-location state,
 * so the order of lines in cmds matters.
 */
public void readLocations(LEVector cmds){

	String line;
	
	// loop through command strings
	int len = cmds.size();
	int strlen;
	for (int i=0; i<len; i++){
		try{
			line = (String)cmds.elementAt(i);
			// skip over comments and save marker and anything not having at least "xxx ?"
			if(!line.startsWith("#") && line.length() >= 3 && !line.equals("save all")){
				strlen = line.length();
				line.substring(3,strlen).toLowerCase();
				// find add command with params
				if(line.regionMatches(true,0,"add ",0,4)){
					// add table dlci ipx registerlocation  dlci16 c06601
					if (line.indexOf("dlci")>-1){
						// The "dlci" test is case-sensitive and runs before the "loc" test, so an
						// add line containing both words goes to addDLCITable.
						addDLCITable(line);
					}
					// add a location; stop reading when it has no name
					else if (line.indexOf("loc")>-1){
						if (!addLocation(line)){
							break;
						}
					}
				}
				else if(line.regionMatches(true,0,"set ",0,4)){
					// parse location settings
					parseLocation(line);
				}
			}
		}
		catch(Exception e){
			// A failure on one line, such as a non-String element failing the cast or a tokenizer
			// running out of tokens, is logged at level 20, and the loop carries on with the next
			// command.
			LEDebug.getLog().logln(20, e);
		}
	}
}

/**
 * Gets the locations  attribute of the LELocationFileParser object
 *
 * @return   The locations value
 */
public LELocations getLocations(){
	// Returns the container this parser fills, not a copy, so later readLocations calls keep
	// changing what the caller holds.
	return m_locations;
}

/**
 * Writes the Locations' commands to the given stream.
 *
 * @param  stream  the stream to which the configuration will be written
 */
public void writeLocations(PrintStream stream) {
	// process locations
	LEVector cmds = new LEVector();
	// The location tree fills cmds with its command strings.
	m_locations.getCommands(cmds);
	String command;
	// The bound is one less than the size, so the loop prints every collected command except the
	// final one; an empty vector gives a bound of -1 and prints nothing.
	int len = cmds.size()-1;
	for (int i=0; i<len; i++){
		command = (String)cmds.elementAt(i);
		stream.println(command);		
	}	
}

// --private--
	
protected boolean addLocation(String line){

	// parse out location
	StringTokenizer st = new StringTokenizer(line);
	// The first two tokens are the "add" keyword and the word containing "loc", and the third, if
	// present, is the name. "add location hq" yields "hq", while "add location" has no name and
	// returns false, which makes readLocations stop.
	st.nextToken();
	st.nextToken();
	if(st.hasMoreTokens() == false){
		return false;
	}	
	String locname = st.nextToken();
	// Each add creates and initializes a new location, stores it under its name and makes it the
	// current location for the set lines that follow.
	LELocation loc = new LELocation(null,locname);
	loc.initialize();
	m_locations.setField(locname,loc);	
	m_locname = locname;
	m_location = loc;
	return true;
}

protected void addDLCITable(String line){
	StringTokenizer st = new StringTokenizer(line);
	st.nextToken();
	String dlcitype = st.nextToken().toLowerCase();
	String locname = st.nextToken();
	LEDLCITable dlciTable=null;
	// get location and appropriate table
	LELocation loc = (LELocation)(m_locations.getConfig(locname));
	// Types starting with "dlc" or "ipd" choose the IP table and "ipxd" the IPX table; any other
	// type leaves dlciTable null, so the number and address are still read but not stored.
	if(dlcitype.startsWith("dlc") || dlcitype.startsWith("ipd")){
		dlciTable = (LEDLCITable)loc.getConfig("ipdlci");
	}
	else if(dlcitype.startsWith("ipxd")){
		dlciTable = (LEDLCITable)loc.getConfig("ipxdlci");
	}
	// set dlci/address pair in table
	String num = st.nextToken();
	String address = st.nextToken();
	if(dlciTable != null){
		dlciTable.setField(num,address);
	}
}

/**
 * Tests the patterns one after another and acts only on the first one the line contains; the
 * searches are unanchored and keyed on prefixes, so the order decides which setting wins, and a
 * line that fits none is ignored. Each branch calls getMatch right after its own contains call,
 * because the shared matcher keeps only the most recent match. Any exception is logged at level
 * 20.
 */
protected void parseLocation(String locparam)
{

	try{
		if(m_matcher.contains(locparam,m_analogPattern)){
			setParameter("292",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_chapPattern)){
			setParameter("170",m_matcher.getMatch());
		}		
		else if(m_matcher.contains(locparam,m_compressionPattern)){
			setParameter("290",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_destinationPattern)){
			String addr = setAddressParameter("9",m_matcher.getMatch());
			// set routing depending on the destination address
			if (addr.equals("255.255.255.255")){
				m_location.setField("74","negotiated");
			}
			else{
				m_location.setField("74","specified");
			}
		}
		else if(m_matcher.contains(locparam,m_groupPattern)){
			setParameter("129",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_highPattern)){
			setParameter("298",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_idlePattern)){
			// The value for field 297 is the number, a space and the unit word, with "minutes"
			// used when group 3 is null, so "set loc hq idle 5 seconds" stores "5 seconds".
			MatchResult result = m_matcher.getMatch();
			String num = result.group(2);
			String time = result.group(3);
			StringBuffer value = new StringBuffer(num).append(" ");
			if(time != null){
				value.append(time);
			}
			else{
				value.append("minutes");
			}
			// setLocation is called here directly because this branch builds its value itself
			// instead of going through setParameter.
			setLocation(result);
			m_location.setField("297", value.toString());
		}
		else if(m_matcher.contains(locparam,m_ifilterPattern)){
			setParameter("193",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipsecactprofPattern)){
			setIPSecParameter("501",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipseclogsysPattern)){
			setIPSecParameter("498",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipseclogconPattern)){
			setIPSecParameter("499",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipseclogssPattern)){
			setIPSecParameter("497",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipseclogsfPattern)){
			setIPSecParameter("496",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipsecoutsrcprofPattern)){
			setIPSecParameter("500",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipsecpassiveprofPattern)){
			setIPSecParameter("502",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipsecpdaPattern)){
			setIPSecParameter("503",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ipxnetPattern)){
			setParameter("189",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_localPattern)){
			setAddressParameter("177",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_mapPattern)){
			setParameter("299",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_maxPattern)){
			setParameter("296",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_mtuPattern)){
			setParameter("295",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_multiPattern)){
			setParameter("291",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_netmaskPattern)){
			setAddressParameter("15",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natimapPattern)){
			// A group 3 word beginning with "pr" routes the inbound map to field 357; anything
			// else, including an empty word, routes it to 356. The test is case-sensitive.
			MatchResult result = m_matcher.getMatch();
			String proxy = result.group(3);
			if(proxy != null && proxy.startsWith("pr")){
				setNATParameter("357",result);
			}
			else{
				setNATParameter("356",result);
			}
		}
		else if(m_matcher.contains(locparam,m_natimapproxyPattern)){
			setNATParameter("357",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natomapPattern)){
			// The outbound map follows the same rule, using fields 359 and 358.
			MatchResult result = m_matcher.getMatch();
			String proxy = result.group(3);
			if(proxy != null && proxy.startsWith("pr")){
				setNATParameter("359",result);
			}
			else{
				setNATParameter("358",result);
			}
		}
		else if(m_matcher.contains(locparam,m_natomapproxyPattern)){
			setNATParameter("359",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natlogsysPattern)){
			setNATParameter("362",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natlogconPattern)){
			setNATParameter("363",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natlogssPattern) || m_matcher.contains(locparam,m_natlogssPattern2)){
			// With ||, the second pattern is tried only when the first fails, so getMatch returns
			// whichever of the two matched and both spellings set field 361.
			setNATParameter("361",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_natlogsfPattern) || m_matcher.contains(locparam,m_natlogsfPattern2)){
			setNATParameter("360",m_matcher.getMatch());
		}		
		else if(m_matcher.contains(locparam,m_natfailPattern)){
			setNATParameter("355",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_nattimeoutPattern)){
			// The type, count and unit all come from the match itself, so no field name is passed.
			setNATTimeoutParameter(m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ofilterPattern)){
			setParameter("194",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ospfPattern)){
			// OSPF lines go on as raw text because one line can carry several keyword settings
			// that the single pattern does not capture.
			setOSPFParameters(locparam);
		}
		else if(m_matcher.contains(locparam,m_passwordPattern)){
			setParameter("300",m_matcher.getMatch());
		}		
		else if(m_matcher.contains(locparam,m_revdialPattern)){
			setParameter("525",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ripv2Pattern)){
			// RIP v2 and RIP cost lines also fit the plain RIP pattern; for example, "set loc hq
			// rip v2 on" gives group 2 "v2" under RIP_STRING. Both are therefore tested first, or
			// their values would land in the "rip" field.
			setParameter("rip_v2",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ripCostPattern)){
			setParameter("198",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_ripPattern)){
			setParameter("rip",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_scriptPattern)){
			setScriptParameter("script",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_phonePattern)){
			// The "ph" and "te" spellings both store into field 301.
			setParameter("301",m_matcher.getMatch());
		}		
		else if(m_matcher.contains(locparam,m_telePattern)){
			setParameter("301",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_protocolPattern)){
			setParameter("289",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_userPattern)){
			setParameter("2",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_voicePattern)){
			setParameter("293",m_matcher.getMatch());
		}
		else if(m_matcher.contains(locparam,m_v25bisPattern)){
			setScriptParameter("v25bis",m_matcher.getMatch());
		}
	}
	catch(Exception e){
		LEDebug.getLog().logln(20, e);
	}
}

/**
 * Takes the location name from group 1 and looks it up only when it differs from the cached name,
 * so consecutive lines for the same location reuse the object already held.
 */
protected void setLocation(MatchResult result){
	String name = result.group(1);
	if(!name.equals(m_locname)){
		m_location = (LELocation)m_locations.get(name);
		m_locname = name;
	}
}
	
/**
 * Stores group 2 under the given field in the current location and leaves the field untouched when
 * that group is null. For example, "set loc hq mtu 1500" arrives with field "295" and stores
 * "1500".
 */
protected void setParameter(String name, MatchResult result){
	setLocation(result);
	String value = result.group(2);
	if(value != null){
		m_location.setField(name,result.group(2));
	}
}

/**
 * Joins groups 2 to 5 with dots, stores the result and returns it, so the destination branch can
 * test the address it just stored.
 */
protected String setAddressParameter(String name, MatchResult result){
	setLocation(result);
	String octet1 = result.group(2);
	String octet2 = result.group(3);
	String octet3 = result.group(4);
	String octet4 = result.group(5);
	StringBuffer buff = new StringBuffer();
	buff.append(octet1).append(".").append(octet2).append(".").append(octet3).append(".").append(octet4);
	m_location.setField(name,buff.toString());
	return buff.toString();
}

/**
 * Initialization is keyed on field 356 alone: while that field is null, each NAT setting calls
 * initializeNAT before storing group 2, and once it holds a value, later NAT lines skip that call.
 */
protected void setNATParameter(String name, MatchResult result){
	setLocation(result);
	String matchmap = (String)m_location.get("356");
	// this is turning NAT on for the location!!
	if(matchmap == null){
		m_location.initializeNAT();
	}
	String value = result.group(2);
	if(value != null){
		m_location.setField(name,value);
	}
}

/**
 * Stores the count and unit in field 353 for type "tcp" and in 354 for type "other"; the unit
 * defaults to " minutes" when group 4 is null. Any other type, including upper-case spellings,
 * stores nothing, because the comparison is exact. For "set loc hq nat sessiontimeout tcp 30
 * seconds", field 353 becomes "30 seconds".
 */
protected void setNATTimeoutParameter(MatchResult result){
	setLocation(result);
	String matchmap = (String)m_location.get("356");
	// this is turning NAT on for the location!!
	if(matchmap == null){
		m_location.initializeNAT();
	}
	String type = result.group(2);
	String num = result.group(3);
	String period = result.group(4);
	String val;
	if(period == null){
		val=new String(" minutes");
	}
	else{
		val = new String(new StringBuffer(" ").append(period).toString());
	}
	if(type != null){
		if(type.equals("tcp")){
			m_location.setField("353",new StringBuffer(String.valueOf(num)).append(val).toString());
		}
		else if(type.equals("other")){
			m_location.setField("354",new StringBuffer(String.valueOf(num)).append(val).toString());
		}
	}
}

/**
 * Follows the same scheme as the NAT setter but is keyed on field 501: until that field holds a
 * value, each IPSec setting first calls initializeIPSec.
 */
protected void setIPSecParameter(String name, MatchResult result){
	setLocation(result);
	String matchmap = (String)m_location.get("501");
	// this is turning IPSec on for the location!!
	if(matchmap == null){
		m_location.initializeIPSec();
	}
	String value = result.group(2);
	if(value != null){
		m_location.setField(name,value);
	}
}

/**
 * Writes one dial-script step into the object the location holds under obj ("script" or "v25bis"),
 * using the keys send<index> and expect<index>. "set loc hq script 1 ATDT CONNECT" stores send1 =
 * ATDT and expect1 = CONNECT; nothing is stored when either string group is null.
 */
protected void setScriptParameter(String obj, MatchResult result){
	setLocation(result);
	String index = result.group(2);
	String send = "send";
	String expect = "expect";
	
	String sendcmd = result.group(3);
	String expectmatch = result.group(4);
	if(sendcmd != null && expectmatch != null){
		LEDialScript script = (LEDialScript)m_location.getConfig(obj);
		script.setField(new StringBuffer(String.valueOf(send)).append(index).toString(),sendcmd);
		script.setField(new StringBuffer(String.valueOf(expect)).append(index).toString(),expectmatch);
	}
}

protected void setRIPParameter(MatchResult result){
	setLocation(result);
}

/**
 * Token three is the location name and token five the structure value for field 246. The remaining
 * tokens are keyword/value pairs: "co", "he" and "de" take the next token into fields 242, 243 and
 * 244, and a "po", "nb" or "wa" keyword is stored in 245 as itself. For example, "set loc hq ospf
 * area cost 10 nbma" stores "area", "10" and "nbma".
 */
protected void setOSPFParameters(String line){
	StringTokenizer st = new StringTokenizer(line);
	st.nextToken();
	st.nextToken();
	String locname = st.nextToken();
	st.nextToken();
	String struct = st.nextToken();
	// The location is looked up directly rather than through setLocation, so the current-location
	// cache stays as it was, and a name that is not found makes the line do nothing.
	LELocation loc = (LELocation)(m_locations.get(locname));
	if(loc != null){
		// initializeOSPF runs only while field 246 is still null, which is on the first OSPF line
		// handled for that location.
		if(loc.get("246") == null){
			loc.initializeOSPF();
		}
		loc.setField("246",struct);
		String key;
		// Keywords not listed are skipped. A keyword that expects a value but ends the line makes
		// nextToken throw NoSuchElementException, which parseLocation logs.
		while(st.hasMoreTokens()){
			key = st.nextToken().toLowerCase();
			if(key.startsWith("co")){
				loc.setField("242",st.nextToken());
			}
			else if(key.startsWith("he")){
				loc.setField("243",st.nextToken());
			}
			else if(key.startsWith("de")){
				loc.setField("244",st.nextToken());
			}
			else if((key.startsWith("po")) || (key.startsWith("nb")) || (key.startsWith("wa"))){
				loc.setField("245",key);
			}
		}
	}
}

}
