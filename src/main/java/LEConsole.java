/*
 * Runs the main console window: it builds the menus, a split layout of control tree, device grid
 * and view panel, and a status bar and help bar, and it routes user and component events between
 * them. Window sizes and tree settings are read from a properties file before any component exists
 * and written back during shutdown. A login checks the grid first, then runs an LEActionDialog on
 * its own thread, which calls back actionStart and then actionDone or actionCancel. A view rebuild
 * is split in three: actionUpdateStart runs on the AWT event thread, run() builds the view on a
 * worker thread, and actionUpdateEnd installs it after the posted update_end event. m_shutdown is
 * shared state: once goodbye sets it, run() saves and exits instead of building a view, and view
 * events are ignored.
 */
import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.backend.LEAlarmFactory;
import com.pelsalio.ra.nms.backend.LEAsyncCmdFactory;
import com.pelsalio.ra.nms.backend.LECmdFailedFactory;
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSPMAuthFailureException;
import com.pelsalio.ra.nms.backend.LEDebugFactory;
import com.pelsalio.ra.nms.backend.LEDeltaFactory;
import com.pelsalio.ra.nms.backend.LELogFactory;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEPortIOFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEAboutDialog;
import com.pelsalio.ra.nms.ui.LEActionClient;
import com.pelsalio.ra.nms.ui.LEActionDialog;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEClipboard;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEConnectDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEHelpBar;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.ui.LELoginClient;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LENotesView;
import com.pelsalio.ra.nms.ui.LEPathEvent;
import com.pelsalio.ra.nms.ui.LEPathListener;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LESplitterPanel;
import com.pelsalio.ra.nms.ui.LEStatusBar;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LETreeEvent;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.ui.LETreeListener;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelp;
import com.pelsalio.ra.nms.util.LEProperties;
import com.pelsalio.ra.nms.util.LEResource;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;
import com.pelsalio.ra.nms.view.LEViewPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.help.Book;
import oracle.help.Help;

/**
 * One instance receives menu actions, tree, grid, path and view events, and window events for
 * itself and its subwindows. The same instance is also the Runnable for both the view-building
 * thread and the shutdown thread.
 */
public class LEConsole extends Frame implements  LEActionClient, LELoginClient,
                                                 LETreeListener, LEMLListener,
                                                 LEPathListener, LEViewListener,
                                                 ActionListener, WindowListener,
                                                 Runnable {
         
        /**
         * Action command strings that actionPerformed compares against. They are carried by menu
         * items, and the update commands are also posted through the hidden m_dummy button.
         */
        public static final String ACTION_ABOUT          = "about";
	public static final String ACTION_CONNECT        = "connect";
	public static final String ACTION_CREDITS        = "credits";
	public static final String ACTION_DISCONNECT     = "disconnect";
	public static final String ACTION_EXIT           = "exit";
	public static final String ACTION_HELP_CONTENTS  = "help_contents";
	public static final String ACTION_HELP_CURRENT   = "help_current";
	public static final String ACTION_HELP_SEARCH    = "help_search";
	public static final String ACTION_REBOOT         = "reboot";
	public static final String ACTION_RECONNECT      = "reconnect";
	public static final String ACTION_RELNOTES       = "relnotes";
	public static final String ACTION_REMOVE         = "remove";
	/**
	 * A prefix, not a full command: fillWindowsMenu appends the subwindow index (for example
	 * "SUB2"), and actionPerformed parses the number back out.
	 */
	public static final String ACTION_SUBWINDOW      = "SUB";
	public static final String ACTION_UPDATE_START   = "update_start";
	public static final String ACTION_UPDATE_END     = "update_end";

	/**
	 * Resolved under the user application directory in the constructor before loadProperties reads
	 * it.
	 */
	public static final String PROPERTIES_FILE = "pmvprops.cfg";
	/**
	 * The constructor casts the found bundle to PropertyResourceBundle, so a bundle of any other
	 * class ends construction with a ClassCastException.
	 */
	public static final String RESOURCE_LOC = "resources/PMVision/pmvision";

	// behavior properties
	static final String PROP_MAIN_X     = "main_x";
	/**
	 * Main window bounds keys, read together by getPropRectangle and written from getBounds in
	 * saveProperties.
	 */
	static final String PROP_MAIN_Y     = "main_y";
	static final String PROP_MAIN_W     = "main_w";
	static final String PROP_MAIN_H     = "main_h";
	static final String PROP_TREE_W     = "tree_w";
	static final String PROP_GRID_H     = "grid_h";

	/**
	 * Release notes window bounds; they are saved only if the notes window was opened in this
	 * session.
	 */
	static final String PROP_RN_X = "rn_x";
	static final String PROP_RN_Y = "rn_y";
	static final String PROP_RN_W = "rn_w";
	static final String PROP_RN_H = "rn_h";

	// tree properties
	static final String PROP_PM_TREE              = "tree_pm";
	/**
	 * Each tree key maps to an m_treeSettings key: a root name ("pm", "its" or "rtx"), or a root
	 * name plus an LEControlTree suffix. loadProperties and saveProperties must use the same
	 * pairings.
	 */
	static final String PROP_MONITOR_TREE         = "tree_pmmonitor";
	static final String PROP_MONITOR_L2TP         = "tree_pml2tp";
	static final String PROP_GRAPH_TREE           = "tree_pmgraph";
	static final String PROP_DIAGNOSE_TREE        = "tree_pmdiagnose";
	static final String PROP_MAINTAIN_TREE        = "tree_pmmaintain";
	static final String PROP_CONFIG_TREE          = "tree_pmconfigure";
	static final String PROP_ITS_TREE             = "tree_its";
	static final String PROP_ITS_MONITOR_TREE     = "tree_itsmonitor";
	static final String PROP_ITS_MAINTAIN_TREE    = "tree_itsmaintain";
	static final String PROP_ITS_CONFIG_TREE      = "tree_itsconfigure";
	static final String PROP_RTX_TREE             = "tree_rtx";
	static final String PROP_RTX_MONITOR_TREE     = "tree_rtxmonitor";
	static final String PROP_RTX_MAINTAIN_TREE    = "tree_rtxmaintain";
	static final String PROP_RTX_CONFIG_TREE      = "tree_rtxconfigure";

        /**
         * Set by the constructor. Display creates a console only while this is still null.
         */
        static LEConsole s_console;
        static Image s_main32;
	static Image s_main16;

	static String s_path;

	MenuBar       m_menubar;

	Menu          m_fileMenu;
	Menu          m_editMenu;
	Menu          m_pmMenu;
        Menu          m_windows;
	Menu          m_helpMenu;
        /**
         * Device menu items that act on the grid selection. They start disabled and are toggled by
         * onLEMLEvent according to the grid's selection size.
         */
        MenuItem      m_disconn;
        MenuItem      m_remove;
        MenuItem      m_reboot;
        MenuItem      m_recon;

	LEStatusBar   m_statusbar;
  	LEHelpBar     m_helpbar;
	LEBorderPanel m_work;
	LEBorderPanel m_treePanel;
	LEControlTree m_tree;
        LEPMGrid      m_grid;
	LEPMView      m_view;
	LEViewPanel   m_vp;

        /**
         * Obtained in createMenuBar, which the constructor calls before it uses m_cb to watch the
         * view panel.
         */
        LEClipboard   m_cb;

	LEHelp        m_helprsrc;

	Book          m_book;
	Book          m_rtxbook;
	Book          m_gsbook;
	Book          m_glosbook;
	Help          m_help;

        /**
         * Never added to a container. It is only the source of ActionEvents posted to the system
         * queue, so update_start and update_end reach actionPerformed on the AWT event thread
         * through its listener.
         */
        Button        m_dummy;

	/**
	 * PortMasters selected in the grid for m_selPlatform; an empty array until the grid reports a
	 * selection.
	 */
	LEPortMaster[] m_selPMs = new LEPortMaster[0];
	/**
	 * The object of the selected tree root. onLETreeEvent compares against it so the grid
	 * selection is refetched only when the platform changes.
	 */
	String   m_selPlatform = "PortMaster";
	
        /**
         * Pending login parameters, set by loginTo and read by actionStart on the dialog thread.
         * actionCancel clears the host and password, and a null m_hostname tells actionStart that
         * the attempt was cancelled.
         */
        String   m_hostname;
        String   m_password;
	String   m_username;
	/**
	 * Result of the current connection attempt; actionDone hands it to the grid if it is non-null.
	 */
	LEPortMaster m_pm;

	/**
	 * Loaded from properties. A zero width or height makes addNotify fall back to the screen size.
	 */
	Rectangle m_bounds;
	Rectangle m_rnBounds;

	/**
	 * Defaults that apply when the properties file has no tree_w or grid_h entry.
	 */
	int m_treeWidth = 150;
	int m_gridHeight = 150;

        /**
         * Filled by loadProperties before LEControlTree is constructed with it.
         */
        Hashtable m_treeSettings = new Hashtable();
	/**
	 * The order of this list defines the indexes used in Windows menu commands.
	 */
	LEVector   m_subwins = new LEVector();

        LEAMManager_RI       m_amm;
	LEConnectionManager  m_cm;
	LEAMRouter_RI        m_router;
	LEDataSpecFactory    m_specFactory;
	LEViewFactory        m_viewFactory;
	LENotesView          m_notes;

        /**
         * Set only by goodbye. It turns run() into the shutdown path and makes onLEViewEvent and
         * actionUpdateStart return at once.
         */
        boolean              m_shutdown;
	LEStatusDialog       m_statDialog;
	
        /**
         * Creates the console only if none exists; the constructor stores itself in s_console, so
         * a second call does nothing.
         */
        public static void Display() {
	      if (s_console == null)
				new LEConsole();

	} // Display()


	public static LEConsole GetConsole() {

	   return s_console;

	} // GetConsole()


      

	//-------------------------------------------------------------------------
	// Constructor - creation of PMVision console
	//-------------------------------------------------------------------------
	public LEConsole() {
	  // The order of the steps matters: the property file must be set before loadProperties, and
	  // loadProperties must run before the tree and splitter read m_treeSettings, m_treeWidth and
	  // m_gridHeight. initializeSingletons must run before anything asks m_viewFactory for a view.
	  super(LEAppInfo.getAppTitle());
		
	
	  LEUiUtils.SetBaseFrame(this);
	  LEColor.CheckColorFlags();

	  LEProperties.SetPropertyFile(LEAppInfo.getUserAppDirPath(PROPERTIES_FILE));
	  loadProperties();
	  initializeSingletons();

	  s_console = this;
          addWindowListener(this);
          setLayout(new BorderLayout(5,5));
          setBackground(LEColor.getBackground());

	  PropertyResourceBundle rsrc;
	  rsrc = (PropertyResourceBundle) ResourceBundle.getBundle(RESOURCE_LOC);
	  m_helprsrc = new LEHelp(rsrc);

          m_menubar = createMenuBar();
          setMenuBar(m_menubar);

          Panel p = new Panel();

          p.setLayout(new GridLayout(1, 2, 10, 10));

          // Status bar and help bar share the bottom strip as two equal cells of a 1x2 grid.
          m_statusbar = new LEStatusBar(2,
				        LEStatusManager.GetManager());
          m_statusbar.setStatusText(LEAppInfo.getAppTitle());
	  p.add(m_statusbar);

          m_helpbar = new LEHelpBar(2);
          p.add(m_helpbar);
          add("South", p);
          LESplitterPanel split = new LESplitterPanel();

	  // Tree
	  m_treePanel = new LEBorderPanel(2);
	  m_treePanel.setLayout(new BorderLayout(0,0));
	  m_treePanel.setInsets(1,1,1,1);
	  m_tree = new LEControlTree(m_treeSettings);
	  m_tree.addListener(this);
	  m_treePanel.add("Center", m_tree);
	  // m_treeWidth and m_gridHeight come from loadProperties, and saveProperties stores the tree
	  // panel width and grid height, so the split reopens at the sizes it had at the last
	  // shutdown.
	  split.addColumn(m_treeWidth);
	  split.addComponent(m_treePanel, 0);

	  // Grid
	  m_grid = new LEPMGrid();
	  m_grid.addListener(this);
	  split.addColumn(0);
	  LEBorderPanel gridPanel = new LEBorderPanel(2);
	  split.addComponent(new LEScrollPanel(m_grid), m_gridHeight);

	  m_work = new LEBorderPanel(2);
	  m_work.setInsets(0,0,0,0);
	  m_work.setLayout(new BorderLayout(0,0));

	  m_vp = new LEViewPanel(m_tree);
	  m_work.add("Center", m_vp);

	  split.addComponent(m_work, 0);
	  add("Center", split);

          // m_cb is non-null here only because createMenuBar, called above, fetched the clipboard.
          m_cb.watchContainer(m_vp);

          m_dummy = new Button();
          m_dummy.addActionListener(this);

 	  // Showing the frame creates its peer, which triggers addNotify. The window sizing,
 	  // command-line login and first tree selection therefore happen here, before the help system
 	  // below is set up.
 	  setVisible(true);

          // The optional "-g" flag sets the log level. A non-numeric value is logged and the
          // default level is kept.
          String ll = LEAppInfo.getFlag("-g");

	  if (ll != null) {
             try {
	        int i = Integer.parseInt(ll);
		LEDebug.getLog().setLogLevel(i);
	     }
	     catch (NumberFormatException nfe) {
		LEDebug.getLog().logln(20,
				       "Bad argument for log level: " + ll);

	     }
	  }
	  // Each help book is added only if createBook returns it. Throwable is caught so a failing
	  // help library only disables help. If new Help() itself fails, m_help stays null, and the
	  // help actions check for that.
	  try {
	     m_help = new Help();
 	     m_gsbook =
		     Help.createBook(PMVision.class, ".", "GettingStarted",
				     "Getting Started");

	     if (m_gsbook != null) {
                m_help.addBook(m_gsbook);
	     }
	     m_book = Help.createBook(PMVision.class, ".", "Amberhlp",
				   "PortMaster Help");
	     if (m_book != null) {
                m_help.addBook(m_book);
	     }
	     m_rtxbook = Help.createBook(PMVision.class, ".", "INA", 
		     			"INA Help");

	     if (m_rtxbook != null) {
                m_help.addBook(m_rtxbook);
	     }
	     m_glosbook = Help.createBook(PMVision.class, ".", "Glossary",
				    "Glossary");
	     // Returning here skips only adding the glossary, because that is the last step of
	     // construction.
	     if (m_glosbook == null) {
                return;
	     }
	     m_help.addBook(m_glosbook);
	  }
          catch (Throwable t) {
	     LEDebug.getLog().logln(20, t);
	     LEDebug.getLog().logln(20, "Help system disabled");
	  }
	} // LEConsole()


	/**
	 * Called by AWT when the frame's native peer is created. The default font is recorded from the
	 * frame once the peer exists.
	 */
	public void addNotify() {
		

          super.addNotify();
          LEFont.setDefaultFont(getFont());

	  int i1 = 0, i2 = 0, i3 = 0, i4 = 0;
	  if (m_bounds != null) {
             i1 = m_bounds.x;
	     i2 = m_bounds.y;
	     i3 = m_bounds.width;
	     i4 = m_bounds.height;
	  }
	  // With no saved bounds the rectangle is (0,0,0,0), so the frame fills the screen minus 30
	  // pixels of height; a 1024x768 screen gives 1024x738 at (0,0). If loadProperties threw
	  // before assigning m_bounds, it is null and the same fallback applies.
	  if (i3 == 0 || i4 == 0) {
             Toolkit toolkit;
	     Dimension d;

	     toolkit = Toolkit.getDefaultToolkit();
	     d = toolkit.getScreenSize();

	     i3 = d.width;
	     i4 = d.height - 30;

	  }
	  setLocation(i1,i2);
	  setSize(i3,i4);

	  LELEDs.Initialize();

	  try {
	     s_main32 = LEResource.GetImage("lucent_32.gif");
	     s_main16 = LEResource.GetImage("lucent_16.gif");

	     if (s_main32 != null) {
		setIconImage(s_main32);
	     }
	     Object o1 = LEResource.GetImage("tree-col.gif");
	     Object o2 = LEResource.GetImage("tree-exp.gif");

	     // instanceof also rejects null, so missing tree images leave the tree's default icons in
	     // place.
	     if (o1 instanceof Image && o2 instanceof Image) {
		m_tree.setDefaultImages((Image) o1, (Image) o2);
	     }
	  }
	  catch (Exception pme) {
	     LEDebug.getLog().logln(20, pme);
	  }

	  String host, user, pass;

	  host = LEAppInfo.getFlag("-h");
	  user = LEAppInfo.getFlag("-u");
	  pass = LEAppInfo.getFlag("-p");

	  // With "-h" and "-p" the console logs in directly; with "-h" alone it opens the connect
	  // dialog prefilled. In both cases the user defaults to "!root" when "-u" is absent, and
	  // without "-h" nothing connects.
	  if (host != null && pass != null) {
              if (user == null) user = "!root";
	      loginTo(host, user, pass);
	  }
	  else if (host != null) {
          	if (user == null) user = "!root";
	  	addSubwindow( LEConnectDialog.Show(this, this,
		     host, user, pass) );
	  }
          // Selecting the first root raises a tree event, which builds the initial view.
          Vector roots = m_tree.getRoots();
	  if (roots.size() > 0) {
	     m_tree.select((LETreeItem) roots.elementAt(0), true);
	  }
	} // addNotify

/*
  lock()
   Disables all components of the main window while an operation is
   in progress. Used by setBusy().
  unlock()
   Re-enables all components of the main window when an operation
   is done. Used by setIdle().
*/
	public void lock () {
	  // Disables the menus, tree, grid and view panel while an operation runs; unlock reverses
	  // every step.
	  m_fileMenu.setEnabled(false);
	  m_editMenu.setEnabled(false);
	  m_pmMenu.setEnabled(false);
	  m_windows.setEnabled(false);
	  m_helpMenu.setEnabled(false);
	  m_tree.setEnabled(false);
	  m_grid.setEnabled(false);
          m_vp.lock();
	}

	public void unlock() {
	  m_fileMenu.setEnabled(true);
	  m_editMenu.setEnabled(true);
	  m_pmMenu.setEnabled(true);
	  m_windows.setEnabled(true);
          m_helpMenu.setEnabled(true);
	  m_tree.setEnabled(true);
	  m_grid.setEnabled(true);
	  m_vp.unlock();
	} // unlock()


	/**
	 * Paired with setIdle. actionUpdateStart calls this, and actionUpdateEnd or actionCancel must
	 * follow, or the window stays locked.
	 */
	public void setBusy() {

		lock();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	} // setBusy()


	public void setIdle() {

		unlock();
		setCursor(Cursor.getDefaultCursor() );

	} // setIdle()


	public void windowActivated(WindowEvent e) {

	} // windowActivated()


	/**
	 * Closing the main frame starts shutdown. Closing a subwindow only drops it from the list and
	 * menu.
	 */
	public void windowClosing(WindowEvent e) {

	  Window w = e.getWindow();

	  if (w == this)
			goodbye();
	  else
			removeSubwindow(w);

	} // windowClosing()


	/**
	 * removeSubwindow may run for both the closing and the closed event. The second call finds
	 * nothing to remove and leaves the menu untouched.
	 */
	public void windowClosed(WindowEvent e) {

	  removeSubwindow( e.getWindow() );

	} // windowClosed()


	public void windowDeactivated(WindowEvent e) {

	} // windowDeactivated()


	public void windowDeiconified(WindowEvent e) {

	} // windowDeiconified()

	
	public void windowIconified(WindowEvent e) {

	} // windowIconified()


	public void windowOpened(WindowEvent e) {

	} // windowOpened()

	
	/**
	 * Dispatches on the command string. Each branch returns after handling, so only unmatched
	 * commands reach the log at the end.
	 */
	public void actionPerformed(ActionEvent e) {

	   String type = e.getActionCommand();
	   Window w;

	   if (type.equals(ACTION_ABOUT)) {
	      LEAboutDialog.Show(this);
              return;
	   }

	   if (type.equals(ACTION_CREDITS)) {
	      LECreditsWin.Show(this);
              return;
	   }

	   if (type.equals(ACTION_CONNECT)) {
	      w = LEConnectDialog.Show(this, this);
	      addSubwindow(w);
              return;
	   }

	   if (type.equals(ACTION_DISCONNECT)) {
	      m_grid.deleteSelectedPMs();
              return;
	   }

	   if (type.equals(ACTION_EXIT)) {
	      goodbye();
              return;
	   }

	   if (type.equals(ACTION_HELP_CONTENTS)) {
	      if (m_help != null)
		 m_help.showContents();
              return;
	   }

	   if (type.equals(ACTION_HELP_CURRENT)) {

	      // Help topic comes from the tree context. A null tag shows the contents. A "pm" or "its"
	      // root uses the main book, "rtx" uses the INA book, and any other root shows nothing.
	      if (m_help == null)
		return;

	      String tag = getHelpTopic();

	      try {
		 if (tag == null) {
		    m_help.showContents();
		    return;
		 }

		 LEVector ctx = m_tree.getContext();
		 if (ctx == null || ctx.size() <= 0)
		    return;

                 String rootname = (String) ctx.elementAt(0);

		 if (rootname.equals("pm") || rootname.equals("its")) {

		    if (m_book != null) {
		       m_help.showTopic(m_book, tag);
		    }

		 } else if (rootname.equals("rtx")) {
		    if (m_rtxbook != null) {
		       m_help.showTopic(m_rtxbook, tag);
		    }

		 }
	      } catch (Exception oe) {
		 String str;

		 if (tag == null) {
		    str = "Error in help subsystem";
		 } else {
		    str = "No help found for topic: " + tag;
		 }

		 new LEErrorDialog(this, str);
		 return;

	      }

	      return;
	   }

	   if (type.equals(ACTION_HELP_SEARCH)) {
	      if (m_help != null)
		 m_help.showSearch();
              return;
	   }

	   if (type.equals(ACTION_REBOOT)) {
	      m_grid.rebootSelectedPMs();
              return;
	   }

	   if (type.equals(ACTION_RECONNECT)) {
	      m_grid.reconnectSelectedPMs();
              return;
	   }

	   if (type.equals(ACTION_RELNOTES)) {
	      // The notes window is created once, using the bounds saved in properties. Later requests
	      // show the same window again.
	      if (m_notes == null) {
		 m_notes = new LENotesView(m_rnBounds);
		 m_notes.loadReleaseNotes();
	      }
	      else {
                m_notes.setVisible(true);
		m_notes.show();
	      }
              return;
	   }

	   if (type.equals(ACTION_REMOVE)) {
	      m_grid.removeSelectedPMs();
              return;
	   }

	   if (type.equals(ACTION_UPDATE_START)) {
	      actionUpdateStart();
              return;
	   }

	   if (type.equals(ACTION_UPDATE_END)) {
	      actionUpdateEnd();
              return;
	   }


	   // Turns a command such as "SUB3" back into index 3 and brings that subwindow forward. A
	   // malformed number or an index out of range is logged and ignored.
	   if (type.startsWith(ACTION_SUBWINDOW)) {
	      try {
	         int i =
	         Integer.parseInt(type.substring(ACTION_SUBWINDOW.length()));
	         w = (Window) m_subwins.elementAt(i);
	         w.toFront();
	      }
	      catch (Exception escriptx) {
		 LEDebug.getLog().logln(20, escriptx);
	      }
	      return;
	   }

           LEDebug.getLog().logln(20,
		"Unknown LEConsole Action: " + type);

	} // actionPerformed()


	/**
	 * A PortMaster is found in the grid by a key built from host and user. If it is already
	 * connected, an error is shown. If it is disconnected and the credentials match,
	 * LEReconnectThread is used instead of a new login. If the credentials differ, the old entry
	 * is removed and a fresh login proceeds. Setting host to null marks every case that must not
	 * open a new connection.
	 */
	public void loginTo(String host, String user, String password) {

	  if (m_grid != null) {
	     String key = LEResourceID.CreatePM_ID(host, user);
	     LEPortMaster pm;
	     pm = m_grid.getPortMaster(key);
     	     if (pm != null) {
                if (pm.isConnected()) {
		   String msg = LEAppInfo.getAppName() + " is already connected to " + host;
		   new LEErrorDialog(this, msg);
		   host = null;
	        }
	        else {
		   LEPMConnectionFacade lecf = (LEPMConnectionFacade) pm.getConnectionFacade();
		   if (user.equals(lecf.getUsername()) &&
	            password.equals(lecf.getPassword())) {
                      LEReconnectThread rt = new LEReconnectThread(pm);
		      host = null;
		   }
	           else {
                      m_grid.removePM(pm);
		   }
		}
	     }
	     else if (m_grid.secondaryConnection(host, user)) {
		String msg[] = new String[2];
		msg[0] = host  + " is a redundant manager card.";
		msg[1] = "Please configure through the primary manager card";
		new LEErrorDialog(this, msg);
		host = null;

	     }

	  }
	  if (host != null) {
	     m_hostname = host;
	     m_password = password;
	     m_username = user;

	     LEActionDialog ad;
	     // The connection work runs on a separate thread driving the dialog, with this console as
	     // the client. That keeps the AWT thread free to repaint while the connection is
	     // attempted.
	     ad = new LEActionDialog(this, "Connecting", this, LEStatusManager.GetManager());
	     ad.setVisible(true);

	     Thread subthread = new Thread(ad);
	     subthread.start();
	 }

	} // loginTo()


	/**
	 * Runs on the dialog's thread. The busy state set here is cleared by actionCancel, either
	 * directly or through actionDone.
	 */
	public void actionStart(LEActionDialog ad) {

	  setBusy();

	  try {
     	     ad.getStatusBar().setStatusText(
			"Connecting to " + m_hostname + "...");
	     m_pm = LEPMFactory.GetFromPM(m_cm,m_hostname,
					  m_username, m_password);
	     // m_hostname becomes null if actionCancel ran while the connection was being made. The
	     // connection just obtained is then dropped instead of being added to the grid.
	     if (m_hostname == null) {
		m_pm.disconnect();
		m_pm = null;
                return;
	     }
	     if (m_pm.isConnected())
		return;

	     // A connection that returns without error but is not connected is reported and discarded,
	     // so actionDone adds nothing.
	     new LEErrorDialog(this, new String(
	  	"Failed to connect to " + m_hostname) );

	     m_pm = null;

	  } catch (LEDSSPMAuthFailureException e) {
	     
	     m_pm = null;
	     new LEErrorDialog(this, new String("Invalid password!"));
	
	  } catch (Exception e) {
	     
	     m_pm = null;
	     LEDebug.getLog().logln(20, e);
	     // No error dialog is shown when the attempt was cancelled, because m_hostname is null
	     // then.
	     if (m_hostname != null) {
		new LEErrorDialog(this, e.getMessage());
	     }
	  }

	} // actionStart()


	/**
	 * Adds the new PortMaster to the grid, then reuses actionCancel to clear the pending state and
	 * unlock the window.
	 */
	public void actionDone(LEActionDialog ad) {

	   if (m_pm != null) {
	      m_grid.addPortMaster(m_pm);
	   }
           m_statusbar.setStatusText("");
	   actionCancel(ad);

	} // actionDone()


	/**
	 * Clears the pending host, password and result, and returns the window to idle. m_username is
	 * kept.
	 */
	public synchronized void
	       actionCancel(LEActionDialog ad) {

	 m_pm = null;
         m_hostname = null;
	 m_password = null;
	 setIdle();

	} // actionCancel()


	/**
	 * Only event id 1 is handled. The grid selection is refetched when the selected root names a
	 * different platform, and the view is rebuilt in every case.
	 */
	public void onLETreeEvent(LETreeEvent e) {

	  if (e.m_id != 1)
	         return;

	  LETreeItem ti = m_tree.getSelectedRoot();

	  if ( !m_selPlatform.equals( ((String) ti.m_object) ) ) {
	     m_selPlatform = (String) ti.m_object;
	     m_selPMs = m_grid.getSelected(m_selPlatform);
	  }
	  updateView();

	} // onLETreeEvent()


	/**
	 * Only event type 3 is handled. It refreshes the selected PortMasters for the current
	 * platform, pushes them into the view, and enables the four device actions only while the grid
	 * has a selection.
	 */
	public void onLEMLEvent(LEMLEvent e) {

	  if (e.getType() != 3) return;

	   m_selPMs = m_grid.getSelected(m_selPlatform);

	   updateSelection();

           if (m_grid.getSelectSize() > 0)   {
              m_disconn.setEnabled(true);
	      m_remove.setEnabled(true);
	      m_reboot.setEnabled(true);
	      m_recon.setEnabled(true);
	      return;
           }

           m_disconn.setEnabled(false);
	   m_remove.setEnabled(false);
	   m_reboot.setEnabled(false);
	   m_recon.setEnabled(false);


	} // onLEMLEvent()


	/**
	 * A path event carries the tree item as its data, so choosing a path entry selects that item
	 * in the control tree.
	 */
	public void onLEPathEvent(LEPathEvent e) {

	  LETreeItem ti;

	  ti = (LETreeItem) e.getItem().getData();
	  m_tree.select(ti, true);

	} // onLEPathEvent()


	/**
	 * Events are ignored during shutdown. Ids 1 to 3 move the tree selection to a child, a parent
	 * or a context path, ids 8 and 9 lock and unlock the window, and id 10 registers a new window.
	 * Other ids are ignored.
	 */
	public void onLEViewEvent(LEViewEvent e) {

	  if (m_shutdown)
                return;

	  int id = e.getId();
	 
	  String cmd;
	  LEConfig config;

	  if (id == 1) {
	     config = null;
	     // Only an LEConfigViewEvent carries a config. Otherwise null is passed and the tree
	     // selects the child by command alone.
	     if (e instanceof LEConfigViewEvent) {
		config = ((LEConfigViewEvent) e).getConfig();
	     }
             cmd = (String) e.getData();
	     m_tree.selectChild(config, cmd, cmd, true);
             return;
	  }

	  if (id == 2) {
	     String name = (String) e.getData();
	     m_tree.selectParent(name, true);
             return;
	  }

	  if (id == 3) {
	     LEVector context = (LEVector) e.getData();
	     m_tree.selectItem(context, true);
	     return;
	  }

	  if (id == 8) {
	     lock();
	     return;
	  }

	  if (id == 9) {
	     unlock();
	     return;
	  }

	  // Opens a new window. The data is either a Window or a wrapper
	  // with info about port master and board name.
          if (id == 10) {
	     Object o = e.getData();
	     if ( o instanceof PMVDetailWindowInfo ) {
	        PMVDetailWindowInfo wi = (PMVDetailWindowInfo) o;
	        addSubwindow(wi.getWindow(), wi.getPortMaster(),
		             wi.getBoard());
	     }
	     else {
	        addSubwindow( (Window) o , null, null );
	     }
	     return;
	  }

	} // onLEViewEvent()

	/**
	 * Registers the window for close events, adds it to the list and rebuilds the Windows menu.
	 * When the window is the frame of the view panel's main view, the view is rebuilt for the
	 * given PortMaster and board, and update_end is posted so actionUpdateEnd installs it on the
	 * AWT thread.
	 */
	public void addSubwindow(Window w, LEPortMaster pm,
			         String boardName) {

	    w.addWindowListener(this);
	    m_subwins.addElement(w);
	    fillWindowsMenu();

	    // The main view's own frame: rebuild the view for it.
	    if (w == LEUiUtils.getFrame(m_vp.getMain())) {
               m_view = null;
               m_vp.removeView();
               m_view = m_viewFactory.getView(m_tree, m_selPMs,
				 	        pm, boardName);
               // Post the update_end event.
               ActionEvent ae = new ActionEvent(m_dummy,
                                   ActionEvent.ACTION_PERFORMED,
                                           ACTION_UPDATE_END);
               Toolkit.getDefaultToolkit().getSystemEventQueue().
		                          postEvent(ae);
	    }

	} // addSubwindow()

	public void addSubwindow(Window w) {

           addSubwindow(w, null, null);

	} // addSubwindow()

	/**
	 * The menu is rebuilt only if the window was actually in the list, so repeated removals do no
	 * further work.
	 */
	public void removeSubwindow(Window w) {

		w.removeWindowListener(this);
		if ( m_subwins.removeElement(w) ) {
              	    fillWindowsMenu();
		}

	} // removeSubwindow()


	/**
	 * With a view present, the new selection is applied to it synchronously under the busy cursor.
	 * Without a view, a full rebuild is queued instead.
	 */
	public void updateSelection() {

	  if (m_view != null) {
	    setBusy();
	    try {
	       m_statusbar.setStatusText("Building display...");
	       m_view.setSelection(m_selPMs);
	    } catch (Exception e) {
	       LEDebug.getLog().logln(20, e);
	    }
	    m_statusbar.setStatusText(null);
	    setIdle();
	    return;
	  }

	  updateView();

	} // updateSelection()


	/**
	 * Posting update_start through m_dummy defers the teardown until current event handling
	 * finishes. If posting fails, the teardown runs directly.
	 */
	public void updateView() {

	 try {
	    ActionEvent ae =
		new ActionEvent(m_dummy, ActionEvent.ACTION_PERFORMED, ACTION_UPDATE_START);
	    Toolkit.getDefaultToolkit().getSystemEventQueue().
		   postEvent(ae);
	 }
	 catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	    actionUpdateStart();
	 }

	} // updateView()


	/**
	 * Locks the window, detaches this console from the old view, clears the view panel, and starts
	 * a worker thread whose run() builds the replacement. setIdle in actionUpdateEnd ends the busy
	 * state started here.
	 */
	public void actionUpdateStart() {

	    if (m_shutdown)
                return;

	    setBusy();
	    try {
	        // Let other threads run
	        Thread t = Thread.currentThread();
	        // yield is static, so it affects the current thread regardless of the reference used.
	        t.yield();

	        if (m_view != null) {
		   m_view.deleteListener(this);
	        }

	        if (m_tree.getSelectedItem() != null)
		   LECustomViewsInfo.CustomPlanRelatedViews(m_tree, m_view);
	        m_vp.reset();
	        m_view = null;
	    } catch (Exception e) {
	       LEDebug.getLog().logln(20, e);
	       m_view = null;
	    }
	    Thread subthread = new Thread(this);
	    subthread.setName("Console Update");
	    subthread.start();

	} // actionUpdateStart()


	// Services the update event, or the shutdown once m_shutdown is set.
	public void run() {

	   // The shutdown path. saveProperties reads the live frame and panel sizes, so it runs before
	   // any window is closed or hidden. The one-second sleep comes before the process exits with
	   // status 0, which happens even if a step throws.
	   if (m_shutdown) {
	    try {
	      LEStatusManager.SetStatus("Saving properties");
	      saveProperties();

	      closeWindows();
	      m_grid.shutdown();
	      m_statDialog.setVisible(false);
	      setVisible(false);
	      Thread.currentThread().sleep(1000);
	    } catch (Exception e) {
	      LEDebug.getLog().logln(20, e);
	    }
	    System.exit(0);
            return;
	   } // if (shutdown)
         
	   // Builds the view off the AWT thread. If the factory throws, the view is left as it is and
	   // actionUpdateEnd is called directly on this thread, so the window still returns to idle.
	   try {
	      m_view = m_viewFactory.getView(m_tree, m_selPMs);
	      ActionEvent ae = new ActionEvent(m_dummy,
			       ActionEvent.ACTION_PERFORMED,
				       ACTION_UPDATE_END);
	      Toolkit.getDefaultToolkit().getSystemEventQueue().
		      postEvent(ae);
	      // actionUpdateEnd() gets called in response to the
	      // above posting to the AWT event queue.
	   }
	   catch (Exception e) {
	      LEDebug.getLog().logln(20, e);
	      actionUpdateEnd();
	   }
	   
	} // run()

	/**
	 * Installs the new view if one was built, revalidates the panel and clears the busy state. A
	 * null view leaves the panel empty but still unlocks the window.
	 */
	public void actionUpdateEnd() {

	  try {
	     Thread t = Thread.currentThread();
	     t.yield();

	     if (m_view != null) {
	        m_view.addListener(this);
	        m_vp.setView(m_view);
	     }
	  }
	  catch (Exception e) {
	     LEDebug.getLog().logln(20, e);
	  }

	  m_vp.invalidate();
	  m_vp.validate();
	  m_statusbar.setStatusText(null);
	  setIdle();

	} // actionUpdateEnd()


	/**
	 * Maps the current tree context to a help tag through the resource bundle. It may return null,
	 * which actionPerformed treats as "show contents".
	 */
	String getHelpTopic() {

	return m_helprsrc.getHelpTag(m_tree.getContext());

	} // getHelpTopic()


	/**
	 * Builds the menus and wires each item's command to actionPerformed. It also obtains the
	 * shared clipboard and hands it the Edit items, so the constructor must call this before using
	 * m_cb.
	 */
	MenuBar createMenuBar() {

        MenuBar mb = new MenuBar();
	Menu m;

	m_fileMenu = m = new Menu("File");
	MenuItem mi = new MenuItem("Exit");
	mi.setActionCommand(ACTION_EXIT);
        m.add(mi);
        mi.addActionListener(this);
        mb.add(m);

        m_editMenu = m = new Menu("Edit");
        MenuItem mic = new MenuItem("Cut");
	MenuItem mip = new MenuItem("Paste");
	MenuItem mix = new MenuItem("Delete");
	MenuItem mcopy = new MenuItem("Copy");

        m.add(mic);
        m.add(mcopy);
	m.add(mip);
	m.add(mix);

        m_cb = LEClipboard.GetClipboard();
	m_cb.setMenuItems(mic, mcopy, mip, mix);
	m_cb.reset();

        mb.add(m);

	m_pmMenu = m = new Menu("Device");
	m.add(mi = new MenuItem("Connect..."));
	mi.setActionCommand(ACTION_CONNECT);
	mi.addActionListener(this);

        m_recon = new MenuItem("Reconnect");
        m_recon.setActionCommand(ACTION_RECONNECT);
	m_recon.setEnabled(false);
        m_recon.addActionListener(this);
        m.add(m_recon);

        m_disconn = new MenuItem("Disconnect");
        m_disconn.setActionCommand(ACTION_DISCONNECT);
	m_disconn.setEnabled(false);
	m_disconn.addActionListener(this);
        m.add(m_disconn);

        m_remove = new MenuItem("Remove");
        m_remove.setActionCommand(ACTION_REMOVE);
	m_remove.setEnabled(false);
	m_remove.addActionListener(this);
        m.add(m_remove);

	m.addSeparator();

        m_reboot = new MenuItem("Reboot");
        m_reboot.setActionCommand(ACTION_REBOOT);
	m_reboot.setEnabled(false);
	m_reboot.addActionListener(this);
        m.add(m_reboot);

        mb.add(m);

	m_windows = new Menu("Windows");
        mb.add(m_windows);

	m_helpMenu = m = new Menu("Help");

	m.add(mi = new MenuItem("Help on Current Panel..."));
        mi.setActionCommand(ACTION_HELP_CURRENT);
        mi.addActionListener(this);

	m.add(mi = new MenuItem("Help Contents..."));
    	mi.setActionCommand(ACTION_HELP_CONTENTS);
    	mi.addActionListener(this);

	m.add(mi = new MenuItem("Search Help..."));
	mi.setActionCommand(ACTION_HELP_SEARCH);
	mi.addActionListener(this);

	m.addSeparator();

	mi = new MenuItem("About " + LEAppInfo.getAppName() + "...");
	mi.setActionCommand(ACTION_ABOUT);
	mi.addActionListener(this);
        m.add(mi);

	mi = new MenuItem("Release Notes...");
	mi.setActionCommand(ACTION_RELNOTES);
	mi.addActionListener(this);
	m.add(mi);

	m.addSeparator();

	mi = new MenuItem("Credits...");
	mi.setActionCommand(ACTION_CREDITS);
	mi.addActionListener(this);
        m.add(mi);

        mb.add(m);

	return mb;

	} // createMenuBar()

	/**
	 * All reads share one try block. A non-numeric value logs the exception and skips every key
	 * after it, so those fields keep their defaults.
	 */
	void loadProperties() {

	  String s;
	  try {
	    m_bounds = getPropRectangle(
			    PROP_MAIN_X, 
			    PROP_MAIN_Y, 
			    PROP_MAIN_W, 
			    PROP_MAIN_H);

	    m_rnBounds = getPropRectangle(
			    PROP_RN_X, 
			    PROP_RN_Y, 
			    PROP_RN_W, 
			    PROP_RN_H);

	    s = LEProperties.GetProperty(PROP_TREE_W);
	    if (s != null)
		  m_treeWidth = Integer.parseInt(s);

	    s = LEProperties.GetProperty(PROP_GRID_H);
	    if (s != null)
		  m_gridHeight = Integer.parseInt(s);

	    s = LEProperties.GetProperty(PROP_PM_TREE);
	    if (s != null)
		  m_treeSettings.put("pm", s);

	    s = LEProperties.GetProperty(PROP_MONITOR_TREE);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.MONITOR, s);

	    s = LEProperties.GetProperty(PROP_MONITOR_L2TP);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.L2TP, s);

	    s = LEProperties.GetProperty(PROP_GRAPH_TREE);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.GRAPHS, s);

	    s = LEProperties.GetProperty(PROP_DIAGNOSE_TREE);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.DIAGNOSE, s);

	    s = LEProperties.GetProperty(PROP_MAINTAIN_TREE);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.MAINTAIN, s);

	    s = LEProperties.GetProperty(PROP_CONFIG_TREE);
	    if (s != null)
		  m_treeSettings.put("pm"+LEControlTree.CONFIG, s);

	    s = LEProperties.GetProperty(PROP_ITS_TREE);
	    if (s != null)
		  m_treeSettings.put("its", s);

	    s = LEProperties.GetProperty(PROP_ITS_MONITOR_TREE);
	    if (s != null)
		  m_treeSettings.put("its"+LEControlTree.MONITOR, s);
	    
	    s = LEProperties.GetProperty(PROP_ITS_MAINTAIN_TREE);
	    if (s != null)
		  m_treeSettings.put("its"+LEControlTree.MAINTAIN, s);

	    s = LEProperties.GetProperty(PROP_ITS_CONFIG_TREE);
	    if (s != null)
		  m_treeSettings.put("its"+LEControlTree.CONFIG, s);

	    s = LEProperties.GetProperty(PROP_RTX_TREE);
	    if (s != null)
		  m_treeSettings.put("rtx", s);

	    s = LEProperties.GetProperty(PROP_RTX_MONITOR_TREE);
	    if (s != null)
		  m_treeSettings.put("rtx"+LEControlTree.MONITOR, s);
	    
	    s = LEProperties.GetProperty(PROP_RTX_MAINTAIN_TREE);
	    if (s != null)
		  m_treeSettings.put("rtx"+LEControlTree.MAINTAIN, s);

	    s = LEProperties.GetProperty(PROP_RTX_CONFIG_TREE);
	    if (s != null)
		  m_treeSettings.put("rtx"+LEControlTree.CONFIG, s);

	 }
	 catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	 }
	} // loadProperties()


	/**
	 * A missing key leaves its coordinate at 0, so an empty file gives (0,0,0,0). A non-numeric
	 * value throws NumberFormatException to the caller.
	 */
	Rectangle getPropRectangle(String keyx, String keyy,
				   String keyw, String keyh) {

	    int x = 0, y = 0, w = 0, h = 0;
	    String val;

	    val = LEProperties.GetProperty(keyx);
	    if (val != null) x = Integer.parseInt(val);
	    val = LEProperties.GetProperty(keyy);
	    if (val != null) y = Integer.parseInt(val);
	    val = LEProperties.GetProperty(keyw);
	    if (val != null) w = Integer.parseInt(val);
	    val = LEProperties.GetProperty(keyh);
	    if (val != null) h = Integer.parseInt(val);

            Rectangle r = new Rectangle(x,y,w,h);
	    return r;

	} // getPropRectangle()

	/**
	 * Writes the current frame bounds, notes bounds, split sizes and tree settings, then saves the
	 * file. A negative width or height is stored as "0".
	 */
	void saveProperties() {

	  Rectangle r = getBounds();
	  Dimension d;

	  LEProperties.SetProperty(PROP_MAIN_X, Integer.toString(r.x));
	  LEProperties.SetProperty(PROP_MAIN_Y, Integer.toString(r.y));
	  LEProperties.SetProperty(PROP_MAIN_W, Integer.toString(r.width));
	  LEProperties.SetProperty(PROP_MAIN_H, Integer.toString(r.height));

	  if (m_notes != null) {

	     r = m_notes.getSavedBounds();
	     LEProperties.SetProperty(PROP_RN_X, Integer.toString(r.x));
	     LEProperties.SetProperty(PROP_RN_Y, Integer.toString(r.y));
	     LEProperties.SetProperty(PROP_RN_W, Integer.toString(r.width));
	     LEProperties.SetProperty(PROP_RN_H, Integer.toString(r.height));

	  }

	  d = m_treePanel.getSize();

	  if (d.width < 0 )
		  LEProperties.SetProperty(PROP_TREE_W, "0");
	  else
	          LEProperties.SetProperty(PROP_TREE_W, Integer.toString(d.width));

	  d = m_grid.getSize();

	  if (d.height < 0 )
		  LEProperties.SetProperty(PROP_GRID_H, "0");
	  else
	          LEProperties.SetProperty(PROP_GRID_H, Integer.toString(d.height));

          // Settings are read back from the tree rather than from m_treeSettings, so changes made
          // during the session are what get saved.
          Hashtable table = m_tree.getTreeSettings();
	  Object val;

	  val = table.get("pm"); 
	  if (val != null)
		LEProperties.SetProperty(PROP_PM_TREE, val.toString());

	  val = table.get("pm"+LEControlTree.MONITOR);
	  if (val != null)
		LEProperties.SetProperty(PROP_MONITOR_TREE, val.toString());

	  val = table.get("pm"+LEControlTree.L2TP);
	  if (val != null)
		LEProperties.SetProperty(PROP_MONITOR_L2TP, val.toString());

	  val = table.get("pm"+LEControlTree.GRAPHS);
	  if (val != null)
		LEProperties.SetProperty(PROP_GRAPH_TREE, val.toString());

	  val = table.get("pm"+LEControlTree.DIAGNOSE);
	  if (val != null)
		LEProperties.SetProperty(PROP_DIAGNOSE_TREE, val.toString());

	  val = table.get("pm"+LEControlTree.MAINTAIN);
	  if (val != null)
		LEProperties.SetProperty(PROP_MAINTAIN_TREE, val.toString());

	  val = table.get("pm"+LEControlTree.CONFIG);
	  if (val != null)
		LEProperties.SetProperty(PROP_CONFIG_TREE, val.toString());

	  val = table.get("its");
	  if (val != null)
		LEProperties.SetProperty(PROP_ITS_TREE, val.toString());

	  val = table.get("its"+LEControlTree.MONITOR);
	  if (val != null)
		LEProperties.SetProperty(PROP_ITS_MONITOR_TREE, val.toString());

	  val = table.get("its"+LEControlTree.MAINTAIN);
	  if (val != null)
		LEProperties.SetProperty(PROP_ITS_MAINTAIN_TREE, val.toString());

	  val = table.get("its"+LEControlTree.CONFIG);
	  if (val != null)
		LEProperties.SetProperty(PROP_ITS_CONFIG_TREE, val.toString());

	  val = table.get("rtx");
	  if (val != null)
		LEProperties.SetProperty(PROP_RTX_TREE, val.toString());

	  val = table.get("rtx"+LEControlTree.MONITOR);
	  if (val != null)
		LEProperties.SetProperty(PROP_RTX_MONITOR_TREE, val.toString());

	  val = table.get("rtx"+LEControlTree.MAINTAIN);
	  if (val != null)
		LEProperties.SetProperty(PROP_RTX_MAINTAIN_TREE, val.toString());

	  val = table.get("rtx"+LEControlTree.CONFIG);
	  if (val != null)
		LEProperties.SetProperty(PROP_RTX_CONFIG_TREE, val.toString());

          LEProperties.SaveProperties();

	} // saveProperties()


	/**
	 * Locks the window and flags shutdown before starting the thread, so run() takes the shutdown
	 * path and view events are already ignored. The status dialog created here is hidden by run()
	 * before exit.
	 */
	void goodbye() {

	  lock();
          m_statDialog = new LEStatusDialog(this);

	  m_shutdown = true;
	  Thread subthread = new Thread(this);
	  subthread.setName("Shutdown");
	  subthread.start();

	} // goodbye()


	/**
	 * Only Frame subwindows are hidden and disposed. The listener is removed first, so disposal
	 * does not fire windowClosed into removeSubwindow and shrink m_subwins while this loop walks
	 * it with a fixed size.
	 */
	void closeWindows() {

	  int size = m_subwins.size();
	  Window sw;
	  for (int i = 0; i < size; i++) {
	     sw = (Window) m_subwins.elementAt(i);
	     if (sw instanceof Frame) {
   	        sw.removeWindowListener(this);
	        LEStatusManager.SetStatus(
			    "Closing window " + ((Frame)sw).getTitle());
		sw.setVisible(false);
		sw.dispose();
	     }
	  }

	} // closeWindows()


	/**
	 * Rebuilds the Windows menu from scratch, so each item's "SUB" index always matches the
	 * window's current position in m_subwins. A window that is neither Frame nor Dialog gets an
	 * empty title.
	 */
	void fillWindowsMenu() {

	   m_windows.removeAll();

	   int size = m_subwins.size();
	   Window w;
	   String title;
	   MenuItem mi;
	   for (int i = 0; i < size; i++) {
	      w = (Window) m_subwins.elementAt(i);
	      if (w instanceof Frame)
		title = ((Frame)w).getTitle();
	      else if (w instanceof Dialog)
		title = ((Dialog)w).getTitle();
	      else
		title = "";
	      mi = new MenuItem(title);
              mi.setActionCommand(ACTION_SUBWINDOW + i);
	      mi.addActionListener(this);
	      m_windows.add(mi);
	   }

        } // fillWindowsMenu()


	/**
	 * Initializes the manager, registers the backend factories, then obtains the connection
	 * manager, router and spec factory. The view factory comes last because it takes the spec
	 * factory and this console.
	 */
	void initializeSingletons() {

	   m_amm = LEAMManager_RI.Initialize();
	   LEAlarmFactory.Register();
	   LEAsyncCmdFactory.Register();
	   LECmdFailedFactory.Register();
	   LEDebugFactory.Register();
	   LEDeltaFactory.Register();
	   LELogFactory.Register();
	   LEMonitorFactory.Register();
	   LEPortIOFactory.Register();
	   LEStatusFactory.Register();
	   m_cm = LEConnectionManager.Initialize();
	   m_router = LEAMRouter_RI.GetAMRouter();
	   m_specFactory = LEDataSpecFactory.GetFactory();
	   m_viewFactory = new LEViewFactory(this, m_specFactory);

	} // initializeSingletons()


} // LEConsole
