package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

/**
 * DSS Flat file that supports config overrides through the use of
 * templates.
 *
 */
public class LETemplateDSSFlatFile_RI extends LEDSSFlatFile_RI
implements LETemplateDSSFlatFile_R
{
	/**
	 * Matches a word, whitespace, "location" and more whitespace anywhere in a line, ignoring
	 * case, e.g. "port1 Location ".
	 */
	final static String LOCATION_PATTERN = "\\w+\\s+location\\s+";

	LEVector m_templates;
	Perl5Matcher m_matcher;
	Perl5Pattern m_locationPattern;

	public LETemplateDSSFlatFile_RI(
			String res_id,
			int priority,
			LEVector templates)
	throws RemoteException
	{
		super(res_id, priority);
		m_templates = templates;
		m_matcher = new Perl5Matcher();
		Perl5Compiler compiler = new Perl5Compiler();
		try {
			m_locationPattern = (Perl5Pattern)
			compiler.compile(LOCATION_PATTERN, Perl5Compiler.CASE_INSENSITIVE_MASK);
		}
		catch (Exception e) {
			// On a compile failure the error is only logged, and m_locationPattern stays null.
			LEDebug.getLog().logln(20, e);
		}
	}

	/**
	 * Return template keys associated with this flat file.
	 */
	public LEVector getTemplateKeys()
	throws RemoteException
	{
		return m_templates;
	}

	/**
	 * Writes back the given commands under a section header. Differs
	 * from the base class version in that commands related to the
	 * template keys for this flat file are preceded by a template marker.
	 * @param msg Message requesting configuration be written to flat file
	 * @param elements LEVector containing a subset of the devices for
	 * this flat file, or null.
	 */
	public synchronized void writeSection(String msg, LEVector elements)
	throws RemoteException
	{
		// Ignore write attempt if resource is not connected.
		if (m_writer == null) return;

		// Create wrapper PrintWriter
		PrintWriter out = new PrintWriter(m_writer);

		// Write section header
		out.println('#');
		// The header is written even when elements is null, whereas writeConfig writes nothing at
		// all in that case.
		out.print("# ");
		out.println(msg);
		out.println('#');

		// Write config elements
		writeTemplateCommands(out, elements, m_templates);

		// Flush output
		out.flush();
		// The wrapper is flushed but not closed, because closing a PrintWriter also closes
		// m_writer.
		out = null;
	}

	/**
	 * Writes back the given commands. Differs from the base class
	 * version in that commands related to the template keys for this
	 * flat file are preceded by a template marker.
	 * @param elements LEVector containing a subset of the devices for
	 * this flat file, or null.
	 */
	public synchronized void writeConfig(LEVector elements)
	throws RemoteException
	{
		// Ignore write attempt if no elements or writer not active
		if (m_writer == null || elements == null) return;

		// Create wrapper PrintWriter
		PrintWriter out = new PrintWriter(m_writer);

		// Write config
		writeTemplateCommands(out, elements, m_templates);

		// Flush output
		out.flush();
		out = null;
	}

	/**
	 * Load out of network commands from the flat file. This method
	 * collects the lines of text from the flat file and checks for
	 * template commands. The template commands are placed into the
	 * m_templates LEVector for this flat file.
	 * @return LEVector Vector of out of network commands
	 */
	protected LEVector loadCommands()
	{
		LEVector commands = new LEVector();

		// Get commands
		boolean foundTemplate = false;
		try {
			String line = m_reader.readLine();

			while (line != null) {
				// Lines of three characters or fewer are dropped, but the line right after a
				// template marker is kept whatever its length.
				if (line.length() > 3) {
					// Check for generic template spec
					if (line.startsWith("## TEMPLATE")) {
						// The marker line itself is never stored; it only flags the next line.
						foundTemplate = true;
						line = m_reader.readLine();

						// Check for a premature death of the file
						if (line == null) {
							break;
						}
					}

					// Convert Encrypted Password
					if (line.startsWith("## PASS_ENC ")) {
						// Passwords are converted before the line is saved and before its template
						// key is read.
						line = convertPasswordLine(line);
					}

					// Save out of network line
					commands.addElement(line);

					// Check for template command
					if (foundTemplate) {
						// Location lines hand key parsing to LELocationTemplate; all other marked
						// lines use readTemplateLine.
						if (m_matcher.contains(line, m_locationPattern)) {
							LELocationTemplate.ReadTemplateLine(m_templates, line);
						}
						else {
							readTemplateLine(line);
						}
					}

					// A marker applies to exactly one following line.
					foundTemplate = false;
				}
				line = m_reader.readLine();
			}
		}
		catch (IOException e) {
			LEDebug.getLog().logln(20, e);
		}
		return commands;
	}

	/**
	 * Read the template line and place the template key into
	 * the m_templates LEVector for this flat file. Assumes that
	 * the key is the string present between the next-to-last space
	 * and the last space in the line of text.
	 */
	protected void readTemplateLine(String line)
	{
		int index = line.lastIndexOf(' ');
		if (index > -1) {
			String substr = line.substring(index).trim();
			index = line.lastIndexOf(' ', index - 1);
			if (index > -1) {
				// Takes the word between the last two spaces, e.g. "set port1 template" gives
				// "port1". A line with only one space adds no key.
				String newstr = line.substring(index, line.lastIndexOf(' ')).trim();
				m_templates.add(newstr);
			}
		}
	}

	/**
	 * Write back the given out of network commands, marking those
	 * that contain one of the template keys.
	 */
	private void writeTemplateCommands(PrintWriter out, LEVector commands, LEVector templates)
	{
		int slen = 0;
		if (commands != null) slen = commands.size();

		int tlen = 0;
		if (templates != null) tlen = templates.size();

		String cmd;
		boolean writeTemplate = false;
		for (int j=0; j<slen; j++) {
			cmd = (String)commands.elementAt(j);
			for (int i=0; i<tlen && !writeTemplate; i++) {
				// A command is marked if any key occurs anywhere in it. The loop stops at the
				// first match, so at most one marker is written per command.
				if (cmd.lastIndexOf((String)templates.elementAt(i)) > -1) {
					writeTemplate = true;
				}
			}

			if (writeTemplate) {
				// loadCommands reads this marker back to rebuild the template keys.
				out.println("## TEMPLATE");
			}
			writeCommand(out, cmd);
			writeTemplate = false;
		}
	}
}
