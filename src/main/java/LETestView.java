/*
 * A placeholder view that lists the selected devices in a label and shows three buttons with no
 * listeners. Both panels are built on first request and reused; setSelection may run before or
 * after getMainPanel, since the names are stored and applied once the label exists.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETitleBar;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class LETestView implements LEPMView
{
	/**
	 * Shared by all instances, so the first main panel built shows 1, the next 2, and so on.
	 */
	static int		s_count;

	LEViewListener	m_listener;

	Panel			m_main;
	Panel			m_bottom;
	Label			m_label;
	String			m_names;

    public void addListener (LEViewListener l)
	{
		m_listener = l;
	}

    public void deleteListener (LEViewListener l)
	{
		if (m_listener == l)
			m_listener = null;
	}

	public void setSelection (LEPortMaster[] pms)
	{
		// Descriptions are joined with commas, e.g. two devices give "Device(s): A, B".
		StringBuffer	buffer = new StringBuffer ("Device(s): ");
		for (int i=0;i<pms.length;i++)
		{
			if (i > 0)
				buffer.append (", ");
			buffer.append (pms[i].getDescription ());
		}
		m_names = new String (buffer);

		// The label is null until getMainPanel builds it.
		if (m_label != null)
			m_label.setText (m_names);
	}

	public void going ()
	{
	}

	public void gone ()
	{
	}

    public Component	getMainPanel ()
	{
		if (m_main == null)
		{
			m_main = new Panel ();
			m_main.setLayout (new BorderLayout ());

			m_label = new Label ("",Label.CENTER);
			if (m_names != null)
				m_label.setText (m_names);
			m_main.add ("Center",m_label);

			m_main.add ("North",new Label (Integer.toString (++s_count),Label.CENTER));
		}
		return m_main;
	}

    public Component	getBottomPanel ()
	{
		if (m_bottom == null)
		{
			m_bottom = new Panel();
			m_bottom.setLayout (new BorderLayout (5,5));

			m_bottom.add ("North",new LETitleBar ());

			Panel	p = new Panel ();
			p.setLayout (new FlowLayout (FlowLayout.CENTER));

			Panel	p2 = new Panel ();
			p2.setLayout (new GridLayout (1,3,10,10));

			p2.add (new Button ("One"));
			p2.add (new Button ("Two"));
			p2.add (new Button ("Three"));

			p.add (p2);

			m_bottom.add ("Center",p);
		}
		return m_bottom;
	}
}
