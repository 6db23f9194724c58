package com.pelsalio.ra.nms.util;

import java.io.Serializable;

/**
	Class contains client's personal informations
	like id used for logging in, the name of application
	being used, its version, os platform and java info
*/
public class LEAppSpecs implements Serializable
{
  /**
    client's id used for logging in
  */
  public String m_id;
  /**
    the name of application being used
  */
  public String m_name;
  /**
	The version of application being used
  */
  public String m_version;
  /**
	Platform of the OS 
  */
  public String m_platform;
  /**
	Java info
  */
  public String m_java;

  /**
    Constructor

    @param m_id :client's id used for logging in
  */
  public LEAppSpecs(String m_id)
	{
	    // Takes name, version, platform and Java info from LEAppInfo at construction, so set those
	    // first. Later changes are not copied.
	    this.m_id=m_id;
            this.m_name=LEAppInfo.getAppName();
	    this.m_version=LEAppInfo.getAppVersion();
	    this.m_platform=LEAppInfo.getPlatform();
	    this.m_java=LEAppInfo.getJavaInfo();
	}
}
