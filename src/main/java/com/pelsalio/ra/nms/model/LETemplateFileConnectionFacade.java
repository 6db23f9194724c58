package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSException;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

// Extends LEFileConnectionFacade with support for templates.
public class LETemplateFileConnectionFacade extends LEFileConnectionFacade {

  LEVector                      m_templates;

  LETemplateFileConnectionFacade (LEConnectionManager cm, LEConfig config, String fullpath,
				  LEVector templates) {
    super (cm, config, fullpath);
    m_templates = templates;
  }
  LETemplateFileConnectionFacade (LEConnectionManager cm, LEConfig config,
			String dirname, String filename,
			LEVector templates) {
    super (cm, config, dirname, filename);
    m_templates = templates;
  }
    

  // Make sure the file is open for the specified access mode.  If
  // necessary, reopen with the new mode.  
  protected void		openFile (int mode) throws IOException, LEDSSException {
    // An open file in the same mode is reused. A different mode closes it and reopens through
    // connectToTemplateFile, so every reopen carries m_templates.
    if (m_dssfile != null) {
      if (m_mode == mode)
	return;
      close ();
    }
    // m_mode is updated before connecting, so it already holds the new mode if connecting throws.
    m_mode = mode;
    m_dssfile = m_cm.connectToTemplateFile (m_path, m_mode, m_templates);
    m_dssfile.connect ();
  }
}
