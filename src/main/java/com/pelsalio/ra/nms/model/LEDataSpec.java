/*
 * Describes one node of a tree of configuration field specifications, made of a tag, a
 * description, a type, an optional attribute table and ordered child specs. A "#" key in the
 * attribute table given to the constructor becomes the dependency flag and is removed from the
 * table. clone copies the whole tree: child specs and spec-valued attributes are cloned, while
 * other attribute values are shared. getSpecFor finds a child by tag, and a child tagged "entry"
 * matches any tag.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;
import java.util.Hashtable;

public class LEDataSpec implements Cloneable
{
   public static final String BLANK = "";
   public static final String ENTRY = "entry";
   public static final String KEY   = "key";
	
   String m_tag           = BLANK;
   String m_description   = BLANK;
   String m_type          = BLANK;
   
   LEVector               m_specs;
   Hashtable              m_attributes;
   boolean 	          m_dependencies;

   LEDataSpec(String tag, String description, String type, Hashtable attributes)
   {
      m_tag = tag;
      m_description = description;
      m_type = type;
      m_attributes = attributes;
      
      // The "#" marker is consumed here and the caller's table is changed, so after construction
      // hasDependencies is the only record of it.
      if ( (m_attributes != null) && (m_attributes.containsKey("#")) )
	  {
		  m_dependencies = true;
		  m_attributes.remove("#");
      }
   }

   public Object clone()
   {
      Hashtable attrs = null;
      if(m_attributes != null)
      {
         attrs = new Hashtable(m_attributes.size());
         Enumeration enumeration = m_attributes.keys();
         while(enumeration.hasMoreElements())
         {
            String key = (String)enumeration.nextElement();
            Object value = m_attributes.get(key);
            if(value instanceof LEDataSpec)
            {
               value = ((LEDataSpec)value).clone();
            }
            attrs.put(key, value);
         }
      }
      // The copied attrs no longer hold "#", so the constructor leaves the flag false; that is why
      // it is copied explicitly on the next line.
      LEDataSpec newSpec = new LEDataSpec(m_tag, m_description, m_type, attrs);
      newSpec.m_dependencies = m_dependencies;
      for(int i=0; (m_specs != null) && (i < m_specs.size()); i++)
         newSpec.addSpec((LEDataSpec)((LEDataSpec)m_specs.elementAt(i)).clone());

      return newSpec;
   }

   public String getTag()
   {
      return m_tag;
   }

   public String getDescription()
   {
      return m_description;
   }

   public Hashtable getAttributes()
   {
      return m_attributes;
   }

   public Object getAttribute(String name)
   {
      Object attr = null;

      if( m_attributes!= null )
         attr = m_attributes.get(name);

      return attr;
   }

   public String getType()
   {
      return m_type;
   }
   public boolean hasDependencies()
   {
   	  return m_dependencies;  
   }

   /*
    * Returns a spec for the given tag.
    */
   public LEDataSpec getSpecFor(String tag)
   {
      if( (tag == null) || (m_specs == null) )
         return null;

      LEDataSpec spec = null;
      int len         = m_specs.size();

      // The loop stops at the first child whose tag equals the argument or is ENTRY, so order
      // decides. For example, with children [a, entry, b], a request for "b" returns the entry
      // child. If nothing matches, the last reset leaves null.
      for(int i=0; ((spec == null) && (i < len)); i++)
      {
         spec           = (LEDataSpec)m_specs.elementAt(i);
         String tmp     = spec.getTag();
         if( (!tag.equals(tmp)) && (!tmp.equals(ENTRY)) )
         {
            spec        = null;
         }
      }
      return spec;
   }

   public LEVector getAllSpecs()
   {
      return m_specs;
   }

   /**
    * Children keep insertion order, which getSpecFor depends on.
    */
   void addSpec(LEDataSpec spec)
   {
      if(m_specs == null)
         m_specs = new LEVector();

      m_specs.addElement(spec);
   }

   void addAttribute(String key, String value)
   {
      if(m_attributes == null)
         m_attributes = new Hashtable();

      m_attributes.put(key, value);
   }

}
