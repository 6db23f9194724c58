// Stand-in replacement for oracle.help.Help of the outside library Oracle Help
// for Java (OHJ), written for this project: a small AWT help viewer with the
// members the console calls. A window shows the books' contents in a list,
// the chosen topic's page in a text area, and finds the topics whose page
// holds a word.
package oracle.help;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Help
{
    // Where the books are: <HELP_DIR><name>.txt on the class path.
    static final String HELP_DIR = "/resources/PMVision/help/";

    private Vector m_books = new Vector();

    // Book and tag behind each item of the topic list.
    private Vector m_itemBooks = new Vector();
    private Vector m_itemTags = new Vector();

    private Frame m_frame;
    private Choice m_bookChoice;
    private TextField m_word;
    private List m_topics;
    private TextArea m_page;

    public Help()
    {
    }

    // Reads the book <name>.txt from HELP_DIR (format: see Book); null if
    // there is no such file. dir (OHJ's book location) is not used.
    public static Book createBook(Class c, String dir, String name, String title)
    {
	InputStream in = c.getResourceAsStream(HELP_DIR + name + ".txt");
	if (in == null)
	    return null;
	try
	{
	    return new Book(title, new BufferedReader(new InputStreamReader(in, "ISO-8859-1")));
	}
	catch (IOException e)
	{
	    return null;
	}
    }

    public void addBook(Book book)
    {
	m_books.addElement(book);
	if (m_frame != null)
	    m_bookChoice.add(book.getTitle());
    }

    public void showContents()
    {
	open();
	int index = m_bookChoice.getSelectedIndex();
	if (index >= 0)
	    listBook((Book) m_books.elementAt(index));
    }

    // Throws IllegalArgumentException if the book has no page for tag.
    public void showTopic(Book book, String tag)
    {
	if (book.getPage(tag) == null)
	    throw new IllegalArgumentException("No help topic " + tag + " in " + book.getTitle());
	open();
	int index = m_books.indexOf(book);
	if (index >= 0)
	    m_bookChoice.select(index);
	listBook(book);
	index = m_itemTags.indexOf(tag);
	m_topics.select(index);
	m_topics.makeVisible(index);
	showPage(book, tag);
    }

    public void showSearch()
    {
	open();
	m_word.requestFocus();
    }

    private void open()
    {
	if (m_frame == null)
	{
	    m_frame = new Frame("Help");
	    m_frame.setLayout(new BorderLayout());

	    Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
	    top.add(new Label("Book:"));
	    m_bookChoice = new Choice();
	    for (int i = 0; i < m_books.size(); i++)
		m_bookChoice.add(((Book) m_books.elementAt(i)).getTitle());
	    top.add(m_bookChoice);
	    top.add(new Label("Find:"));
	    m_word = new TextField(16);
	    top.add(m_word);
	    Button search = new Button("Search");
	    top.add(search);
	    m_frame.add("North", top);

	    m_topics = new List(20, false) {
		// wide enough for the topic titles
		public Dimension getPreferredSize()
		{
		    Dimension size = super.getPreferredSize();
		    size.width = Math.max(size.width, 240);
		    return size;
		}
	    };
	    m_frame.add("West", m_topics);
	    m_page = new TextArea("", 25, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
	    m_page.setEditable(false);
	    m_frame.add("Center", m_page);

	    m_bookChoice.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e)
		{
		    listBook((Book) m_books.elementAt(m_bookChoice.getSelectedIndex()));
		}
	    });
	    m_topics.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e)
		{
		    int index = m_topics.getSelectedIndex();
		    if (index >= 0)
			showPage((Book) m_itemBooks.elementAt(index), (String) m_itemTags.elementAt(index));
		}
	    });
	    ActionListener searcher = new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    search(m_word.getText());
		}
	    };
	    m_word.addActionListener(searcher);
	    search.addActionListener(searcher);
	    m_frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		    m_frame.setVisible(false);
		}
	    });
	    m_frame.pack();
	}
	m_frame.setVisible(true);
	m_frame.toFront();
    }

    private void clearList()
    {
	m_topics.removeAll();
	m_itemBooks.removeAllElements();
	m_itemTags.removeAllElements();
	m_page.setText("");
    }

    private void addItem(Book book, String tag, String text)
    {
	m_topics.add(text);
	m_itemBooks.addElement(book);
	m_itemTags.addElement(tag);
    }

    // Lists the contents of a book.
    private void listBook(Book book)
    {
	clearList();
	Vector tags = book.getTags();
	for (int i = 0; i < tags.size(); i++)
	{
	    String tag = (String) tags.elementAt(i);
	    addItem(book, tag, book.getTitle(tag));
	}
    }

    // Lists the topics of all books whose title or page holds the word.
    private void search(String word)
    {
	word = word.trim().toLowerCase();
	if (word.length() == 0)
	    return;
	clearList();
	for (int b = 0; b < m_books.size(); b++)
	{
	    Book book = (Book) m_books.elementAt(b);
	    Vector tags = book.getTags();
	    for (int i = 0; i < tags.size(); i++)
	    {
		String tag = (String) tags.elementAt(i);
		String page = book.getPage(tag);
		if (book.getTitle(tag).toLowerCase().indexOf(word) >= 0 ||
		    (page != null && page.toLowerCase().indexOf(word) >= 0))
		    addItem(book, tag, book.getTitle(tag) + " (" + book.getTitle() + ")");
	    }
	}
	if (m_itemTags.size() == 0)
	    m_page.setText("No topic holds \"" + word + "\".");
    }

    private void showPage(Book book, String tag)
    {
	String page = book.getPage(tag);
	if (page == null)
	    page = "";
	m_page.setText(book.getTitle(tag) + "\n\n" + page);
	m_page.setCaretPosition(0);
    }
}
