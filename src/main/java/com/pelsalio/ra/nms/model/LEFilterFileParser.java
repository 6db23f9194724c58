/*
 * Turns a vector of filter-file command lines into an LEFilters table. readFilters keeps only
 * lines that look like filter commands; "add" lines go to addFilter, which registers an empty
 * LEFilter, and "set" lines go to parseRule, which builds an IP, IPX or SAP rule and stores it
 * under its rule number in that filter's rule table. The option parsers below parseRule share one
 * StringTokenizer and consume it left to right. A filter's "add" line must come before its "set"
 * lines, because a rule is stored only if parseRule finds its filter already in m_filters.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * This is a utility class that takes a LEVector of lines (commands)
 * which need to be parsed and builds a LEFilters object that
 * corresponds to these commands.
 */

public class LEFilterFileParser {

	/**
	 * Index just past a three-letter verb such as "add" or "set"; the window searched for the word
	 * "filter" starts here.
	 */
	private final static int START = 3;
	/**
	 * Width of that window; together with START it sets the minimum usable line length of 13.
	 */
	private final static int FILTER_TOKEN = 10;
    
    /**
     * Collects every filter found by readFilters; built with a null facade.
     */
    LEFilters m_filters;
        
    public LEFilterFileParser() {
		m_filters = new LEFilters(null);
     }
    
    /**
    * Take a LEVector of commands and parse them.
    *
    *@param cmds a LEVector of commands to parse.
    */	
     public void readFilters(LEVector cmds) {
		String line;
		String begin;
		int strlen;
		int min;
		
        int len = cmds.size();
        
        try 
		{
  		    for (int i = 0; i < len; i++) 
		    { 
			   // The cast assumes each element is a String; anything else throws and is caught
			   // below.
			   line = (String)cmds.elementAt(i);
				       
        	   // skip comments
			   if (line.startsWith("#")) 
			   { 			
				   continue;
		       }
    
            
			   // skip lines that are too short
			   if (line.length() < START) 
			   {
				   continue;
			   }

		       // A "save all" line carries no filter data.
		       if (line.equals("save all")) 
			   {
               		continue;
		       }
			
			   // len of rule needs to be at least 13
			   strlen = line.length();
						
			   // A line shorter than 13 characters cannot fill the window checked below.
			   if (strlen < START + FILTER_TOKEN) 
			   {
			   		continue;
			   }
        
			   // check to make sure that the line is a valid filter command
	           min = (strlen < FILTER_TOKEN) ? strlen : FILTER_TOKEN;		
			   // For "set ipxfilter f1 1 accept", characters 3 to 13 are " ipxfilter", which
			   // contains "filter", so ipxfilter and sapfilter lines pass the same test.
			   begin = line.substring(START,START+min).toLowerCase();
           	
			   //make sure that this is a filter command
           	
			   if (begin.indexOf("filter") < 0) 
			   {
				 continue;
			   }
                      
			   // The verb is matched case-insensitively, and lines with any other verb are
			   // dropped.
			   if (line.regionMatches(true,0,"add ",0,4) ) 
			   {
	        	   addFilter(line);
			   } else if (line.regionMatches(true,0,"set ",0,4)) 
			   {
				   parseRule(line);
		       }
     		}
			
		} catch(Exception e)
		{
			// The catch is outside the loop, so an exception on one line abandons all later lines,
			// while filters already parsed stay in m_filters.
			LEDebug.getLog().logln(20,e);
		}	
     }
    
    /**
    * Return a LEFilters object containing the parsed file.
    *
    *@return LEFilters filter object parsed.
    */	
     public LEFilters getFilters() {
         return m_filters;
     } 
 	 
     public void writeFilters(PrintWriter writer) {
		 LEVector cmds = new LEVector();
		 m_filters.getCommands(cmds);
		
         String command;
		 // len is one less than the number of generated commands, so the loop prints every command
		 // except the final one.
		 int len = cmds.size() - 1;
		 
		 for (int i = 0; i < len; i++) {
       		 command = (String)cmds.elementAt(i);
             writer.println(command);
		 }	
     }
     
     /** creates instance of the filter with the given name */

     private void addFilter(String line) {
	
		// Expects "add filter <name>"; the first two tokens are skipped, and extra tokens after
		// the name are ignored.
		StringTokenizer tokenizer = new StringTokenizer(line);
		
		tokenizer.nextToken();
		tokenizer.nextToken();
		String filtername = tokenizer.nextToken();
		
		LEFilter filter = new LEFilter(null,filtername);
		filter.initialize();
		// Stored under its name so that later "set" lines can find it through getConfig.
		m_filters.setField(filtername,filter);
	
     }
  
     protected void parseRule(String rule) {
		
		StringTokenizer tokenizer = new StringTokenizer(rule);
		
		String ruletype,filtername, rulenumber;
			
		try {
			tokenizer.nextToken();
	    		
    		// Token order is verb, rule type, filter name, rule number, then the rule body read by
    		// the type-specific parser.
    		ruletype = (tokenizer.nextToken()).toLowerCase();
			filtername = tokenizer.nextToken();
			rulenumber = tokenizer.nextToken();
		
			LEFilter filter;
			
			// If no "add" line created this filter, the lookup gives no LEFilter, the instanceof
			// checks fail and the parsed rule is discarded.
			filter = (LEFilter) m_filters.getConfig(filtername); 
		
			if ( ruletype.equals("filter") ) 	{

				// For "set filter f1 2 accept a b tcp dst eq 23", this rule gets action accept,
				// source a, destination b, protocol tcp, dst_cmp eq and dst_port 23, stored as
				// rule "2" of f1.
				LEIPRule iprule = new LEIPRule(null,filtername,rulenumber);
				parseIPRule(iprule,tokenizer);
			
				if (filter instanceof LEFilter) {		
					LEIPRules rules = (LEIPRules) filter.getConfig("ip_rule");
			
					if ( rules instanceof LEIPRules) {
						rules.setField(rulenumber,iprule);
					}
						
				}
			} else if ( ruletype.equals("ipxfilter") ) {
				LEIPXRule ipxrule = new LEIPXRule(null,filtername,rulenumber);
				parseIPXRule(ipxrule,tokenizer);
			
				if (filter instanceof LEFilter) {		
					LEIPXRules rules = (LEIPXRules) filter.getConfig("ipx_rule");
			
					if ( rules instanceof LEIPXRules) {
						rules.setField(rulenumber,ipxrule);
					}
						
				}
				
			} else if ( ruletype.equals("sapfilter") ) {
				LESAPRule saprule = new LESAPRule(null,filtername,rulenumber);
				parseSAPRule(saprule,tokenizer);
			
				if (filter instanceof LEFilter) {		
					LESAPRules rules = (LESAPRules) filter.getConfig("sap_rule");
			
					if ( rules instanceof LESAPRules) {
						rules.setField(rulenumber,saprule);
					}
						
				}
				
			} 
		} catch(Exception e) 
		{
			LEDebug.getLog().logln(20,e);
		}
	
     }
     
     /**
      * The action token is required; a line ending after it leaves a rule holding only its action.
      */
     protected void parseIPRule(LEIPRule rule, StringTokenizer tokenizer) {
     	
	   String action, src, dst, temp1;
	   
	   try {
		action = tokenizer.nextToken();
		rule.initialize(action);
	
		if ( !tokenizer.hasMoreTokens() ) 
			return;
					
		// source and destination must be present
		src = tokenizer.nextToken();
		// If the destination is missing, the exception lands in the catch before either address is
		// set.
		dst = tokenizer.nextToken();
						
		rule.setField("source",src);
		rule.setField("destination",dst);
	
		if ( !tokenizer.hasMoreTokens() ) 
			return;
	
		// Only one token is read here: log or notify ends the parse, and any other word is taken
		// as a protocol name, with unknown names setting nothing.
		temp1 = (tokenizer.nextToken()).toLowerCase();
	
		if (temp1.equals("log")) {
		 	rule.setField("log","on");
		} else if (temp1.equals("notify")) {
			rule.setField("notify","on");
		} else {
			parseIPProtocol(rule, temp1, tokenizer);
		}

	   } catch (Exception e) {
	   	LEDebug.getLog().logln(20,e);
	   }
     }
     
     protected void parseIPProtocol(LEIPRule rule, String protocol, StringTokenizer tokenizer) {
	  
	   String proto_number;
	
	   try {
		if ( protocol.equals("tcp") ) {
		 	rule.setField("protocol","tcp");
		 	parseTCPProtocol(rule, tokenizer);
		 } else if ( protocol.equals("udp") ) {
		 	rule.setField("protocol","udp");
		 	parseUDPProtocol(rule, tokenizer);
		 } else if ( protocol.equals("icmp") ) {
		 	rule.setField("protocol","icmp");
		 	parseICMPProtocol(rule, tokenizer);
		 } else if ( protocol.equals("ip") ) {
		 	rule.setField("protocol","ip");
		 } else if ( protocol.equals("protocol") ) {
		 	// The "protocol" keyword needs the protocol number as the next token.
		 	proto_number = tokenizer.nextToken();
		 	rule.setField("protocol","protocol");
		 	rule.setField("protocol_number",proto_number);
		 } else if ( protocol.equals("esp") ) {
		 	rule.setField("protocol","esp");
		 } else if ( protocol.equals("ah") ) {
		 	rule.setField("protocol","ah");
		 } else if ( protocol.equals("ipip") ) {
		 	rule.setField("protocol","ipip");
		 }
	    } catch (Exception e) {
	    	LEDebug.getLog().logln(20,e);
	    }
      }
     
     /**
      * Reads one option per call, plus its operands, then recurses until the tokenizer is empty;
      * unrecognised words are skipped.
      */
     protected void parseTCPProtocol(LEIPRule rule, StringTokenizer tokenizer) {
    
      	String tmp,compare,port;
    
      	if ( !tokenizer.hasMoreElements() ) 
			return;
	    
		try {
			tmp = (tokenizer.nextToken()).toLowerCase();
 				
	    	// A substring match, so any token containing "estab" turns the flag on.
	    	if ( tmp.indexOf("estab") > -1 ) {
	   			rule.setField("estab","on");
			} else if ( tmp.equals("log") ) {
	   			rule.setField("log","on");
	  		} else if ( tmp.equals("notify")) {
	   			rule.setField("notify","on");
	  		}  else if ( tmp.equals("src")) {
	  		
	   			// A port test takes two operands, the comparison and then the port, read in that
	   			// order.
	   			compare = tokenizer.nextToken();
	   			port = tokenizer.nextToken();
	   		
	   			rule.setField("src_cmp",compare);
	   			rule.setField("src_port",port);
	  		} else if ( tmp.equals("dst")) {
	   			compare = tokenizer.nextToken();
	   			port = tokenizer.nextToken();
	   		
	   			rule.setField("dst_cmp",compare);
	   			rule.setField("dst_port",port);
	  		} 
		} catch (Exception e) {
 	     	LEDebug.getLog().logln(20,e);
 	    }

      	// This runs even after a caught exception, and it ends because each call uses at least one
      	// token.
      	parseTCPProtocol(rule, tokenizer);
     }
     
     /**
      * Same recursive loop as the TCP parser, without the estab flag.
      */
     protected void parseUDPProtocol(LEIPRule rule, StringTokenizer tokenizer) {
   
       	String tmp,compare,port;
       
       	if ( !tokenizer.hasMoreElements() ) 
	   		return;
	   
	   	try {
	   		tmp = (tokenizer.nextToken()).toLowerCase();
	
	   		if ( tmp.equals("log") ) {
	   			rule.setField("log","on");
	  		} else if ( tmp.equals("notify")) {
	   			rule.setField("notify","on");
	  		}  else if ( tmp.equals("src")) {
	  		
	   			compare = tokenizer.nextToken();
	   			port = tokenizer.nextToken();
	   		
	   			rule.setField("src_cmp",compare);
	   			rule.setField("src_port",port);
	  		} else if ( tmp.equals("dst")) {
	   			compare = tokenizer.nextToken();
	   			port = tokenizer.nextToken();
	   		
	   			rule.setField("dst_cmp",compare);
	   			rule.setField("dst_port",port);
	  		} 
		} catch (Exception e) {
 	     	LEDebug.getLog().logln(20,e);
 	    }
       
       
       	parseUDPProtocol(rule, tokenizer);
     }
     
     /**
      * Same recursive loop; "type" takes a single operand.
      */
     protected void parseICMPProtocol(LEIPRule rule, StringTokenizer tokenizer) {
       	
       	String tmp,itype;
       
       	if ( !tokenizer.hasMoreElements() ) 
       		return;
       
       	try {
           	tmp = (tokenizer.nextToken()).toLowerCase();
           
            if ( tmp.equals("log") ) {
	   			rule.setField("log","on");
	  		} else if ( tmp.equals("notify")) {
	   			rule.setField("notify","on");
	  		}  else if ( tmp.equals("type")) {
	  		
	   			// A "type" keyword with nothing after it throws here; the exception is logged and
	   			// the recursion then stops on the empty tokenizer.
	   			itype = tokenizer.nextToken();
	   		
	   			rule.setField("type",itype);
	  		} 
	    } catch (Exception e) {
 	     	LEDebug.getLog().logln(20,e);
 	    }
       
       
       	parseICMPProtocol(rule, tokenizer);
     }
     
     /**
      * Reads the action, then passes any remaining tokens to the recursive option parser.
      */
     protected void parseIPXRule(LEIPXRule rule, StringTokenizer tokenizer) {
	
		String action;
	
	   	try {
			action = tokenizer.nextToken();
			rule.initialize(action);
	
			if ( !tokenizer.hasMoreElements() ) 
				return;
					
			parseIPXOptions(rule,tokenizer);

		} catch (Exception e) {
	    	LEDebug.getLog().logln(20,e);
		}
     
     }
     
     /**
      * Net and host keywords take one operand each, and socket keywords take a comparison and a
      * socket value; each call handles one keyword and then recurses.
      */
     protected void parseIPXOptions (LEIPXRule rule, StringTokenizer tokenizer) {
     	
     	String tmp,host,ipxnet,compare,ipxsock;
     	
     	if ( !tokenizer.hasMoreElements() ) 
     		return;
     	
     	try {
     		tmp = (tokenizer.nextToken()).toLowerCase();
     		
            	if ( tmp.equals("srcnet") ) {
            		ipxnet = tokenizer.nextToken();
            		rule.setField("src_net",ipxnet);
            	} else if ( tmp.equals("srchost") ) {
	    		host = tokenizer.nextToken();
            		rule.setField("src_host",host);
            	} else if ( tmp.equals("srcsocket") ) {
            		compare = tokenizer.nextToken();
	    		ipxsock = tokenizer.nextToken();
            		rule.setField("src_cmp",compare);
            		rule.setField("src_socket",ipxsock);
            	} else if ( tmp.equals("dstnet") ) {
            		ipxnet = tokenizer.nextToken();
            		rule.setField("dst_net",ipxnet);
            	} else if ( tmp.equals("dsthost") ) {
	    		host = tokenizer.nextToken();
            		rule.setField("dst_host",host);
            	} else if ( tmp.equals("dstsocket") ) {
            		compare = tokenizer.nextToken();
	    		ipxsock = tokenizer.nextToken();
            		rule.setField("dst_cmp",compare);
            		rule.setField("dst_socket",ipxsock);
            	} 
	    } catch (Exception e) {
 	     	LEDebug.getLog().logln(20,e);
 	    }
          	
         	
        parseIPXOptions(rule,tokenizer);
     
     }
     
     /**
      * Reads the action, then hands any remaining tokens to parseSAPOptions.
      */
     protected void parseSAPRule(LESAPRule rule, StringTokenizer tokenizer) {
     
	   String action;
	   
	   try {
		action = tokenizer.nextToken();
		rule.initialize(action);
	
		if ( !tokenizer.hasMoreTokens() ) 
			return;
					
			parseSAPOptions(rule,tokenizer);

	   } catch (Exception e) {
	   }
     
     }
     
     /**
      * Server, network and host take one operand each, and socket takes a comparison and a value;
      * like the other option parsers it recurses until no tokens remain.
      */
     protected void parseSAPOptions(LESAPRule rule, StringTokenizer tokenizer) {
     
     	String tmp,server,network,node;
	   	String compare,socket;
	   
	   	if ( !tokenizer.hasMoreTokens() ) 
			return;
		
		try {
			tmp = (tokenizer.nextToken()).toLowerCase();
		
			if ( tmp.equals("server") ) {
				server = tokenizer.nextToken();
				rule.setField("server",server);
			} else if ( tmp.equals("network") ) {
				network = tokenizer.nextToken();
				rule.setField("network",network);
			} else if ( tmp.equals("host") ) {
				node = tokenizer.nextToken();
				rule.setField("host",node);
			} else if ( tmp.equals("socket") ) {
				compare = tokenizer.nextToken();
				socket = tokenizer.nextToken();		
			
				rule.setField("cmp",compare);
				rule.setField("socket",socket);
			} 
		} catch (Exception e) {
	    	LEDebug.getLog().logln(20,e);
		}
		     
		parseSAPOptions(rule,tokenizer);
	}
}
