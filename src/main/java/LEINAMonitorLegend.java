/*
 * Shows a single legend window: a model chooser above a scroll panel holding that model's legend
 * image. Display creates the frame on first use and otherwise raises it. Closing hides the frame
 * and clears the static reference, so the next Display builds a fresh one. Choosing an item swaps
 * the scroll panel contents.
 */
import com.pelsalio.ra.nms.ui.LEImageView;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEINAMonitorLegend extends Frame 
			     implements WindowListener, ItemListener {

  static final String INA = "INA";

  static LEINAMonitorLegend	s_legend = null;

  LEScrollPanel	m_main;

  static public void Display() {
    if (s_legend == null)
      s_legend = new LEINAMonitorLegend();
    else
      s_legend.toFront();
  }

  public void itemStateChanged(ItemEvent evt) {
    String item = (String) evt.getItem();
    showLegend(item);
  }

  public void windowActivated(WindowEvent evt) { }

  public void windowClosing(WindowEvent evt) {
    s_legend = null;
    setVisible(false);
  }

  public void windowClosed(WindowEvent evt) { }

  public void windowDeactivated(WindowEvent evt) { }

  public void windowDeiconified(WindowEvent evt) { }

  public void windowIconified(WindowEvent evt) { }

  public void windowOpened(WindowEvent evt) { }

  LEINAMonitorLegend() {
    super("Monitor Legend");

    addWindowListener(this);
    setBackground(Color.lightGray);
    setLayout(new BorderLayout());

    Choice mtie = new Choice();
    fillChoice(mtie);
    mtie.addItemListener(this);
    Container ctie = new Panel();
    ctie.setLayout(new FlowLayout(FlowLayout.CENTER));
    ctie.add(new Label("Model: "));
    ctie.add(mtie);
    add("North", ctie);

    m_main = new LEScrollPanel();
    add("Center", m_main);

    // Needs fillChoice to have added at least one item; on an empty Choice getItem(0) throws.
    showLegend(mtie.getItem(0));

    pack();
    setVisible(true);
  }

  void fillChoice(Choice C) {
    C.add(INA);
  }
 
  /**
   * A model with no image gets an empty panel, so the previous legend is still replaced.
   */
  void showLegend(String itemName) {
    LEScrollablePanel scroll = null;
    Image img = getImageFor(itemName);

    if (img != null) { 
      scroll = new LEScrollablePanel(new LEImageView(img), false, false);
    } else {
      scroll = new LEScrollablePanel(new Panel(), false, false);
    }
    m_main.setScrollable(scroll);
  }
 
  Image getImageFor(String itemName) {
    Image img = null;

    // Only the INA entry maps to an image; any other name yields null.
    if (itemName.equals(INA)) {
      img = LEResource.GetImage("plr_legend.gif");
    }
    return img;
  }

}
