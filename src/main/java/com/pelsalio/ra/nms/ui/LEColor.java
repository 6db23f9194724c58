/*
 * Holds the application-wide UI palette in static fields and converts colors between Color
 * objects, "r.g.b" spec strings, a fixed set of display names and stored properties. Each getter
 * fills its field with a default on its first call, and the setters and CheckColorFlags replace
 * those values, so a later change is seen only by callers that ask again. Properties are read as a
 * name first and as a spec second, and are written as a name when the color has one and as a spec
 * otherwise, so either stored form reads back as the same color.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEProperties;

import java.awt.Color;
import java.util.Hashtable;

/*
 	Utility class to perform various color related tasks.	    
 */
	

public class LEColor
{

    // Color naming methods
    //==================
    
    public static final String    SELECT_BACKGROUND_FLAG = "-sb",
                                  SELECT_FOREGROUND_FLAG = "-sf";
    
    /**
     * These display names are the keys of the name table. Lookups are exact and case-sensitive, so
     * "dark gray" finds nothing while "Dark Gray" does.
     */
    static public final String    BLACK = "Black", BLUE = "Blue", 
                                  CYAN = "Cyan", DARK_GRAY = "Dark Gray", 
                                  GRAY = "Gray", GREEN = "Green", 
                                  LIGHT_GRAY = "Light Gray", MAGENTA = "Magenta", 
                                  ORANGE = "Orange", PINK = "Pink", 
                                  RED = "Red", WHITE = "White", 
                                  YELLOW = "Yellow";
    /**
     * Current palette. Null means unset, and each getter replaces null with its default the first
     * time it is called.
     */
    static Color                  m_foreground, m_background, m_selectForeground, 
    								m_selectBackground, m_shadowDark, m_shadowLight,
    								m_selectShadowDark, m_selectShadowLight, 
    								m_textBackground;
    
    /**
     * Both tables are built together by InitializeColorTables the first time either lookup runs.
     * Colors are matched with Color.equals, which compares the packed RGB value including alpha,
     * so a translucent red has no name.
     */
    static Hashtable              s_colorToName = null;
    static Hashtable              s_nameToColor = null;

    /**
     * Takes each CMYK component as a percentage from 0 to 100 and writes red, green and blue (0 to
     * 255) into the first three slots of rgbResults, which the caller supplies. Example: cyan 100
     * with the others 0 gives f = 100, red (100 - 100) * 2.55 = 0, and green and blue 100 * 2.55 =
     * 255.
     */
    public static void convertCMYK2RGB(double cyan,double magenta,double yellow,double black,
                                       int[] rgbResults)
    {
	    double           f;
	    
	    
	    // converting the input cmyk values into percentage values
	    cyan /= 100;
	    magenta /= 100;
	    yellow /= 100;
	    
	    // Black stays a percentage and f is the share left for the inks. With black 50 and cyan 0,
	    // red is (100 - 50) * 2.55 = 127.5, which the int cast truncates to 127.
	    f = (100 - black);
	    
	    rgbResults[0] = (int)((100 - ((f * cyan) + black))*2.55);
	    rgbResults[1] = (int)((100 - ((f * magenta) + black))*2.55);
	    rgbResults[2] = (int)((100 - ((f * yellow) + black))*2.55);
	}
    
    // Color retrieving methods
    //=======================
    
    public static Color getForeground()
    {
        if (m_foreground == null)
            m_foreground = Color.black;
        return m_foreground;
    }

    public static Color getBackground()
    {
        if (m_background == null)
            m_background = Color.lightGray;
        return m_background;
    }
    
    public static Color getShadowDark()
    {
        if (m_shadowDark == null)
            m_shadowDark = Color.black;
        return m_shadowDark;
    }
    
    public static Color getShadowLight()
    {
        // Derived from the background only on the first call, and the cached value is kept
        // afterwards.
        if (m_shadowLight == null)
            m_shadowLight = getBackground().brighter();
        return m_shadowLight;
    }
    
    public static Color getSelectBackground()
    {
        if (m_selectBackground == null)
            m_selectBackground = new Color(0,92,209);
        return m_selectBackground;
    }

    public static Color getSelectForeground()
    {
        if (m_selectForeground == null)
            m_selectForeground = Color.white;
        return m_selectForeground;
    }
    
    public static Color getSelectShadowDark()
    {
        if (m_selectShadowDark == null)
            m_selectShadowDark = Color.black;
        return m_selectShadowDark;
    }
    
    public static Color getSelectShadowLight()
    {
        if (m_selectShadowLight == null)
            m_selectShadowLight = new Color(186, 239, 254);
        return m_selectShadowLight;
    }
    
    public static Color getTextBackground()
    {
        if (m_textBackground == null)
            m_textBackground = Color.white;
        return m_textBackground;
    }
    
    // Color setting methods
    //=======================
    
    public static void setForeground(Color a_c)
    {
        m_foreground = a_c;
    }
    
    public static void setSelectBackground(Color a_c)
    {
        // Also overwrites both selection shadows with colors two steps lighter and two steps
        // darker than the new one, so the defaults of getSelectShadowDark and getSelectShadowLight
        // no longer apply after this call.
        m_selectBackground = a_c;
        
        // also set the shadows
        m_selectShadowLight = m_selectBackground.brighter().brighter();
        m_selectShadowDark = m_selectBackground.darker().darker();
    }
    
    public static void setSelectForeground(Color a_c)
    {
        m_selectForeground = a_c;
    }
        
    // Color spec flag methods
    //==================
    public static void CheckColorFlags()
    {
        String			colorSpec;
        Color			color;
        
        // Each flag is applied only when it is present and its value parses as an "r.g.b" spec.
        // Names such as "Red" are not accepted here, because GetColorForSpec is called directly.
        if ((colorSpec = LEAppInfo.getFlag(LEColor.SELECT_BACKGROUND_FLAG)) != null)
        {
            if ((color = GetColorForSpec(colorSpec)) != null)
                setSelectBackground(color);
        }
        if ((colorSpec = LEAppInfo.getFlag(LEColor.SELECT_FOREGROUND_FLAG)) != null)
        {
            if ((color = GetColorForSpec(colorSpec)) != null)
                setSelectForeground(color);
        }
    }
    
    // Color Specification Methods
    //====================
    
    public static Color GetColorForSpec(String a_spec)
    {
        int         p1, p2;
        Color       color = null;
        
        try
        {
            p1 = a_spec.indexOf('.');
            if (p1 == -1)
                return null;
            int    r, g, b;
            r = Integer.parseInt(a_spec.substring(0, p1));
            p2 = a_spec.indexOf('.', p1 + 1);
            if (p2 == -1)
                return null;
            g = Integer.parseInt(a_spec.substring(p1+1, p2));
            b = Integer.parseInt(a_spec.substring(p2 + 1));
            color = new Color(r, g, b);
        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
        return color;
    }
 
    public static String GetSpecForColor(Color a_color)
    {
        // A capacity of 11 fits the longest output, "255.255.255". Alpha is dropped, so this
        // reverses GetColorForSpec only for opaque colors.
        StringBuffer    spec = new StringBuffer(11);
        
        spec.append(a_color.getRed());
        spec.append('.');
        spec.append(a_color.getGreen());
        spec.append('.');
        spec.append(a_color.getBlue());
        return spec.toString();
    }
    
    // Color Name Methods
    //====================
    
    public static Color GetColorForName(String a_name)
    {
        // Both tables are created in one call, so checking one of them is enough.
        if (s_nameToColor == null)
        	InitializeColorTables();
        return (Color)s_nameToColor.get(a_name);
    }
    
    public static String GetNameForColor(Color a_color)
    {
        if (s_colorToName == null)
    		InitializeColorTables();
        return (String)s_colorToName.get(a_color);
    }
    
    // Color property methods
    //===================
    
    public static Color GetColorProperty(String a_key)
    {
        String 		colorSpec = null;
    	Color 		color = null;
        // Returns null for a missing or empty property. A name such as "Light Gray" wins;
        // otherwise the text is parsed as a spec, which itself yields null when it does not parse.
        if ((colorSpec = LEProperties.GetProperty(a_key)) != null && 
            colorSpec.length() > 0)
        {
        	// if we can get the color by name, use that, else try to get it raw
        	if ((color = LEColor.GetColorForName(colorSpec)) == null)
    			color = LEColor.GetColorForSpec(colorSpec);
        }
        return color;
    }
    
    public static void SetColorProperty(String a_key, Color a_color)
    {
    	String 		colorSpec;
        // Writes a name for the thirteen tabled colors and a spec for any other, e.g. Color.red
        // stores "Red" while new Color(255, 1, 0) stores "255.1.0".
        if ((colorSpec = LEColor.GetNameForColor(a_color)) == null)
    		colorSpec = LEColor.GetSpecForColor(a_color);
        LEProperties.SetProperty(a_key, colorSpec);
    }
   
    static void InitializeColorTables()
    {

		// Each color is entered once in each direction, so the two tables stay exact inverses. A
		// color added to only one table would be named but not found again, or found but not
		// named.
		s_colorToName = new Hashtable();
		s_nameToColor = new Hashtable();

    	// use this section to add your own colors if you want
    	s_colorToName.put(Color.black, BLACK);
    	s_colorToName.put(Color.blue, BLUE);
    	s_colorToName.put(Color.cyan, CYAN);
    	s_colorToName.put(Color.darkGray, DARK_GRAY);
    	s_colorToName.put(Color.gray, GRAY);
    	s_colorToName.put(Color.green, GREEN);
    	s_colorToName.put(Color.lightGray, LIGHT_GRAY);
    	s_colorToName.put(Color.magenta, MAGENTA);
    	s_colorToName.put(Color.orange, ORANGE);
    	s_colorToName.put(Color.pink, PINK);
    	s_colorToName.put(Color.red, RED);
    	s_colorToName.put(Color.white, WHITE);
    	s_colorToName.put(Color.yellow, YELLOW);    	
    	
        s_nameToColor.put(BLACK, Color.black);
        s_nameToColor.put(BLUE, Color.blue);
        s_nameToColor.put(CYAN, Color.cyan);
        s_nameToColor.put(DARK_GRAY, Color.darkGray);
        s_nameToColor.put(GRAY, Color.gray);
        s_nameToColor.put(GREEN, Color.green);
        s_nameToColor.put(LIGHT_GRAY, Color.lightGray);
        s_nameToColor.put(MAGENTA, Color.magenta);
        s_nameToColor.put(ORANGE, Color.orange);
        s_nameToColor.put(PINK, Color.pink);
        s_nameToColor.put(RED, Color.red);
        s_nameToColor.put(WHITE, Color.white);
        s_nameToColor.put(YELLOW, Color.yellow);

    }    
    
}
