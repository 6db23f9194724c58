package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEStreamEncoder;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Server side of a flat file connection.  Reads the commands of a
 * configuration file, or writes commands and comments to it.
 * Commands carrying a password or secret are written encrypted on a
 * "## PASS_ENC " line.
 */
public class LEDSSFlatFile_RI extends UnicastRemoteObject
    implements LEDSSFlatFile_R {

    /** Start of the comment lines used by Import/Export */
    public static final String COMMENT = "# ";

    /** Start of an encrypted password line */
    public static final String PASS_ENC = "## PASS_ENC ";

    /** Key for the password line encryption (8 characters) */
    static final String ENC_KEY = "PMVision";

    String m_path;
    String m_id;
    int m_mode;
    LEVector m_commands;

    /** Open when connected in READ mode */
    protected BufferedReader m_reader;

    /** Open when connected in WRITE mode */
    protected Writer m_writer;

    /**
     * @param path Fully expanded file name
     * @param mode LEDSSFlatFile.READ or LEDSSFlatFile.WRITE
     */
    public LEDSSFlatFile_RI ( String path,
                              int mode ) 
            throws RemoteException {
        m_path = path;
        m_mode = mode;
        m_id = LEResourceID.CreateFile_ID ( path );
    }


    public String getResourceID () throws RemoteException {
        return m_id;
    }


    public void writeHeader () throws RemoteException {
        if ( m_writer == null ) return;

        PrintWriter out = new PrintWriter ( m_writer );
        out.println ( '#' );
        out.print ( COMMENT );
        out.print ( LEAppInfo.getAppName() );
        out.print ( ' ' );
        out.print ( LEAppInfo.getAppVersion() );
        out.println ( " configuration" );
        out.print ( COMMENT );
        out.println ( new Date() );
        out.println ( '#' );
        out.flush();
    }


    public void writeComments ( String comment ) throws RemoteException {
        if ( m_writer == null || comment == null ) return;

        PrintWriter out = new PrintWriter ( m_writer );
        StringTokenizer lines = new StringTokenizer ( comment, "\r\n" );
        while ( lines.hasMoreTokens() ) {
            out.print ( COMMENT );
            out.println ( lines.nextToken() );
        }
        out.flush();
    }


    public synchronized void writeSection ( String msg,
                                            LEVector section )
            throws RemoteException {
        if ( m_writer == null ) return;

        PrintWriter out = new PrintWriter ( m_writer );
        out.println ( '#' );
        out.print ( COMMENT );
        out.println ( msg );
        out.println ( '#' );
        writeCommands ( out, section );
        out.flush();
    }


    public synchronized void writeConfig ( LEVector section )
            throws RemoteException {
        if ( m_writer == null || section == null ) return;

        PrintWriter out = new PrintWriter ( m_writer );
        writeCommands ( out, section );
        out.flush();
    }


    /**
     * Returns the commands of the file, read once on the first call.
     */
    public synchronized LEVector getCommands () throws RemoteException {
        if ( m_commands == null && m_reader != null ) {
            m_commands = loadCommands();
        }
        return m_commands;
    }


    public boolean isConnected () throws RemoteException {
        return m_reader != null || m_writer != null;
    }


    public synchronized void disconnect () throws RemoteException {
        try {
            if ( m_reader != null ) {
                m_reader.close();
            }
            if ( m_writer != null ) {
                m_writer.close();
            }
        } catch ( IOException e ) {
            LEDebug.getLog().logln ( 20, e );
        }
        m_reader = null;
        m_writer = null;
    }


    /**
     * Opens the file for reading or (truncating) for writing.
     */
    public synchronized void connect () throws IOException, RemoteException {
        if ( isConnected() ) return;

        m_commands = null;
        if ( m_mode == LEDSSFlatFile.WRITE ) {
            m_writer = new FileWriter ( m_path );
        } else {
            m_reader = new BufferedReader ( new FileReader ( m_path ) );
        }
    }


    /**
     * Reads the lines of the file (comments included, blank and very
     * short lines skipped), decrypting the password lines.
     */
    protected LEVector loadCommands () {
        LEVector commands = new LEVector();
        try {
            String line = m_reader.readLine();
            while ( line != null ) {
                if ( line.length() > 3 ) {
                    if ( line.startsWith ( PASS_ENC ) ) {
                        line = convertPasswordLine ( line );
                    }
                    commands.addElement ( line );
                }
                line = m_reader.readLine();
            }
        } catch ( IOException e ) {
            LEDebug.getLog().logln ( 20, e );
        }
        return commands;
    }


    /**
     * Turns a "## PASS_ENC " line back into the command it holds.
     * A line that cannot be decrypted is returned as it is.
     */
    protected String convertPasswordLine ( String line ) {
        String hex = line.substring ( PASS_ENC.length() ).trim();
        byte[] data = new byte[hex.length() / 2];
        for ( int i = 0; i < data.length; i++ ) {
            data[i] = (byte)Integer.parseInt ( hex.substring ( i * 2, i * 2 + 2 ), 16 );
        }
        LEStreamEncoder enc = new LEStreamEncoder ( ENC_KEY );
        enc.startDecrypt ( new ByteArrayInputStream ( data ) );
        String cmd = enc.decryptLine();
        enc.stopDecrypt();
        if ( cmd == null ) {
            return line;
        }
        return cmd;
    }


    /**
     * Writes one command, encrypted if it carries a password or secret.
     */
    protected void writeCommand ( PrintWriter out,
                                  String cmd ) {
        if ( !isPasswordCommand ( cmd ) ) {
            out.println ( cmd );
            return;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LEStreamEncoder enc = new LEStreamEncoder ( ENC_KEY );
        enc.startEncrypt ( bytes );
        enc.encryptLine ( cmd );
        enc.stopEncrypt();

        byte[] data = bytes.toByteArray();
        StringBuffer buf = new StringBuffer ( PASS_ENC );
        for ( int i = 0; i < data.length; i++ ) {
            int b = data[i] & 0xFF;
            if ( b < 16 ) {
                buf.append ( '0' );
            }
            buf.append ( Integer.toHexString ( b ) );
        }
        out.println ( buf.toString() );
    }


    void writeCommands ( PrintWriter out,
                         LEVector commands ) {
        if ( commands == null ) return;

        for ( int i = 0, len = commands.size(); i < len; i++ ) {
            writeCommand ( out, (String)commands.elementAt ( i ) );
        }
    }


    /**
     * True if a word after the first one ends in "password" or "secret"
     * (password, rip-password, secret, gw-secret, proxy-secret ...).
     */
    boolean isPasswordCommand ( String cmd ) {
        if ( LEPMCommand.IsComment ( cmd ) ) return false;

        StringTokenizer tok = new StringTokenizer ( cmd.toLowerCase() );
        if ( tok.hasMoreTokens() ) {
            tok.nextToken();
        }
        while ( tok.hasMoreTokens() ) {
            String word = tok.nextToken();
            if ( word.endsWith ( "password" ) || word.endsWith ( "secret" ) ) {
                return true;
            }
        }
        return false;
    }
}
