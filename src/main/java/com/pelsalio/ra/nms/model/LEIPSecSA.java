package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * The contents of this class describe an IP Security SA, such as csr_2.
 */
public class LEIPSecSA extends LESA
{
	/**
     * A constant for the TCP/IP key "74".
     */
    public static final String DESTINATION = "74";
    /**
     * A constant for the TCP/IP key "226".
     */
    public static final String ESP_SEC_PROPOSAL = "226";
    /**
     * A constant for the TCP/IP key "227".
     */
    public static final String AH_SEC_PROPOSAL = "227";
    /**
     * A constant for the TCP/IP key "228".
     */
    public static final String ESP_LOCAL_SPI = "228";
    /**
     * A constant for the TCP/IP key "229".
     */
    public static final String AH_LOCAL_SPI = "229";
    /**
     * A constant for the TCP/IP key "230".
     */
    public static final String ESP_DEST_SPI = "230";
    /**
     * A constant for the TCP/IP key "231".
     */
    public static final String AH_DEST_SPI = "231";
    /**
     * A constant for the TCP/IP key "232".
     */
    public static final String ESP_LOCAL_KEY = "232";
    /**
     * A constant for the TCP/IP key "233".
     */
    public static final String AH_LOCAL_KEY = "233";
    /**
     * A constant for the TCP/IP key "234".
     */
    public static final String ESP_DEST_KEY = "234";
    /**
     * A constant for the TCP/IP key "235".
     */
    public static final String AH_DEST_KEY = "235";
    /**
     * A constant for the TCP/IP key "236".
     */
    public static final String LOCAL_ADDR = "236";
    /**
     * A constant for the TCP/IP key "289".
     */
    public static final String MODE = "289";

	// total number of keys
    /**
     * A constant for total number of tokens for this class/scope.
     */
	public static final int KEY_COUNT = 12;

	/**
	 * Built on first use. KEY_COUNT is 12 and MODE is not listed, so 12 of the 13 key constants
	 * are returned.
	 */
	static String[] s_keys = null;
	
	/**
     * A constant for the string "esp-des-rfc1827".
     */
	public static final String DES_PROPOSAL = "esp-des-rfc1827";
	/**
     * A constant for the string "esp-3des-rfc1827".
     */
	public static final String DES3_PROPOSAL = "esp-3des-rfc1827";
	/**
     * A constant for the string "ah-md5-rfc1826".
     */
	public static final String MD5_PROPOSAL = "ah-md5-rfc1826";

	//--------------------------
	// public Static Methods:
	//--------------------------

	/**
     * Get all the keys supported by this class.
     * @return String[] Returns an array of all keys.
     * This method should be overridden by all inheriting cass/subclasses of this
     * class.
     */
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null) {
			int i = 0;
			s_keys = new String[KEY_COUNT];			
			s_keys[i++] = DESTINATION;
			s_keys[i++] = ESP_SEC_PROPOSAL;
			s_keys[i++] = AH_SEC_PROPOSAL;
			s_keys[i++] = ESP_LOCAL_SPI;
			s_keys[i++] = AH_LOCAL_SPI;
			s_keys[i++] = ESP_DEST_SPI;
			s_keys[i++] = AH_DEST_SPI;
			s_keys[i++] = ESP_LOCAL_KEY; 
			s_keys[i++] = AH_LOCAL_KEY;
			s_keys[i++] = ESP_DEST_KEY;
			s_keys[i++] = AH_DEST_KEY;
			s_keys[i++] = LOCAL_ADDR;
		}
		return s_keys;
	}
	
	//-------------------------
	// public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name Name of the SA.  The SA with this name must already exist in
     * the database.
     */
	public LEIPSecSA(LEConnectionFacade facade, String name)
	{
		super(facade, name);
	}

	// redefine the parent's clone method for deep cloning of an instance.
	public Object clone()
	{
		LEIPSecSA config = new LEIPSecSA(m_facade, m_name);
		config.copy(this);
		return config;
	}

	//---------------------------
	// protected Instance Methods:
	//---------------------------

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = keys == null;
		int start = cmds.size();

  		// MODE
 		if (allCmds || keys.contains(MODE)) {
			StringBuffer buf = new StringBuffer();
			buf.append("set ");
			buf.append(m_tag);
			buf.append(" mode sec-ipip-tunnel");
			cmds.addElement(buf.toString());
 		}
		
		// peer identifier
		if (allCmds || keys.contains(DESTINATION)) {
   			makeSetCommand(cmds, m_tag, DESTINATION, "peer-identifier");
   		}

  		// security proposal
 		if (allCmds || keys.contains(ESP_SEC_PROPOSAL) || keys.contains(AH_SEC_PROPOSAL)) {
			StringBuffer buf = new StringBuffer("set ");
			buf.append(m_tag);
			buf.append(" sec-proposal ");
			String esp_prop = (String) this.get(ESP_SEC_PROPOSAL);
			// If both proposals are null, the command ends with "sec-proposal " and no value.
			if (esp_prop != null) {
				buf.append(esp_prop);
				buf.append(" ");
			}
			String ah_prop = (String) this.get(AH_SEC_PROPOSAL);
			if (ah_prop != null) {
				buf.append(ah_prop);
				buf.append(" ");
			}
			cmds.add(new String (buf));
 		}

  		// esp inbound spi
 		if (allCmds || keys.contains(ESP_LOCAL_SPI)) {
 			// A missing or empty SPI produces no command, even when its key is listed.
 			String spi = (String) this.get(ESP_LOCAL_SPI);
 			if (spi != null && !spi.equals(""))
	   			makeSetCommand(cmds, m_tag, ESP_LOCAL_SPI, "esp-inbound-spi");
   		}

  		// ah inbound spi
 		if (allCmds || keys.contains(AH_LOCAL_SPI)) {
 			String spi = (String) this.get(AH_LOCAL_SPI);
 			if (spi != null && !spi.equals(""))
	   			makeSetCommand(cmds, m_tag, AH_LOCAL_SPI, "ah-inbound-spi");
   		}

  		// esp outbound spi
 		if (allCmds || keys.contains(ESP_DEST_SPI)) {
 			String spi = (String) this.get(ESP_DEST_SPI);
 			if (spi != null && !spi.equals(""))
	   			makeSetCommand(cmds, m_tag, ESP_DEST_SPI, "esp-outbound-spi");
   		}

  		// ah outbound spi
 		if (allCmds || keys.contains(AH_DEST_SPI)) {
 			String spi = (String) this.get(AH_DEST_SPI);
 			if (spi != null && !spi.equals(""))
	   			makeSetCommand(cmds, m_tag, AH_DEST_SPI, "ah-outbound-spi");
   		}

  		// esp inbound key
 		if (!allCmds && keys.contains(ESP_LOCAL_KEY)) {
 			// A missing or empty key produces no command.
 			String key = (String) this.get(ESP_LOCAL_KEY);
 			if (key != null && !key.equals(""))
	   			makeSetCommand(cmds, m_tag, ESP_LOCAL_KEY, "esp-inbound-key");
   		}

  		// ah inbound key
 		if (!allCmds && keys.contains(AH_LOCAL_KEY)) {
 			String key = (String) this.get(AH_LOCAL_KEY);
 			if (key != null && !key.equals(""))
	   			makeSetCommand(cmds, m_tag, AH_LOCAL_KEY, "ah-inbound-key");
   		}

  		// esp outbound key
 		if (!allCmds && keys.contains(ESP_DEST_KEY)) {
 			String key = (String) this.get(ESP_DEST_KEY);
 			if (key != null && !key.equals(""))
	   			makeSetCommand(cmds, m_tag, ESP_DEST_KEY, "esp-outbound-key");
   		}

  		// ah outbound key
 		if (!allCmds && keys.contains(AH_DEST_KEY)) {
 			String key = (String) this.get(AH_DEST_KEY);
 			if (key != null && !key.equals(""))
	   			makeSetCommand(cmds, m_tag, AH_DEST_KEY, "ah-outbound-key");
   		}

		// local address
		if (allCmds || keys.contains(LOCAL_ADDR)) {
   			makeSetCommand(cmds, m_tag, LOCAL_ADDR, "local-address");
   		}
				
		// Returns true only if at least one command was appended.
		return (cmds.size() > start);   	
	}

} // LEIPSecSA
