package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * Wrapper class for sending data.
 */
public class LESendBuf implements java.io.Serializable 
{
    /**
      * Sets the size of the send buffer
      */
    public void setSize( int size )
    {
        // Sizes above 2048 are only logged at level 20; the buffer is still allocated at the
        // requested size.
        if( size > 2048 )
        {
            LEDebug.getLog().logln( 20,
                    "Creating a LESendBuf of size: " + size );
        }
        m_data = new byte[size];
        m_size = size;
    }

    /**
     * Get the bytes to be sent.
     * @return the byte equivalent of this LESendBuf.
     */
    public synchronized byte[] getBytes()
    {
        // The header buffer is allocated once, from m_size at the first call, and the same array
        // is returned on every call. Callers therefore share it.
        if( m_tmp == null )
            m_tmp = new byte[m_size+4];

        m_tmp[0] = m_idByte;
        m_tmp[1] = m_opCode;
        // Bytes 2 and 3 hold m_sendLength high byte first. For example, 300 becomes 1 and 44.
        m_tmp[2] = (byte)(m_sendLength / 256);
        m_tmp[3] = (byte)(m_sendLength % 256);

        // Only m_sendLength payload bytes are copied. If that is more than m_data or m_tmp can
        // hold, arraycopy throws.
        System.arraycopy( m_data, 0, m_tmp, 4, m_sendLength );

        return m_tmp;
    }

    /**
     * Makes this LESendBuf able to be reused.
     */
    public synchronized void reset()
    {
        if( m_data == null )
            return;

        // Only the payload is zeroed. The id byte, opcode and m_sendLength keep their values.
        for( int i=0; i<m_data.length; i++ )
            m_data[i] = 0; 
    }
    /**
     * Dump the contents to the specified print writer.
     */
    public synchronized void dump( java.io.PrintWriter out )
    {
        out.println();
        out.println( toString() );
        out.println();
    }

    /**
     * Produces a String representation of this LESendBuf
     * @return the string representation of this object.
     */
    public synchronized String toString()
    {
        StringBuffer buf = new StringBuffer();

        // Bytes 0 and 10 are skipped. After each 60-byte chunk, output stops if the next byte is
        // 0.
        for( int i=0; m_data != null && i<m_data.length; )
        {
            for( int j=0; j<60 && i<m_data.length; j++, i++ )
            {
                switch( m_data[i] )
                {
                    case 0:
                    case 10: 
                             break;
                    default: char c = (char)m_data[i];
                             buf.append(c);
                             break;
                }
            }
            if( i<m_data.length && m_data[i] == 0 ) break;
        }
        return buf.toString();
    }

    public byte m_idByte;
    public byte m_opCode=(byte)0x66;
    public short m_sendLength;
    public byte[] m_data;
    byte[] m_tmp;
    int m_size;
}
