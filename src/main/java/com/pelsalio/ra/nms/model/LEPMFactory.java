/*
 * Builds an LEPortMaster paired with a connection facade. The live-device builders connect through
 * the manager first, so IOException or LEDSSException is thrown before any model object exists.
 * The file and template builders wrap a path, optionally with templates. Every builder except the
 * second GetFromPM installs the facade with setConnectionFacade and returns the port master.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSException;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

public class LEPMFactory
{
    public static LEPortMaster GetFromPM(LEConnectionManager cm, String host, String user, String password) throws IOException, LEDSSException
    {
        LEDSSPortMaster dss = cm.connectToPM(host, user, password);
        LEPortMaster pm = new LEPortMaster();
        LEPMConnectionFacade facade = new LEPMConnectionFacade(cm, dss, pm);
        pm.setConnectionFacade(facade);
        return pm;
    }

     /**
      * Connects a new facade to an existing port master but does not install it on pm; the facade
      * itself is returned to the caller.
      */
     public static LEPMConnectionFacade GetFromPM(LEConnectionManager cm, LEPortMaster pm,String addr, String user, String password) throws IOException, LEDSSException
     {
         LEDSSPortMaster dss = cm.connectToPM(addr, user, password);
         LEPMConnectionFacade facade = new LEPMConnectionFacade(cm,dss,pm);
         return facade;
     }


    /**
     * The path is given whole, while the overload below takes a directory and a file name
     * separately.
     */
    public static LEPortMaster GetFromFile(LEConnectionManager cm, String fullpath)
    {
		LEPortMaster pm = new LEPortMaster();
		LEFileConnectionFacade facade = new LEFileConnectionFacade(cm,pm,fullpath);
		pm.setConnectionFacade(facade);
        return pm;
    }

	public static LEPortMaster GetFromFile(LEConnectionManager cm, String dirname, String filename)
	{
		LEPortMaster pm = new LEPortMaster();
		LEFileConnectionFacade facade = new LEFileConnectionFacade(cm,pm,dirname, filename);
		pm.setConnectionFacade(facade);
		return pm;
	}

    /**
     * Same as GetFromFile, but the template vector is passed to the facade as well.
     */
    public static LEPortMaster GetFromTemplateFile(LEConnectionManager cm,String fullpath,LEVector templates)
    {
		LEPortMaster pm = new LEPortMaster();
		LETemplateFileConnectionFacade facade = new LETemplateFileConnectionFacade(cm,pm,fullpath, templates);
		pm.setConnectionFacade(facade);
        return pm;
    }

	public static LEPortMaster GetFromTemplateFile(LEConnectionManager cm, String dirname,
                                                   String filename, LEVector templates)
	{
		LEPortMaster pm = new LEPortMaster();
		LETemplateFileConnectionFacade facade = new LETemplateFileConnectionFacade(cm,pm, dirname, filename, templates);
		pm.setConnectionFacade(facade);
		return pm;
	}
}
