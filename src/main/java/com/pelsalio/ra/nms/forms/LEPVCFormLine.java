/*
 * Edits a PVC as two numeric text fields, VPI and VCI, whose combined value is the text "vpi.vci".
 * setValue splits a string at its first dot, and getValue joins the two fields back with a dot.
 * isValueValid parses both parts and checks them against the VPI and VCI limits.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * FormLine for editing the VPI and VCI of a PVC.
 */
public class LEPVCFormLine extends Panel implements LEFormLine {

    static final int MAX_VPI=255;
    static final int MAX_VCI=65535;
    LEPortMaster m_pm;
    LETextField m_vpi, m_vci;
    String m_valid;
    LEFormLineListener m_listener;

    public LEPVCFormLine() {
	setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
	add(new Label("VPI:", Label.LEFT));
	m_vpi = new LETextField(3);
	m_vpi.setNumeric(true);
	add(m_vpi);
	m_vci = new LETextField(5);
	m_vci.setNumeric(true);
	add(new Label("VCI:", Label.LEFT));
	add(m_vci);
    }

    /**
     * We need very little info.
     */
    public void initFormLine(LEPortMaster pm, LEDataSpec spec) { }

    public void setListener(LEFormLineListener flistener) {
	m_listener = flistener;
    }

    public void setValue(Object obj) {
	if (obj instanceof String) {
	    String s = (String)obj;
	    int i = s.indexOf(".");
	    // For example, "1.32" puts "1" in VPI and "32" in VCI. Text with no dot clears both
	    // fields, and a non-string argument leaves them unchanged.
	    if (i > -1) {
		m_vpi.setText(s.substring(0, i));
		m_vci.setText(s.substring(i+1));
	    } else {
		m_vpi.setText("");
		m_vci.setText("");
	    }
	}
    }

    /**
     * The dot is always present, so two empty fields give "." and an empty VCI gives, e.g., "5.".
     */
    public String getValue() {
	StringBuffer sv = new StringBuffer();
	sv.append(m_vpi.getText());
	sv.append(".");
	sv.append(m_vci.getText());
	return new String(sv);
    }

    public String getValidValues() {
	// The text is built on the first call and cached for later calls.
	if (m_valid == null) {
	    StringBuffer sv = new StringBuffer();
	    sv.append("VPI is between 0 and ");
	    sv.append(MAX_VPI);
	    sv.append(". VCI is between 0 and ");
	    sv.append(MAX_VCI);
	    sv.append(".");
	    m_valid = sv.toString();
	}
	return m_valid;
    }

    public boolean equalsField(Object obj) {
	String vs = getValue();
	return vs.equals(obj);
    }

    public boolean isValueValid() {
	String svpi = m_vpi.getText();
	String svci = m_vci.getText();
	try {
	    // An empty or non-numeric field makes parseInt throw, and the catch turns that into false.
	    // A parsed VPI of 256 fails the range check.
	    int i = Integer.parseInt(svpi);
	    int j = Integer.parseInt(svci);
	    if (i < 0 || i > MAX_VPI) return false;
	    if (j < 0 || j > MAX_VCI) return false;
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }
}
