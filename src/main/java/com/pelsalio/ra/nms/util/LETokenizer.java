package com.pelsalio.ra.nms.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

/**
 * LETokenizer is basically the equivalent of a StringTokenizer and a DataInputStream
 * It's used to parse tokens and binary data from a byte array.
 *
 */
public class LETokenizer implements Serializable
{
   /**
    * m_ptr is the index of the next byte to read; reads stop at m_data.length.
    */
   byte[] m_data;
   int m_ptr;


   public LETokenizer (byte[] data) 
   {
      m_data = data;
   }

   /**
    * Return the next byte in the array, or -1 if at the end
    */
   public int getNextByte ()
   {
      if (m_ptr == m_data.length)
         return -1;
      // Bytes are sign-extended, so values 0x80 and up come back negative. Callers treat -1 as the
      // end of the data.
      return m_data[m_ptr++];
   }

   /**
    * Return the next integer in the array. A number is considered to 
    * be a string which starts with a number.
    *
    * @throws NumberFormatException The string didn't contain a valid number
    * @throws IOException Error reading the input stream
    */
   public int getNextInt () throws IOException,NumberFormatException
   {
      // The whole token must be a decimal number: "12abc" throws NumberFormatException, and a
      // quoted "12" reads as 12.
      return Integer.parseInt (getNextQuotedString ());
   }

   /**
    * Return the next long in the array. A number is considered to 
    * be a string which starts with a number.
    *
    * @throws NumberFormatException The string didn't contain a valid number
    * @throws IOException Error reading the input stream
    */
   public long getNextLong () throws IOException,NumberFormatException
   {
      return Long.parseLong (getNextQuotedString ());
   }

   /**
    * Returns the next "raw bytes"
    */
   public byte[] getNextRawBytes (int numBytes) throws IOException
   {
      // Checked before reading, so a short array throws EOFException and the position is
      // unchanged.
      if (numBytes > m_data.length - m_ptr)
         throw new EOFException ();
      byte[] ret = new byte[numBytes];
      for (int ii=0; ii < numBytes; ++ii)
         ret[ii] = (byte) getNextByte ();
      return ret;
   }

   /**
    * Return the next hex encoded number in the array. A number is considered to 
    * be a string which starts with a number.
    *
    * @throws NumberFormatException The string didn't contain a valid number
    * @throws IOException Error reading the input stream
    */
   public long getNextHex () throws IOException,NumberFormatException
   {
      // Only plain hex digits are accepted, with no 0x prefix: "ff" gives 255.
      return Long.parseLong (getNextQuotedString (),16);
   }

   /**
    * Return the next "token" or string in the array. If the token starts with
    * a double quote it runs up to the next double quote, whitespace included
    * (e.g. "hello world" => hello world). Otherwise it ends at whitespace or
    * at a double quote.
    *
    * @throws IOException Error reading the input stream
    * @exception java.io.EOFException The String is empty
    */
   public String getNextQuotedString () throws IOException 
   {
      boolean done=false;
      boolean quoteFound=false;
      StringBuffer ret = new StringBuffer ();
      
      // skip spaces at the beginning
      int c = skipBlanks ();
      
      // set when the token is not quoted, so whitespace ends it
      if (c != '"')
         quoteFound=true;
      else
         c = getNextByte ();
          
      
      // The closing quote or ending blank is consumed. An unquoted token also ends at a quote, so
      // ab"cd yields ab and leaves cd. A quoted token with no closing quote runs to the end of the
      // data.
      while (!done)
      {
	  switch (c)
	  {
	  // A zero byte ends the token just like the end of the data. Only an empty token throws here;
	  // an empty quoted token ("") returns an empty string.
	  case '\0':
	  case -1:
	      if (ret.length () == 0) 
		  throw new java.io.EOFException ();
	      done = true;
	      break;
	  // skipBlanks passes over spaces and tabs only, so a token that starts with a newline returns
	  // an empty string.
	  case ' ':
	  case '\n':
	  case '\t':
	      if (quoteFound)
              {
		  done = true;
		  break;
              }
	      // INTENTIONAL FALLTHROUGH
	  default:
              ret.append ( (char) c);
              c = getNextByte ();
              break;
	  case '"':
	      done = true;
	      break;
	  } // switch
      } // while


      return ret.toString ();
   }

   /**
    * Return the next "token" or string in the array. A string is any
    * continuous set of characters without whitespace (e.g. A"hello"E => 
    * A"hello"E
    * 
    * @throws IOException Error reading the input stream
    * @exception java.io.EOFException The stream is empty.
    */
   public String getNextString () throws IOException
   {
      boolean done=false;
      StringBuffer ret = new StringBuffer ();

      try
      {
         // skip spaces at the beginning
         int c = skipBlanks ();
         
         // Unlike getNextQuotedString, quote characters are kept in the token. The ending blank is
         // consumed.
         while (!done)
         {
            switch (c)
            {
            case '\0':
            case -1:
               if (ret.length () == 0)
               {
                  throw new EOFException ();
               }
               done = true;
               break;
            case ' ':
            case '\n':
            case '\t':
               done = true;
               break;
            default:
               ret.append ( (char) c);
               c = getNextByte ();
               break;
            }             // switch 
         }                // while 
      }                   // try
      catch (EOFException eofe)
      {
         if (ret.length () == 0)
            throw eofe;
      }
      return ret.toString ();
   }
   
   /**
    * Skip the next <code>n</code> bytes in the stream.
    *
    * @exception EOFException The data array doesn't have <code>n</code> elements left
    */
   public void skip (int n) throws IOException
   {
      // If n is larger than the bytes left, this throws EOFException and the position does not
      // move.
      if (n > m_data.length - m_ptr)
         throw new EOFException ();
      m_ptr += n;
   }


   /**
    * skipBlanks return the first character that is not a whitespace. EOFException if
    * the array is empty.
    *
    * @throws IOException IO Error
    */
   protected int skipBlanks () throws IOException
   {
      boolean done = false;
      int c = getNextByte ();
      while (!done)
      {
         // Newlines are not skipped. The byte returned has already been consumed.
         if (c == -1)
            throw new EOFException ();

         if ( (c == ' ') || (c == '\t'))
            c = getNextByte ();
         else
            done = true;
      }
      return c;
   }

   /**
    * Reads past the next token, up to and including the next space or tab.
    * The arguments are not used.
    *
    * @exception EOFException End of stream received
    * @exception IOException Unexpected IO Error reading stream
    */
   public void getToken (byte endMarker, String errMsg) throws IOException
   {
      boolean done = false;
      StringBuffer buf = new StringBuffer();

      while (!done)
      {
         // Consumes up to and including the next space or tab, so a leading blank ends it at once.
         // Running out of data throws EOFException, and the bytes read so far stay consumed.
         int c = getNextByte ();
         if (c == -1)
            throw new EOFException ();

         switch (c)
         {
         case ' ':
         case '\t':
            done = true;
            break;
         default:
            buf.append ( (char) c);
            break;
         }             // switch 
      }                // while 
      buf.toString ();
   }
   
   /**
     * Reset the read position to the start of the data, so the same
     * tokenizer can be read again.
     * 
     * @exception IOException Generic
    */
   public void reset () throws IOException
   {
      m_ptr = 0;
   }
   
   /**
    * Skip the entire next token.
    * Throws EOFException at the end of the data.
    */
   public void skipToken () throws IOException
   {
      int c;
      boolean done = false;
      c = skipBlanks ();
      if ( (c == ' ') || (c == '\t'))
      {
         done = true;
         c = getNextByte ();
         if (c == -1)
            throw new EOFException ();
         if ( (c == ' ') || (c == '\t'))
            done = false;
      }
      // Reads up to and including the next space or tab. A token that runs to the end of the data
      // throws EOFException.
      while (!done)
      {
         if (c == -1)
            throw new EOFException ();
         
         if (! ( (c == ' ') || (c == '\t')))
            c = getNextByte ();
         else
            done = true;
      }
   }
}
