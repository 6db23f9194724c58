// Stand-in replacement for oracle.help.Book of the outside library Oracle Help
// for Java (OHJ), written for this project: one help book read from a plain
// text file (see Help.createBook).
//
// File format (ASCII):
//   - Contents first: one line "tag|Title" per topic, in the order shown.
//     Blank lines and lines starting with '#' are skipped here.
//   - Then the pages: a line "@@ tag" starts the page of topic <tag>; every
//     following line, up to the next "@@ " line or the end of the file, is the
//     page text, shown as it is (blank lines around it are dropped).
//   - A page whose tag is not in the contents is listed with its tag as title.
package oracle.help;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Book
{
    static final String PAGE = "@@ ";

    private String m_title;
    private Vector m_tags = new Vector();
    private Hashtable m_titles = new Hashtable();
    private Hashtable m_pages = new Hashtable();

    Book(String title, BufferedReader in) throws IOException
    {
	m_title = title;
	String tag = null;
	StringBuffer page = null;
	String line;
	try
	{
	    while ((line = in.readLine()) != null)
	    {
		if (line.startsWith(PAGE))
		{
		    if (tag != null)
			putPage(tag, page);
		    tag = line.substring(PAGE.length()).trim();
		    page = new StringBuffer();
		}
		else if (tag != null)
		{
		    page.append(line);
		    page.append('\n');
		}
		else if (line.trim().length() > 0 && !line.startsWith("#"))
		{
		    int bar = line.indexOf('|');
		    if (bar < 0)
			addTopic(line.trim(), line.trim());
		    else
			addTopic(line.substring(0, bar).trim(), line.substring(bar + 1).trim());
		}
	    }
	    if (tag != null)
		putPage(tag, page);
	}
	finally
	{
	    in.close();
	}
    }

    String getTitle() { return m_title; }

    // Topic tags in contents order.
    Vector getTags() { return m_tags; }

    String getTitle(String tag) { return (String) m_titles.get(tag); }

    // The page of a topic; null if the book has none.
    String getPage(String tag) { return (String) m_pages.get(tag); }

    private void addTopic(String tag, String title)
    {
	if (m_titles.get(tag) == null)
	    m_tags.addElement(tag);
	m_titles.put(tag, title);
    }

    private void putPage(String tag, StringBuffer page)
    {
	if (m_titles.get(tag) == null)
	    addTopic(tag, tag);
	m_pages.put(tag, page.toString().trim());
    }
}
