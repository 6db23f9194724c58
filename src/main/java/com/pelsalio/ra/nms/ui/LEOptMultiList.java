/*
 * A scrollable AWT table canvas that keeps title rows, title columns and data cells as String
 * arrays in one vector and paints them through an offscreen image. Public row indices skip the
 * leading title rows, which initialize reserves. Setters only raise the m_resize, m_recalc,
 * m_adjust or m_redraw flags, and paint handles them in that order: rebuild the buffer, measure
 * layout, spread spare width, then redraw. Selection and per-row objects are keyed by the row's
 * String[] itself, so they follow a row through sorting and swaps. Mouse presses drive sorting,
 * column resizing and selection, and each change is reported to the registered listeners as an
 * LEMLEvent.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEAlphaNumericCompare;
import com.pelsalio.ra.nms.util.LECompare;
import com.pelsalio.ra.nms.util.LENumCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

public class LEOptMultiList extends Canvas implements LECompare, LEScrollable, MouseListener, MouseMotionListener
{

public static final int LEFT = 0;
public static final int CENTER = 1;
public static final int RIGHT = 2;

/**
 * Dirty flags that paint consumes in a fixed order; m_resize makes paint set m_adjust and
 * m_redraw, and m_recalc makes it set m_redraw.
 */
boolean m_recalc, m_resize, m_redraw, m_adjust;
Image m_buf;
Dimension m_area = new Dimension(0,0);
boolean m_smooth = true;
LEScrollPanel m_panel;
/**
 * Scroll origin set by the scroll panel; it is added to cell positions when drawing and subtracted
 * when hit-testing.
 */
int m_x, m_y;
/**
 * Holds one String[] per row; the first m_numTitleRows entries are title rows and start as null
 * until setTitles fills them.
 */
LEVector m_data = new LEVector();
/**
 * Keyed by the row array, which uses identity hashing, so a row's object stays with it after
 * sorting.
 */
Hashtable m_rowObjs = new Hashtable();
/**
 * Width of the title columns and height of the title rows in pixels, set by calculateLayout.
 */
Dimension m_titles = new Dimension(0,0);
int m_numTitleRows, m_numTitleCols, m_rows, m_cols;
int m_height;
/**
 * Per-column arrays: measured minimum widths, final drawn widths, data and title justification,
 * and fixed widths where 0 means auto-size.
 */
int [] m_minWidths, m_widths, m_justs, m_titleJusts, m_fixed;
Color m_dataBack = Color.white;
Font m_font, m_bold;
/**
 * Horizontal padding, vertical padding, and the gap between adjacent cells, in pixels.
 */
int m_cellHB = 4, m_cellVB = 2, m_cellOB = 1;
int m_minDisplayRows;
boolean m_grid = false;
/**
 * Column-resize drag state; m_dragX of -1 means no drag is in progress.
 */
int m_minDragX, m_dragCol, m_dragX = -1;
/**
 * Holds the selected rows' String[] objects, not their indices.
 */
LEVector m_select = new LEVector();
boolean m_multiSelect = true;
Color m_selectFore = LEColor.getSelectForeground(), m_selectBack = LEColor.getSelectBackground();
/**
 * The default alphanumeric comparator, used when a column has no entry in m_sortObj.
 */
LECompare m_comp = new LEAlphaNumericCompare(), m_sortObj [];
boolean [] m_sortable;
/**
 * m_lastCol is the earlier sort column, used to order ties; m_currCol is the column compare reads
 * during a quickSort.
 */
int m_sortCol = -1, m_lastCol = -1, m_currCol; 
boolean m_rev = false;
LEVector m_listeners = new LEVector();

public LEOptMultiList()
{
}

public LEOptMultiList(int titleRows, int titleCols, int dataCols)
{
  this.initialize(titleRows, titleCols, dataCols);
}

/**
 * Must run before use, because every per-column array is sized here from titleCols+dataCols; all
 * columns start sortable and auto-sized.
 */
public void initialize(int titleRows, int titleCols, int dataCols)
{
  this.addMouseListener(this);
  m_numTitleRows = titleRows;
  m_numTitleCols = titleCols;
  m_cols = titleCols+dataCols;

  m_widths = new int[m_cols];
  m_minWidths = new int[m_cols];
  m_justs = new int[m_cols];
  m_titleJusts = new int[m_cols];
  m_fixed = new int[m_cols];
  m_sortObj = new LECompare[m_cols];
  m_sortable = new boolean[m_cols];

  for(int i=0; i<m_cols; i++)
    m_sortable[i] = true;

  for(int i=0; i<m_numTitleRows; i++)
  {
    m_data.addElement(null);
    m_rows++;
  }
}

/**
 * The plain and bold fonts are taken only once a peer exists, and calculateLayout needs both, so
 * the list cannot be laid out before it is added to a container.
 */
public void addNotify()
{
  super.addNotify();

  m_font = this.getFont();
  m_bold = new Font(m_font.getFamily(), Font.BOLD, m_font.getSize());
}

public void addRow(String [] cols)
{
  m_data.addElement(cols);
  m_rows++;
  m_recalc = true;
}

/**
 * Listeners get event code 3 only when the removed row was selected.
 */
public void deleteRow(int row)
{
  if(this.delete(row+m_numTitleRows))
    this.notifyListeners(new LEMLEvent(this, 3));
}

/**
 * Walking from the end keeps the remaining indices valid as rows are removed, provided rows is in
 * ascending order.
 */
public void deleteRows(int [] rows)
{
  boolean sel = false;

  for(int i=rows.length-1; i>-1; i--)
    sel |= this.delete(rows[i]+m_numTitleRows);

  if(sel)
    this.notifyListeners(new LEMLEvent(this, 3));
}

public void deleteAllRows()
{
  boolean sel = false;

  // Stops at m_numTitleRows so the title rows are never removed.
  for(int i=m_rows-1; i>=m_numTitleRows; i--)
    sel |= this.delete(i);

  if(sel)
    this.notifyListeners(new LEMLEvent(this, 3));
}

public void addListener(LEMLListener l)
{
  m_listeners.addElementUnique(l);
}

public void deleteListener(LEMLListener l)
{
  m_listeners.removeElement(l);
}

/**
 * Takes public row indices; out-of-range pairs are ignored silently.
 */
public void swapRows(int row1, int row2)
{
  int i1 = row1 + m_numTitleRows;
  int i2 = row2 + m_numTitleRows;

  if(i1 < m_rows && i2 < m_rows)
  {
    m_data.swapElements(i1, i2);
    m_redraw = true;
  }
}

/**
 * row is a raw index into m_data, so 0 to m_numTitleRows-1 addresses the title rows rather than
 * data rows.
 */
public void setTitles(int row, String [] cols)
{
  m_data.setElementAt(cols, row);
  m_recalc = true;
}

public void setGrid(boolean flag)
{
  m_grid = flag;
  m_redraw = true;
}

public void setCellItem(int row, int col, String text)
{
  this.setCellString(row, col, text);
}

/**
 * Out-of-range rows or columns, and rows whose array is still null, leave everything unchanged and
 * skip the recalc.
 */
public void setCellString(int row, int col, String text)
{
  int r = row + m_numTitleRows;

  if(r >= 0 && r < m_rows)
  {
    String [] cells = (String[])m_data.elementAt(r);

    if(cells != null && col < cells.length)
      cells[col] = text;
    else
      return;
  }
  else
    return;

  m_recalc = true;
}

public void setRowObject(int row, Object o)
{
  int r = row + m_numTitleRows;

  if(r >= 0 && r < m_rows)
    m_rowObjs.put(m_data.elementAt(r), o);
}

public void setCellJustification(int col, int justification)
{
  if(col >= 0 && col < m_cols)
  {
    m_justs[col] = justification;
    m_redraw = true;
  }
}

public void setTitleJustification(int col, int justification)
{
  if(col >= 0 && col < m_cols)
  {
    m_titleJusts[col] = justification;
    m_redraw = true;
  }
}

public void setSortable(int col, boolean b)
{
  if(col >= 0 && col < m_cols)
    m_sortable[col] = b;
}

public void setSortObject(int col, LECompare comp)
{
  if(col >= 0 && col < m_cols)
    m_sortObj[col] = comp;
}

/**
 * A positive width pins the column and excludes it from spare-width sharing in adjustWidth.
 */
public void setColumnWidth(int col, int w)
{
  if(col >= 0 && col < m_cols)
  {
    m_fixed[col] = w;
    m_recalc = true;
  }
}

public void setSelectBackground(Color c)
{
  m_selectBack = c;
  m_redraw = true;
}

public void setSelectForeground(Color c)
{
  m_selectFore = c;
  m_redraw = true;
}

public void setMultipleSelect(boolean b)
{
  m_multiSelect = b;
}

public void setMinDisplayRows(int minRows)
{
  m_minDisplayRows = minRows;
}

public void setSmoothScrolling(boolean b)
{
  m_smooth = b;
}

public int getNumRows()
{
  return m_rows-m_numTitleRows;
}

public int getNumColumns()
{
  return m_cols;
}

public Object getCellItem(int row, int col)
{
  return this.getCellString(row, col);
}

public String getCellString(int row, int col)
{
  String [] cells;
  int r = row + m_numTitleRows;

  if(r >= 0 && r < m_rows)
  {
    cells = (String[])m_data.elementAt(r);

    if(cells != null && col < cells.length)
      return cells[col];
  }

  return null;
}

public Object getRowObject(int row)
{
  int r = row + m_numTitleRows;

  if(r >= 0 && r < m_rows)
    return m_rowObjs.get(m_data.elementAt(r));
  else
    return null;
}

public boolean isRowSelected(int row)
{
  return this.rowSelected(row+m_numTitleRows);
}

/**
 * With notify, listeners receive a per-row event from select and then code 3.
 */
public void selectRow(int row, boolean notify)
{
  this.select(row+m_numTitleRows, notify);

  if(notify)
    this.notifyListeners(new LEMLEvent(this, 3));
}

/**
 * Replaces the whole selection; indices that map into title rows or past the end are skipped.
 */
public void selectRows(int [] rows, boolean notify)
{
  this.clearSelect(true);

  for(int i=0; i<rows.length; i++)
  {
    int idx = rows[i]+m_numTitleRows;

    if(idx >= m_numTitleRows && idx < m_rows)
      this.select(idx, notify);
  }

  if(notify)
    this.notifyListeners(new LEMLEvent(this, 3));
}

public void unselectRow(int row, boolean notify)
{
  this.unselect(row+m_numTitleRows, notify);

  if(notify)
    this.notifyListeners(new LEMLEvent(this, 3));
}

public void clearSelection(boolean notify)
{
  this.clearSelect(notify);

  if(notify)
    this.notifyListeners(new LEMLEvent(this, 3));
}

public int getSelectSize()
{
  return m_select.size();
}

/**
 * getSelected gives m_data indices in selection order; these are shifted to public indices and
 * sorted with LENumCompare.
 */
public int [] getSelectedRows()
{
  int [] sel = this.getSelected();
  LEVector v = new LEVector();

  for(int i=0; i<sel.length; i++)
    v.addElement(new Integer(sel[i]-m_numTitleRows));

  v.quickSort(new LENumCompare());

  for(int i=0; i<sel.length; i++)
    sel[i] = ((Integer)v.elementAt(i)).intValue();

  return sel;
}

public void layoutGrid()
{
  this.repaint();
}

public void recalc()
{
  m_recalc = true;
  this.repaint();
}

public void redraw()
{
  m_redraw = true;
  this.repaint();
}

public void setEnabled(boolean b)
{
  super.setEnabled(b);
  m_redraw = true;
}

public void setBounds(int x, int y, int w, int h)
{
  super.setBounds(x,y,w,h);
  m_resize = true;
}

public void setSize(int w, int h)
{
  super.setSize(w,h);
  m_resize = true;
}

public void setSize(Dimension d)
{
  super.setSize(d);
  m_resize = true;
}

/**
 * Returns the live layout size, which stays 0x0 until the first calculateLayout.
 */
public Dimension getMinimumSize()
{
  return m_area;
}

public Dimension getPreferredSize()
{
  return m_area;
}

/**
 * Overrides AWT's default update, which clears the component first, since the offscreen image
 * covers the whole area anyway.
 */
public void update(Graphics g)
{
  this.paint(g);
}

public void paint(Graphics g)
{
  // A new buffer matching the current size forces spare width to be redistributed and the image to
  // be redrawn.
  if(m_resize)
  {
    if(m_buf != null)
    {
      m_buf.flush();
      m_buf = null;
    }

    Dimension d = this.getSize();

    if(d.width > 0 && d.height > 0)
    {
      m_buf = this.createImage(d.width, d.height);
      m_adjust = true;
      m_redraw = true;
    }

    m_resize = false;
  }

  if(m_recalc)
  {
    this.calculateLayout(g);
    m_recalc = false;
    m_redraw = true;
  }

  if(m_adjust)
  {
    this.adjustWidth(this.getSize());
    m_adjust = false;
  }

  if(m_redraw && m_buf != null)
  {
    Graphics bg = m_buf.getGraphics();

    this.draw(bg);
    bg.dispose();
    m_redraw = false;
  }

  // The resize guide line is drawn straight onto the screen, not into the buffer, so dragging only
  // needs a repaint.
  if(m_buf != null)
  {
    g.drawImage(m_buf, 0, 0, null);

    if(m_dragX > -1)
    {
      g.setColor(this.getForeground());
      g.drawLine(m_dragX, 0, m_dragX, this.getSize().height);
    }
  }
}

public void notifyListeners(LEMLEvent e)
{
  for(int i=m_listeners.size()-1; i>-1; i--)
    ((LEMLListener)m_listeners.elementAt(i)).onLEMLEvent(e);
}

/**
 * Sorting the same column again flips the direction; a new column makes the old one the
 * tie-breaker. Listeners get code 4 before and code 5 after.
 */
public void sort(int col)
{
  if(col >= 0 && col < m_cols && m_sortable[col])
  {
    this.notifyListeners(new LEMLEvent(this, 4));

    if(col == m_sortCol)
      m_rev = !m_rev;
    else
    {
      m_lastCol = m_sortCol;
      m_sortCol = col;
    }

    this.sortData();
    this.notifyListeners(new LEMLEvent(this, 5));
    this.redraw();
  }
}

/**
 * Called by quickSort on row arrays and compares column m_currCol; null cells sort before any
 * text.
 */
public int compare(Object o1, Object o2)
{
  String [] cells1 = (String[])o1, cells2 = (String[])o2;
  String s1 = cells1[m_currCol], s2 = cells2[m_currCol];

  if(s1 == null && s2 == null)
    return 0;
  else if(s1 == null)
    return -1;
  else if(s2 == null)
    return 1;

  if(m_sortObj[m_currCol] != null)
    return m_sortObj[m_currCol].compare(s1, s2);
  else
    return m_comp.compare(s1, s2);
}

// LEScrollable interface
public void setScrollPanel(LEScrollPanel p)
{
  m_panel = p;
}

public void setOrigin(int x, int y)
{
  m_x = x;
  m_y = y;
}

/**
 * With smooth scrolling each move redraws; otherwise the redraw waits for endScroll.
 */
public void scrollTo(int x, int y)
{
  m_x = x;
  m_y = y;

  if(m_smooth)
    this.redraw();
}

public void startScroll()
{
}

public void endScroll()
{
  if(!m_smooth)
    this.redraw();
}

public Dimension totalArea()
{
  return m_area;
}

public void mouseClicked(MouseEvent e)
{
}

public void mouseEntered(MouseEvent e)
{
}

public void mouseExited(MouseEvent e)
{
}

/**
 * A press in the title band either starts a column resize or sorts the clicked column; a press
 * lower down changes the selection.
 */
public void mousePressed(MouseEvent e)
{
  if(!this.isEnabled())
    return;

  Point p = e.getPoint();

  if(p.y <= m_titles.height)
  {
    if(p.x > m_titles.width && this.checkForResize(p))
    {
      m_dragX = p.x;
      this.repaint();
      // Motion events are listened to only during a drag; mouseReleased removes the listener
      // again.
      this.addMouseMotionListener(this);
      return;
    }
    else
    {
      int col = this.getColumnAt(p);

      if(col > -1)
        this.sort(col);

      return;
    }
  }
  else
  {
    int row = this.getRowAt(p);

    if(row < m_numTitleRows)
      return;

    // Any even click count is treated as a double click: code 6 is sent with the public row, and
    // the selection is left as it was.
    if(e.getClickCount()%2 == 0)
    {
      this.notifyListeners(new LEMLEvent(this, 6, row-m_numTitleRows));
      return;
    }

    // Shift extends from ss[0], the earliest still-selected row. Rows outside the new range are
    // unselected except that anchor; shift-clicking the anchor itself changes nothing.
    if(m_multiSelect && e.isShiftDown())
    {
      if(m_select.size() > 0)
      {
        int [] ss = this.getSelected();
        int min = Math.min(row, ss[0]), max = Math.max(row, ss[0]);

        if(min < max)
        {
          for(int i=1; i<ss.length; i++)
            if(ss[i] < min || ss[i] > max)
              this.unselect(ss[i], true);

          for(int i=min; i<=max; i++)
          {
            if(!this.rowSelected(i))
              this.select(i, true);
          }
        }
      }
      else
        this.select(row, true);
    }
    else if(e.isControlDown() && (m_multiSelect || this.rowSelected(row)))
    {
      if(this.rowSelected(row))
        this.unselect(row, true);
      else
        this.select(row, true);
    }
    else
    {
      this.clearSelect(true);
      this.select(row, true);
    }

    this.notifyListeners(new LEMLEvent(this, 3));
    this.repaint();
  }
}

public void mouseReleased(MouseEvent e)
{
  if(m_dragX > -1)
  {
    this.removeMouseMotionListener(this);
    // The new fixed width is the drag position minus the column's left edge, at least 1; for
    // example an edge at 140 dragged to 200 gives 60.
    m_fixed[m_dragCol] = Math.max(1, m_dragX - m_minDragX);
    m_dragX = -1;
    this.recalc();
  }
}

public void mouseDragged(MouseEvent e)
{
  // Clamped so a column cannot be dragged narrower than zero past its left edge.
  m_dragX = Math.max(e.getX(), m_minDragX);
  this.repaint();
}

public void mouseMoved(MouseEvent e)
{
}

/**
 * Layers are painted in this order so the title rows, title columns and corner cover scrolled data
 * beneath them.
 */
synchronized void draw(Graphics g)
{
  g.setColor(m_dataBack);

  Dimension d = this.getSize();

  g.fillRect(0, 0, d.width, d.height);
  this.drawData(g, m_x, m_y, d);

  if(m_grid) this.drawGrid(g, m_x, m_y, d);

  this.drawRowTitles(g, m_x, m_y, d);
  this.drawColumnTitles(g, m_x, m_y, d);
  this.drawCorner(g);
}

void drawCorner(Graphics g)
{
  g.setColor(this.getBackground());
  g.fill3DRect(0, 0, m_titles.width-m_cellOB, m_titles.height-m_cellOB, true);
  g.fillRect(m_titles.width-m_cellOB, 0, m_cellOB, m_titles.height-m_cellOB);
  g.fillRect(0, m_titles.height-m_cellOB, m_titles.width-m_cellOB, m_cellOB);
  g.setColor(this.isEnabled() ? this.getForeground() : this.getBackground().darker());
  g.setFont(m_bold);

  FontMetrics fm = g.getFontMetrics();
  LEListDrawInfo i = new LEListDrawInfo();

  i.m_h = m_height - 2*m_cellVB;
  i.m_fh = fm.getHeight();
  i.m_fa = fm.getAscent();
  i.m_fd = fm.getDescent();
  i.m_fm = fm;

  int curX, curY = 0;

  for(int i_row=0; i_row<m_numTitleRows; i_row++)
  {
    curX = 0;

    String [] sa = (String[])m_data.elementAt(i_row);

    if(sa != null)
    {
      for(int i_col=0; i_col<m_numTitleCols; i_col++)
      {
        if(sa[i_col] != null)
        {
          i.m_x = curX + m_cellHB;
          i.m_y = curY + m_cellVB;
          i.m_w = m_widths[i_col] - 2*m_cellHB;
          this.drawString(sa[i_col], g, m_titleJusts[i_col], i);
        }

        curX += m_widths[i_col] + m_cellOB;
      }
    }

    curY += m_height + m_cellOB;
  }
}

void drawRowTitles(Graphics g, int x, int y, Dimension d)
{
  // The rows are scrolled vertically only; curX restarts at 0 on each row, so title columns stay
  // fixed horizontally.
  Rectangle dirty = new Rectangle(0,m_titles.height,m_titles.width,d.height);
  Rectangle area = new Rectangle(0,0,0,0);
  Color back = this.getBackground();
  Color fore = this.isEnabled() ? this.getForeground() : this.getBackground().darker();
  g.setFont(m_bold);

  FontMetrics fm = g.getFontMetrics();
  LEListDrawInfo i = new LEListDrawInfo();

  i.m_h = m_height - 2*m_cellVB;
  i.m_fh = fm.getHeight();
  i.m_fa = fm.getAscent();
  i.m_fd = fm.getDescent();
  i.m_fm = fm;

  for(int i_row=m_numTitleRows, curX, curY = y+m_titles.height; i_row<m_rows; i_row++, curY += m_height+m_cellOB)
  {
    curX = 0;

    String [] sa = (String[])m_data.elementAt(i_row);

    area.setBounds(0, curY, m_titles.width, m_height);

    if(area.intersects(dirty))
    {
      g.setColor(back);
      g.fillRect(0, curY, m_titles.width-m_cellOB, m_height);
      g.draw3DRect(0, curY, m_titles.width-1-m_cellOB, m_height-1, true);

      g.setColor(fore);

      for(int i_col=0; i_col<m_numTitleCols; i_col++)
      {
        if(sa[i_col] != null)
        {
          i.m_x = curX + m_cellHB;
          i.m_y = curY + m_cellVB;
          i.m_w = m_widths[i_col] - 2*m_cellHB;
          this.drawString(sa[i_col], g, m_titleJusts[i_col], i);
        }

        curX += m_widths[i_col] + m_cellOB;
      }
    }
  }
}

void drawColumnTitles(Graphics g, int x, int y, Dimension d)
{
  Rectangle dirty = new Rectangle(m_titles.width,0,d.width,m_titles.height);
  Rectangle area = new Rectangle(0,0,0,0);
  Color back = this.getBackground();
  Color fore = this.isEnabled() ? this.getForeground() : this.getBackground().darker();
  g.setColor(back);
  g.setFont(m_bold);

  FontMetrics fm = g.getFontMetrics();
  LEListDrawInfo i = new LEListDrawInfo();

  i.m_h = m_height - 2*m_cellVB;
  i.m_fh = fm.getHeight();
  i.m_fa = fm.getAscent();
  i.m_fd = fm.getDescent();
  i.m_fm = fm;

  // Scrolled horizontally only; curY restarts at 0, so the title rows stay pinned to the top.
  for(int i_col=m_numTitleCols, curY, curX = x+m_titles.width; i_col<m_cols; curX += m_widths[i_col]+m_cellOB, i_col++)
  {
    curY = 0;
    area.setBounds(curX, 0, m_widths[i_col], m_titles.height);

    if(area.intersects(dirty))
    {
      // Fills the gap to the left of every column after the first with the background colour.
      if(i_col > m_numTitleCols)
        g.fillRect(curX-m_cellOB, 0, m_cellOB, m_titles.height - m_cellOB);

      g.fillRect(curX, 0, m_widths[i_col], m_titles.height-m_cellOB);

      g.setColor(fore);
      i.m_w = m_widths[i_col] - 2*m_cellHB;

      for(int i_row=0; i_row<m_numTitleRows; i_row++)
      {
        String [] sa = (String[])m_data.elementAt(i_row);

        if(sa != null && sa[i_col] != null)
        {
          i.m_x = curX + m_cellHB;
          i.m_y = curY + m_cellVB;
          this.drawString(sa[i_col], g, m_titleJusts[i_col], i);
        }

        curY += m_height + m_cellOB;
      }

      g.setColor(back);
      g.draw3DRect(curX, 0, m_widths[i_col]-1, m_titles.height-1-m_cellOB, true);
    }
  }
}

void drawData(Graphics g, int x, int y, Dimension d)
{
  Rectangle dirty = new Rectangle(m_titles.width,m_titles.height,d.width,d.height);
  Rectangle area = new Rectangle(0,0,0,0);
  Color fore = this.isEnabled() ? this.getForeground() : this.getBackground().darker();
  Color selFore = this.isEnabled() ? m_selectFore : m_selectFore.darker();
  int h = m_height + m_cellOB;
  // Row r has its top at y + r*h, so the first visible row is m_numTitleRows - y/h. For example,
  // with y=-45, h=21 and one title row, startRow is 3 and its top is 18 pixels into the title
  // band, hidden later by the titles.
  int startRow = m_numTitleRows - y/h, endRow = Math.min(m_rows, startRow+(d.height-m_titles.height)/h+1);
  Color back, textCol; 
  
  g.setFont(m_font);

  FontMetrics fm = g.getFontMetrics();
  LEListDrawInfo i = new LEListDrawInfo();

  i.m_h = m_height - 2*m_cellVB;
  i.m_fh = fm.getHeight();
  i.m_fa = fm.getAscent();
  i.m_fd = fm.getDescent();
  i.m_fm = fm;

  for(int i_row=startRow, curY = y+m_titles.height+(startRow-m_numTitleRows)*h, curX; i_row<endRow; i_row++, curY += h)
  {
    curX = x+m_titles.width;

    String [] sa_row = (String[])m_data.elementAt(i_row);

    if(m_select.contains(sa_row))
    {
      back = m_selectBack;
      textCol = selFore;
    }
    else
    {
      back = m_dataBack;
      textCol = fore;
    }

    g.setColor(back);

    for(int i_col=m_numTitleCols; i_col<m_cols; i_col++)
    {
      area.setBounds(curX, curY, m_widths[i_col], m_height);

      if(area.intersects(dirty))
      {
        g.fillRect(curX, curY, m_widths[i_col], m_height);

        if(sa_row != null && sa_row[i_col] != null)
        {
          g.setColor(textCol);
          i.m_x = curX + m_cellHB;
          i.m_y = curY + m_cellVB;
          i.m_w = m_widths[i_col] - 2*m_cellHB;
          this.drawString(sa_row[i_col], g, m_justs[i_col], i);
          g.setColor(back);
        }

        // Paints the gap to the right of the cell in the row's background, so a selected row reads
        // as one continuous band.
        g.fillRect(curX + m_widths[i_col], curY, m_cellOB, m_height);
      }

      curX += m_widths[i_col]+m_cellOB;
    }
  }
}

void drawGrid(Graphics g, int x, int y, Dimension d)
{
  g.setColor(this.getBackground());

  for(int i_row=m_numTitleRows, curY = y + m_titles.height - m_cellOB; i_row<m_rows; i_row++)
  {
    curY += m_height + m_cellOB;

    if(curY > 0 && curY < d.height)
      g.drawLine(0, curY, d.width, curY);
  }

  // Vertical lines stop at the bottom of the content or of the view, whichever is higher.
  int h = Math.min(d.height, m_area.height) - m_titles.height;

  for(int i_col=m_numTitleCols, curX = x + m_titles.width - m_cellOB; i_col<m_cols; i_col++)
  {
    curX += m_widths[i_col] + m_cellOB;

    if(curX > 0 && curX < d.width)
      g.drawLine(curX, m_titles.height, curX, m_titles.height+h);
  }
}

void drawString(String s, Graphics g, int just, LEListDrawInfo info)
{
  if(s == null)
    return;

  int x = info.m_x ;
  // Baseline centres the font height in the inner cell: with m_h=16, m_fh=14 and m_fd=3 it sits 12
  // pixels below the top.
  int y = info.m_y + info.m_h - (info.m_h-info.m_fh)/2 - info.m_fd;

  switch(just)
  {
  case CENTER:
    // Clamped to the left edge, so text wider than the cell starts at the left and is never
    // shifted out to the left.
    x = Math.max(info.m_x, info.m_x + (info.m_w-info.m_fm.stringWidth(s))/2);
    break;

  case RIGHT: 
    x = Math.max(info.m_x, info.m_x + info.m_w - info.m_fm.stringWidth(s));
    break;

  default: 
    break; 
  }

  g.drawString(s, x, y);
}

/**
 * Re-sorts first if a sort column is active, then measures text to build per-column minimum
 * widths, the content area and the title size, and passes the area to the scroll panel.
 */
synchronized void calculateLayout(Graphics g)
{
  if(m_sortCol != -1)
    this.sortData();

  int i_col, i_row, fw, maxW, leftW = 0, rdH = 0;
  int innerWidth = 2*m_cellHB; 
  FontMetrics fm_data = g.getFontMetrics(m_font);
  FontMetrics fm_title = g.getFontMetrics(m_bold);
  // Every row gets the bold title font's height plus padding, data rows included.
  m_height = fm_title.getHeight() + 2*m_cellVB;

  for(i_row=0; i_row<m_rows; i_row++)
  {
    String [] s_data = (String[])m_data.elementAt(i_row);

    if(s_data == null) continue;

    maxW = Math.min(s_data.length, m_cols);

    for(i_col=0; i_col<maxW; i_col++)
    {
      if(m_fixed[i_col] == 0 && s_data[i_col] != null)
      {
        if(i_col < m_numTitleCols || i_row < m_numTitleRows)
          fw = fm_title.stringWidth(s_data[i_col]) + innerWidth;
        else
          fw = fm_data.stringWidth(s_data[i_col]) + innerWidth;

        // Kept as a running maximum across passes rather than being reset first.
        m_minWidths[i_col] = Math.max(m_minWidths[i_col], fw);
      }
    }
  }

  for(i_col=0; i_col<m_cols; i_col++)
  {
    if(m_fixed[i_col] > 0)
      m_minWidths[i_col] = m_fixed[i_col];
  }

  if(m_rows > 0)
    rdH = m_rows*m_height + (m_rows-1)*m_cellOB;

  for(i_col=0; i_col<m_numTitleCols; i_col++)
    leftW += m_minWidths[i_col];

  if(m_numTitleCols > 0)
    leftW += m_numTitleCols*m_cellOB;

  int rdW = leftW;

  for(i_col=m_numTitleCols; i_col<m_cols; i_col++)
    rdW += m_minWidths[i_col];

  if(m_cols-m_numTitleCols > 1)
    rdW += (m_cols-m_numTitleCols-1)*m_cellOB;

  if(m_minDisplayRows > 0)
    rdH = Math.max(rdH, m_minDisplayRows*m_height + (m_minDisplayRows-1)*m_cellOB);

  m_area.setSize(rdW,rdH);
  m_titles.setSize(leftW,m_numTitleRows * (m_height + m_cellOB));
  m_adjust = true;

  if(m_panel != null)
    m_panel.updateScrollbars(m_area.width, m_area.height);
}

/**
 * Starts from the minimum widths and shares any width left over in the view among the auto-sized
 * data columns. For example 23 spare pixels over 3 free columns gives 7 each, and the last free
 * column also gets the remainder of 2.
 */
void adjustWidth(Dimension d)
{
  System.arraycopy(m_minWidths, 0, m_widths, 0, m_cols);

  int numFree = 0, w = d.width - m_area.width;

  if(w > 0)
  {
    for(int i_col=m_numTitleCols; i_col<m_cols; i_col++)
      if(m_fixed[i_col] == 0)
        numFree++;

    if(numFree > 0)
    {
      int off = w/numFree, off2 = w - off*numFree;

      for(int i_col=m_numTitleCols; i_col<m_cols; i_col++)
      {
        if(m_fixed[i_col] == 0)
        {
          m_widths[i_col] += off;

          if(--numFree == 0)
            m_widths[i_col] += off2;
        }
      }
    }
  }
}

/**
 * Each data column except the last has a grab zone m_cellOB+2 pixels wide that starts at its right
 * edge. A hit records that column and its on-screen left edge as the drag minimum.
 */
boolean checkForResize(Point p)
{
  Rectangle r = new Rectangle();
  int lim = m_cols-1, curX = m_x + m_titles.width, range = m_cellOB + 2;

  for(int i_col=m_numTitleCols; i_col<lim; i_col++)
  {
    curX += m_widths[i_col];
    r.setBounds(curX, 0, range, m_titles.height);

    if(r.contains(p))
    {
      m_minDragX = Math.max(curX-m_widths[i_col], m_titles.width);
      m_dragCol = i_col;
      return true;
    }

    curX += m_cellOB;
  }

  return false;
}

int getColumnAt(Point p)
{
  int x = p.x > m_titles.width ? p.x - m_x : p.x, curX = 0;

  for(int i_col=0; i_col<m_cols; i_col++)
  {
    curX += m_widths[i_col];

    if(x < curX)
      return i_col;
  }

  return -1;
}

int getRowAt(Point p)
{
  // Because row r begins at m_y + r*(m_height+m_cellOB), the quotient is an m_data index that
  // counts title rows; anything past the last row becomes -1.
  int r = (p.y - m_y)/(m_height + m_cellOB);

  if(r >= m_rows)
    r = -1;

  return r;
}

boolean rowSelected(int row)
{
  if(row < 0 || row >= m_rows)
    return false;

  Object o = m_data.elementAt(row);

  return m_select.contains(o);
}

/**
 * Adds the row array once; with r set, listeners get code 1 and the public row index.
 */
void select(int row, boolean r)
{
  if(row < 0 || row >= m_rows)
    return;

  Object o = m_data.elementAt(row);

  if(!m_select.contains(o))
  {
    m_select.addElement(o);
    m_redraw = true;

    if(r) this.notifyListeners(new LEMLEvent(this, 1, row-m_numTitleRows));
  }
}
void unselect(int row, boolean r)
{
  if(row < 0 || row >= m_rows)
    return;

  Object o = m_data.elementAt(row);

  if(m_select.contains(o))
  {
    m_select.removeElement(o);
    m_redraw = true;

    if(r) this.notifyListeners(new LEMLEvent(this, 2, row-m_numTitleRows));
  }
}

void clearSelect(boolean r)
{
  if(m_select.size() > 0)
  {
    // Indices are taken up front, because unselect removes entries from m_select while the loop
    // runs.
    int [] sa = this.getSelected();

    for(int i=0; i<sa.length; i++)
      this.unselect(sa[i], r);
  }
}

int [] getSelected()
{
  int s = m_select.size();
  int [] ia = new int[s];

  for(int i=0; i<s; i++)
    ia[i] = this.getRowFor(m_select.elementAt(i));

  return ia;
}

/**
 * Matches by reference, so two rows whose arrays hold equal strings are still told apart.
 */
int getRowFor(Object o)
{
  for(int i=0; i<m_rows; i++)
    if(o == m_data.elementAt(i))
      return i;

  return -1;
}

/**
 * Takes an m_data index and returns whether the row had been selected; the row is unselected with
 * notification before removal.
 */
boolean delete(int idx)
{
  boolean b = false;

  if(idx >= 0 && idx < m_rows)
  {
    if(this.rowSelected(idx))
    {
      b = true;
      this.unselect(idx, true);
    }

    String [] sa = (String[])m_data.removeElementAt(idx);
    m_rowObjs.remove(sa);
    m_rows--;
    m_recalc = true;
  }

  return b;
}

/**
 * Sorts only the data rows by m_sortCol. If an earlier sort column exists, each run of equal
 * primary values is then re-sorted by it in the same direction.
 */
void sortData()
{
  int size = m_rows - m_numTitleRows;

  if(size == 0)
    return;

  m_currCol = m_sortCol;
  m_data.quickSort(this, m_numTitleRows, m_data.size()-1, m_rev);

  if(m_lastCol == -1)
    return;

  // re-sort runs of equal values in the sort column by the previous sort column
  m_currCol = m_lastCol;

  int idx = 0;
  String s1 = this.getCellString(idx, m_sortCol), s2;

  for(int i=1; i<size; i++)
  {
    s2 = this.getCellString(i, m_sortCol);

    // A null cell on either side does not end the current run, so it joins the run before it.
    if(s1 != null && s2 != null)
    {
      if(!s2.equals(s1))
      {
        // Only runs of three or more rows are re-sorted.
        if(i - idx > 2)
          m_data.quickSort(this, idx+m_numTitleRows, i-1 + m_numTitleRows, m_rev);

        idx = i;
      }
    }

    s1 = s2;
  }

  if(size - idx > 2)
    m_data.quickSort(this, idx+m_numTitleRows, size-1 + m_numTitleRows, m_rev);
}

}
