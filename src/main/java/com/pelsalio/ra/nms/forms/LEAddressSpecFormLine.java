package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEIPPanel;
import com.pelsalio.ra.nms.ui.LENetmaskPanel;
import com.pelsalio.ra.nms.ui.LETextArea;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

/**
 *	Address specification editor form line
 *
 *	@see LEIPPanel
 */
public
class LEAddressSpecFormLine extends Panel implements LEFormLine, ActionListener 
{
	// Support for command events for this action listener
	private static final String	EDIT_EVENT		= "-edit-";
	private static final String	OK_EVENT		= "-ok-";;
	private static final String	CANCEL_EVENT	= "-cancel-";
	private static final String	ADD_ADDRESS_EVENT	= "-add-address-";
	private static final String	ADD_RANGE_EVENT		= "-add-range-";
	private static final String	ADD_SUBNET_EVENT	= "-add-subnet-";
	private static final String	ADD_PORT_EVENT		= "-add-port-";
	private static final String	DELETE_EVENT		= "-delete-";

	private static final String		STR_OK = "OK";
	private static final String 	STR_CANCEL = "Cancel";

	public static final char ECHO_CHAR = '*';

	// Listener and display state
		LEFormLineListener 	m_listener;
		String				m_valid;		// Construct this lazily
		char 				m_echoChar;
		boolean allowAddress=true;
		boolean allowSubnet =true;
		boolean allowPort 	=true;
		boolean allowRange 	=true;

	// Get only the specs that are allowed for this control
	public void
	setAllowAddress(boolean f) {
		allowAddress = f;
	}

	public void
	setAllowSubnet(boolean f) {
		allowSubnet = f;
	}

	public void
	setAllowPort(boolean f) {
		allowPort = f;
	}

	public void
	setAllowRange(boolean f) {
		allowRange = f;
	}


	Specification 		m_portSpec;
	LETextArea 			m_stringForm;	// Contains data text
	Button 	m_editButton;

	static String NUMBER="-number-";

	/**
	 *	Creates the form line with a read-only text area and an edit button.
	 */
	public
	LEAddressSpecFormLine ()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 10));

		// Заполняем поля
		m_echoChar=0;
		m_stringForm = new LETextArea(3, 40);
		m_stringForm.setEditable(false);
		m_editButton = new Button("Edit...");
		m_editButton.setActionCommand(this.EDIT_EVENT);
		m_editButton.addActionListener(this);

		m_portSpec      = null;

		add(m_stringForm);
		add(m_editButton);
	}

	/**
	 * Returns true so the caller's flag records that the one-time reset has been done.
	 */
	private boolean
	doAllowReset(boolean isAlreadySet) 
	{
		if (!isAlreadySet) {
			setAllowAddress(false);
			setAllowSubnet(false);
			setAllowRange(false);
			setAllowPort(false);
		}
		return (true);
	}

	/*
	 *	Restrict the allowed specification kinds to those present in the data spec
	 */
	public void
	initFormLine (LEPortMaster pm, LEDataSpec dataSpec) 
	{
		if (dataSpec != null) {
			boolean isAlreadySet = false;
			// Set the address, subnet, etc. if selected in the current data specs
			if (dataSpec.getAttribute(LEAttributes.ADDRESS) != null) {
				// The first attribute found clears all four flags once, and each present attribute
				// then turns its own kind back on. With ADDRESS and PORT present only those two
				// stay allowed. With none present all four keep their default of true.
				isAlreadySet = doAllowReset(isAlreadySet);
				setAllowAddress(true);
			}
			if (dataSpec.getAttribute(LEAttributes.SUBNET) != null) {
				isAlreadySet = doAllowReset(isAlreadySet);
				setAllowSubnet(true);
			}
			if (dataSpec.getAttribute(LEAttributes.PORT) != null) {
				isAlreadySet = doAllowReset(isAlreadySet);
				setAllowPort(true);
			}
			if (dataSpec.getAttribute(LEAttributes.RANGE) != null) {
				isAlreadySet = doAllowReset(isAlreadySet);
				setAllowRange(true);
			}
		}
	}

	public void
	setEchoChar(char echoChar)
	{
		m_echoChar = echoChar;
	}

	/**
	 *	Sets the displayed specification text.
	 */
	public void
	setValue (Object data)
	{
		m_stringForm.setText((String)data);
	}

	/**
	 *	Install a listener callback.  
	 */
	public void
	setListener (LEFormLineListener listener)
	{
		m_listener = listener;
	}

	void
	invokeChangedEvent()
	{
		if (m_listener != null) {
			LEFormLineEvent event = new LEFormLineEvent(this, getValue());
			m_listener.formLineValueChanged(event);
		}
	}

	/**
	 *	Return the current value 
	 */
	public String
	getValue()
	{
		return(m_stringForm.getText());
	}

	/**
	 *	Return a useful text string describing what this form line is about
	 */
	public String
	getValidValues ()
	{
		if (m_valid == null) {
			int maxspec = 0;

			final String VALIDTIPTEXT = "Address specifications in the form of ";

			StringBuffer sb = new StringBuffer();
			sb.append(VALIDTIPTEXT);
			if (allowAddress) {	sb.append("1.2.3.4"); 			maxspec += 1; }
			// maxspec only decides whether ", " goes before the next example.
			if (allowRange) { if (maxspec > 0) sb.append(", "); sb.append("1.2.3.4-1.2.3.9"); 	maxspec += 1; }
			if (allowSubnet) { if (maxspec > 0) sb.append(", "); sb.append("1.2.3.15/20"); 		maxspec += 1; }
			if (allowPort) { if (maxspec > 0) sb.append(", "); sb.append("1.2.3.4:port"); 		maxspec += 1; }

			m_valid = sb.toString(); 
		}
		return(m_valid);
	}

	public boolean
	equalsField (Object o)
	{
		// null never matches. Otherwise the argument's string form is compared with the current
		// text.
		if (o != null) {
			String s = o.toString();
			return(this.getValue().equals(s));
		}
		return(false);
	}

	public boolean
	isValueValid ()
	{
		return(true);
	}

	/**
	 *	ActionListener for the 'edit button'.  Bring up the editor informational dialogue.
	 */
	public void
	actionPerformed (ActionEvent event)
	{
		String actionCommand = event.getActionCommand();
		if (actionCommand.equals(this.EDIT_EVENT)) {

			// Locate the parent frame for this panel and put up a dialog box.
			Frame frame = null;
			// A Dialog needs an owning Frame, so the parent chain is walked up to one. Outside a
			// Frame the button does nothing.
			Component c = this.getParent();
			while (c != null && !(c instanceof Frame))
				c = c.getParent();
			if (c != null) {
				frame = (Frame)c;
				// check to ensure correctness of the text currently in the field
				// Before displaying the editor, split apart the text into components

				// Display the editor dialog.
				SpecEditor editor = new SpecEditor(this, frame, "Edit Address Specification");
				try {
					editor.setAddressSpecification(getValue());
				} catch (LEMalformedAddressSpecException mse) {
					LEErrorDialog ed = new LEErrorDialog(frame, mse.getMessage());
					ed.show();
				}
				LEUiUtils.CenterDialog(editor);
				// show() blocks until the modal editor is closed, so the value is read back only
				// after editing ends.
				editor.show();
				// Editing is all done, reset our contents by sending out a change event
				// to the parent formline manager.
				setValue(editor.toString());
				invokeChangedEvent();
				if (m_listener != null) {
					LEFormLineEvent event1 = new LEFormLineEvent(this, getValue());
					m_listener.formLineValueChanged(event1);
				}
			}
		}
	}

	// Mouse handlers that show the help text
	public void mouseClicked(MouseEvent e)  {}
	/**
	 * Hovering shows the accepted forms, and leaving clears the help text.
	 */
	public void mouseEntered(MouseEvent e) 	{ LEHelpManager.SetHelp(getValidValues()); }
	public void mouseExited(MouseEvent e) 	{ LEHelpManager.SetHelp(""); }
	public void mousePressed(MouseEvent e)	{}
	public void mouseReleased(MouseEvent e) {}

	//****************************************************
	//  Sub classes are defined below this line.         
	//****************************************************

	/*
	 *	This represents the component source data for a given address class
	 */
	class
	Specification
	{
		final int	SPEC_SINGLE	= 1;
		final int	SPEC_RANGE	= 2;
		final int	SPEC_SUBNET	= 3;
		final int	SPEC_PORT	= 4;

		private final String TELNET="telnet";
		private final String FTP   ="ftp";
		private final String HTTP  ="http";

		int		m_typeOfSpec;	// single, range, subnet, port
		String	m_address;
		String	m_portId;		// string or number of the port

		String	m_address2;
		String	m_netmask;		// number of the significant bits

		int		m_lastIndex;	// scanning index into the string

		/**
		 *	Constructor scans a string and extracts the specification from the string.
		 *	Throw exceptions of type LEMalformedAddressSpecException
		 */
		Specification(String spec, int offset)
		throws LEMalformedAddressSpecException
		{
			int len = spec.length();
			int i=offset;

			if (i < len) {
				char c = spec.charAt(i);

				// eat whitespace items
				while((c <= 32 || c==',') && i<len)
					c = spec.charAt(i++);
				if (i>offset)
					i--;

				if (i < len) {

					m_address = slurpQuad(spec, i);

					// now that we have a quad address component, check for port/range/subnet designation
					i = m_lastIndex;
					if (i < len) {
						// The address scan stops at the first character that is neither a digit
						// nor a dot, so this character decides the kind of spec.
						char ch = spec.charAt(i);

						// done
						if (ch == ',' || i+1 >= len) {
							// m_lastIndex steps over the comma. The same branch takes the last
							// character of the string as a terminator, whatever it is.
							m_typeOfSpec = SPEC_SINGLE;
							m_lastIndex = i+1;
							return;
						}

						// Address is followed by port spec
						else if (ch ==':') {
							// slurpPort sets m_lastIndex just past the port digits or name.
							i=i+1;
							m_typeOfSpec = SPEC_PORT;
							m_portId = this.slurpPort(spec, i);
							return;
						}
						// Address is followed by subnet spec
						else if (ch =='/') {
							i++;
							m_typeOfSpec = SPEC_SUBNET;
							
							ch = spec.charAt(i);
							
							StringBuffer sb = new StringBuffer();
							
							while(ch >= '0' && ch <= '9' && i < len) {
								sb.append(ch);
								if ((i+1) < len) 
									ch = spec.charAt(++i);
								else i++;
							}
							m_netmask = sb.toString();
							m_lastIndex = i;
							return;
						}

						// Address is followed by range spec
						else if (ch =='-') {
							m_typeOfSpec = SPEC_RANGE;
							i = i + 1;
							m_address2 = this.slurpQuad(spec, i);
							i = m_lastIndex;

							return;

						}
					}

				}
			}

			// Parse this address as a single spot address
			if (m_address.length() > 0) {
				// Reached when the address runs to the end of the string or is followed by a
				// character that starts no suffix. An empty address here is rejected.
				m_typeOfSpec = SPEC_SINGLE;
				m_lastIndex = i;
			} else throw new LEMalformedAddressSpecException("Unrecognized specification form : "+spec.substring(i));
		}


		private String
		slurpQuad(String spec, int offset)
		throws LEMalformedAddressSpecException
		{
			int i;
			int len = spec.length();
			StringBuffer sb = new StringBuffer();

			for (i=offset; i<len; i++) {
				char c = spec.charAt(i);
				if ((c >= '0' && c <= '9') || c =='.')
					sb.append(c);
				else { 
					m_lastIndex = i;
					return(sb.toString());
				}
			}

			m_lastIndex = i;
			return(sb.toString());

		}

		private void
		match(String spec, int offset, String match)
		throws LEMalformedAddressSpecException
		{
			int i=offset;
			int len = spec.length();
			int mlen = match.length();

			char c = spec.charAt(i);

			int start=i;

			// Only lowercase letters are collected, so a name must already be lowercase to match.
			while (c >= 'a' && c <= 'z' && i < len) {
				i++;
				if (i < len)
					c = spec.charAt(i);;
			}
			String port = spec.substring(start,i);

			if (!port.equals(match))
				throw new LEMalformedAddressSpecException("Illegal PREDEFINED port specifier : "+port);

			// Reset the main parser index outside of this stack frame for resumption
			// of scanning after this match
			m_lastIndex = i;
		}


		/**
		 *	A port specification is a string of leading digits or one of the predefined port names.
		 */
		private String
		slurpPort(String spec, int offset)
		throws LEMalformedAddressSpecException
		{
			int i=offset;
			int len = spec.length();

			char c = spec.charAt(i);
			if (c >= '0' && c <= '9') {
				StringBuffer sb = new StringBuffer();
				while (c >= '0' && c <= '9' && i < len) {
					sb.append(c);
					i++;
					if (i < len)
						c = spec.charAt(i);
				}
				m_lastIndex = i;
				return(sb.toString());
			}
			else if (c == 't' || c == 'T') {
				match(spec, offset, "telnet");
				return("telnet");
			}
			else if (c == 'f' || c == 'F') {
				match(spec, offset, "ftp");
				return("ftp");
			}
			else if (c == 'h' || c == 'H') {
				match(spec, offset, "http");
				return("http");
			}

			throw new LEMalformedAddressSpecException("Illegal port specifier");

		}


		public String
		toString()
		{
			String s = null;

			switch(m_typeOfSpec) {
			// Rebuilds the text in the same forms the constructor parses, so the joined result can
			// be parsed again.
			case SPEC_SINGLE:
				s = m_address;
				break;
			case SPEC_RANGE:
				s = m_address + "-" + m_address2;
				break;
			case SPEC_SUBNET:
				s = m_address + "/" + m_netmask;
				break;
			case SPEC_PORT:
				s = m_address + ":" + m_portId;
				break;
			}
			return(s);
		}
	}




	static class
	AddAddress extends Dialog implements ActionListener
	{
		private LEAddressSpecFormLine owner;

		Button m_ok;
		Button m_cancel;
		LEIPPanel m_ipPanel;

		boolean m_wasCanceled;
		Specification	m_specification;

		AddAddress(LEAddressSpecFormLine own,Frame owner, String title) 
		{
			super(owner, title, true);
			this.owner = own;

			setLayout(new BorderLayout());

			// Always reset this
			m_wasCanceled = false;
			m_specification = null;

			// UI button stuff
			m_ok = new Button(LEAddressSpecFormLine.STR_OK);
			m_ok.setActionCommand(LEAddressSpecFormLine.OK_EVENT);
			m_ok.addActionListener(this);

			m_cancel = new Button(LEAddressSpecFormLine.STR_CANCEL);
			m_cancel.setActionCommand(LEAddressSpecFormLine.CANCEL_EVENT);
			m_cancel.addActionListener(this);

			int i=0;
			Component components[][] = new Component[2][1];

			Container ptemp = new Panel(new FlowLayout(FlowLayout.CENTER));
			ptemp.add(m_ok);
			ptemp.add(m_cancel);
			components[i++][0] = new Label("New address:");
			components[i++][0]= m_ipPanel = new LEIPPanel();
			add(new LECompGrid(components, 5), "Center");
			add(ptemp, "South");
			this.pack();
		}

		public void 
		actionPerformed(ActionEvent e) 
		{
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals(LEAddressSpecFormLine.OK_EVENT)) {
				this.dispose();
				// Build a new address spec for this add case, and test to see if it throws
				// an exception.  This also preloads the specification for delivery upon exit
				String spec = m_ipPanel.getAddress();
				try {
					m_specification = owner.new Specification(spec, 0);	// most important, test to see if we have a valid
																		// specification
				} catch (LEMalformedAddressSpecException mse) {
					// A spec that fails to parse is reported as a cancel, so the caller adds
					// nothing and getSpecification stays null.
					m_wasCanceled = true;
				}
			} else if (actionCommand.equals(LEAddressSpecFormLine.CANCEL_EVENT)) {
				m_wasCanceled = true;
				this.dispose();
			}
		}
		boolean
		wasCanceled() {
			return(m_wasCanceled);
		}
		Specification
		getSpecification() {
			return(m_specification);
		}
	}


	static class
	AddRange extends Dialog implements ActionListener
	{
		private LEAddressSpecFormLine owner;

		Button m_ok;
		Button m_cancel;
		LEIPPanel m_ipPanel;
		LEIPPanel m_ipPanel2;

		boolean m_wasCanceled;
		Specification m_specification;

		AddRange(LEAddressSpecFormLine own,Frame owner, String title) 
		{
			super(owner, title, true);
			this.owner = own;

			setLayout(new BorderLayout());

			// Always reset this
			m_wasCanceled = false;
			m_specification = null;

			// UI button stuff
			m_ok = new Button(LEAddressSpecFormLine.STR_OK);
			m_ok.setActionCommand(LEAddressSpecFormLine.OK_EVENT);
			m_ok.addActionListener(this);

			m_cancel = new Button(LEAddressSpecFormLine.STR_CANCEL);
			m_cancel.setActionCommand(LEAddressSpecFormLine.CANCEL_EVENT);
			m_cancel.addActionListener(this);

			int i=0;
			Component components[][] = new Component[4][1];

			Container ptemp = new Panel(new FlowLayout(FlowLayout.CENTER));
			ptemp.add(m_ok);
			ptemp.add(m_cancel);

			components[i++][0] = new Label("New address range:");
			components[i++][0]= m_ipPanel = new LEIPPanel();
			components[i++][0] = new Label("  to  ");
			components[i++][0]= m_ipPanel2 = new LEIPPanel();
			add(new LECompGrid(components, 5), "Center");
			add(ptemp, "South");
			this.pack();
		}

		public void 
		actionPerformed(ActionEvent e) 
		{
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals(LEAddressSpecFormLine.OK_EVENT)) {
				this.dispose();
				// Build a new address spec for this add case, and test to see if it throws
				// an exception.  This also preloads the specification for delivery upon exit
				
				String x=m_ipPanel.getAddress();
				// Joined as "first-second", the range form the parser expects.
				String z= x+"-" + m_ipPanel2.getAddress();
				try {
					m_specification = owner.new Specification(z, 0);	// most important, test to see if we have a valid
																		// specification
				} catch (LEMalformedAddressSpecException mse) {
					m_wasCanceled = true;
				}
			} else if (actionCommand.equals(LEAddressSpecFormLine.CANCEL_EVENT)) {
				m_wasCanceled = true;
				this.dispose();
			}
		}
		boolean
		wasCanceled() {
			return(m_wasCanceled);
		}
		Specification
		getSpecification() {
			return(m_specification);
		}
	}


	static class
	AddPort extends Dialog implements ActionListener, ItemListener
	{
		private LEAddressSpecFormLine owner;

		Button m_ok;
		Button m_cancel;
		LEIPPanel m_ipPanel;
		Choice m_port;
		LETextField m_portNumber;

		boolean m_wasCanceled;
		Specification	m_specification;

		AddPort(LEAddressSpecFormLine own,Frame owner, String title) 
		{
			super(owner, title, true);
			this.owner = own;

			// Always reset this
			m_wasCanceled = false;
			m_specification = null;

			// UI button stuff
			m_ok = new Button(LEAddressSpecFormLine.STR_OK);
			m_ok.setActionCommand(LEAddressSpecFormLine.OK_EVENT);
			m_ok.addActionListener(this);

			m_cancel = new Button(LEAddressSpecFormLine.STR_CANCEL);
			m_cancel.setActionCommand(LEAddressSpecFormLine.CANCEL_EVENT);
			m_cancel.addActionListener(this);

			int i=0;
			Component components[][] = new Component[3][1];

			Container ptemp = new Panel(new FlowLayout(FlowLayout.CENTER));
			ptemp.add(m_ok);
			ptemp.add(m_cancel);
			Container ptemp2 = new Panel();

			Component components2[][] = new Component[1][3];
			int j=0;
			
			components2[0][j++] = new Label("Port: ");
			components2[0][j++] = m_port = new Choice();
			components2[0][j++] = m_portNumber = new LETextField(4);
			m_port.addItem("ftp");
			m_port.addItem("http");
			m_port.addItem("telnet");
			// NUMBER is a sentinel entry. Only while it is selected is the free-text port field
			// enabled and used; the other entries are the names slurpPort accepts.
			m_port.addItem(LEAddressSpecFormLine.NUMBER);
			m_port.addItemListener(this);
			m_portNumber.setEnabled(false);
			m_portNumber.setText("23");

			i=0;
			components[i++][0] = new Label("New port address :");
			components[i++][0]= m_ipPanel = new LEIPPanel();
			components[i++][0]= ptemp2;
			ptemp2.add(new LECompGrid(components2, 0));

			this.add(new LECompGrid(components, 5), "Center");
			this.add(ptemp, "South");

			this.pack();
		}

		public void 
		actionPerformed(ActionEvent e) 
		{
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals(LEAddressSpecFormLine.OK_EVENT)) {
				this.dispose();
				// Build a new address spec for this add case, and test to see if it throws
				// an exception.  This also preloads the specification for delivery upon exit
				String x=m_ipPanel.getAddress();
				
				String z;
				if (m_port.getSelectedItem().equals(LEAddressSpecFormLine.NUMBER)) {
					z=x+":"+m_portNumber.getText();
				} else
					z=x+":"+m_port.getSelectedItem();

				try {
					m_specification = owner.new Specification(z, 0);	// most important, test to see if we have a valid
																		// specification
				} catch (LEMalformedAddressSpecException mse) {
					m_wasCanceled = true;
				}
			} else if (actionCommand.equals(LEAddressSpecFormLine.CANCEL_EVENT)) {
				m_wasCanceled = true;
				this.dispose();
			}
		}

		public void
		itemStateChanged(ItemEvent e)
		{
			String s = (String)e.getItem();
			m_portNumber.setEnabled(s.equals(LEAddressSpecFormLine.NUMBER));
		}

		boolean
		wasCanceled() {
			return(m_wasCanceled);
		}
		Specification
		getSpecification() {
			return(m_specification);
		}
	}

	static class
	AddSubnet extends Dialog implements ActionListener
	{
		private LEAddressSpecFormLine owner;

		Button m_ok;
		Button m_cancel;
		LEIPPanel m_ipPanel;
		LENetmaskPanel m_netmask;

		boolean m_wasCanceled;
		Specification	m_specification;

		AddSubnet(LEAddressSpecFormLine own,Frame owner, String title) 
		{
			super(owner, title, true);
			this.owner = own;

			setLayout(new BorderLayout());

			// Always reset this
			m_wasCanceled = false;
			m_specification = null;

			// UI button stuff
			m_ok = new Button(LEAddressSpecFormLine.STR_OK);
			m_ok.setActionCommand(LEAddressSpecFormLine.OK_EVENT);
			m_ok.addActionListener(this);

			m_cancel = new Button(LEAddressSpecFormLine.STR_CANCEL);
			m_cancel.setActionCommand(LEAddressSpecFormLine.CANCEL_EVENT);
			m_cancel.addActionListener(this);

			int i=0;
			Component components[][] = new Component[3][1];

			Container ptemp = new Panel(new FlowLayout(FlowLayout.CENTER));
			ptemp.add(m_ok);
			ptemp.add(m_cancel);

			Container ptemp2 = new Panel();
			ptemp2.add(new Label("Subnet range : "));
			ptemp2.add(m_netmask = new LENetmaskPanel());
			m_netmask.setCIDRRange(8, 32); 	// allowed CIDR range is 8 to 32

			i=0;
			components[i++][0] = new Label("New subnet :");
			components[i++][0]= m_ipPanel = new LEIPPanel();
			components[i++][0]= ptemp2;

			add(new LECompGrid(components, 5), "Center");
			add(ptemp, "South");
			this.pack();
		}

		public void 
		actionPerformed(ActionEvent e) 
		{
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals(LEAddressSpecFormLine.OK_EVENT)) {
				this.dispose();
				// Build a new address spec for this add case, and test to see if it throws
				// an exception.  This also preloads the specification for delivery upon exit
				String x=m_ipPanel.getAddress();
				String z=x+"/"+m_netmask.getCIDR();
				try {
					m_specification = owner.new Specification(z, 0);	// most important, test to see if we have a valid
																		// specification
				} catch (LEMalformedAddressSpecException mse) {
					m_wasCanceled = true;
				}
			} else if (actionCommand.equals(LEAddressSpecFormLine.CANCEL_EVENT)) {
				m_wasCanceled = true;
				this.dispose();
			}
		}
		boolean
		wasCanceled() {
			return(m_wasCanceled);
		}
		Specification
		getSpecification() {
			return(m_specification);
		}
	}



	/*
	 *	The edit dialog allows you to:
			add:		listbox entry	
			delete: 	listbox entry from list
	 *	Constructor creates the editing dialog for your use, extracting the 
	 *	address/port specification from the text field data widget and placing 
	 *	them in the list box.
	 */

	static class 
	SpecEditor extends Dialog implements ActionListener
	{
		private LEAddressSpecFormLine owner;

		Button m_ok;
		Button m_cancel;
		List m_specList;
		LEVector m_specVector;					// Vector of class type Specifications

		boolean m_wasCanceled;

		// The original content string
		String m_origSpec;

		SpecEditor(LEAddressSpecFormLine own, Frame owner, String title) 
		{
			super(owner, title, true);
			this.owner = own;

			m_wasCanceled = false;

			//////////////////////////////////////////////////////////////////
			// Add buttons
			Button addAddress=null;
			// Add buttons exist only for allowed kinds, while Delete is always present. The five
			// grid rows fit all four plus Delete.
			if (own.allowAddress) {
				addAddress = new Button("Add address");
				addAddress.setActionCommand(LEAddressSpecFormLine.ADD_ADDRESS_EVENT);
				addAddress.addActionListener(this);
			}

			Button addRange=null;
			if (own.allowRange) {
				addRange = new Button("Add range");
				addRange.setActionCommand(LEAddressSpecFormLine.ADD_RANGE_EVENT);
				addRange.addActionListener(this);
			}

			Button addSubnet=null;
			if (own.allowSubnet) {
				addSubnet = new Button("Add subnet");
				addSubnet.setActionCommand(LEAddressSpecFormLine.ADD_SUBNET_EVENT);
				addSubnet.addActionListener(this);
			}

			Button addPort=null;
			if (own.allowPort) {
				addPort = new Button("Add port");
				addPort.setActionCommand(LEAddressSpecFormLine.ADD_PORT_EVENT);
				addPort.addActionListener(this);
			}

			Button deleteOne = new Button("Delete");
			deleteOne.setActionCommand(LEAddressSpecFormLine.DELETE_EVENT);
			deleteOne.addActionListener(this);

			Container buttonPanel = new Panel();
			buttonPanel.setLayout(new GridLayout(5, 1, 1, 5));
			if (own.allowAddress)
				buttonPanel.add(addAddress);
			if (own.allowRange)
				buttonPanel.add(addRange);
			if (own.allowSubnet)
				buttonPanel.add(addSubnet);
			if (own.allowPort)
				buttonPanel.add(addPort);
			buttonPanel.add(deleteOne);

			// List and button area
			Container Dialog = new Panel();
			
			m_specList = new List();
			GridBagLayout gbl = new GridBagLayout();
			Dialog.setLayout(gbl);
			GridBagConstraints c=new GridBagConstraints();

			Dialog.add(m_specList);

			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = c.BOTH;
			gbl.setConstraints(m_specList, c);

			GridBagConstraints c2 = new GridBagConstraints();
			Dialog.add(buttonPanel);

			c.gridx = 1;
			c.gridy = 0;
			c.weightx = 0.0;
			c.weighty = 0.0;

			gbl.setConstraints(buttonPanel, c2);

			//////////////////////////////////////////////////////////////////
			// Ok/Cancel buttons
			m_ok = new Button(LEAddressSpecFormLine.STR_OK);
			m_ok.setActionCommand(LEAddressSpecFormLine.OK_EVENT);
			m_ok.addActionListener(this);

			m_cancel = new Button(LEAddressSpecFormLine.STR_CANCEL);
			m_cancel.setActionCommand(LEAddressSpecFormLine.CANCEL_EVENT);
			m_cancel.addActionListener(this);

			Container ptemp = new Panel(new FlowLayout(FlowLayout.CENTER));
			ptemp.add(m_ok);
			ptemp.add(m_cancel);

			// List area on top, Ok/Cancel buttons below
			GridBagLayout gbl2 = new GridBagLayout();
			this.setLayout(gbl2);
			GridBagConstraints c3=new GridBagConstraints();

			c3.anchor=c3.NORTH;
			c3.gridx = 0;
			c3.gridy = 0;
			c3.weightx = 1.0;
			c3.weighty = 1.0;
			c3.ipady=5;
			c3.fill = c3.BOTH;

			this.add(Dialog);
			gbl2.setConstraints(Dialog, c3);


			GridBagConstraints c33 = new GridBagConstraints();
			c33.anchor=c33.SOUTH;

			this.add(ptemp);
			c33.gridx = 0;
			c33.gridy = 1;
			c33.weightx = 1.0;
			c33.weighty = 0.0;

			gbl2.setConstraints(ptemp, c33);
			this.pack();
		}

		void
		setAddressSpecification(String spec) 
		throws LEMalformedAddressSpecException
		{
			int i=0;
			int len = spec.length();
			m_origSpec = spec;
			// Lowercasing lets "TELNET" or "Ftp" through, since match compares the scanned
			// lowercase letters exactly against "telnet", "ftp" or "http". The text as typed is
			// kept in m_origSpec so a cancel gives it back unchanged.
			spec=spec.toLowerCase();

			m_specVector = new LEVector();


			// Build a vector of port specs as you parse
			Specification thisSpec=null;
			try {
			// Each Specification must leave m_lastIndex past the offset it was given, or this loop
			// never ends. A comma or whitespace separator is skipped by the next parse, not by
			// this loop.
			while(i<len) {
				thisSpec = owner.new Specification(spec, i);
				i = thisSpec.m_lastIndex;
				m_specVector.add(thisSpec);
				// Only one port spec is tracked. The last one parsed wins, and a later "Add port"
				// replaces it.
				if (thisSpec.m_typeOfSpec == thisSpec.SPEC_PORT)
					owner.m_portSpec = thisSpec;
			}
			} finally {

			// Load the spec list
			if (m_specVector != null) {
				// This runs even when a parse throws. The list then shows every spec read before
				// the bad one, and the exception still reaches the caller, which reports it and
				// opens the editor with that partial list.
				Enumeration enumeration = m_specVector.elements();
				while (enumeration.hasMoreElements()) {
					Object o = enumeration.nextElement();
					m_specList.add(o.toString());
				}
			}
			}
		}

		public void 
		actionPerformed(ActionEvent e) 
		{
			// This dialog's parent is its owner Frame. thisFrame stays null if none is found.
			Component c = this.getParent();
			while (c != null && !(c instanceof Frame))
				c = c.getParent();
			Frame  thisFrame = null;
			if (c != null) {
				thisFrame = (Frame)c;
			}

			String actionCommand = e.getActionCommand();

			// Button for the parent dialog.
			if (actionCommand.equals(LEAddressSpecFormLine.OK_EVENT)) {
				this.dispose();
				return;
			}
			else if (actionCommand.equals(LEAddressSpecFormLine.CANCEL_EVENT)) {
				m_wasCanceled = true;
				this.dispose();
				return;
			} 

			if (actionCommand.equals(LEAddressSpecFormLine.ADD_ADDRESS_EVENT)) {
				AddAddress dialog=new AddAddress(owner, thisFrame, "Add");
				LEUiUtils.CenterDialog(dialog);
				dialog.show();
				if (!dialog.wasCanceled()) {
					// The list and the vector are always appended together to keep their indices
					// aligned.
					m_specList.add(dialog.getSpecification().toString());
					m_specVector.add(dialog.getSpecification());
				}
			} 
			else if (actionCommand.equals(LEAddressSpecFormLine.ADD_SUBNET_EVENT)) {
				AddSubnet dialog=new AddSubnet(owner, thisFrame, "Add");
				LEUiUtils.CenterDialog(dialog);
				dialog.show();
				if (!dialog.wasCanceled()) {
					m_specList.add(dialog.getSpecification().toString());
					m_specVector.add(dialog.getSpecification());
				}
			} 
			else if (actionCommand.equals(LEAddressSpecFormLine.ADD_RANGE_EVENT)) {
				AddRange dialog=new AddRange(owner, thisFrame, "Add");
				LEUiUtils.CenterDialog(dialog);
				dialog.show();
				if (!dialog.wasCanceled()) {
					m_specList.add(dialog.getSpecification().toString());
					m_specVector.add(dialog.getSpecification());
				}
			} 
			else if (actionCommand.equals(LEAddressSpecFormLine.ADD_PORT_EVENT)) {
				AddPort dialog=new AddPort(owner, thisFrame, "Add");
				LEUiUtils.CenterDialog(dialog);
				dialog.show();
				if (!dialog.wasCanceled()) {
					Specification spec = dialog.getSpecification();
					if (owner.m_portSpec != null) {
						// The previous port spec is found by its position in the vector. List and
						// vector indices must stay equal for the list removal to hit the same
						// entry.
						int offset = m_specVector.indexOf(owner.m_portSpec);
						// the previous port entry may already have been deleted from the list
						if (offset >= 0) {
							m_specList.remove(offset);
							m_specVector.removeElementAt(offset);
						}
					}
					m_specList.add(spec.toString());
					m_specVector.add(spec);
					owner.m_portSpec = spec; 
				}
			} 
			else if (actionCommand.equals(LEAddressSpecFormLine.DELETE_EVENT)) {
				// The list's selected index is used on the vector too. This holds only because
				// every add and remove updates both at the same position.
				int offset = m_specList.getSelectedIndex();
				if (offset >=0) {
					m_specList.delItem(offset);
					m_specVector.removeElementAt(offset);
				}
			} 

		}

		public String
		toString()
		{
			// if i was canceled, return the original value of the item.
			// else if the value is valid, return a string that concatenates all of the vector's 
			// entries in the proper commaified format.
			if (m_wasCanceled)
				return(m_origSpec);

			int count=1;
			StringBuffer sb = new StringBuffer();
			Enumeration enumeration = m_specVector.elements();
			while (enumeration.hasMoreElements()) {
				Specification s = (Specification)enumeration.nextElement();
				if (count++ > 1)
					sb.append(", ");
				sb.append(s.toString());
			}

			return(sb.toString());
		}

	}
}
