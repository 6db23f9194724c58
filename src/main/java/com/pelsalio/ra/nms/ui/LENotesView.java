/*
 * A frame that shows text in a text area, loaded either from a bundled resource or from a chosen
 * file. The release notes resource is named from the application name, Browse picks a file through
 * a dialog, and Reset reloads the notes. Every loader ends in loadReader, which fills the text
 * area; after a successful load the title is set to the name that was read. The frame shows itself
 * from its constructor and keeps its last bounds after it closes.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class LENotesView extends Frame implements ActionListener, WindowListener
{
    public final static String README = "README_";
    public final static String TXT_EXT = ".txt";

    Button m_browse, m_reset;
	TextArea m_text;
    /**
     * Last known window bounds, refreshed on close and by getSavedBounds while the frame is
     * visible.
     */
    Rectangle m_bounds;

    public LENotesView()
    {
		this( null );
    }
    
	public LENotesView( Rectangle bounds )
	{
		super( "Release Notes" );

        // A missing or zero-sized rectangle falls back to 640 by 480 at the origin.
        m_bounds = ( null == bounds || bounds.width == 0 || bounds.height == 0 ) ? new Rectangle( 0, 0, 640, 480 ) :
                                                                                    bounds;

        addWindowListener( this );
        setLayout( new BorderLayout(5, 5) );
        setBackground( Color.lightGray );

		add( "Center", m_text = new TextArea() );

		Panel bot = new Panel();
		bot.setLayout( new FlowLayout(FlowLayout.CENTER) );

		Panel buts = new Panel();
		buts.setLayout( new GridLayout(1, 3, 10, 0) );

		Button ok = new Button( "Close" );
		ok.addActionListener( this );
		buts.add( ok );

		buts.add( m_browse = new Button("Browse...") );
		m_browse.addActionListener( this );

		buts.add( m_reset = new Button("Reset") );
		m_reset.addActionListener( this );

		bot.add( buts );
		add( "South", bot );

        // The frame is made visible here, so constructing it also shows it.
        setBounds( m_bounds );
		setVisible( true );
	}

	/**
	 * @return  true if the release notes were loaded
	 */
	public boolean loadReleaseNotes()
	{
		boolean notfound = false;
        StringBuffer sb = new StringBuffer();
        sb.append( README );
        sb.append( LEAppInfo.getAppName() );
        String notes = sb.toString();

		// Extract the release note
        BufferedReader br = LEResource.GetText( notes );
        
		// The bare name is tried first; if it yields no reader, ".txt" is appended to the same
		// buffer and the lookup is tried again.
		if ( br == null ){
			notes = sb.append( TXT_EXT ).toString();
			br = LEResource.GetText( notes );
		}
		
		if ( br != null ) notfound = loadReader( br );

		// The title shows the name that actually loaded, with or without the extension.
		if ( notfound ) setTitle( notes );
		else setText( "Error: Could not locate the release notes" );

		return ( notfound );
	}

	public boolean loadResource( String filename )
	{
		boolean notfound = false;
        BufferedReader br = LEResource.GetText( filename );
		
		if ( br != null ) notfound = loadReader( br );
		if ( notfound ) setTitle( filename );

		return ( notfound );
	}

	public boolean loadFile( String filename )
	{
		boolean notfound = false;

		try {
			File f = new File( filename );
			// A missing or unreadable file throws here; the exception is printed and false is
			// returned with the text left untouched.
			FileReader fr = new FileReader( f );
			BufferedReader br = new BufferedReader( fr );
			notfound = loadReader( br );
		} catch ( Exception e ){
			e.printStackTrace(System.out);
		}

		if ( notfound == true ) setTitle( filename );

		return ( notfound );
	}

	/**
	 * Reads the whole reader into the text area and closes it.
	 *
	 * @return  true on success
	 */
	public boolean loadReader( BufferedReader br )
	{
		boolean notfound = true;
		
		try {
			String s;
			StringBuffer sb = new StringBuffer();
			
			// Each line gets back a trailing newline because readLine strips it.
			while ( (s = br.readLine()) != null ){
				sb.append( s );
				sb.append( '\n' );
			}
			
			m_text.setText( new String(sb) );

			br.close();
		} catch ( Exception e ){
			e.printStackTrace(System.out);
			// A read failure returns false and leaves the text area as it was, since setText runs
			// only after the whole read.
			notfound = false;
		}

		return ( notfound );
	}

	public void setText( String s )
	{
		m_text.setText( s );
	}

	//----------------------------------------------------------------
	// ActionListener methods
	//----------------------------------------------------------------

	public void actionPerformed( ActionEvent ae )
	{
		Object o = ae.getSource();

		if ( o == m_browse ){
			FileDialog fd = new FileDialog( this, "Load", FileDialog.LOAD );
			String s = LEAppInfo.getLastDirectory();
			if ( s != null ) fd.setDirectory( s );
			// The dialog is modal, so this call blocks until the user picks a file or cancels;
			// getFile is null on cancel.
			fd.show();
			String dir = fd.getDirectory();
			String fil = fd.getFile();
			if ( fil != null ){
				// The chosen directory is remembered so the next Browse starts there.
				LEAppInfo.setLastDirectory( dir );
				s = LEAppInfo.createFullPath( dir, fil );
				if ( !loadFile(s) ) setText( new StringBuffer("ERROR: Could not load ").append(s).toString() );
			}
		} else if ( o == m_reset ){
			loadReleaseNotes();
		} else {
            // close button
            m_bounds = getBounds();
			// The bounds were captured just before hiding and disposing, so getSavedBounds still
			// reports them once the frame is gone.
			setVisible(false);
			dispose();
        }
	}

    public Rectangle getSavedBounds()
    {
        // While the frame is showing, the live bounds are captured; otherwise the value saved at
        // close or construction is returned.
        if ( isShowing() ) m_bounds = getBounds();
        return( m_bounds );
    }

	//----------------------------------------------------------------
	// WindowListener methods
	//----------------------------------------------------------------

	public void windowActivated( WindowEvent we ){}

	public void windowClosing( WindowEvent we )
	{
        m_bounds = getBounds();
		setVisible(false);
		dispose();
	}

    public void windowClosed( WindowEvent we ){}
	public void windowDeactivated( WindowEvent we ){}
	public void windowDeiconified( WindowEvent we ){}
	public void windowIconified( WindowEvent we ){}
    public void windowOpened( WindowEvent we ){}
}
