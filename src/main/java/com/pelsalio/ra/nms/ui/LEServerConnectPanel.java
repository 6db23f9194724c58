/*
 * Builds an AWT form for choosing a server, port and password, and optionally an application, then
 * passes the chosen values to an LEServerConnectClient. The servers file supplies the saved server
 * names for a drop-down and the port stored for each one. Picking a saved entry calls set to fill
 * the name and port fields. Pressing Connect runs connect, which writes the server and port back
 * into the file, saves it and calls connectTo. Cancel calls connectCancel instead.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.remote.LEServersFile;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LEServerConnectPanel extends Panel implements ActionListener, ItemListener {
	LEServerConnectClient m_client;
	TextField m_name;
	Choice m_apps;
	Choice m_servs;
	LETextField m_port;
	LETextField m_pw;
	Button m_connect;
	Button m_cancel;

	LEServersFile m_servers;

	String m_server;
	int m_sport = -1;
	String m_password;
	boolean m_canceled;
	String m_app;

	public LEServerConnectPanel(LEServerConnectClient client, LEServersFile servers, boolean cancelOption) {
		this(client, null, servers, cancelOption);
	}

	/**
	 * Column 0 holds labels and column 1 the matching controls, filled in the same row order, so
	 * the two sequences must stay aligned. A single application is kept in m_app with no selector
	 * row. Two or more applications add an Application row, giving five rows instead of four. A
	 * null or empty array adds nothing.
	 */
	public LEServerConnectPanel(LEServerConnectClient client, String apps[], LEServersFile servers, boolean cancelOption) {
		Component c[][];
		Label l;
		int r, extraRows = 4;

		m_client = client;
		m_servers = servers;
		setLayout(new BorderLayout());
		if (apps != null) {
			if (apps.length == 1) {
				m_app = apps[0];
			} else if (apps.length > 0) {
				extraRows = 5;
			}
		}
		
		r = 0;
		c = new Component[extraRows][2];
		if (extraRows == 5) {
			c[r++][0] = l = new Label("Application:");
			l.setFont(LEFont.getBoldFont());
		}
		c[r++][0] = l = new Label("Server:");
		l.setFont(LEFont.getBoldFont());
		// The saved-servers choice sits in the row under the name field, so it gets an empty
		// label.
		c[r++][0] = new Label("");
		c[r++][0] = l = new Label("Port:");
		l.setFont(LEFont.getBoldFont());
		c[r++][0] = l = new Label("Password:");
		l.setFont(LEFont.getBoldFont());
		
		r = 0;
		if (extraRows == 5) {
			c[r++][1] = m_apps = new Choice();
			for (int i = 0; i < apps.length; i++) {
				m_apps.addItem(apps[i]);
			}	
		}
		c[r++][1] = m_name = new TextField(30);
		c[r++][1] = m_servs = new Choice();
		c[r++][1] = m_port = new LETextField(5);
		c[r++][1] = m_pw = new LETextField(30);
		m_port.setNumeric(true);
		// The port field takes digits only, within 0 to 65535, and the password echoes as
		// asterisks.
		m_port.setBounds(0, 65535);
		m_pw.setEchoChar('*');
		
		LEVector names = m_servers.getServerNames();
		int tot = names.size();
		for (int i=0; i<tot; i++) {
			m_servs.addItem((String)names.elementAt(i));
		}
		m_servs.addItemListener(this);

		add("Center", new LECompGrid(c, 1));
		
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER));
		Panel buts = new Panel();
		if (cancelOption) {
			buts.setLayout(new GridLayout(1, 2, 5, 0));
		} else {
			buts.setLayout(new GridLayout(1, 1));
		}
		buts.add(m_connect = new Button("Connect"));
		m_connect.addActionListener(this);
		if (cancelOption) {			
			buts.add(m_cancel = new Button("Cancel"));
			m_cancel.addActionListener(this);
		}
		p.add(buts);
		add("South", p);
	}

	/**
	 * Looks up the stored port for the server and fills both fields, leaving the password
	 * untouched.
	 */
	public void set(String server) {
		String port = null;
		
		if (server != null) {
			port = m_servers.getPortFor(server);
		}
		set(server, port, null);
	}
			
	/**
	 * A null argument leaves its field as it is. A stored port of "-1" means no port and blanks
	 * the field. Focus moves to the password field afterwards.
	 */
	public void set(String server, String port, String pw) {
		if (server != null) {
			m_name.setText(server);
		}
		if (port != null) {
			if (port.equals("-1")) {
				m_port.setText("");
			} else {
				m_port.setText(port);
			}
		}
		if (pw != null) {
			m_pw.setText(pw);
		}
		m_pw.requestFocus();
	}

	public void setApplication(String app) {
		if (m_apps != null) {
			m_apps.select(app);
		}
	}
	
	public void actionPerformed(ActionEvent ae) {
		// Any source other than Connect is treated as Cancel, the only other button given this
		// listener.
		if ((Button)ae.getSource() == m_connect) {
			connect();
		} else {
			m_client.connectCancel();
		}
	}

	public void itemStateChanged(ItemEvent ae) {
		set(m_servs.getSelectedItem());
		m_pw.requestFocus();
	}
	
	/**
	 * Resolves the application from the selector, or else from the single fixed one; it stays null
	 * when there is neither.
	 */
	void connect() {
		String app = null;
		if (m_apps != null) {
			app = m_apps.getSelectedItem();
		} else if (m_app != null) {
			app = m_app;
		}
		
		String name = m_name.getText();
		
		// An empty name falls back to the selected saved server, and the name and port fields are
		// filled so the form shows what is used.
		if (name.length() == 0) {
			String sel = m_servs.getSelectedItem();
			if (sel != null && sel.length() > 0) {
				name = sel;
				m_name.setText(sel);
				String port = m_servers.getPortFor(sel);
				if (port.equals("-1")) {
					m_port.setText("");
				} else {
					m_port.setText(port);
				}
			}
		}
		
		String portStr = m_port.getText();
		// A blank or unparsable port stays -1, and a parse failure is only logged. For example,
		// "8080" gives 8080 and "" gives -1.
		int port = -1;
		if (portStr.length() > 0) {
			try {
				port = Integer.parseInt(portStr);
			} catch (java.lang.Exception e) {
				LEDebug.getLog().logln(20, e);
			}
		}
		
		// This check runs before set below, because afterwards the name would already have a port.
		boolean newServer = (m_servers.getPortFor(name) == null);
		String pw = m_pw.getText();

		// Port -1 is stored as "-1", which set later turns back into a blank field.
		m_servers.set(name, Integer.toString(port));
		m_servers.saveServers();

		// A new name is added to the drop-down, and the panel is revalidated so the choice
		// resizes.
		if (newServer) {
			m_servs.addItem(name);
			m_servs.invalidate();
			invalidate();
			validate();
		}

		m_client.connectTo(app, name, port, pw);
	}
}
