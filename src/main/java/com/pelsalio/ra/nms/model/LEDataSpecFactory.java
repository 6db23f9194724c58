/*
 * Builds LEDataSpec trees from line-based text resources and caches each tree by file name in one
 * shared factory instance. getPortMasterSpec and getSpec load a resource on its first request,
 * parse it with createFrom and store the root, so later calls return the same object. A missing
 * resource raises IOException. createFrom reads lines of comma-separated tokens. The tokens of a
 * line followed by a "{" line become a composite spec, and the lines after it are added to that
 * spec until the matching "}". Tokens from the fourth on become attributes: "key=A|B" values are
 * split into vectors, and keys starting with "#" mark dependencies.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;

/**
* Class that uses a platform specific configuration file to create
* the configuration model(s).
*/
public class LEDataSpecFactory
{
   public static final String SPEC_FILE  = "pmspec.cfg";
   public static final String SPEC_SUFFIX = "spec.cfg";

   public static final String DEP_STRING = "#";
   public static final String BLANK = "";

   protected static final char s_TOKEN_SEP = ',';
   protected static final char s_COMMENT   = '#';
   protected static final char s_DEF_START = '{';
   protected static final char s_DEF_END   = '}';
   protected static final char s_VALUE_SEP = '=';
   protected static final char s_ENUM_SEP  = '|';
   protected static final char s_DEPENDENCY = '#';
   
   /**
    * Parsed roots keyed by resource file name; the same instances are handed to every caller.
    */
   protected                Hashtable m_specs = new Hashtable();

   /*
    * Convenience reference for the singleton instance.
    */
   static LEDataSpecFactory s_factory = null;

   /*
    * Returns a instance of the singleton LEDataSpecFactory.  It never
    * returns a null value.
    */
   public static LEDataSpecFactory GetFactory()
   {
      // Created lazily on the first call; the synchronized static wrappers below go through here.
      if(s_factory == null)
      {
         s_factory = new LEDataSpecFactory();
      }
      return s_factory;
   }

   /**
   * Returns a specification for the PortMaster (PortMaster specific).
   */
   public static synchronized LEDataSpec GetPortMasterSpec() throws IOException
   {
      return GetFactory().getPortMasterSpec();
   }

   /**
   * Returns a specification for the given platform.
   */
   public static synchronized LEDataSpec GetSpec(String platformKey) throws IOException
   {
      return GetFactory().getSpec(platformKey);
   }

   /**
   * Returns a specification for the PortMaster (PortMaster specific).
   */
   public synchronized LEDataSpec getPortMasterSpec() throws IOException
   {
      LEDataSpec spec = (LEDataSpec)m_specs.get(SPEC_FILE);

      if(spec == null)
      {
         BufferedReader reader = LEResource.GetText(SPEC_FILE);
         if(reader != null)
         {
            spec = createFrom(reader);
            m_specs.put(SPEC_FILE, spec);
         }
         else
         {
            throw new IOException("Missing file: " + SPEC_FILE);
         }
      }

      return spec;
   }


   /**
   * Returns a specification for the given platform.
   */
   public synchronized LEDataSpec getSpec(String platformKey) throws IOException
   {
      // The file name is the key plus a fixed suffix, so key "pm3" reads and caches "pm3spec.cfg".
      String specfile = platformKey + SPEC_SUFFIX;

      LEDataSpec spec = (LEDataSpec)m_specs.get(specfile);

      if(spec == null)
      {
         BufferedReader reader = LEResource.GetText(specfile);
         if(reader != null)
         {
            spec = createFrom(reader);
            m_specs.put(specfile, spec);
         }
         else
         {
            throw new IOException("Missing file: " + specfile);
         }
      }

      return spec;
   }

   /**
   * Reads specification text into an LEDataSpec.
   */
   public synchronized static LEDataSpec createFrom(BufferedReader reader) throws IOException
   {
      // The root has a blank tag and no attributes; top-level specs in the file become its
      // children.
      LEDataSpec root       = new LEDataSpec(BLANK, "PortMaster", "LEConfig", null);
      LEDataSpec current    = root;
      Vector tokens         = null;
      // Holds the spec to return to at each "}". Every "{" pushes, even without pending tokens, so
      // each "}" pops exactly one entry. An unmatched "}" pops an empty Stack and throws
      // EmptyStackException.
      Stack specStack       = new Stack();

      String line = reader.readLine();
      while(line != null)
      {
         int ptr = 0;
         int len = line.length();

         if(len == 0)
         {
            line = reader.readLine();
            continue;
         }

         ptr = eatSpace(line, ptr);
         if(ptr >= len)
         {
            line = reader.readLine();
            continue;
         }

         // Only the first non-space character picks the case, so a line such as "{ text" acts as a
         // bare "{" and the rest of it is ignored.
         switch(line.charAt(ptr))
         {
            case s_COMMENT:
            {
               break;
            }
            case s_DEF_START:
            {
               // The parent is pushed before the new spec replaces current, so the closing "}"
               // restores that parent.
               specStack.push(current);

               if(tokens != null)
               {
                  // The definition line is held in tokens until the next line shows whether it
                  // opens a block. This is why a plain line is not added when it is read.
                  LEDataSpec spec = createSpec(tokens, true);
                  tokens = null;
                  if(spec != null)
                  {
                     current.addSpec(spec);
                     current = spec;
                  }
               }
               break;
            }
            case s_DEF_END:
            {
               // Tokens still pending at "}" are the block's last child and are added as a leaf
               // before current moves back to the parent.
               if(tokens != null)
               {
                  LEDataSpec spec = createSpec(tokens, false);
                  tokens = null;
                  if(spec != null)
                     current.addSpec(spec);
               }
               current = (LEDataSpec)specStack.pop();
               break;
            }
            default:
            {
               // The previous line had no "{" after it, so its tokens are flushed here as a leaf
               // before this line is tokenized.
               if(tokens != null)
               {
                  LEDataSpec spec = createSpec(tokens, false);
                  if(spec != null)
                     current.addSpec(spec);
               }

               tokens = tokenize(line);

               // A line needs at least tag, description and type. For example, "speed,Line speed"
               // has two tokens and is logged and dropped.
               if( (tokens != null) && (tokens.size() >= 3) )
               {
                  // Do Nothing!
               }
               else
               {
                  LEDebug.getLog().logln(20, "Bad spec: " + line);
                  tokens = null;
               }
               break;
            }
         } // End switch

         line = reader.readLine();
      } // End while

      // The last definition in the file has no following line to flush it, so it is added here.
      if(tokens != null)
      {
         LEDataSpec spec = createSpec(tokens, false);
         if(spec != null)
            current.addSpec(spec);
      }

      return root;
   }

   /**
   * The tokens are used to construct an LEDataSpec.  If the spec has entries that
   * are enumerated values, handle with optional attributes.
   */
   protected static LEDataSpec createSpec(Vector tokens, boolean composite)
   {
      LEDataSpec spec = null;

      try
      {
         // Callers pass only vectors of at least three tokens, so these three elements exist.
         String tag         = (String)tokens.elementAt(0);
         String description = (String)tokens.elementAt(1);
         String type        = (String)tokens.elementAt(2);

         // Returns null when the line had exactly three tokens.
         Hashtable attributes = extractAttributes(tokens, 3);

         spec = new LEDataSpec(tag, description, type, attributes);
      }
      catch(NoSuchElementException e)
      {
         LEDebug.getLog().logln(20, e);
         spec = null;
      }

      return spec;
   }

   /**
   * Tokenize the line from the file, skipping the leading spaces of each token.
   */
   protected static Vector tokenize(String text)
   {
      Vector tokens = null;

      int ptr = 0;
      int len = text.length();

      // Splits on commas and strips only leading whitespace, so " x, y ,z" gives ["x", "y ", "z"].
      // "a,,b" keeps an empty middle token. A trailing comma or trailing spaces add nothing, and a
      // line with no non-space text returns null.
      while(ptr < len)
      {
         int tok_ptr = -1;

         ptr = eatSpace(text, ptr);
         if(ptr < len)
            tok_ptr = text.indexOf(s_TOKEN_SEP, ptr);

         String token = null;
         if(tok_ptr > -1)
         {
            token = text.substring(ptr, tok_ptr);
            ptr   = tok_ptr + 1;
         }
         else
         {
            if(ptr < len)
            {
               token = text.substring(ptr, len);
               ptr = len;
            }
         }

         if(token != null)
         {
            if(tokens == null)
               tokens = new Vector();

            tokens.addElement(token);
         }
      }

      return tokens;
   }

   /**
   * Moves the pointer on the string.
   */
   protected static int eatSpace(String text, int ptr)
   {
      // Returns the index of the first non-whitespace character at or after ptr, or text.length()
      // if there is none.
      int ret = ptr;
      while( (ret < text.length()) && (Character.isWhitespace(text.charAt(ret))) )
         ret++;

      return ret;
   }

   /**
   * Collects the optional values from the end of the token Vector.
   * Optional values can come in two forms ( at least - I'm crossing my fingers)
   *    value
   *    key=value
   *    
   * the second form is used to facility the use of dependencies.
   */
   protected static Hashtable extractAttributes(Vector tokens, int index)
   {
      Hashtable attrs = null;

      try
      {
         int size = tokens.size();
         // Example: the extra tokens "ro", "speed=1|2" and "#dep=a" give "ro" mapped to "",
         // "speed" mapped to [1, 2], "#dep" mapped to [a] (the "#" prefix forces a vector even
         // without "|"), and also "#" mapped to "#".
         while(size > index)
         {
            String token = (String)tokens.elementAt(index++);
            int    len   = token.length();

            int val_sep  = token.indexOf(s_VALUE_SEP);  // Use the default form.
            String name ;
            Object value;
            if(val_sep > -1)
            {
               name     = token.substring(0, val_sep);
               value    = token.substring(val_sep+1, len);
               // An empty name, from "=x" or an empty token, makes a charAt(0) check throw. The
               // catch then ends parsing and returns the attributes collected so far.
               if( (token.indexOf(s_ENUM_SEP, val_sep) > -1)
                || (name.charAt(0) == s_DEPENDENCY) )
               {
                  value = extractEnumValues((String)value);
               }
            }
            else                
            {
               name  = token;
               value = BLANK; 
            }

            if(attrs == null)
               attrs = new Hashtable();

            attrs.put(name, value);
            
            // This marker entry is what the LEDataSpec constructor turns into its dependency flag.
            if(name.charAt(0) == s_DEPENDENCY)
            	attrs.put(DEP_STRING, DEP_STRING);
         }
      }
      catch(IndexOutOfBoundsException e)
      {
         LEDebug.getLog().logln(20, e);
      }

      return attrs;
   }


   /**
   * Handles optional values that are enumerated.  An enumerated value
   * will come as LEDataSpec.NAME=A|B|C|D where the enum values are
   * separated by the enum_sep ('|').
   */
   protected static Vector extractEnumValues(String value)
   {
      Vector enums = new Vector();
      int ptr = 0;
      int len = value.length();

      // "A|B|C" gives [A, B, C] and "A||B" gives [A, "", B]. A trailing "|" adds no empty element,
      // and an empty string gives an empty Vector.
      while(ptr < len)
      {
         int sep = value.indexOf(s_ENUM_SEP, ptr);
         String enumValue;
         if(sep > -1)
         {
            enumValue = value.substring(ptr, sep);
            ptr = sep + 1;
         }
         else
         {
            enumValue = value.substring(ptr, len);
            ptr = len;
         }
        
         enums.addElement(enumValue);
      }
      return enums;
   }
}
