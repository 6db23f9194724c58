/*
 * Shows a configuration form with a centred Save/Refresh button bar and runs each button's action
 * on a background thread. While the action runs, both panels are disabled and the listener
 * receives an event of type 8, then one of type 9 when they are re-enabled. Buttons on the form
 * that carry other commands are mapped back to a tag by the form and passed to the listener as a
 * type 1 event. setContext must run before lock, unlock or getBottomPanel, because it builds the
 * button bar.
 */
import com.pelsalio.ra.nms.forms.LEConfigForm;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEConfigView implements LEModelView, ActionListener, Runnable
{
	// action strings
	static public final String ACTION_SAVE = "save";
	static public final String ACTION_REFRESH = "refresh";
	
	LEViewListener m_listener;
	
	/**
	 * The form is created during field initialization through getForm, so a subclass override of
	 * getForm runs before that subclass's own fields are set.
	 */
	LEConfigForm m_form = getForm();
	Panel m_buttons;
	
	/**
	 * Holds the command from dispatch until run picks it up; only one pending command is kept at a
	 * time.
	 */
	String m_action;
	
	String m_tag;
	
	public void setContext( String tag, LEVector path )
		{
		// The button bar exists only after this call, so lock and unlock would fail with a null
		// m_buttons before it.
		m_buttons = new Panel();
		m_buttons.setLayout( new FlowLayout( FlowLayout.CENTER ));
		
		Panel buttons = new Panel();
		buttons.setLayout( new GridLayout( 1, 2, 10, 10 ));
		
		Button save = new Button( "Save..." );
		save.setActionCommand( ACTION_SAVE );
		save.addActionListener( this );
		buttons.add( save );
		
		Button refresh = new Button( "Refresh" );
		refresh.setActionCommand( ACTION_REFRESH );
		refresh.addActionListener( this );
		buttons.add( refresh );

		m_buttons.add( buttons );
		
		m_form.setContext( tag, path );
		// Clicks on the form's own buttons also arrive at actionPerformed; commands other than
		// save and refresh fall through to the tag lookup.
		m_form.setActionListener( this );
		}
		
	public void save()
		{
		m_form.save( LEUiUtils.GetBaseFrame() );
		}
		
	public void refresh()
		{
		m_form.refresh();
		}
		
	public void actionPerformed( ActionEvent ev )
		{
		// check for button click
		String cmd = ev.getActionCommand();
		if( cmd.equals( ACTION_SAVE ))
			{
			dispatch( cmd );
			}
		else if( cmd.equals( ACTION_REFRESH ))
			{
			dispatch( cmd );
			}
			
		else // check for tag
			{
			Object obj = ev.getSource();
			if( obj instanceof Button )
				{
				// The form maps its button to a tag; a null result means the button is not a
				// navigation button, and nothing is sent.
				String tag = m_form.getTagFor( obj );
				if( tag != null && m_listener != null )
					{
					m_listener.onLEViewEvent( new LEViewEvent( 1, tag ));
					}
				}
			}
		}

	public void lock()
		{
		m_form.setEnabled( false );
		m_buttons.setEnabled( false );
		if( m_listener != null )
			{
			m_listener.onLEViewEvent( new LEViewEvent( 8, null ));
			}
		}
		
	public void unlock()
		{
		if( m_listener != null )
			{
			m_listener.onLEViewEvent( new LEViewEvent( 9, null ));
			}
		m_form.setEnabled( true );
		m_buttons.setEnabled( true );
		}
		
	public void dispatch( String action )
		{
		// Locking first disables both panels before the worker thread starts, so the buttons
		// cannot be pressed again while the action runs.
		lock();
		m_action = action;
		Thread thread = new Thread( this, "LEConfigView.dispatch" );
		thread.start();
		}
	
	public void run()
		{
		// Runs on the worker thread rather than the AWT event thread; unlock afterwards re-enables
		// the panels and sends the type 9 event.
		handleAction( m_action );
		m_action = null;
		unlock();
		}
		
	public void handleAction( String action )
		{
		// check for button tag
		if( action.equals( ACTION_SAVE ))
			{
			save();
			}
		else if( action.equals( ACTION_REFRESH ))
			{
			refresh();
			}
		}
		
	public void setSelection( LEPortMaster[] selection )
		{
		m_form.setPortMasters( selection );
		}
		
	public Component getMainPanel()
		{
		return m_form;
		}
		
	public Component getBottomPanel()
		{
		return m_buttons;
		}
		
	public void going()
		{
		// Leaving the view saves the form first, so edits are not dropped when navigating away.
		save();
		LEHelpManager.SetHelp( "" );
		}
		
	public void gone()
		{
		m_form.gone();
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
		
	LEConfigForm getForm()
		{
		return( new LEConfigForm());
		}
	}
