/*
 * Client wrapper over a remote template flat file that adds template key lookup.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Allows operations on template flat files.  Templates are
 * marked with ## TEMPLATE.
 */
public class LETemplateDSSFlatFile extends LEDSSFlatFile 
{
    public static final String TEMPLATE_KEY = "## TEMPLATE";

    public LETemplateDSSFlatFile( LETemplateDSSFlatFile_R file )
    {
	super( (LEDSSFlatFile_R)file );
    }

    public LEVector getTemplateKeys()
    {
	LEVector keys = null;
	try{
	    // m_dss is cast to the template interface. A RemoteException is swallowed and null is
	    // returned.
	    keys = ( (LETemplateDSSFlatFile_R)m_dss ).getTemplateKeys();
	}catch( java.rmi.RemoteException re ){}

	return keys;
    }
}
