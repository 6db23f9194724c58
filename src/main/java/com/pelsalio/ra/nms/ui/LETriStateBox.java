/*
 * Draws a small AWT checkbox with off, middle and on states and an optional label, and handles its
 * own mouse, key and focus events by registering itself as listener. A mouse or space-key press
 * draws the box in light gray and sets m_pressed. The matching release clears the flag, advances
 * the state through switchState and redraws the box at once with getGraphics instead of waiting
 * for repaint. Focus shows as a dotted outline around the label. When a help list is set, hovering
 * sends the valid values to LEHelpManager.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LETriStateBox extends Canvas implements MouseListener,
						     KeyListener,
						     FocusListener
{
  /**
   * The order OFF 0, MID 1, ON 2 matters because switchState steps down from ON by decrementing.
   */
  public static final int ON = 2;
  public static final int MID = 1;
  public static final int OFF = 0;
  
  private static final int SIZE = 15;
  private static final int INSET = 2;

  private static final int HORIZONTAL = 1;
  private static final int VERTICAL = 2;

  String m_label;    
  int m_label_size;
  int m_state;
  int m_height;
  int m_width;
  LEVector m_states;
  boolean m_pressed;
  boolean m_enabled;
  boolean m_frozen;
  boolean m_tri;
  boolean m_help;
  
  //**************************************************************
  // public methods
  //**************************************************************  
  public LETriStateBox()
  {
    super();
    
    initialize();
    m_state = OFF;
    // With no label this yields 21 by 21 pixels.
    determineSize();
    
    setSize(m_width, m_height);
  }

  public LETriStateBox(String label, int state)
  {
    super();
    
    initialize();
    setLabel(label);
    determineSize();
    
    setSize(m_width, m_height);
    m_state = state;
  }

  public LETriStateBox(String label)
  {
    super();
    
    initialize();
    setLabel(label);
    determineSize();
    setSize(m_width, m_height);

    m_state = OFF;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public void setState(int state)
  {
    m_state = state;      
    repaint();
  }

  public void setEnabled(boolean flag)
  {
    m_enabled = flag;
  }

  public void setFrozen(boolean flag)
  {
    m_frozen = flag;
  }

  public void setThreeWay(boolean flag)
  {
    m_tri = flag;
  }
  
  /**
   * A null list turns off hover help; any other list must hold String elements, since
   * getValidValues casts each one.
   */
  public void setHelp(LEVector list)
  {
    if (list != null)
    {
      m_help = true;
      m_states = list;
    }
    else
    {
      m_help = false;
      m_states = null;
    }
  }

  public int getState()
  {
    return m_state;
  }

  public String getLabel()
  {
    return m_label;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public boolean isFrozen()
  {
    return m_frozen;
  }

  public boolean isThreeWay()
  {
    return m_tri;
  }
  
  public void addNotify()
  {
    super.addNotify();
  }

  /**
   * Recomputes the size from the current label before returning it.
   */
  public Dimension getMininumSize()
  {
    determineSize();
    return new Dimension(m_width, m_height);
  }

  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }

  /**
   * Both setSize overloads repaint after resizing.
   */
  public void setSize(int w, int h)
  {
    super.setSize(w, h);
    repaint();
  }
 
  public void setSize(Dimension d)
  {
    super.setSize(d);
    repaint();
  }

  /**
   * Only enabled boxes that are not frozen take part in keyboard focus traversal.
   */
  public boolean isFocusTraversable()
  {
    if(isEnabled() && !isFrozen())
      return true;

    return false;
  }

  //**************************************************************
  // method overrides
  //**************************************************************
  public void paint(Graphics g)
  {
    Dimension size = getSize();
    int x = INSET;
    int y = INSET;
    
    drawTriBox(g, Color.white);

    int x_offset = x + SIZE + INSET + INSET;

    if(m_enabled)
    {
      g.setColor(Color.black);

      // A baseline at y + SIZE - 2, 15 pixels from the top, puts the text level with the lower
      // part of the box.
      if(m_label != null)
	g.drawString(m_label, x_offset, y + SIZE - 2);
    }
    else
    {
      // A disabled label is drawn twice, white one pixel right and down and then gray, so it looks
      // engraved.
      g.setColor(Color.white);

      if(m_label != null)
	g.drawString(m_label, x_offset+1, y + SIZE - 1);

      g.setColor(Color.gray);

      if(m_label != null)
	g.drawString(m_label, x_offset, y + SIZE - 2);
    }
  }
  
  //**************************************************************
  // MouseListener
  //**************************************************************
  public void mouseClicked(MouseEvent event)
  {
    
  }

  public void mouseEntered(MouseEvent event)
  {
    if(m_help)
      LEHelpManager.SetHelp(getValidValues());
  }

  public void mouseExited(MouseEvent event)
  {
    if(m_help)
      LEHelpManager.SetHelp("");
  }

  public void mousePressed(MouseEvent event)
  {
    // Events another listener has already consumed are ignored, as are presses on a disabled or
    // frozen box.
    if(event.isConsumed())
      return;

    if(!isEnabled() || isFrozen())
      return;

    m_pressed = true;

    // Draws straight onto a fresh graphics context for immediate feedback, and disposes of it
    // right after use.
    Graphics g = getGraphics();
    drawTriBox(g, Color.lightGray);
    g.dispose();
  }
  
  public void mouseReleased(MouseEvent event)
  {
    if(event.isConsumed())
      return;

    // Only a release that follows a press accepted by mousePressed changes the state.
    if(!m_pressed || !isEnabled() || isFrozen())
      return;

    m_pressed = false;
    switchState();
    
    // take the focus after a click
    requestFocus();
  }
  
  //**************************************************************
  // KeyListener
  //**************************************************************
  public void keyPressed(KeyEvent event)
  {
    // Only the space bar presses the box from the keyboard.
    if(event.getKeyChar() != ' ')
      return;

    if(!isEnabled())
      return;

    m_pressed = true;
    
    Graphics g = getGraphics();
    drawTriBox(g, Color.lightGray);
    g.dispose();    
  }
  
  public void keyReleased(KeyEvent event)
  {
    // The state changes only if a space press set m_pressed first.
    if(!m_pressed)
      return;

    if(!isEnabled())
      return;

    m_pressed = false;
    switchState();
  }
  
  public void keyTyped(KeyEvent event)
  {
  }	

  //**************************************************************
  // FocusListener
  //**************************************************************
  public void focusGained(FocusEvent event)
  {
    Graphics g = getGraphics();
    drawHighlight(g);
    g.dispose();
  }

  public void focusLost(FocusEvent event)
  {
    Graphics g = getGraphics();
    eraseHighlight(g);
    g.dispose();
  }

  //**************************************************************
  // private methods
  //**************************************************************
  private void initialize()
  {
    m_pressed = false;
    m_label_size = 0;
    m_enabled = true;
    m_frozen = false;
    m_help = false;
    m_states = null;
    m_tri = true;
    
    addMouseListener(this);
    addKeyListener(this);
    addFocusListener(this);
  }

  /**
   * Joins the help values with a comma and a space, so "On", "Off" and "Mixed" become "On, Off,
   * Mixed". It is reached only while m_help is set, which setHelp ties to a non-null list.
   */
  private String getValidValues()
  {
    StringBuffer buffer = new StringBuffer(100);
    for(int i = 0; i < m_states.size(); i++)
    {
      if(i > 0)
	buffer.append(", ");
      
      buffer.append((String)m_states.elementAt(i));
    }
    
    return buffer.toString();
  }

  /**
   * Fills the 15-pixel square starting at (3, 3) with the given color, then draws a two-pixel
   * bevel, dark on the top and left and white then light gray on the bottom and right, so the box
   * looks sunken. OFF adds no mark.
   */
  private void drawTriBox(Graphics g, Color c)
  {
    int x = INSET;
    int y = INSET;
    int x2 = x + SIZE;
    int y2 = y + SIZE;
    
    g.setColor(c);
    g.fillRect(x+1, y+1, SIZE, SIZE);
    
    g.setColor(Color.darkGray);
    g.drawLine(x, y, x2 - 2, y);
    g.drawLine(x, y, x, y2 - 2);

    g.setColor(Color.white);
    g.drawLine(x2, y, x2, y2);
    g.drawLine(x, y2, x2, y2);

    g.setColor(Color.darkGray);
    g.drawLine(x + 1, y + 1, x2 - 2, y + 1);
    g.drawLine(x + 1, y + 1, x + 1, y2 - 2);

    g.setColor(Color.lightGray);
    g.drawLine(x2 - 1, y + 1, x2 - 1, y2);
    g.drawLine(x + 1, y2 - 1, x2 - 1, y2 - 1);    

    if(m_state == ON)
    {
      drawOn(g);
    }
    else if(m_state == MID)
    {
      drawMid(g);
    }
  }

  /**
   * Draws a plus sign made of two-pixel bars. With INSET 2 the bars run from 6 to 13, the
   * horizontal one at y 9 and 10 and the vertical one at x 9 and 10.
   */
  private void drawOn(Graphics g)
  {
    int x1 = INSET + 4;
    int y1 = INSET + 4;
    int offset = 3;
    int x2 = INSET + SIZE - 4;
    int y2 = INSET + SIZE - 4;

    if(isEnabled())
      g.setColor(Color.black);
    else
      g.setColor(Color.lightGray);
    
    g.drawLine(x1, y1 + offset, x2, y1 + offset);
    g.drawLine(x1, y1 + offset + 1, x2, y1 + offset + 1);

    g.drawLine(x1 + offset, y1, x1 + offset, y2);
    g.drawLine(x1 + offset + 1, y1, x1 + offset + 1, y2);
  }
  
  /**
   * The middle mark is the horizontal bar of the plus alone, at y 9 and 10 from x 6 to 13.
   */
  private void drawMid(Graphics g)
  {
    int x1 = INSET + 4;
    int y1 = INSET + 7;
    int x2 = INSET + SIZE - 4;
    int y2 = INSET + 7;

    if(isEnabled())
      g.setColor(Color.black);
    else
      g.setColor(Color.lightGray);
    
    g.drawLine(x1, y1, x2, y2);
    g.drawLine(x1, y1 + 1, x2, y2 + 1);  
  }
  
  
  /**
   * The width is estimated at 10 pixels per character, not measured with font metrics: a
   * four-character label gives 15 + 4 + 40 = 59 by 21.
   */
  private void determineSize()
  {
    if(m_label != null && m_label.length() > 0)
    {
      m_height = SIZE + (INSET * 3);
      m_width = SIZE + (INSET * 2)
	+ (m_label.length() * 10);
      return;
    }
    
    m_width = SIZE + (3 * INSET);
    m_height = SIZE + (3 * INSET);
  }

  /**
   * With three-way on, the states cycle OFF, ON, MID, OFF; with it off, any state other than OFF
   * goes straight to OFF. Only the box is redrawn, not the label.
   */
  private void switchState()
  {
    if(m_state == OFF)
      m_state = ON;
    else if(m_tri)
      m_state--;
    else
      m_state = OFF;

    Graphics g = getGraphics();
    drawTriBox(g, Color.white);
    g.dispose();    
  }

  /**
   * Outlines the label area with dots from x 19 to the label width plus 23, and from y 2 to 17. An
   * empty or missing label gets no outline.
   */
  private void drawHighlight(Graphics g)
  {
    if(m_label == null || m_label.length() == 0)
      return;
    
    int str_length = g.getFontMetrics().stringWidth(m_label);
    int x1 = INSET + SIZE + INSET;
    int y1 = INSET ;
    int x2 = x1 + str_length + INSET + INSET;
    int y2 = INSET + SIZE;

    drawDottedLine(g, Color.black, x1, x2, y1, HORIZONTAL);
    drawDottedLine(g, Color.black, x1, x2, y2, HORIZONTAL);
    drawDottedLine(g, Color.black, y1, y2, x1, VERTICAL);
    drawDottedLine(g, Color.black, y1, y2, x2, VERTICAL);
  }

  /**
   * Erases the outline by drawing the same dots in the background color, so this geometry must
   * match drawHighlight exactly.
   */
  private void eraseHighlight(Graphics g)
  {
    if(m_label == null || m_label.length() == 0)
      return;

    int str_length = g.getFontMetrics().stringWidth(m_label);
    int x1 = INSET + SIZE + INSET;
    int y1 = INSET ;
    int x2 = x1 + str_length + INSET + INSET;
    int y2 = INSET + SIZE;

    Color bg = getBackground();
    
    drawDottedLine(g, bg, x1, x2, y1, HORIZONTAL);
    drawDottedLine(g, bg, x1, x2, y2, HORIZONTAL);
    drawDottedLine(g, bg, y1, y2, x1, VERTICAL);
    drawDottedLine(g, bg, y1, y2, x2, VERTICAL);
  }  

  /**
   * Plots every second pixel from start to end, both included. offset is the fixed y for
   * HORIZONTAL and the fixed x otherwise.
   */
  private void drawDottedLine(Graphics g, Color c, int start, int end,
			      int offset, int direction)
  {
    g.setColor(c);
    
    if(direction == HORIZONTAL)
    {
      for(int i = start; i <= end; i+=2)
        g.drawLine(i, offset, i, offset);
    }
    else
    {
      for(int i = start; i <= end; i+=2)
        g.drawLine(offset, i, offset, i);
    }
  }
}
