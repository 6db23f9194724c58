import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewTree;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Tree used to control what the user can see on the right panel.
 */
public class LEControlTree extends LEViewTree
	{
	// top level menu items
	static public final String ALARMS = new String( "alarms" );
	static public final String BINDING = new String( "binding" );
	static public final String COMMAND = new String( "command" );
	static public final String CONFIG = new String( "config" );
	static public final String DEBUG = new String( "debug" );
	static public final String DETAILS = new String( "details" );
	static public final String DIAGNOSE = new String( "diagnose" );
	static public final String ETHERS_GRAPH = new String( "ethers_graph" );
	static public final String GRAPHS = new String( "graph" );
	static public final String IFACES = new String( "interfaces" );
	static public final String INSTALL = new String( "install" );
	static public final String ISDN_SUMMARY = new String( "isdn_summary" );
	static public final String LINES = new String( "lines" );
	static public final String L2TP = new String( "l2tp" );
	static public final String L2TP_SESSIONS = new String( "l2tp_sessions" );
	static public final String L2TP_TUNNELS = new String( "l2tp_tunnels" );
	static public final String MAINTAIN = new String( "maintain" );
	static public final String MODEM_GRAPH = new String( "modem_graph" );
	static public final String MODEM_SUM = new String( "modem_summary" );
	static public final String MODEMS = new String( "modems" );
	static public final String MONITOR = new String( "monitor" );
	static public final String MON_ETHERS = new String( "mon_ethers" );
	static public final String MUX_CHANNELS = new String( "mux_channels" );
	static public final String MUX_STATS = new String( "mux_stats" );
	static public final String NAT_SESS = new String( "nat_sess" );
	static public final String NAT_STATS = new String( "nat_stats" );
	static public final String NET_CONN = new String( "net_conn" );
	static public final String OSPF_NEIGHBOR = new String( "ospf_neighbor" );
	static public final String OSPF_LINKS = new String( "ospf_links" );
	static public final String PING = new String( "ping" );
	static public final String RESTORE = new String( "restore" );
	static public final String ROOT = "pm";
	static public final String SAVE = new String( "save" );
	static public final String SESSION_GRAPH = new String("session_graph");
	static public final String SESSION_SUM = new String( "session_summary" );
	static public final String SESSIONS = new String( "sessions" );
	static public final String STATUS = new String( "status" );
	static public final String SUMMARY = new String( "summary" );
	static public final String SYSLOG = new String( "syslog" );
	static public final String TOTALS = new String( "totals" );
	static public final String UPGRADE = new String( "upgrade" );
	
	static public final String MON_USERS = new String( "mon_users" );
	
	// roots
	static public final String ITSROOT = "its";
	static public final String RTXROOT = "rtx";
	
	/**
	 * Builds three trees: PortMaster, INA and Gateway. Each tree has its own Hashtable in m_roots,
	 * mapping branch tags to items so getTreeSettings() can read their collapse state. Setting
	 * keys are the root tag plus the branch tag, so ROOT + MONITOR is "pmmonitor", while each root
	 * uses its bare tag.
	 */
	public LEControlTree( Hashtable settings )
		{
		// PORTMASTER TREE
		Hashtable roots = new Hashtable();
		// m_roots is declared below, but field initializers run before this body, so it is already
		// set.
		m_roots.put( ROOT, roots ); // cached for later use
		
		// top level root, expanded based on settings
		LETreeItem itRoot = 
			createItem( null, "PortMaster", ROOT, 
				determineCollapse( (String)settings.get( ROOT )) );
		roots.put( ROOT, itRoot );
		
		// MONITOR
		LETreeItem itMon = 
			createItem( itRoot, "Monitor", MONITOR, 
				determineCollapse( (String)settings.get( ROOT + MONITOR )) );
		roots.put( MONITOR, itMon );
		
		// monitor root leaves (must not be collapsed)
		createItem( itMon, "Chassis", STATUS );
		createItem( itMon, "Users", MON_USERS );
		createItem( itMon, "Modem Summary", MODEM_SUM );
		createItem( itMon, "Modem Details", MODEMS );
		createItem( itMon, "Session Summary", SESSION_SUM );
		createItem( itMon, "Session Details", SESSIONS );
		createItem( itMon, "Totals", TOTALS );
		createItem( itMon, "ISDN Summary", ISDN_SUMMARY );
		createItem( itMon, "Lines", LINES );
		createItem( itMon, "Interfaces", IFACES );
		createItem( itMon, "Alarms", ALARMS );
		createItem( itMon, "NAT Sessions", NAT_SESS );
		createItem( itMon, "NAT Statistics", NAT_STATS );
		createItem( itMon, "OSPF Neighbors", OSPF_NEIGHBOR );
		createItem( itMon, "OSPF Links", OSPF_LINKS );
		createItem( itMon, "Network Connections", NET_CONN );
		createItem( itMon, "MUX Channels", MUX_CHANNELS );
		createItem( itMon, "MUX Stats", MUX_STATS );
		createItem( itMon, "Ethernet", MON_ETHERS );
		createItem( itMon, "DHCP Bindings", BINDING );
		
		// L2TP (under monitor)
		LETreeItem itL2tp = createItem( itMon, "L2TP", L2TP, 
			determineCollapse( (String)settings.get( ROOT + L2TP )) );
		// L2TP sits under Monitor but is stored in the same per-tree table, with setting key
		// "pml2tp".
		roots.put( L2TP, itL2tp );
		
		createItem( itL2tp, "L2TP Tunnels", L2TP_TUNNELS );
		createItem( itL2tp, "L2TP Sessions", L2TP_SESSIONS );
		
		// GRAPHS
		LETreeItem itRoot2 = 
			createItem( itRoot, "Graph", GRAPHS, 
				determineCollapse( (String)settings.get( ROOT + GRAPHS )) );
		roots.put( GRAPHS, itRoot2 );
		
		// leaves (must not be collapsed)
		createItem( itRoot2, "Modems", MODEM_GRAPH );
		createItem( itRoot2, "Sessions", SESSION_GRAPH );
		createItem( itRoot2, "Ethernet", ETHERS_GRAPH );
		
		// DIAGNOSE
		LETreeItem itRoot3 = createItem( itRoot, "Diagnose", DIAGNOSE,
			determineCollapse( (String)settings.get( ROOT + DIAGNOSE )) );
		roots.put( DIAGNOSE, itRoot3 );
		
		// leaves (must not be collapsed)
		createItem( itRoot3, "Debug", DEBUG );
		createItem( itRoot3, "Ping", PING );
		
		// MAINTAIN
		LETreeItem itRoot4 = createItem( itRoot, "Maintain", MAINTAIN,
			determineCollapse( (String)settings.get( ROOT + MAINTAIN )) );
		roots.put( MAINTAIN, itRoot4 );

		// Maintain root leaves (must not be collapsed)
		createItem( itRoot4, "Back Up", SAVE );
		createItem( itRoot4, "Restore", RESTORE );
		createItem( itRoot4, "Upgrade", UPGRADE );
		
		// Command is a leaf under the root with no saved setting.
		createItem( itRoot, "Command", COMMAND );
		
		// CONFIG
		LETreeItem itRoot5 = 
			createConfigTree( itRoot, ROOT, 
				(String)settings.get( ROOT + CONFIG ) );
		// a null return means there was no data model available
		if( itRoot5 != null )
			{
			// With no spec or no child specs, CONFIG is left out of the table, and
			// getTreeSettings() then reports it as "on".
			roots.put( CONFIG, itRoot5 );
			}
		
		addTree( itRoot );
		
		// RTX TREE
		Hashtable rtxRoots = new Hashtable();
		m_roots.put( RTXROOT, rtxRoots ); // cached for later use
		
		// top level root, expanded based on settings
		LETreeItem itRoot6 = createItem( null, "INA", RTXROOT,
			determineCollapse( (String)settings.get( RTXROOT )) );
		rtxRoots.put( RTXROOT, itRoot6 );
		
		// MONITOR
		LETreeItem itMonitor6 = createItem( itRoot6, "Monitor", MONITOR,
			determineCollapse( (String)settings.get( RTXROOT + MONITOR )) );
		rtxRoots.put( MONITOR, itMonitor6 );
		
		// monitor root leaves (must not be collapsed)
		createItem( itMonitor6, "Ethernet", MON_ETHERS );
		createItem( itMonitor6, "Lines", LINES );
		createItem( itMonitor6, "Alarms", ALARMS );
		createItem( itMonitor6, "NAT Sessions", NAT_SESS );
		createItem( itMonitor6, "NAT Statistics", NAT_STATS );
		createItem( itMonitor6, "DHCP Bindings", BINDING );
		
		// MAINTAIN
		LETreeItem itRoot7 = createItem( itRoot6, "Maintain", MAINTAIN,
			determineCollapse( (String)settings.get( RTXROOT + MAINTAIN )) );
		rtxRoots.put( MAINTAIN, itRoot7 );
		
		// maintain root leaves (must not be collapsed)
		createItem( itRoot7, "Back Up", SAVE );
		createItem( itRoot7, "Restore", RESTORE );
		createItem( itRoot7, "Upgrade", UPGRADE );
		
		createItem( itRoot6, "Command", COMMAND );
		
		// CONFIG
		LETreeItem itConfig6 = createConfigTree( itRoot6, RTXROOT,
			(String)settings.get( RTXROOT + CONFIG ));
		// a null return means there was no data model available
		if( itConfig6 != null )
			{
			rtxRoots.put( CONFIG, itConfig6 );
			}
		
		addTree( itRoot6 );
		
		// ITS (Gateway) TREE
		Hashtable itsRoots = new Hashtable();
		m_roots.put( ITSROOT, itsRoots );
		// The Gateway tree has only root, Monitor, Maintain and Configure branches, matching the
		// four keys saved in getTreeSettings().
		LETreeItem itIts = createItem( null, "Gateway", ITSROOT, determineCollapse( (String)settings.get( ITSROOT )) );
		itsRoots.put( ITSROOT, itIts );
		LETreeItem itItsMon = createItem( itIts, "Monitor", MONITOR, determineCollapse( (String)settings.get( ITSROOT + MONITOR )) );
		itsRoots.put( MONITOR, itItsMon );
		createItem( itItsMon, "Chassis", STATUS );
		createItem( itItsMon, "Lines", LINES );
		createItem( itItsMon, "Interfaces", IFACES );
		createItem( itItsMon, "Alarms", ALARMS );
		LETreeItem itItsMnt = createItem( itIts, "Maintain", MAINTAIN, determineCollapse( (String)settings.get( ITSROOT + MAINTAIN )) );
		itsRoots.put( MAINTAIN, itItsMnt );
		createItem( itItsMnt, "Back Up", SAVE );
		createItem( itItsMnt, "Restore", RESTORE );
		createItem( itItsMnt, "Upgrade", UPGRADE );
		createItem( itIts, "Command", COMMAND );
		LETreeItem itItsCfg = createConfigTree( itIts, ITSROOT, (String)settings.get( ITSROOT + CONFIG ));
		if( itItsCfg != null ) itsRoots.put( CONFIG, itItsCfg );
		addTree( itIts );
		}

	Hashtable m_roots = new Hashtable();
	
	/**
	 * Selects a child of the current selection.
	 * @param config LEConfig object for the search; may be null to only search the existing children
	 * @param tag Tag of the child
	 * @param label Label to be used if the child needs to be created
	 * @param expand True for select the child (expand it); false otherwise
	 * @return True if the child was found or created; false otherwise
	 */
	public boolean selectChild( LEConfig config, String tag, String label, boolean expand )
		{
		boolean ok = false;
		
		LETreeItem item = findChild( getSelectedItem(), config, tag, label );
		if( item != null )
			{
			select( item, expand );
			ok = true;
			}
		
		return( ok );
		}
		
	/**
	 * Creates the LETreeItem tree that is used to draw the menu.
	 * @param parent Parent under which the Configure item will be placed
	 * @param tag Tag of the configuration to get
	 * @param setting Saved setting; "on" if the tree node is to be expanded
	 * @return LETreeItem for the Configure item; null if none
	 */
	LETreeItem createConfigTree( LETreeItem parent, String tag, String setting )
		{
		LETreeItem rv = null;
		try
			{
			LEDataSpec spec = LEDataSpecFactory.GetSpec( tag );
			if (spec != null)
				{
				LEVector vt = spec.getAllSpecs();
				if ( vt != null )
					{
					rv = createItem( parent, "Configure", CONFIG, 
						determineCollapse(( setting )) );
					addSpec( rv, spec ); // adds children to the root if present
					}
				}
			}
		catch( IOException e )
			{
			new LEErrorDialog( LEUiUtils.GetBaseFrame(), e.getMessage() );
			LEDebug.getLog().logln( 20, e );
			}
		return( rv );
		}
		
	/**
	 * Adds the children for the item named by the parent.
	 * This function will recurse.
	 * @param parent Parent of the new children
	 * @param spec Data spec whose sub-specs become the children
	 */
	void addSpec( LETreeItem parent, LEDataSpec spec )
		{
		LEVector vt = spec.getAllSpecs();
		int i, size = vt.size();
		for( i = 0; i < size; ++i )
			{
			LEDataSpec cur = (LEDataSpec)vt.elementAt( i );
			if( cur.getAllSpecs() != null )
				{
				LETreeItem item = createItem( parent, cur.getDescription(), cur.getTag() );
				// try a recursive call only if not a table
				if( cur.getSpecFor( "entry" ) == null )
					{
					addSpec( item, cur );
					// Only branches that gained children start collapsed; leaves keep their
					// default.
					if( item.m_children != null ) item.m_collapsed = true;
					}
				}
			}
		}
	
	/**
	 * Searches the immediate children of the parent for the specified item.
	 * @param parent Parent item that holds the collection of children to search
	 * @param config LEConfig object for the search; may be null to only search the existing children
	 * @param tag Tag of the child
	 * @param label Label to be used if the child needs to be created
	 * @return Located child; null if not found or created
	 */
	LETreeItem findChild( LETreeItem parent, LEConfig config, String tag, String label )
		{
		LETreeItem rv = null;
		if( parent == null ) return( null );
		
		// try to locate the tag
		if( parent.m_children != null )
			{
			int i, size = parent.m_children.size();
			for( i = 0; i < size; ++i )
				{
				rv = (LETreeItem)parent.m_children.elementAt( i );
				if( tag.equals( (String)rv.m_object ))
					{
					break;
					}
				else
					{
					rv = null;
					}
				}
			}
		if( rv == null && config != null )
			{
			// ok to create?
			LEDataSpec spec = config.getSpecFor( tag );
			// a table row replaces any previous rows
			if( config instanceof LETable )
				{
				// A table shows a single row at a time: all earlier children of the parent are
				// removed before the new row is added.
				if( parent.m_children != null ) parent.m_children.removeAllElements();
				rv = new LETreeItem( label, tag );
				if( spec != null )
					{
					LEVector children = spec.getAllSpecs();
					if( children != null ) // has children
						{
						addSpec( rv, spec );
						}
					}
				parent.addChild( rv );
				// don't need to double-create a table entry
				}
			// create configuration page
			if( rv == null )
				{
				rv = new LETreeItem( label, tag );
				if( spec != null )
					{
					LEVector children = spec.getAllSpecs();
					if( children != null ) // has children
						{
						addSpec( rv, spec );
						}
					}
				parent.addChild( rv );
				}
			}
		// make sure parent expanded
		parent.m_collapsed = false;
		recalcTree();
		
		return( rv );
		}
		
	// local functions
		
	// returns true if the item should be collapsed
	protected boolean determineCollapse( String setting )
		{
		boolean collapse = true;
		if( setting == null ||
			!setting.equals( "on" ) )
			{
			collapse = true;
			}
		else // on, don't collapse
			{
			collapse = false;
			}
		return( collapse );
		}

	/**
	 * Extracts the settings for this tree and returns them.
	 * @return Hashtable with the settings for this tree; on for an expanded node, off for a collapsed node
	 */
	Hashtable getTreeSettings()
		{
		Hashtable ht = new Hashtable();
		
		Hashtable roots = (Hashtable)m_roots.get( ROOT );
		// root
		LETreeItem item = (LETreeItem)roots.get( ROOT );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT, "off" );
			}
		else
			{
			ht.put( ROOT, "on" );
			}
		// monitor
		item = (LETreeItem)roots.get( MONITOR );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + MONITOR, "off" );
			}
		else
			{
			ht.put( ROOT + MONITOR, "on" );
			}
		// l2tp
		item = (LETreeItem)roots.get( L2TP );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + L2TP, "off" );
			}
		else
			{
			ht.put( ROOT + L2TP, "on" );
			}
		// graphs
		item = (LETreeItem)roots.get( GRAPHS );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + GRAPHS, "off" );
			}
		else
			{
			ht.put( ROOT + GRAPHS, "on" );
			}
		// diagnose
		item = (LETreeItem)roots.get( DIAGNOSE );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + DIAGNOSE, "off" );
			}
		else
			{
			ht.put( ROOT + DIAGNOSE, "on" );
			}
		// maintain
		item = (LETreeItem)roots.get( MAINTAIN );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + MAINTAIN, "off" );
			}
		else
			{
			ht.put( ROOT + MAINTAIN, "on" );
			}
		// config
		item = (LETreeItem)roots.get( CONFIG );
		if( item != null && item.m_collapsed )
			{
			ht.put( ROOT + CONFIG, "off" );
			}
		else
			{
			ht.put( ROOT + CONFIG, "on" );
			}
		// RTX
		{
		roots = (Hashtable)m_roots.get( RTXROOT );
		// root
		item = (LETreeItem)roots.get( RTXROOT );
		if( item != null && item.m_collapsed )
			{
			ht.put( RTXROOT, "off" );
			}
		else
			{
			ht.put( RTXROOT, "on" );
			}
		// monitor
		item = (LETreeItem)roots.get( MONITOR );
		if( item != null && item.m_collapsed )
			{
			ht.put( RTXROOT + MONITOR, "off" );
			}
		else
			{
			ht.put( RTXROOT + MONITOR, "on" );
			}

		// maintain
		item = (LETreeItem)roots.get( MAINTAIN );
		if( item != null && item.m_collapsed )
			{
			ht.put( RTXROOT + MAINTAIN, "off" );
			}
		else
			{
			ht.put( RTXROOT + MAINTAIN, "on" );
			}

		// config
		item = (LETreeItem)roots.get( CONFIG );
		if( item != null && item.m_collapsed )
			{
			ht.put( RTXROOT + CONFIG, "off" );
			}
		else
			{
			ht.put( RTXROOT + CONFIG, "on" );
			}
		}
		// ITS
		roots = (Hashtable)m_roots.get( ITSROOT );
		// Index 0 writes the bare ITSROOT key, and the others write ITSROOT plus the tag, so
		// MONITOR gives "itsmonitor".
		String[] its = { ITSROOT, MONITOR, MAINTAIN, CONFIG };
		for( int i = 0; i < its.length; ++i )
			{
			item = (LETreeItem)roots.get( its[i] );
			ht.put( i == 0 ? ITSROOT : ITSROOT + its[i], ( item != null && item.m_collapsed ) ? "off" : "on" );
			}
		
		return( ht );
		}
	}
