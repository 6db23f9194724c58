/*
 * Panel with one label that shows help text. It registers itself as an observer of the help
 * manager and replaces the label text with each String passed in an update.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;

import java.awt.BorderLayout;
import java.awt.Label;

public class LEHelpBar
  extends LEBorderPanel
  implements LEObserver
{
  Label m_label;

  Thread m_repaint;

  public LEHelpBar() {
    initLEHelpBar(Label.LEFT);
  }

  public LEHelpBar(int constraint){
    super(constraint);
    initLEHelpBar(Label.LEFT);
  }

  public LEHelpBar(int constraint, int position){
    super(constraint);
    initLEHelpBar(position);
  }

  public void setHelpText(String text) {
    m_label.setText(text);
    // validate lays the panel out again so the label fits its new text.
    validate();
  }

  // implements LEObserver

  public void update(LEObservable obs, Object arg) {
    // Arguments that are not strings are ignored.
    if (arg instanceof String)
      setHelpText((String)arg);
  }

  void initLEHelpBar(int position) {
    setLayout(new BorderLayout(0,0));

    m_label = new Label("", position);
    add("Center", m_label);

    // Registration happens during construction, so the bar receives help text from then on.
    LEHelpManager.GetManager().addObserver(this);
  }
}
