/*
 * Shows one window with a model picker and a scrollable legend image for the chosen hardware
 * model. The static Display creates the frame on first use and otherwise brings the existing one
 * to the front. Closing it clears that static reference and hides it, so the next Display builds a
 * fresh frame. Picking a model passes its name to showLegend, which looks up the image through
 * getImageFor and swaps it into the scroll panel. When a name has no image, an empty panel is
 * shown.
 */
import com.pelsalio.ra.nms.ui.LEImageView;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEMonitorLegend extends Frame implements WindowListener, ItemListener{
    // Supported hardware types
    static final String INA     = "INA";
    /**
     * These names are both the labels in the model list and the keys matched in getImageFor, so
     * renaming one changes both.
     */
    static final String IRX_111 = "IRX-111";
    static final String IRX_112 = "IRX-112";
    static final String IRX_114 = "IRX-114";
    static final String IRX_211 = "IRX-211";
    static final String MSM_RAC = "MSM-RAC";
    static final String OR_AP   = "OR-AP";
    static final String OR_HS   = "OR-HS";
    static final String OR_LS   = "OR-LS";
    static final String OR_M    = "OR-M";
    static final String OR_ST   = "OR-ST";
    static final String OR_U    = "OR-U";
    static final String PM_4    = "PM-4";
    static final String PM_3    = "PM-3";
    static final String PM_2    = "PM-2/PM-2r";
    static final String PM_2E   = "PM-2e/PM-2er";
    static final String PM_2EI  = "PM-2ei";
    static final String PM_25   = "PM-25";

    // Static instance
    static LEMonitorLegend s_legend = null;

    // Static method
    public static void Display(){
        // The constructor makes the frame visible itself, so creating it is enough to display it.
        if(s_legend == null) {
            s_legend = new LEMonitorLegend();
        } else {
            s_legend.toFront();
        }
    }


    /*
     * ItemListener methods
     */
    public void itemStateChanged(ItemEvent iev) {
        // For a Choice the event item is the selected label, which is one of the model names added
        // by fillChoice.
        showLegend((String)iev.getItem());
    }


    /*
     * WindowListener methods
     */
    public void windowActivated(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {
        // Clear the static pointer so that if we are asked to
        // display the legend again we create a new frame
        s_legend = null;
        // The frame is hidden rather than disposed; once s_legend is cleared, Display no longer
        // reaches it.
        setVisible(false);
    }
    public void windowClosed(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}


    LEScrollPanel  m_main;
    /**
     * Builds the picker first, then the scroll panel, shows the first listed model (PM-4) so the
     * window opens with a legend, and packs to fit.
     */
    LEMonitorLegend(){
        super("Monitor Legend");
        addWindowListener(this);

        setBackground(Color.lightGray);
        setLayout(new BorderLayout());

        // Top panel
        Choice c = new Choice();
        fillChoice(c);
        c.addItemListener(this);
        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER));
        p.add(new Label("Model: "));
        p.add(c);
        add(BorderLayout.NORTH, p);

        // Bottom panel
        m_main = new LEScrollPanel();
        add(BorderLayout.CENTER, m_main);
        showLegend(c.getItem(0));
        pack();
        setVisible(true);
    }


    /**
     * INA and OR-LS are not added, so their branches in getImageFor are reached only through
     * direct calls. The order here is the display order, and the first entry is shown at startup.
     */
    void fillChoice(Choice c){
        c.add(PM_4);
        c.add(MSM_RAC);
        c.add(PM_3);
        c.add(PM_2);
        c.add(PM_2E);
        c.add(PM_2EI);
        c.add(PM_25);
        c.add(OR_AP);
        c.add(OR_HS);
        c.add(OR_M);
        c.add(OR_ST);
        c.add(OR_U);
        c.add(IRX_111);
        c.add(IRX_112);
        c.add(IRX_114);
        c.add(IRX_211);
    }

    void showLegend(String type){

        Image img = getImageFor(type);
        LEScrollablePanel lep;

        // A null image gets an empty panel, so switching to such a model clears the previous
        // legend.
        if (img != null){
            lep = new LEScrollablePanel(new LEImageView(img), false ,false);
        } else {
            lep = new LEScrollablePanel(new Panel(), false, false);
        }
        // Each selection builds a new scrollable wrapper that replaces the one shown before.
        m_main.setScrollable(lep);
    }

    /**
     * Matches the exact, case-sensitive name. OR-AP and OR-U use the same image file, and a name
     * that matches no branch returns null.
     */
    Image getImageFor(String type){
        Image img = null;
        if(type.equals(PM_4)){
            img = LEResource.GetImage("pm4_legend.gif");
        } else if(type.equals(MSM_RAC)){
            img = LEResource.GetImage("msm_rac_legend.gif");
        } else if(type.equals(INA)){
            img = LEResource.GetImage("plr.gif");
        } else if(type.equals(PM_3)){
            img = LEResource.GetImage("pm3_legend.gif");
        } else if(type.equals(PM_2)){
            img = LEResource.GetImage("pm2_legend.gif");
        } else if(type.equals(PM_2E)){
            img = LEResource.GetImage("pm2e_legend.gif");
        } else if(type.equals(PM_2EI)){
            img = LEResource.GetImage("pm2ei_legend.gif");
        } else if(type.equals(PM_25)){
            img = LEResource.GetImage("pm25_legend.gif");
        } else if(type.equals(OR_AP)){
            img = LEResource.GetImage("oru-fr.gif");
        } else if(type.equals(OR_HS)){
            img = LEResource.GetImage("orhs-fr.gif");
        } else if(type.equals(OR_LS)){
            img = LEResource.GetImage("orls-fr.gif");
        } else if(type.equals(OR_M)){
            img = LEResource.GetImage("orm-fr.gif");
        } else if(type.equals(OR_ST)){
            img = LEResource.GetImage("orst-fr.gif");
        } else if(type.equals(OR_U)){
            img = LEResource.GetImage("oru-fr.gif");
        } else if(type.equals(IRX_111)){
            img = LEResource.GetImage("rx111.gif");
        } else if(type.equals(IRX_112)){
            img = LEResource.GetImage("rx112.gif");
        } else if(type.equals(IRX_114)){
            img = LEResource.GetImage("rx114.gif");
        } else if(type.equals(IRX_211)){
            img = LEResource.GetImage("rx211.gif");
        }
        return img;
    }
}
