/*
 * Wraps a graph canvas with a legend below it. The legend holds optional fixed label rows, then
 * Background and Foreground color choices, then one color choice per series in canvas order. That
 * row order is what createLegend, setupLegend and itemStateChanged all rely on. A picked color is
 * applied and the graph redrawn, and when a property prefix is set the color is saved under the
 * prefix plus "background", "foreground" or the series label; addNotify reads the same properties
 * back. Hide and Show swap the legend for a compact bar and resize this panel and its parent by
 * the difference in preferred heights.
 */
package com.pelsalio.ra.nms.graph;

import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LETitleBar;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class
LEGraphPanel
extends Panel
implements ItemListener,
           ActionListener
{

    /**
     * Used both as button labels and as the action commands compared in actionPerformed.
     */
    private static final String HIDE = "Hide";
    private static final String SHOW = "Show";
    /**
     * Parallel arrays shared by every panel, filled by the first getColors call; a choice's
     * selected index is an index into both.
     */
    static Color[]  s_colors = null;
    static String[] s_colorNames = null;

    LEGraphCanvas   m_graph;
    LECompGrid      m_grid;
    /**
     * Rows of {label, value} shown above the color rows; either entry may be null and is then
     * shown as an empty label.
     */
    String[][]      m_labels;
    /**
     * Prefix for color property names; null turns off loading and saving colors.
     */
    String          m_prop;
    LEBorderPanel   m_legend;
    LEBorderPanel   m_nolegend;
    Button          m_hide;
    Button          m_show;
    

    /**
     * Series must already be added to the canvas, because createLegend builds one row per series
     * counted here. The compact bar is built up front so its preferred size is available when the
     * legend is hidden.
     */
    public LEGraphPanel(LEGraphCanvas graph, 
                        String[][]    labels,
                        String        prop) 
    {
        m_labels = labels;
        m_prop   = prop;
        setLayout(new BorderLayout(5, 5));
        LEBorderPanel canvas = new LEBorderPanel(0);
        canvas.setLayout(new BorderLayout(0, 0));
        m_graph = graph;
        canvas.add("Center", graph);
        add("Center", canvas);
        add("South", createLegend());
        createNoLegend();
    }
    
    /**
     * Runs once the peer exists. Saved colors override the canvas and series colors, and
     * setupLegend then selects the matching choice entries.
     */
    public void addNotify() {
        super.addNotify();
        if (m_prop != null) {
            // Set canvas colors
            Color c;
            c = LEColor.GetColorProperty(m_prop + "foreground");
            if (c != null) {
                m_graph.setForeground(c);
            }
            c = LEColor.GetColorProperty(m_prop + "background");
            if (c != null) {
                m_graph.setBackground(c);
            }
            int mx = m_graph.getDataCount();
            for (int i = 0; i < mx; ++i) {
                LEGraphData gd = m_graph.getGraphData(i);
                String label = gd.getLabel();
                c = LEColor.GetColorProperty(m_prop + label);
                if (c != null) {
                    gd.setColor(c);
                }
            }
        }
        setupLegend();
    }
    
    public void itemStateChanged(ItemEvent event) {
        Choice choice = (Choice) event.getSource();
        // Finds the grid row holding the changed choice, searching from the first color row. Row
        // minus labels gives -1 for no match, 0 for background, 1 for foreground, and otherwise
        // series row - labels - 2; with 2 label rows, grid row 5 is series 1.
        int labels = (m_labels != null) ? m_labels.length : 0;
        int rows = m_grid.getRows();
        int row = -1;
        for (int i = labels; i < rows; i++) {
            if (m_grid.getComponent(i, 1) == choice) {
                row = i;
            }
        }
        // Valid as an index into s_colors because each choice lists s_colorNames in the same
        // order.
        int sel = choice.getSelectedIndex();
        switch (row - labels) {
            case -1:
            break;
            case 0:
            m_graph.setBackground(s_colors[sel]);
            m_graph.redraw();
            if (m_prop != null) {
                LEColor.SetColorProperty(m_prop + "background", s_colors[sel]);
            }
            break;
            case 1:
            m_graph.setForeground(s_colors[sel]);
            m_graph.redraw();
            if (m_prop != null) {
                LEColor.SetColorProperty(m_prop + "foreground", s_colors[sel]);
            }
            break;
            default:
            LEGraphData ld = m_graph.getGraphData(row - labels - 2);
            if (ld != null) {
                ld.setColor(s_colors[sel]);
                m_graph.redraw();
                if (m_prop != null) {
                    LEColor.SetColorProperty(m_prop + ld.getLabel(), s_colors[sel]);
                }
            }
            break;
        }
    }

    /**
     * The variable width holds this panel's own height, not its width. Both heights change by the
     * legend's preferred height minus the bar's, which are read before removal: with a 120-pixel
     * legend and a 30-pixel bar, hiding takes a 400-pixel parent to 310.
     */
    public void actionPerformed(ActionEvent e) {
        String aid = e.getActionCommand();
        Dimension size = getSize();
        Container parent = getParent();
        Dimension psize = parent.getSize();
        int height = psize.height;
        int width = size.height;
        if (aid.equals(HIDE)) {
            Dimension ldim = m_legend.getPreferredSize();
            Dimension hdim = m_nolegend.getPreferredSize();
            remove(m_legend);
            add("South", createNoLegend());
            height = height - ldim.height + hdim.height;
            width = width - ldim.height + hdim.height;
        } else
        if (aid.equals(SHOW)) {
            Dimension ldim = m_legend.getPreferredSize();
            Dimension hdim = m_nolegend.getPreferredSize();
            remove(m_nolegend);
            add("South", createLegend());
            height = height - hdim.height + ldim.height;
            width = width - hdim.height + ldim.height;
        }
        // Invalidates, resizes, validates and repaints both this panel and its parent so the new
        // South component is laid out at the new heights.
        parent.invalidate();
        invalidate();
        setSize(size.width, width);
        parent.setSize(psize.width, height);
        validate();
        parent.validate();
        repaint();
        parent.repaint();
    }

    /**
     * Selects, in each color choice, the entry equal to the current color, then makes every label
     * in column 0 bold. The cast to Label holds because createLegend puts a Label in column 0 of
     * every row.
     */
    public void setupLegend() {
        int labels = (m_labels != null) ? m_labels.length : 0;
        int rows = m_grid.getRows();
        for (int i = labels; i < rows; i++) {
            Choice choice = (Choice) m_grid.getComponent(i, 1);
            switch (i - labels) {
                case 0:
                selectColor(choice, m_graph.getBackground());
                break;
                case 1:
                selectColor(choice, m_graph.getForeground());
                break;
                default:
                LEGraphData ld = m_graph.getGraphData(i - labels - 2);
                if (ld != null) {
                    selectColor(choice, ld.getColor());
                }
                break;
            }
        }
        Font bold = LEFont.getBoldFont();
        for (int i = 0; i < rows; i++) {
            ((Label) m_grid.getComponent(i, 0)).setFont(bold);
        }
    }

    /**
     * Built once and cached, so Show re-adds the same grid. The table has one row per fixed label,
     * two color rows and one row per series.
     */
    Component createLegend() {
        if (m_legend == null) {
            m_legend = new LEBorderPanel(0);
            m_legend.setLayout(new BorderLayout(0, 0));
            int idx = m_graph.getDataCount();
            int labels = (m_labels != null) ? m_labels.length : 0;
            Component[][] table = new Component[idx + 2 + labels][2];
            int ix = 0;
            for (int i = 0; i < labels; i++) {
                if (m_labels[i][0] == null) {
                    table[ix][0] = new Label("");
                } else {
                    table[ix][0] = new Label(m_labels[i][0] + ":");
                }
                if (m_labels[i][1] == null) {
                    table[ix][1] = new Label("");
                } else {
                    table[ix][1] = new Label(m_labels[i][1]);
                }
                ix++;
            }
            table[ix][0] = new Label("Background:");
            table[ix++][1] = getColors();
            table[ix][0] = new Label("Foreground:");
            table[ix++][1] = getColors();
            for (int i = 0; i < idx; i++) {
                LEGraphData gd = m_graph.getGraphData(i);
                table[ix][0] = new Label(gd.getLabel() + ":");
                table[ix++][1] = getColors();
            }
            m_legend.add("Center", m_grid = new LECompGrid(table, 0, false));
            m_legend.add("North", new LETitleBar());
            Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
            m_hide = new Button(HIDE);
            m_hide.addActionListener(this);
            p.add(m_hide);
            m_legend.add("South", p);
        }
        return m_legend;
    }

    Component createNoLegend() {
        if (m_nolegend == null) {
            m_nolegend = new LEBorderPanel(0);
            m_nolegend.setLayout(new BorderLayout(0, 0));
            Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
            m_show = new Button(SHOW);
            m_show.addActionListener(this);
            m_nolegend.add("North", new LETitleBar());
            p.add(m_show);
            m_nolegend.add("Center", p);
        }
        return m_nolegend;
    }

    /**
     * Returns a new Choice with all 13 names on each call and registers this panel as its item
     * listener.
     */
    Choice getColors() {
        if (s_colors == null) {
            int s = 0;
            s_colors = new Color[13];
            s_colors[s++] = Color.black;
            s_colors[s++] = Color.blue;
            s_colors[s++] = Color.cyan;
            s_colors[s++] = Color.darkGray;
            s_colors[s++] = Color.gray;
            s_colors[s++] = Color.green;
            s_colors[s++] = Color.lightGray;
            s_colors[s++] = Color.magenta;
            s_colors[s++] = Color.orange;
            s_colors[s++] = Color.pink;
            s_colors[s++] = Color.red;
            s_colors[s++] = Color.white;
            s_colors[s++] = Color.yellow;
            s = 0;
            s_colorNames = new String[13];
            s_colorNames[s++] = "Black";
            s_colorNames[s++] = "Blue";
            s_colorNames[s++] = "Cyan";
            s_colorNames[s++] = "Dark Gray";
            s_colorNames[s++] = "Gray";
            s_colorNames[s++] = "Green";
            s_colorNames[s++] = "Light Gray";
            s_colorNames[s++] = "Magenta";
            s_colorNames[s++] = "Orange";
            s_colorNames[s++] = "Pink";
            s_colorNames[s++] = "Red";
            s_colorNames[s++] = "White";
            s_colorNames[s++] = "Yellow";
        }
        Choice choice = new Choice();
        for (int i = 0; i < s_colorNames.length; i++) {
            choice.add(s_colorNames[i]);
        }
        choice.addItemListener(this);
        return choice;
    }

    /**
     * Color.equals compares RGB and alpha values, so a custom color equal to red matches Red. A
     * color not among the 13 leaves the current selection unchanged.
     */
    void selectColor(Choice c, Color color) {
        for (int i = 0; i < s_colors.length; i++) {
            if (color.equals(s_colors[i])) {
                c.select(i);
            }
        }
    }
}
