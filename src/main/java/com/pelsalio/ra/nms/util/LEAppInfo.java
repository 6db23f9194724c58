package com.pelsalio.ra.nms.util;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.util.Hashtable;

/**
   LEAppInfo is a helper class for Applications.
	This class contains 2 sets of methods:
   1) Helper methods to keep application aware of context. For instance,
      is this application an applet or an application ? 
   2) Singleton properties that are defined on a per-application basis.
      This class should be referred to by all Utility classes
      (e.g. LEAppInfo, LELog, LEResource) so that they can be 
      initialized at the top of the program and customized.  
 	
*/
public class LEAppInfo {

	static public final String HOSTNAME_FLAG   = "-h";
	static public final String USERNAME_FLAG   = "-u";
	static public final String PASSWORD_FLAG   = "-p";
	static public final String DEBUGLVL_FLAG   = "-g";
	static public final String LOCALDIR_FLAG   = "-l";
	static public final String DEMO_FLAG       = "-d";
	static public final String PORT_FLAG       = "-port";
	static public final String HELP_FLAG       = "-help";
	static public final String BUILD_FLAG      = "-version";
	static public final String DEFAULT_BUILD_DATE = "Unknown";
	static public final String FEATURE_DISABLED =
	  "This feature is disabled in demo mode.";

   /**
    * createFullPath drops this suffix, and anything after it, from the last place it occurs in a
    * path.
    */
   static final String FILENAME_SUFFIX_BUG = ".*.*";
   static final String BLANK = "";
   static final String LUCENT = "Northwind";

	/**
	 * All state is static and shared by the whole program, so it is meant to be set once at
	 * startup.
	 */
	static String s_appName = BLANK;
	static String s_appVersion = BLANK;
        /**
         * Cached title. setAppName and setAppVersion reset it to null so it is rebuilt.
         */
        static String s_appTitle = null;
	static String s_userDir = null;
	static String s_userAppDir = null;
	// initialize app directory when class is loaded:
	static String s_appDir = System.getProperty("user.dir");
	static String s_lastDir = null;
	static boolean s_isApplet;
	/**
	 * Maps a flag, with its hyphen, to its value. A flag given without a value maps to "".
	 */
	static Hashtable s_flags = new Hashtable();
	// Initialize customer specific fields
	static String  s_customerName = LUCENT;
	static String  s_imageFile = "lucent.gif";
        static String  s_imageFilePath = "";
	static String  s_copyrightString = "(c) 1999 Northwind Systems, Inc. All rights reserved.";
	static int	s_largeFontSize = 36;

// accessor methods:

	/**
		Returns this application's defined name as a String.
	*/
	static public String getAppName() {	return s_appName;}
	/**
		Returns this application's defined version identifier as a String.
	*/
	static public String getAppVersion() {	return s_appVersion;}
	/**
		Returns this application's application defined Title 
                (i.e. name + " v" + version) as a String.
	*/
        static public String getAppTitle() {
          if (s_appTitle == null) {
            // With name "Mgr" and version "2.1", this gives "Mgr v2.1".
            StringBuffer sb = new StringBuffer();
            sb.append(s_appName);
            sb.append(" v");
            sb.append(s_appVersion);
            s_appTitle = new String(sb);
          }

          return s_appTitle;
        }

	/**
		Returns the value associated with a given flag. 
		If a flag is present without any final
		value (i.e. a "last parameter"), then an empty
		String is returned.
		@param	s	flag to be found, including the hyphen
	*/
	static public String getFlag(String s) {
		// no value for null flag:
		if (s == null)
			return null;
		// grab value from hashtable:
		return (String) s_flags.get(s);
	}

	/**
		Returns the current application directory.
		This is typically the current working directory
		for an application. This is not so for applets.
	*/
	static public String getAppDir() { return s_appDir;}

	/**
		Returns the current user directory, [user.home]/[customer name].
		If user.home is "c:" or empty, [user.home]/users/[user.name]
		is used as the home. The directory is created if missing;
		null is returned if it can't be used.
	*/
        public static String getUserDir() {
	  // A usable directory is cached, so changing the customer name after the first call has no
	  // effect. A null result is not cached, so each call retries.
	  if (s_userDir == null) {
            String slash = System.getProperty("file.separator");
	    String home = System.getProperty("user.home");

            if (home.equalsIgnoreCase("c:") || home.length() == 0) {
              String user = System.getProperty("user.name");
              home += slash + "users" + slash + user;
            }
               
            s_userDir = home + slash + s_customerName;

            // collapse the first doubled separator
            int slash2 = s_userDir.indexOf(slash + slash);
            if (slash2 > 0) {
              String top = s_userDir.substring(0, slash2);
              s_userDir = top + s_userDir.substring(slash2 + 1);
            }

            // A path that exists as a plain file, or that mkdirs cannot create, leaves null.
            File dir = new File(s_userDir);
            if (dir.exists()) {
              if (! dir.isDirectory()) {
                s_userDir = null;
              }
            } else {
              boolean isCreated = dir.mkdirs();
              if (! isCreated) {
                s_userDir = null;
              }
            }
          }
		
	  return s_userDir;
	}

	/**
		Returns the path of the specified file in the user directory.
		The path specified must not contain any directories.

                @param  fileName filename without any directories
	*/
        public static String getUserDirPath(String fileName) {
          // use local directory if flag is specified
          String path = null;
          // The -l flag, with any value, forces the bare file name relative to the working
          // directory. An unusable user directory does the same.
          if ((getFlag(LOCALDIR_FLAG) != null) ||
              ((path = getUserDir()) == null)) {
            path = fileName;
          } else {
            StringBuffer sb = new StringBuffer(path);
            sb.append(File.separator);
            sb.append(fileName);
            path = new String(sb);
          }

          return path;
        }

        /**
           Returns the current user directory for this application,
           [user.home]/[customer name]/[application name].
           If user.home is "c:" or empty, [user.home]/users/[user.name]
           is used as the home. The directory is created if missing;
           null is returned if it can't be used.
        */
        public static String getUserAppDir() {
          // Set the application name before the first call, because the path is cached from then
          // on.
          if (s_userAppDir == null) {
            String slash = System.getProperty("file.separator");
	    String home = System.getProperty("user.home");

            if (home.equalsIgnoreCase("c:") || home.length() == 0) {
              String user = System.getProperty("user.name");
              home += slash + "users" + slash + user;
            }
               
            s_userAppDir = (home + slash + s_customerName + slash + 
                            s_appName);

            // collapse the first doubled separator
            int slash2 = s_userAppDir.indexOf(slash + slash);
            if (slash2 > 0) {
              String top = s_userAppDir.substring(0, slash2);
              s_userAppDir = top + s_userAppDir.substring(slash2 + 1);
            }

            File dir = new File(s_userAppDir);
            if (dir.exists()) {
              if (! dir.isDirectory()) {
                s_userAppDir = null;
              }
            } else {
              boolean isCreated = dir.mkdirs();
              if (! isCreated) {
                s_userAppDir = null;
              }
            }
          }
		
	  return s_userAppDir;
	}

	/**
		Returns the path of the specified file in the user application directory.
		The path specified must not contain any directories.

                @param  fileName filename without any directories
	*/
        public static String getUserAppDirPath(String fileName) {
          // use local directory if flag is specified
          String path = null;
          if ((getFlag(LOCALDIR_FLAG) != null) ||
              ((path = getUserAppDir()) == null)) {
            path = fileName;
          } else {
            StringBuffer sb = new StringBuffer(path);
            sb.append(File.separator);
            sb.append(fileName);
            path = new String(sb);
          }

          return path;
        }

	/**
		Returns the path for the last referenced directory.
		Useful for FileDialogs.
	*/
	static public String getLastDirectory() { 
          // Defaults to the user application directory. If that is null, it is looked up again on
          // the next call.
          if (s_lastDir == null) {
            s_lastDir = getUserAppDir();
	  }

	  return s_lastDir;
        }

	/**
		Returns a boolean value indicating whether this is an applet
		or an application.
	*/
	static public boolean isApplet() {	return s_isApplet;}

// mutator methods:

	/**
		Sets the application's name.
		@param	appName a String representing application's name
	*/
	static public void setAppName(String appName) { 
            s_appName = appName; 
            s_appTitle = null;
        }

	/**
		Sets the application's version identifier.
		@param	appVersion a String representing application's version
	*/
	static public void setAppVersion(String appVersion) { 
            s_appVersion = appVersion; 
            s_appTitle = null;
        }

	/**
		Sets the application's type to be an applet. 
		It defaults to an application.
		@param	isApplet boolean
	*/
	static public void setIsApplet(boolean isApplet) {
			s_isApplet = isApplet;
	}

	/**
		Initializes the Command line flags hashTable. If an applet, 
		it should be called on any applet-specific parameters that 
		the applet needs defined (e.g. hostnames, usernames, etc). 
		@param	args	String array of parameters
	*/
	static public void setFlags(String[] args) { 
		// A token followed by nothing, by an empty string or by a '-' token is stored with "".
		// Otherwise the next token is its value. {"-h","host","-d","-g","3"} gives -h=host, -d="",
		// -g=3, and a negative value such as "-1" is taken as a flag.
		for (int i=0; i<args.length; i++) {
			// case for pair (""  or "-*")
			if (i+1 >= args.length ||
			    args[i+1].length() <= 0 ||
			    args[i+1].charAt(0) == '-') {
				setFlag(args[i],null);
			// case for normal pair (x,y)
			} else {
				// args[i++] yields args[i] before the increment, so the value is the following
				// element, and the loop's own i++ then steps past it.
				setFlag(args[i++], args[i]);
			}
		}
	}

	/**
		Adds a given flag and its associated value to a command
		line table. If an applet, it should be called on an 
		applet-specific basis.
		@param s	flag to be added to table
		@param value	value to be added with the flag
	*/
	static public void setFlag(String s, String value) { 
		// no value for null flag:
		if (s == null)
			return;
		else if (value == null)
			s_flags.put(s,"");
		// add value to flag
		else
			s_flags.put(s,value);
	}

	/**
		Sets the last file directory accessed.  Useful in FileDialogs.
	*/
	static public void setLastDirectory(String dir) { 
		s_lastDir = dir;
	}

	/**
		Sets the customer name.
	*/
	static public void setCustomerName(String customerName) { 
		s_customerName = customerName;
	}

	/**
		Returns a customer name.
		@return customerName
	*/
	static public String getCustomerName() {	
		return s_customerName;
	}


	/**
		Sets the Image file name for the customized picture.
	*/
	static public void setImageFile(String fileName) { 
		s_imageFile = fileName;
	}

	// Sets the resource directory used to load the customized image.
	static public void setImageFilePath(String imageFilePath) {
                s_imageFilePath = imageFilePath;
	}

        static public Image getImage() {
	   // Under the default customer name, the image is looked up by file name alone. Other
	   // customers load it from s_imageFilePath.
	   if ( s_customerName.equals(LUCENT))
			return LEResource.GetImage(s_imageFile);
	   	else 
            		return LEResource.GetImage(s_imageFilePath, s_imageFile);
        }
	/**
		Sets customer specific copy right string.
	*/
	static public void setCopyright(String s) { 
		s_copyrightString = s;
	}

	/**
		Returns  customer specific copy right string.
	*/
	static public String getCopyright() { 
		return s_copyrightString;
	}
	
	/**
		Sets the large font used for submenus.
	*/
	static public void setLargeFontSize(int n) {
		s_largeFontSize = n;
	}
	
	/**
		Gets the large font size used in the menu labels.
	*/
	static public int getLargeFontSize() {
		return s_largeFontSize;
	}

	/**
		Creates a full pathname.

		<BR><INDENT>

		<DL>

			<DT>Note:</DT>

			<DD>The function removes any trailing
			<CODE>".*.*"</CODE> from the path.</DD>

		</DL>

		</INDENT>

		@param	root	root pathname
		@param	path	path of file

		@return	Returns the full pathname of the
			file specified using the given root
			pathname and path.
	*/
	static public String createFullPath(String root, String path) {

		//
		// Prepare
		//

		// create result buffer
		StringBuffer name = new StringBuffer();

		// get root path length
		int rootLen = root == null ? 0 : root.length();

		// append root path to name
		if( rootLen>0) {
			name.append(root);
			// Adds a separator only when the root does not already end with one.
			if(root.charAt(rootLen-1)!=File.separatorChar) {
				name.append(File.separatorChar);
			}
		}

		// get path length
		int pathLen = path == null ? 0 : path.length();

		// get full path
		if( pathLen>0) {

			// skip leading separators
			int offset = 0;
			// Skips leading separators in path so the join does not double them.
			for(int i=0; i<pathLen; i++) {
				if(path.charAt(i)!=File.separatorChar) {
					break;
				}
				offset++;
			}

			// find path length to use
			int len = path.lastIndexOf(FILENAME_SUFFIX_BUG);
			// Cuts at the last ".*.*". Root "/a" and path "/b/c.*.*" give "/a/b/c" with '/' as
			// separator.
			if(len==-1) {
				len = pathLen;
			}

			// copy initial part of path
			if(offset<len) {
				name.append(path.substring(offset, len));
			}
		}

		// return name
		return name.toString();

	} // createFullPath(String,String):String

    public static boolean isUnix(){
       // Names starting with "Windows", and exactly "Macintosh", count as non-Unix. Every other
       // name counts as Unix.
       String os = System.getProperty("os.name");
       if(os.startsWith("Windows"))
            return false;
       else if(os.equals("Windows NT"))
           return false;
       else if(os.equals("Macintosh"))
           return false;
       else
           return true;
    }

    public static String GetBuildDate() {
        String resource = "build_date.txt";
        String dateString = null;

        // Only the first line of build_date.txt is used. A missing resource, an empty file or a
        // read failure give "Unknown".
        BufferedReader txt = LEResource.GetText(resource);
        if (txt != null) {
            try {
                dateString = txt.readLine();
            } catch (Exception ex) {
                LEDebug.getLog().logln(20, ex);    
            }
	}
	if (dateString == null)
	    dateString = DEFAULT_BUILD_DATE;

        return dateString;
    } // GetBuildDate

    public static boolean DemoMode() {
      // Demo mode depends only on -d being present. Its value is ignored.
      if (getFlag( LEAppInfo.DEMO_FLAG) == null)
	return false;
      else
	return true;
    } // DemoMode

    /**
     * gets platform detail
     * @return String(os.name+os.version)
     */
    public static String getPlatform(){
      StringBuffer platform =new StringBuffer();
      platform.append(System.getProperty("os.name"));
      platform.append(" ");
      platform.append(System.getProperty("os.version"));
      return new String(platform);
    }

    /**
     * gets java info
     * @return String(java.vendor+java.version)
     */
    public static String getJavaInfo(){
      StringBuffer javaVendor =new StringBuffer();
      javaVendor.append(System.getProperty("java.vendor"));
      javaVendor.append(" ");
      javaVendor.append(System.getProperty("java.version"));
      return new String(javaVendor);
    }


    public static void SetLogLevel(){
      // -g must be an integer. If it is absent or does not parse, the log level is left unchanged.
      String logLevelString = getFlag(LEAppInfo.DEBUGLVL_FLAG);
      int logLevelInt = 0;

      if(logLevelString==null){
	return ;
      }
      try {
        logLevelInt = Integer.parseInt(logLevelString);
      } catch (NumberFormatException numberFormatException) {
        LEDebug.getLog().logln(20, numberFormatException);
        return ;
      }
      LEDebug.getLog().setLogLevel(logLevelInt);
      return ;
    }
}
