/*
 * Monitor view with a centred Legend... button; pressing it opens the shared legend window, or
 * raises it when already open.
 */
import com.pelsalio.ra.nms.ui.LEScrollPanel;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;

public class LEINAMonitorView extends LEMonitorView {

  public LEINAMonitorView() {
    addMouseListener(this);
    m_scroll = new LEScrollPanel(this);
    m_buttons = new Panel();
    m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
    Button b = new Button("Legend...");
    b.addActionListener(this);
    m_buttons.add(b);
  }


  public void actionPerformed(ActionEvent evt) {
    LEINAMonitorLegend.Display();
  }

}
