/*
 * Stores an ordered list whose keys are the position strings "0" to "n-1". Values are added at the
 * end through add or addField, and nested configs through getConfig. Public add and deleteAll
 * notify observers; addField and getConfig append silently. Every position shares the "entry" data
 * spec of the parent spec.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

public class LEOrderedList extends LEConfig
{
	LEVector m_list;

	// construct a new empty list
	public LEOrderedList(LEConnectionFacade facade)
	{
		super(facade);
		m_list = new LEVector();
	}

	public Object clone()
	{
		LEOrderedList config = new LEOrderedList(m_facade);
		config.copy(this);
		return config;
	}

	public int length()
	{
		return m_list.size();
	}

	public LEVector getKeys(boolean fetch)
	{
		LEVector keys = new LEVector();
		int len = length();

		for (int i = 0; i < len; i++)
		{
			keys.addElement(Integer.toString(i));
		}

		return keys;
	}

	public Object get(String key)
	{
		Object ret = null;

		try
		{
			int pos = Integer.parseInt(key);
			int len = length();

			// A position at or beyond the length returns null, as does a non-numeric key after it
			// is logged.
			if (pos < len)
			{
				ret = get(pos);
			}
		}
		catch (NumberFormatException e)
		{
			LEDebug.getLog().logln(20,
					"Bad key: " + key);
		}

		return ret;
	}

	public Object get(int pos)
	{
		return m_list.elementAt(pos);
	}

	public void add(Object obj)
	{
		m_list.addElement(obj);
		markChanged();
	}

	public void deleteAll()
	{
		m_list.removeAllElements();
		markChanged();
	}

	// return description used to access control information
	public String getDescriptionFor(String key)
	{
		return key;
	}

	// return element used to access control information
	public LEDataSpec getSpecFor(String key)
	{
		LEDataSpec spec = null;

		if (m_spec != null)
		{
			// The key is ignored; every position uses the "entry" spec, or null when no spec is
			// set.
			spec = m_spec.getSpecFor("entry");
		}

		return spec;
	}

	void markChanged()
	{
		// An empty m_changed vector is created so the list counts as changed even though no keys
		// are recorded in it.
		if (m_changed == null)
		{
			m_changed = new LEVector();
		}

		setChanged();
		notifyObservers();
	}

	void clearList()
	{
		m_list.removeAllElements();
		setChanged();
		notifyObservers();
	}

	void addField(Object value)
	{
		m_list.addElement(value);
	}

	LEConfig addConfig()
	{
		int len = m_list.size();
		return getConfig(len);
	}

	LEConfig getConfig(int pos)
	{
		int len = m_list.size();

		// An existing element is returned as is. Otherwise one new config is appended at the end,
		// so getConfig(5) on a two-element list creates index 2.
		if (pos < len)
		{
			return (LEConfig) m_list.elementAt(pos);
		}

		LEConfig config = createConfig();
		LEDataSpec spec = getSpecFor(null);
		config.setSpec(spec);
		addField(config);

		return config;
	}

	LEConfig createConfig()
	{
		return new LEConfig(m_facade);
	}
}
