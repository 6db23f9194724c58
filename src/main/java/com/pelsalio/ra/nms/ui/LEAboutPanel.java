package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LEAboutPanel extends Panel implements ItemListener {
   public static final String VERBOSE = "Verbose";
   public static final String DEBUG = "Debug";
   public static final String ERRORS = "Errors Only";
   public static final String FATAL = "Fatal Errors Only";
   public static final String NONE = "No Debugging";

   /**
    * Order of entries in the Choice, from most to least logging.
    */
   static String[] s_dbgs = { VERBOSE, DEBUG, ERRORS, FATAL, NONE };
   /**
    * Created in buildMainPanel, which the constructor calls, so it is set before any item event
    * can arrive.
    */
   Choice m_debug;

   public LEAboutPanel() {
      setLayout(new BorderLayout(5, 5));
      add("North", buildTopPanel());
      add("Center", buildMainPanel());
   }

   public void itemStateChanged(ItemEvent event) {
      String str = m_debug.getSelectedItem();

      // Maps each entry to a fixed level: Verbose 40, Debug 30, Errors Only 20, Fatal Errors Only
      // 10, No Debugging 0.
      if (str.equals(VERBOSE))
         LEDebug.getLog().setLogLevel(40);
      else if (str.equals(DEBUG))
         LEDebug.getLog().setLogLevel(30);
      else if (str.equals(ERRORS))
         LEDebug.getLog().setLogLevel(20);
      else if (str.equals(FATAL))
         LEDebug.getLog().setLogLevel(10);
      else if (str.equals(NONE))
         LEDebug.getLog().setLogLevel(0);
   }

   Component buildTopPanel() {
      LEBorderPanel panel = new LEBorderPanel(LEBorderPanel.BORDER_RAISED);
      LEBorderPanel panel2 = new LEBorderPanel(LEBorderPanel.BORDER_INSET);

      panel.setLayout(new BorderLayout(0, 0));
      panel2.setLayout(new BorderLayout(0, 0));

      Image img = LEAppInfo.getImage();
      LEImageView view = new LEImageView(img, Image.SCALE_SMOOTH);
      view.setBackground(Color.white);

      panel2.add("Center", view);
      panel.add("Center", panel2);

      return panel;
   }

   Component buildMainPanel() {
      Container panel = new Panel();
      panel.setLayout(new BorderLayout(0, 0));

      int fontSize = LEAppInfo.getLargeFontSize();
      Font font = new Font("TimesRoman", Font.BOLD, fontSize);
      Label label = new Label(LEAppInfo.getAppTitle(), Label.CENTER);
      label.setFont(font);

      Container panel2 = new Panel();
      panel2.setLayout(new BorderLayout(0, 0));
      panel2.add("North", label);
      label = new Label(LEAppInfo.getCopyright(), Label.CENTER);
      panel2.add("South", label);
      panel.add("North", panel2);

      Container panel3 = new Panel();
      panel3.setLayout(new FlowLayout(FlowLayout.CENTER));

      // Five rows of two columns, handed to LECompGrid in that shape: column 0 holds the bold
      // captions and column 1 the values.
      Component[][] comps = new Component[5][2];
      comps[0][0] = new Label("Build Date:");
      comps[1][0] = new Label("Debug Level:");
      comps[2][0] = new Label("Debug Log:");
      comps[3][0] = new Label("Platform:");
      comps[4][0] = new Label("Java:");

      comps[0][0].setFont(LEFont.getBoldFont());
      comps[1][0].setFont(LEFont.getBoldFont());
      comps[2][0].setFont(LEFont.getBoldFont());
      comps[3][0].setFont(LEFont.getBoldFont());
      comps[4][0].setFont(LEFont.getBoldFont());

      String str = LEAppInfo.GetBuildDate();
      comps[0][1] = new Label(str, Label.LEFT);

      m_debug = new Choice();
      // The listener is added before the items and the initial select; in AWT a programmatic
      // select fires no item event, so building the panel does not change the log level.
      m_debug.addItemListener(this);
      for (int i = 0; i < s_dbgs.length; ++i)
         m_debug.addItem(s_dbgs[i]);
      comps[1][1] = m_debug;
      int log = LEDebug.getLog().getLogLevel();
      // Thresholds round an in-between level down to the nearest entry, e.g. 35 fails >= 40 but
      // passes >= 30 and shows Debug; any level below 10 shows No Debugging.
      if (log >= 40)
         m_debug.select(VERBOSE);
      else if (log >= 30)
         m_debug.select(DEBUG);
      else if (log >= 20)
         m_debug.select(ERRORS);
      else if (log >= 10)
         m_debug.select(FATAL);
      else
         m_debug.select(NONE);

      // Shows the path resolved for debuglog.txt in the user application directory.
      str = LEAppInfo.getUserAppDirPath("debuglog.txt");
      comps[2][1] = new Label(str, Label.LEFT);

      comps[3][1] = new Label(LEAppInfo.getPlatform(), Label.LEFT);

      comps[4][1] = new Label(LEAppInfo.getJavaInfo(), Label.LEFT);

      LECompGrid grid = new LECompGrid(comps, 0, false);

      Container panel4 = new Panel();
      panel4.setLayout(new FlowLayout(FlowLayout.CENTER));
      panel4.add(grid);

      panel.add("Center", panel4);

      return panel;
   }
}
