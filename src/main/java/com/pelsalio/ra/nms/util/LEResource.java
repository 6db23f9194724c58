package com.pelsalio.ra.nms.util;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

/**
 * Provides methods for retrieving URL's and InputStreams 
 * associated with resources.
 */
public class LEResource
{
  /** prefix to all resources */
  private static final String PREFIX     = "/resources/";

  /** cache of images */
  static Hashtable    s_images         = new Hashtable();
  /** cache of urls */
  static Hashtable    s_urls           = new Hashtable();
  /** constant to use when loading an Image */
  static Canvas   s_fake           = new Canvas();
  /** cached class used to locate the resources */
  static Class 	      resourceClass    = null;

  /**
   * Retrieve an Image with a given name (relative to the prefix).
   * The image is searched for first in the application's resource
   * directory, then in the prefixed directory and finally in the
   * application directory.
   */
  public static Image GetImage(String imagename)
  {
    Image image = null;

    // Only images that were found are cached; a missing image is searched for again on every call.
    if (s_images.containsKey(imagename)) {
      //we found it have it cached
      image = (Image)s_images.get(imagename);
    }
    else {
      //not cached yet, need to look for it
      image = RetrieveImage(imagename);
      if (image != null) {
	s_images.put(imagename, image);
      }
    }
 
    return image;
  }
  /**
   * Retrieve an Image with a given name beneath the given directory.
   */
  public static Image GetImage(String directory, String imagename)
  {
    Image image = null;
    // The key is a plain concatenation, so "a/" + "b.gif" and "a" + "/b.gif" share one cache
    // entry.
    String key = directory + imagename;

    if (s_images.containsKey(key)) {
      //we found it have it cached
      image = (Image)s_images.get(key);
    }
    else {
      //not cached yet, need to look for it
      image = RetrieveImage(directory, imagename);
      if (image != null) {
	s_images.put(key, image);
      }
    }
 
    return image;
  }
  /**
   * Retrieve a BufferedReader with a given name (relative to the prefix).
   * The file is searched for first in the application's resource
   * directory, then in the prefixed directory and finally in the
   * application directory.
   */
  public static BufferedReader GetText(String filename)
  {
    BufferedReader reader = null;
    URL 	   url = null;

    // Only the URL is cached. Each call opens a new reader, which the caller must close.
    if (s_urls.containsKey(filename)) {
      url = (URL)s_urls.get(filename);
      reader = GetReader(url);
    }
    else {
      url = GetURL(filename);
      // GetURL falls back to a file URL whether or not the file exists. A missing file is cached
      // too, and GetReader then returns null.
      if (url instanceof URL) {
	s_urls.put(filename, url);
	reader = GetReader(url);
      }
    }
 
    return reader;
  }
  /**
   * Locates an Image with a given name (relative to the prefix).
   */
  private static Image RetrieveImage(String filename)
  {
    return RetrieveImage(PREFIX + LEAppInfo.getAppName() + "/", filename);
  }
  /**
   * Locates an Image with a given name and prefix.
   */
  private static Image RetrieveImage(String prefix, String filename)
  {
    Image 	  image = null;
    URL  	  url = null;
    URL  	  url_local = null;
    StringBuffer  path = null;
    String 	  pathname = null;
    MediaTracker  tracker = null;

    // pathname is the first location tried (prefix + name); path is the fallback under PREFIX
    // alone.
    path = new StringBuffer(prefix);
    path.append(filename);
    pathname = new String(path);
    path = new StringBuffer(PREFIX);
    path.append(filename);
    // The class used for lookups is loaded on first use and kept in a static field.
    url = resourceClass != null 
      ? resourceClass.getResource(pathname)
      : (resourceClass = loadClass(
	"com.pelsalio.ra.nms.util.LEResource")).getResource(pathname);
    // s_fake is there only because MediaTracker needs a component.
    tracker = new MediaTracker(s_fake);
    // The tracker holds only this image, so the ID just has to match in addImage and waitForID.
    int id = 1432;

    if (url != null) {
      //use the fully qualified image name
      image = Toolkit.getDefaultToolkit().getImage(url);
      tracker.addImage(image, id);
    }
    else {
      //look for relative image name
      url_local = resourceClass != null
	? resourceClass.getResource(path.toString())
	: (resourceClass = loadClass(
	  "com.pelsalio.ra.nms.util.LEResource")).getResource(path.toString());

      if (url_local != null) {
	//use the relative image name
	image = Toolkit.getDefaultToolkit().getImage(url_local);
	tracker.addImage(image, id);
      }
      else {
	//search application directory
	pathname = LEAppInfo.createFullPath(LEAppInfo.getAppDir(), filename);
	image = Toolkit.getDefaultToolkit().getImage(pathname);
	tracker.addImage(image, id);
      }
    }

    if (image != null) {
      //wait for it to load
      try {
	// Blocks until loading ends. It does not report a failed load, so a missing file can still
	// give a non-null Image.
	tracker.waitForID(id);
      } catch (InterruptedException ex) {
	// If interrupted, the image is returned without waiting for it to finish loading.
	LEDebug.getLog().logln(20, ex);
      }
    }
    
    return image;
  }
  /**
   * Locates a file URL to the filename
   */
  private static URL GetURL(String filename)
  {
    URL 	  url = null;
    StringBuffer  path = null;
    String 	  pathname = null;

    path = new StringBuffer(PREFIX);
    // Search order: PREFIX/appname/file, then PREFIX/file, then the application directory.
    path.append(LEAppInfo.getAppName()).append("/").append(filename);
    pathname = new String(path);
    path = new StringBuffer(PREFIX);
    path.append(filename);
    url = resourceClass != null 
      ? resourceClass.getResource(pathname)
      : (resourceClass = loadClass(
	"com.pelsalio.ra.nms.util.LEResource")).getResource(pathname);
    if (url instanceof URL) {
      return url;
    }

    url = resourceClass != null 
      ? resourceClass.getResource(path.toString())
      : (resourceClass = loadClass(
	"com.pelsalio.ra.nms.util.LEResource")).getResource(path.toString());
    if (url instanceof URL) {
      return url;
    }

    //search application directory
    pathname = LEAppInfo.createFullPath(LEAppInfo.getAppDir(), filename);
    try {
      url = new URL("file","localhost",pathname);
    } catch (Exception ex) {
      LEDebug.getLog().logln(20, ex);
    }
    return url;
  }
  /**
   * Get a BufferedReader to read from.
   */
  private static BufferedReader GetReader(URL url)
  {
    BufferedReader reader = null;
    InputStream    streamin = null;

    try {
      // The stream is owned by the returned reader. On failure the error is logged and null is
      // returned.
      streamin = url.openStream();
      reader = new BufferedReader(new InputStreamReader(streamin));
    } catch (Exception ex) {
      LEDebug.getLog().logln(20, ex);
    }

    return reader;
  }
  /**
   * Rethrows ClassNotFoundException as an Error, so the call can be used inside the lookup
   * expressions.
   */
  static Class loadClass(String cls)
  {
    Class theClass;
    try
    {
      theClass = Class.forName(cls);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return theClass;
  }
}
