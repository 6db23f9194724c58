package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEDSSException;
import com.pelsalio.ra.nms.backend.LEDSSFlatFile;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

/**
This is a facade to the model to insulate you from having to directly interact
with the DSS.  This is a facade to a connection to a file system file.
The file is only opened when it is actually needed.

<p>
The main thing we do here is instantiate specific classes in our data model 
with this facade.
*/
public class LEFileConnectionFacade implements LEConnectionFacade
{
	LEConnectionManager m_cm;
	String m_path;
	String m_id;
	LEConfig m_config;
	LEDSSFlatFile m_dssfile;
	/**
	 * -1 matches no mode passed to openFile, so the first openFile always connects. Mode 0 is used
	 * for reading and mode 1 for writing.
	 */
	int m_mode;

	/** Constructs a connection facade for the given file path */
	public LEFileConnectionFacade(LEConnectionManager cm, LEConfig config, String dirname, String filename)
	{
		m_cm= cm;
		m_path= LEAppInfo.createFullPath(dirname, filename);
		m_id= LEResourceID.CreateFile_ID(m_path);
		m_config= config;
		m_dssfile= null;
		m_mode= -1;
	}

	/** Constructs a connection facade for the given file path */
	public LEFileConnectionFacade(LEConnectionManager cm, LEConfig config, String fullpath)
	{
		m_cm= cm;
		m_path= fullpath;
		m_id= LEResourceID.CreateFile_ID(m_path);
		m_config= config;
		m_dssfile= null;
		m_mode= -1;
	}

	/** Returns the DSS file of this facade.  Returns null 
	 * if the file is not open */
	public LEDSS getDSS()
	{
		return m_dssfile;
	}

	/** Returns the resource ID created from the file path. */
	public String getResourceID()
	{
		return m_id;
	}

	/** Returns a human readable descriptive name for this resource */
	public String getDescription()
	{
		return m_path;
	}

	/** Retrieves the entire configuration for a component 
	 <p>
	 Only implemented for known key types; unknown keys set nothing.
	 @param key the component key to fetch
	 @return true if the file could be read, false otherwise. */
	public boolean getConfig(String key) 
	{
		try
		{
			// Opens for reading even for keys that never use the table of contents. A failure here
			// returns false.
			openFile(0);

			LEVector toc = m_dssfile.getCommands();

			if (key.equals("filter")) 
			{
			        LEFilterFileParser f= new LEFilterFileParser();
			        f.readFilters(toc);
		                LEFilters filters = f.getFilters();
		                m_config.set(key, filters);
			} 
			else if (key.equals("1703936")) 
		       {
				LELocationFileParser l= new LELocationFileParser();
				l.createPatterns();
			        l.readLocations(toc);
		                LELocations locations = l.getLocations();
		                m_config.set(key, locations);
			} 
			else if (key.equals("2686976")) 
			{
				LENATMaps ml= new LENATMaps(this);
				m_config.set(key, ml);
			} 
			else if (key.equals("3670032")) 
			{
				LEDHCP ml= new LEDHCP(this);
				m_config.set(key, ml);
			} 
			else if (key.equals("262144")) 
			{
				LEPorts ports= new LEPorts(this);
				m_config.set(key, ports);
			} 
			else if (key.equals("720896")) 
			{
				LEEthernets ethers = new LEEthernets(this);
				m_config.set(key, ethers);
				// Only a single "ether0" entry is created; no other interfaces are taken from the
				// file.
				LEEthernet p= new LEEthernet(this, "ether0");
				ethers.set("ether0", p);
			} 
			else if (key.equals("2162688")) 
			{
				LEGlobal global = new LEGlobal(this);
				m_config.set(key, global);
			} 
			else if (key.equals("1376256")) 
			{
		        	LESNMP snmp= new LESNMP(this);
				m_config.set(key, snmp);
			}

			// Also reached for unrecognised keys, so true does not mean anything was set.
			return true;
		} 
		catch (LEDSSException e)
		{
			// A DSS failure returns false without logging. Any other exception, including one from
			// a null key, is logged first.
			return false;
		} 
		catch (Exception e) 
		{
			LEDebug.getLog().logln(20, e);
			return false;
		}
	}

	/** Retrieves the entire configuration for a component; the board is ignored.
	 See getConfig(String).
	 @param key the component key to fetch
	 @return true if the file could be read, false otherwise. */
	public boolean getConfig(String key, String board_id)
	{	
		return getConfig( key );
	}

	public LEVector getTOC(int entity)
	{
		return null;
	}

	/** Executes this command by writing it to the file. */
	public LEPMCommand execute(String command)
	{
		LEVector cmd = new LEVector(1);
		cmd.add( command );
		LEPMCommand pmcmd= new LEPMCommand(command);

		try 
		{
			openFile(1);

			m_dssfile.writeConfig( cmd );
			pmcmd.setStatus( true );
		} 
		catch (LEDSSException e)
		{
			pmcmd.setResult("No connection");
			pmcmd.setStatus( false );
		}
		catch (Exception e)
		{
			LEDebug.getLog().logln( 20, e );
			pmcmd.setResult("No connection");
			pmcmd.setStatus( false );
		}
		cmd= null;

		// Always returns a command object. Failures are reported through a false status and the
		// "No connection" result, never thrown.
		return pmcmd;
	}

	/** @return a true value if more than one entity is supported */
	public boolean supportsEntities()
	{
		return true;
	}

	/** @param entity the index of the entity
	 @return true, every entity is supported */
	public boolean supports(int entity)
	{
		return true;
	}

	/** Closes the file connection. */
	public void close() throws IOException
	{
                if ( m_dssfile != null )
                        m_cm.disconnectFrom( m_dssfile );

		m_dssfile= null;
	}

	/** @return true if the file connection is open. */
	public boolean isConnected()
	{
		if ( m_dssfile != null )
			return true;
		return false;
	}

	/** Closes the file connection, logging any error. */
	public void disconnect()
	{
		try
		{
			close();
		} 
		catch (IOException e)
		{
			LEDebug.getLog().logln( 20, e );
		}
	}

	/** @return always true; the file is opened again when needed. */
	public boolean reconnect()
	{
		// Nothing is done here because openFile reconnects on demand.
		return true;
	}

	/** open the dss file and do it only if really needed. */
	protected void openFile(int mode) throws IOException, LEDSSException
	{
		// An open file is reused only in the same mode. A different mode closes it first, so
		// alternating reads and writes reconnects each time.
		if ( m_dssfile != null )
		{
			if ( m_mode == mode )
				return;

			close();
		}

		// The mode is recorded before connecting. If connectToFile throws, m_dssfile stays null
		// and the next call tries again.
		m_mode = mode;
		m_dssfile = m_cm.connectToFile( m_path, m_mode );
		
		m_dssfile.connect();
	}
}
