/*
 * Shows one button per child of a tree item, laid out two per row, each labelled with the child's
 * label plus "...". Pressing a button sends the listener a type 1 event carrying that child's
 * object as the tag. There is no bottom panel, and the selection is ignored.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Form that is used to display a menu of objects to configure.
 * This form is not associated with an LEConfig object. 
 */
public class LEConfigsView extends Panel implements LEPMView, ActionListener
	{
	static public final String EXT = new String( "..." );

	// data
	LEViewListener m_listener;
	
	// mapping for buttons
	Hashtable m_btns = new Hashtable();
	
	public LEConfigsView( LETreeItem parent ) 
		{
		GridBagLayout gbl = new GridBagLayout();
		setLayout( gbl );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		// Align the buttons to the left of the panel.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		// one button per child, laid out in two columns
		int size = parent.m_children.size();
		int rows = ( size + 1 ) / 2;
		for( int i = 0; i < size; ++i )
			{
			LETreeItem item = (LETreeItem)parent.m_children.elementAt( i );
			Button btn = new Button( item.m_label + EXT );
			btn.addActionListener( this );
			// actionPerformed casts the stored value to String, so the children shown here are
			// expected to carry String objects.
			m_btns.put( btn, item.m_object );
			// Even indices go in column 0 and odd ones in column 1; with five children, the
			// buttons fill rows 0 to 2, and row 2 holds only the fifth button in column 0.
			gbc.gridx = i % 2;
			gbc.gridy = i / 2;
			add( btn );
			gbl.setConstraints( btn, gbc );
			}

		// The help text is set when the panel is built and cleared again by going.
		LEHelpManager.SetHelp( "Press a button to move to a sub-panel" );
		}

	public void actionPerformed( ActionEvent e ) 
		{
		Object obj = e.getSource();
		if( obj instanceof Button )
			{
			// A button that is not in the map gives null, and no event is sent.
			String tag = (String)m_btns.get( (Button)obj );
			if( tag != null && m_listener != null )
				{
				m_listener.onLEViewEvent( new LEViewEvent( 1, tag ));
				}
			}
		}

	public void setSelection( LEPortMaster[] selection )
		{
		}
		
	public Component getMainPanel()
		{
		return( this );
		}
		
	public Component getBottomPanel()
		{
		return( null );
		}
		
	public void going()
		{
		LEHelpManager.SetHelp( "" );
		}
		
	public void gone()
		{
		}
		
	public void addListener( LEViewListener l )
		{
		m_listener = l;
		}
		
	public void deleteListener( LEViewListener l )
		{
		if( m_listener == l )
			{
			m_listener = null;
			}
		}
	}
