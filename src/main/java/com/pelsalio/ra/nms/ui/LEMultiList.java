/*
 * Draws a scrollable, sortable grid on an AWT canvas and handles row selection and column resizing
 * by mouse. The grid has optional title rows across the top and title columns down the left. Each
 * row is stored in m_rows as an Object array with one slot per column plus a trailing row object.
 * Mutators set m_changed; paint then runs calculateLayout to size columns and rows, rebuilds four
 * offscreen images (cells, column titles, row titles, corner) and copies them to the screen
 * shifted by the scroll offsets m_x and m_y. Selection is kept as row indices in m_select.
 * Selection, sort and double-click changes are reported to registered LEMLListeners as numbered
 * LEMLEvents.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LECompare;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class LEMultiList extends Canvas
                         implements MouseListener, MouseMotionListener,
                                    LECompare, LEScrollable
{
  /**
   * Width of the gap between cells; every width and height total adds one BORDER per column or
   * row, plus one leading BORDER.
   */
  public final static int BORDER = 1;

  /**
   * Justification codes read by drawString; any other value is drawn as LEFT through the switch's
   * default case.
   */
  public final static int LEFT = 0;
  public final static int CENTER = 1;
  public final static int RIGHT = 2;

  /**
   * Padding on each side of a cell's content; layout adds twice these to measured sizes, and
   * drawing subtracts twice them from the cell size.
   */
  final static int HORZ_BUF = 4;
  final static int VERT_BUF = 2;

  // number of columns
  int m_cols;

  // number of row title columns
  int m_numTitleCols;

  // number of column title rows
  int m_numTitleRows;

  // dimensions of title area
  int m_titleHeight;
  /**
   * Zero when there are no title columns; data cells and column titles start at this x offset on
   * screen.
   */
  int m_titleWidth;

  // dimensions of entire grid
  int m_totalWidth;
  /**
   * Includes the extra blank height added to reach m_minDisplayRows.
   */
  int m_totalHeight;

  // minimum rows to display
  int m_minDisplayRows;

  // column data
  Object[][] m_colTitles;
  /**
   * Indexed by column, title columns first; m_colTitles is indexed [title row][column].
   */
  int[] m_colTitleJusts;

  // row title justifications
  int[] m_rowTitleJusts;

  // data justifications
  int[] m_colJusts;

  // widths and hegights
  int[] m_widths;
  /**
   * One entry per title row followed by one per data row. addRow sets this to null so
   * calculateLayout reallocates it at the new length, and deleteRow shrinks it by one.
   */
  int[] m_heights;

  // fixed column widths, 0 if not fixed
  int[] m_fixed;

  // Vector of Object arrays
  // each element is a row array
  // each element in row is a column,
  // followed by the row object
  LEVector m_rows;

  // list disabled?
  boolean m_disabled;

  // ability to sort by column
  boolean m_sortable[];

  // alternate sort Object to use for sorting
  // this defines how to sort column
  LECompare[] m_sortObj;

  // column to sort
  int m_sortCol;

  // last sort column
  int m_lastSort;

  // direction of sort
  boolean m_rev = false;

  // default fonts
  Font m_bold;
  /**
   * Taken from the first Graphics passed to calculateLayout; m_bold has the same name and size in
   * bold and is used for titles and title columns.
   */
  Font m_font;

  // double buffer images
  Image m_cellDB;
  /**
   * The cell image holds only data columns and rows; the row-title, column-title and corner images
   * hold the other three regions, so each can be drawn at its own scroll offset.
   */
  Image m_colTitleDB;
  Image m_rowTitleDB;
  Image m_cornerDB;

  // default colors
  Color m_fore;
  /**
   * m_titleBack also serves as the grid-line colour, and its darker shade is the disabled title
   * text colour.
   */
  Color m_back;
  Color m_titleBack;
  Color m_selFore;
  Color m_selBack;

  /**
   * m_changed forces a full relayout and fresh images on the next paint; m_redraw only redraws the
   * images' contents; m_done, set by cleanUp, makes painting, sizing and mouse handlers return at
   * once.
   */
  boolean m_changed;
  boolean m_redraw;
  boolean m_grid;
  boolean m_done;

  // scrolling for display
  LEScrollPanel m_scrollPanel;
  /**
   * Scroll offsets set by the scroll panel; paint adds them to image positions, and hit-testing
   * subtracts them from mouse coordinates.
   */
  int m_x;
  int m_y;

  // total dimensions of grid
  Dimension m_area = new Dimension();

  // these are used for resizing columns
  int m_mouse;
  /**
   * Bottom y of the resize bar; m_mouse is its x, and m_resizeCol is the column whose right edge
   * is being dragged.
   */
  int m_height;
  int m_resizeCol;
  /**
   * XOR-mode Graphics held from a press on a column border until release; non-null only during a
   * resize drag.
   */
  Graphics m_gc;
  boolean m_inside;

  // selection vector
  // stores row index
  LEVector m_select = new LEVector();
  /**
   * When false, shift-click selects a single row and control-click can only unselect.
   */
  boolean m_multiSelect = true;

  // event listeners
  LEVector m_listeners = new LEVector();

  /**
   * Registers the component as its own mouse listener. The per-column arrays stay unset until
   * initialize is called.
   */
  public LEMultiList()
  {
    addMouseListener(this);
    addMouseMotionListener(this);
    setBackground(Color.white);
    m_back = Color.white;
    m_fore = LEColor.getForeground();
    m_titleBack = LEColor.getBackground();
    m_selFore = LEColor.getSelectForeground();
    m_selBack = LEColor.getSelectBackground();
  }

  public LEMultiList(int titleRows, int titleCols, int cols)
  {
    this();
    // m_cols becomes titleCols + cols, so every column index used by the other methods counts
    // title columns first.
    initialize(titleRows, titleCols, cols);
  }

  public void initialize(int titleRows, int titleCols, int cols)
  {
    // Example: 1 title column and 3 data columns give m_cols 4, arrays of length 4, and rows of 5
    // slots in addRow.
    m_cols = titleCols + cols;
    m_numTitleCols = titleCols;
    m_numTitleRows = titleRows;
    m_colTitles = new Object[m_numTitleRows][m_cols];
    m_colTitleJusts = new int[m_cols];
    m_colJusts = new int[m_cols];
    m_fixed = new int[m_cols];
    m_sortable = new boolean[m_cols];
    m_widths = new int[m_cols];
    m_changed = true;
  }

  public void addNotify()
  {
    // totalArea needs getGraphics, which returns a Graphics only once the peer exists.
    super.addNotify();
    totalArea();
  }

  public void cleanUp()
  {
    // From here on the drawing, sizing and mouse methods return immediately.
    m_done = true;

    if(m_cellDB != null)
      m_cellDB.flush();
    if(m_colTitleDB != null)
      m_colTitleDB.flush();
    if(m_rowTitleDB != null)
      m_rowTitleDB.flush();
    if(m_cornerDB != null)
      m_cornerDB.flush();

    if(m_rows != null) m_rows.removeAllElements();

    m_rows = null;
    m_colTitles = null;
    m_colTitleJusts = null;
    m_colJusts = null;
    m_fixed = null;
    m_sortable = null;
    m_widths = null;
  }

  public Dimension getMinimumSize()
  {
    // Both size methods return the same m_area object, which later layouts resize in place.
    return totalArea();
  }

  public Dimension getPreferredSize()
  {
    return totalArea();
  }

  public void setEnabled(boolean enabled)
  {
    // m_disabled greys the text in the drawing methods and makes the mouse handlers ignore events.
    if(enabled)
    {
      m_disabled = false;
      redraw();
      super.setEnabled(enabled);
    }
    else
    {
      super.setEnabled(enabled);
      m_disabled = true;
      redraw();
    }
  }

  //***** Sortable *****

  // set whether column is sortable
  public void setSortable(int col, boolean sortable)
  {
    // Only the upper bound is checked; a negative col throws.
    if(col < m_cols)
      m_sortable[col] = sortable;
  }

  // set Sort Object
  public void setSortObject(int col, LECompare c)
  {
    if(col < m_cols)
    {
      // Allocated on first use, so compare must check for null before indexing it.
      if(m_sortObj == null)
        m_sortObj = new LECompare[m_cols];

      m_sortObj[col] = c;
    }
  }

  public void sort(int col)
  {
    // Column indexes at or above m_cols, including the row-object slot, are ignored.
    if(m_rows == null || col >= m_cols)
      return;

    // Event 4 is sent before any change and event 5 after the redraw.
    notifyListeners(new LEMLEvent(this, 4));

    int i = 0;
    // The selection is saved as references to the row arrays, because sorting moves rows to new
    // indices.
    Object[][] selected = null;
    int s = m_select.size();

    // cache selected rows
    selected = new Object[s][];

    // save selection
    for(i = 0; i < s; i++)
      selected[i] = (Object[])m_rows.elementAt(
                            ((Integer) m_select.elementAt(i)).intValue());

    // Sorting the current column again flips the direction and sorts it again; sorting another
    // column makes the previous column the secondary key. Example: sort by 2 then by 1 sets
    // m_lastSort 2 and m_sortCol 1, so rows are ordered by column 1 and, within equal column-1
    // values, by column 2.
    if(col == m_sortCol)
    {
      // reverse direction of sort
      // and re-apply the secondary sort
      m_rev = !m_rev;

      // quickSort calls back into compare(Object, Object), which reads m_sortCol, so m_sortCol
      // must be set before this call.
      m_rows.quickSort(this, m_rev);
      secondarySort(m_lastSort, m_rev);
    }
    else
    {
      // do normal sort
      m_lastSort = m_sortCol;
      m_sortCol = col;

      m_rows.quickSort(this, m_rev);

      // now do secondary sort
      secondarySort(m_lastSort, m_rev);
    }

    // reset selected
    m_select.removeAllElements();
    // Rebuilds the selection by matching each row against the saved arrays by identity, so the
    // same rows stay selected at their new positions.
    s = m_rows.size();

    for(i = 0; i < s; i++)
    {
      Object[] row = (Object[])m_rows.elementAt(i);

      for(int j = 0; j < selected.length; j++)
        if(selected[j] == row)
          m_select.addElement(new Integer(i));
    }

    // now that the items are sorted and
    // selection is set, redraw list
    redraw();
    notifyListeners(new LEMLEvent(this, 5));
  }

  // layer another sort on top of the current
  // sort by sorting in groups of previously sorted
  // data
  public void secondarySort(int secondCol, boolean rev)
  {
    // Works through runs of equal values in the already sorted column and sorts each run on its
    // own by secondCol. Example: primary values A,A,B,B,B,C give runs 0-1 and 2-4; the single C
    // row needs no sort.
    Object cur = null;
    Object compare = null;
    int lastIndex = 0;
    // compare reads m_sortCol, so it is pointed at secondCol for the run sorts and restored at the
    // end.
    int saveSortCol = m_sortCol;

    // set sort column
    m_sortCol = secondCol;

    // get already sorted item
    cur = getCellItem(0, saveSortCol);

    int i = 1;
    for(; i < m_rows.size(); i++)
    {
      compare = getCellItem(i, saveSortCol);

      // if compare != cur then potential
      // change of group
      if(cur != compare && compare != null &&
         !compare.equals(cur))
      {
        if(i - lastIndex > 1)
          m_rows.quickSort(this, lastIndex, i - 1, rev);
        lastIndex = i;
      }

      cur = compare;
    }

    // The final run has no later change of value to close it, so it is sorted after the loop.
    if(i - lastIndex > 1)
      m_rows.quickSort(this, lastIndex, i - 1, rev);

    m_sortCol = saveSortCol;
  }

  // Used for Sorting
  public int compare(Object o1, Object o2)
  {
    // if compare Integers
    if(o1 instanceof Integer)
      return compare((Number)o1, (Number)o2);

    // Otherwise both operands are row arrays, compared on column m_sortCol.
    Object[] row1 = (Object[])o1;
    Object[] row2 = (Object[])o2;

    Object item1 = row1[m_sortCol];
    Object item2 = row2[m_sortCol];

    // deal with null items
    if(item1 == null && item2 == null)
      return 0;

    // In ascending order null cells come before every non-null cell.
    if(item1 == null)
      return -1;

    if(item2 == null)
      return 1;

    // use the column's own sort Object if one is set
    if(m_sortObj != null &&
       m_sortObj[m_sortCol] != null)
      return m_sortObj[m_sortCol].compare(item1, item2);

    if(item1 instanceof LEListItem)
      return ((LEListItem) item1).compareTo((LEListItem) item2);

    if(item1 instanceof String)
      return ((String) item1).compareTo((String) item2);

    if(item1 instanceof Number)
      return compare((Number) item1, (Number) item2);

    return item1.toString().compareTo(item2.toString());
  }

  public int compare(Number n1, Number n2)
  {
    // Only n1's type picks the path. Longs are compared as long so large values do not lose
    // precision as double. Everything else is compared as double; for example Integer 3 against
    // Double 3.5 gives 3.0 < 3.5, so -1. A NaN fails both tests and compares as 0.
    if(n1 instanceof Long)
    {
      long l1 = n1.longValue();
      long l2 = n2.longValue();

      if(l1 < l2)
        return -1;
      if(l1 > l2)
        return 1;
      return 0;
    }

    double d1 = n1.doubleValue();
    double d2 = n2.doubleValue();

    if(d1 < d2)
      return -1;
    if(d1 > d2)
      return 1;
    return 0;
  }

  //***** Helper Methods *****

  public synchronized int addRow(Object[] row)
  {
    // copy row with one extra slot for the row object
    Object[] item = new Object[m_cols + 1];
    // Extra values beyond m_cols + 1 are dropped and missing ones stay null; an array of exactly
    // m_cols + 1 also sets the row object.
    int n = Math.min(m_cols + 1, row.length);

    for(int i = 0; i < n; i++)
      item[i] = row[i];

    if(m_rows == null)
      m_rows = new LEVector();
    m_rows.addElement(item);

    // Nulling the heights makes the next calculateLayout allocate an entry for the new row.
    // Nothing is repainted here; the row appears on the next paint.
    m_heights = null;
    m_changed = true;

    // Rows are always appended, so the returned index is the last one even if the list was sorted.
    return m_rows.size() - 1;
  }

  public void clearSelection(boolean notify)
  {
    // With notify, each removed row sends event 2, then event 3 is sent once; nothing is redrawn
    // here.
    clearSelect(notify);
    if(notify)
      notifyListeners(new LEMLEvent(this, 3));
  }

  public void unselectRow(int r, boolean notify)
  {
    unselect(r, notify);

    if(notify)
      notifyListeners(new LEMLEvent(this, 3));
  }

  public void setRowObject(int row, Object obj)
  {
    if(m_rows == null || row >= m_rows.size()) return;

    Object[] item = (Object[])m_rows.elementAt(row);
    // The slot after the last column holds the row object; it is never drawn, and sort rejects it
    // as a column.
    item[m_cols] = obj;
  }

  public Object getRowObject(int row)
  {
    // getCellItem accepts col == m_cols, which is the row-object slot.
    return getCellItem(row, m_cols);
  }

  public int getNumColumns()
  {
    return m_cols;
  }

  public int getNumRows()
  {
    if(m_rows == null)
      return 0;
    return m_rows.size();
  }

  // return null if get illegal row and col
  public Object getCellItem(int row, int col)
  {
    if(m_rows == null || row >= m_rows.size())
      return null;

    // col equal to m_cols is allowed so getRowObject can read the row object; negative indexes
    // throw.
    if(col > m_cols)
      return null;

    Object[] item = (Object[])m_rows.elementAt(row);

    return item[col];
  }

  public synchronized void setCellItem(int row, int col, Object obj)
  {
    if(m_rows == null || row >= m_rows.size()) return;
    if(col >= m_cols) return;

    // redraw cell
    drawCell(row, col, obj);
  }

  public boolean isRowSelected(int index)
  {
    // Linear search of the selection vector by Integer equality.
    Integer i = new Integer(index);
    if(m_select.contains(i))
      return true;
    else
      return false;
  }

  public int getSelectSize()
  {
    return m_select.size();
  }

  public int[] getSelectedRows()
  {
    LEVector v = new LEVector();
    // Sorts a copy, because m_select keeps click order and mousePressed uses its first entry as
    // the shift-click anchor.
    v.addVector(m_select);

    // sort the selected rows
    v.quickSort(this);

    int s = v.size();
    int[] rows = new int[s];

    for(int i = 0; i < s; i++)
      rows[i] = ((Integer)v.elementAt(i)).intValue();

    return rows;
  }

  public void selectRows(int[] rows)
  {
    // Each cleared row sends event 2 and each selected row event 1; select does not check for an
    // existing entry, so a repeated index is stored twice.
    clearSelect(true);

    int s = m_rows.size();

    for(int i = 0; i < rows.length; i++)
      if(rows[i] <= s)
        select(rows[i], true);

    notifyListeners(new LEMLEvent(this, 3));
    redraw();
  }

  public void setMultipleSelect(boolean multiSelect)
  {
    m_multiSelect = multiSelect;
  }

  public void setMinDisplayRows(int rows)
  {
    // calculateLayout pads the grid height up to this many rows when there are fewer data rows.
    m_minDisplayRows = rows;
  }

  public void showGrid(boolean show)
  {
    m_grid = show;
    m_changed = true;
  }

  public void setColumnWidth(int col, int width)
  {
    // A positive width is used as is and excluded from stretching; 0 returns the column to
    // width-by-content. Widths are recomputed on the next paint.
    if(col < m_cols)
    {
      m_fixed[col] = width;
      m_changed = true;
    }
  }

  // set justification of column
  // LEFT, CENTER, RIGHT
  public void setCellJustification(int col, int just)
  {
    if(col < m_cols)
    {
      m_colJusts[col] = just;
      m_changed = true;
    }
  }

  // set justification of column
  // LEFT, CENTER, RIGHT
  public void setTitleJustification(int col, int just)
  {
    if(col < m_cols)
    {
      m_colTitleJusts[col] = just;
      m_changed = true;
    }
  }

  public void setTitles(int row, Object[] titles)
  {
    if(row < m_numTitleRows)
    {
      // The array is stored as given and indexed by column, title columns first.
      m_colTitles[row] = titles;
      m_changed = true;
    }
  }

  public void swapRows(int x, int y)
  {
    // Selection indices are not swapped, so the selection stays with the positions, not with the
    // rows.
    m_rows.swapElements(x, y);
    m_changed = true;
  }

  public void setSize(int x, int y)
  {
    if(m_done) return;

    super.setSize(x, y);
    m_changed = true;
  }

  public void setSize(Dimension d)
  {
    if(m_done) return;

    super.setSize(d);
    m_changed = true;
  }

  public void setBounds(int x, int y, int w, int h)
  {
    if(m_done) return;

    Rectangle r = getBounds();
    // Only an actual change of bounds marks the layout changed, so repeated identical layouts do
    // not force a relayout.
    if(r.x != x || r.y != y ||
       r.width != w || r.height != h)
    {
      super.setBounds(x, y, w, h);
      m_changed = true;
    }
  }

  //***** Deletion *****

  // delete all rows
  public void deleteAllRows()
  {
    // Deleting from the last row down keeps the indexes of rows not yet deleted valid. Only the
    // final deleteRow(0, true) triggers a layout. On an empty list the loop is skipped and
    // deleteRow(0, true) returns at once.
    int selSize = m_select.size();
    int i = getNumRows() - 1;

    for(; i > 0; i--)
      deleteRow(i, false);

    deleteRow(0, true);

    // Each deleted selected row has already sent event 2; event 3 follows once if the selection
    // shrank.
    if(selSize > m_select.size())
      notifyListeners(new LEMLEvent(this, 3));
  }


  // used to delete multiple rows
  public void deleteRows(int[] rows)
  {
    if(rows.length <= 0)
      return;

    int selSize = m_select.size();

    // Rows are deleted from the last array entry back, which keeps the remaining indexes valid
    // only when the array is ascending. Example: [2, 5] deletes 5 then 2; [5, 2] would delete 2
    // first, after which index 5 holds what was row 6.
    for(int i = rows.length - 1; i > 0; i--)
      deleteRow(rows[i], false);

    deleteRow(rows[0], true);

    if(selSize > m_select.size())
      notifyListeners(new LEMLEvent(this, 3));
  }

  // delete an entire row
  public void deleteRow(int row)
  {
    int selSize = m_select.size();
    deleteRow(row, true);

    if(selSize > m_select.size())
      notifyListeners(new LEMLEvent(this, 3));
  }

  //*****Canvas*****

  public void update(Graphics g)
  {
    if(m_done) return;

    // Skips AWT's default clearing and calls paint directly.
    paint(g);
  }

  public void redraw()
  {
    if(m_done) return;

    // Redraws the images' contents without recomputing sizes; layoutGrid forces a full relayout.
    m_redraw = true;
    repaint();
  }

  public void layoutGrid()
  {
    if(m_done) return;

    m_changed = true;
    repaint();
  }

  public void paint(Graphics g)
  {
    if(m_done) return;

    try
    {
      Dimension area = getSize();

      synchronized(this)
      {
        // Synchronised with addRow and setCellItem, so the rows cannot change during layout and
        // drawing.
        if(m_changed)
        {
          // do first run to calculate dimensions
          m_redraw = true;
          // The first pass measures content without stretching, to get the natural size for the
          // scroll panel.
          calculateLayout(g, true);

          // if changed then resize the scroll panel
          m_area.setSize(m_totalWidth, m_totalHeight);

          if(m_scrollPanel != null)
          {
            // Updating the scrollbars may add or remove them and so change this component's size,
            // which is why the size is read again before the stretching pass.
            m_scrollPanel.updateScrollbars(m_area.width, m_area.height);

            // do layout again
            // if need scrollbars
            area = getSize();
          }
          // The second pass stretches unfixed data columns to fill the current width.
          calculateLayout(g, false);

          m_changed = false;

          if(m_cellDB != null) m_cellDB.flush();
          if(m_colTitleDB != null) m_colTitleDB.flush();
          if(m_rowTitleDB != null) m_rowTitleDB.flush();
          if(m_cornerDB != null) m_cornerDB.flush();

          m_cellDB = null;
          m_colTitleDB = null;
          m_rowTitleDB = null;
          m_cornerDB = null;

          // Each image matches its region: the cells exclude the title band and the title columns,
          // so a region of zero size gets no image.
          int width = m_totalWidth - m_titleWidth;
          int height = m_totalHeight - m_titleHeight;

          if(width > 0 && height > 0)
            m_cellDB = createImage(width, height);

          if(m_titleWidth > 0)
            m_rowTitleDB = createImage(m_titleWidth,
                         m_totalHeight - m_titleHeight);

          if(m_titleHeight > 0)
            m_colTitleDB = createImage(m_totalWidth - m_titleWidth,
                           m_titleHeight);

          if(m_titleHeight > 0 && m_titleWidth > 0)
            m_cornerDB = createImage(m_titleWidth, m_titleHeight);
        }

        if(m_redraw)
          drawMultiList();

        // only if used to be bigger do we need to clear
        if(area.height > m_totalHeight)
          g.clearRect(0, m_totalHeight, area.width, area.height - m_totalHeight);

        // the column titles should scroll horizontally
        if(m_colTitleDB != null)
          g.drawImage(m_colTitleDB, m_titleWidth + m_x, 0, this);
        // The corner image is drawn without scroll offsets, so it stays fixed.
        if(m_cornerDB != null)
          g.drawImage(m_cornerDB, 0, 0, this);

        // clip off column titles
        g.clipRect(0, m_titleHeight, area.width, area.height - m_titleHeight);

        // the row titles can only scroll vertically
        if(m_rowTitleDB != null)
          g.drawImage(m_rowTitleDB, 0, m_titleHeight + m_y, this);
        else
        {
          // Without a row-title image, the title-column strip is cleared so scrolled cells leave
          // nothing behind there.
          g.clearRect(0, m_titleHeight, m_titleWidth, area.height-m_titleHeight);
        }

        // clip off row titles
        g.clipRect(m_titleWidth, m_titleHeight, area.width - m_titleWidth,
                   area.height - m_titleHeight);

        // draw cells
        if(m_cellDB != null)
          g.drawImage(m_cellDB, m_titleWidth + m_x, m_titleHeight + m_y, this);

        // show resize bar
        if(m_gc != null && m_inside)
          m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
      }
    }
    catch(Exception e)
    {
      // A failed paint is logged and retried after one second with a full relayout.
      LEDebug.getLog().logln(20, e);
      m_changed = true;
      repaint(1000);
    }
  }

  //*****Event Listeners*****

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
    if(m_done || m_disabled) return;

    try
    {
      // m_gc is non-null only during a column-resize drag, so entering or leaving matters only
      // then.
      if(m_gc == null)
        return;

      m_inside = true;
      m_mouse = e.getX();
      // In XOR mode drawing the same line twice erases it, so entering draws the bar and leaving
      // removes it.
      m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  public void mouseExited(MouseEvent e)
  {
    if(m_done || m_disabled) return;

    try
    {
      if(m_gc == null)
        return;

      m_inside = false;
      m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  public void mousePressed(MouseEvent e)
  {
    if(m_disabled || m_done)
      return;

    try
    {
      int x = e.getX();
      int y = e.getY();

      // check title area first
      if(m_titleHeight > 0 && y < m_titleHeight)
      {
        // shouldResize returns the screen x of a column border within 2 pixels of the click, or 0
        // when there is none.
        m_mouse = shouldResize(x);

        if(m_mouse > 0)
        {
          // The XOR Graphics stays open until mouseReleased disposes it, and each drag step draws
          // with it.
          m_gc = getGraphics();
          m_gc.setXORMode(Color.white);

          m_height = getSize().height - 1;
          // The second assignment wins, so the bar spans the grid's total height, not the
          // component's.
          m_height = m_totalHeight - 1;
          m_inside = true;
        }
        else if(y < m_titleHeight)
        {
          // A title click away from a border sorts that column if it was marked sortable.
          int col = getColumn(x);

          if(m_sortable[col])
            sort(col);
        }

        // clicked on column title
        // so no row should be responsible
        return;
      }

      if(m_rows == null)
        return;

      int row = getRow(y);

      if(row < 0 || row >= m_rows.size())
        return;

      // Any even click count counts as a double click: it sends event 6 with the row and leaves
      // the selection unchanged.
      if(e.getClickCount() % 2 == 0)
      {
        notifyListeners(new LEMLEvent(this, 6,
                                      row));
        return;
      }

      // The anchor is the first entry in m_select, the earliest selected row still selected.
      if(m_multiSelect && e.isShiftDown())
      {
        int s = m_select.size();

        if(s > 0)
        {
          int[] se = new int[s];
          for(int i = 0; i < s; i++)
            se[i] = ((Integer) m_select.elementAt(i)).intValue();

          int start = Math.min(row, se[0]);
          int end = Math.max(row, se[0]);

          // Rows outside the anchor-to-click range are unselected, except the anchor itself at
          // index 0, and missing rows in the range are selected. Clicking the anchor itself (start
          // == end) changes nothing.
          if(start < end)
          {
            // do not unselect initial element clicked
            for(int i = 1; i < s; i++)
              if(se[i] < start || se[i] > end)
                unselect(se[i], true);

            for(int i = start; i <= end; i++)
              if(!isRowSelected(i))
                select(i, true);
          }
        }
        else
        {
          select(row, true);
        }
      }
      else if(e.isControlDown())
      {
        // Control-click toggles a row; in single-select mode it can only remove one.
        if(isRowSelected(row))
          unselect(row, true);
        else if(m_multiSelect)
          select(row, true);
      }
      else
      {
        // A plain click replaces the whole selection with the clicked row.
        clearSelect(true);
        select(row, true);
      }

      // Event 3 is sent after every selection change by mouse, following the per-row events 1 and
      // 2.
      notifyListeners(new LEMLEvent(this, 3));
      redraw();
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    if(m_done || m_disabled)
      return;

    try
    {
      if(m_gc == null)
        return;

      // Erases the last XOR bar, then resizes using the release position.
      if(m_inside)
      {
        // erase last drawing
        m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
        resizeColumn(e.getX());
      }

      // Disposing and nulling m_gc ends the drag, so later mouse movement draws nothing.
      m_gc.dispose();
      m_gc = null;
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    if(m_done || m_disabled) return;

    try
    {
      if(!m_inside)
        return;

      if(m_gc == null)
        return;

      // Erases the bar at the old x by redrawing it in XOR mode, then draws it at the new x.
      m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
      m_mouse = e.getX();
      m_gc.drawLine(m_mouse, 0, m_mouse, m_height);
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  public void mouseMoved(MouseEvent e)
  {
  }

  //***** LEScrollable *****

  public void setScrollPanel(LEScrollPanel lsp)
  {
    m_scrollPanel = lsp;
  }

  public void setOrigin(int x, int y)
  {
    // Stores the offsets without repainting; scrollTo does the same and repaints.
    m_x = x;
    m_y = y;
  }

  public void scrollTo(int x, int y)
  {
    m_x = x;
    m_y = y;
    repaint();
  }

  public void startScroll()
  {
  }

  public void endScroll()
  {
  }

  //***** Calculating and Drawing *****

  public Dimension totalArea()
  {
    // Measuring needs font metrics from a Graphics; before the peer exists there is none, and the
    // current m_area is returned unchanged.
    Graphics g = getGraphics();
    if(g == null)
      return m_area;

    // Lays out only while no size has been computed yet; after that, paint keeps m_area current.
    if(m_totalWidth == 0 || m_totalHeight == 0)
    {
      // do first run to calculate dimensions
      calculateLayout(g, true);

      // if changed then resize the grid
      m_area.setSize(m_totalWidth, m_totalHeight);

      // then lay out again with columns stretched
      calculateLayout(g, false);

      g.dispose();
      g = null;
    }

    return m_area;
  }

  //***** LEML Event stuff *****
  public void addListener(LEMLListener l)
  {
    m_listeners.addElementUnique(l);
  }

  public void deleteListener(LEMLListener l)
  {
    m_listeners.removeElement(l);
  }

  public void notifyListeners(LEMLEvent e)
  {
    // need to notify listeners
    int s = m_listeners.size();

    // notify each listener
    for(int i = 0; i < s; i++)
      ((LEMLListener) m_listeners.elementAt(i)).onLEMLEvent(e);
  }

  //***** Private methods *****

  void drawMultiList()
  {
    // Refills the contents of the images created by paint; it never creates or resizes them.
    if(m_done) return;

    Dimension area = getSize();

    if(area.height > m_totalHeight)
    {
      Graphics g = getGraphics();
      if(g != null)
      {
        g.setColor(m_back);
        g.fillRect(0, area.height, area.width, area.height - m_totalHeight);
        g.dispose();
      }
    }

    if(m_rows != null)
    {
      if(m_cellDB != null)
      {
        // Grid lines go in after the data so cell backgrounds do not cover them.
        Graphics g = m_cellDB.getGraphics();

        // draw the data before the grid lines
        drawData(g);
        if(m_grid)
          drawGrid(g);

        g.dispose();
      }

      if(m_titleWidth > 0 && m_rowTitleDB != null)
      {
        Graphics g = m_rowTitleDB.getGraphics();

        drawRowTitles(g);

        g.dispose();
      }
      else
      {
        // Without title columns, or without an image, the row-title image is dropped and paint
        // clears that strip instead.
        m_rowTitleDB = null;
      }
    }

    // draw title rows
    if(m_titleHeight > 0 && m_colTitleDB != null)
    {
      Graphics g = m_colTitleDB.getGraphics();

      drawColTitles(g);

      g.dispose();
    }

    if(m_titleHeight > 0 && m_titleWidth > 0 && m_cornerDB != null)
    {
      Graphics g = m_cornerDB.getGraphics();

      drawCorner(g);

      g.dispose();
    }

    // Clearing the flag lets later paints copy the images without redrawing them.
    m_redraw = false;
  }

  void drawGrid(Graphics g)
  {
    // get total grid dimensions
    int mw = 0;
    int mh = 0;

    int i = 0;
    int x = 0;
    int y = 0;

    // mw is the total width of the data columns with their borders. Example: widths 50 and 30 give
    // mw 83, with vertical lines at x 0, 51 and 82.
    for(i = m_numTitleCols; i < m_cols; i++)
      mw += m_widths[i] + BORDER;
    mw += BORDER;

    g.setColor(m_titleBack);

    x = 0;
    y = 0;

    // A horizontal line is drawn above each data row and once below the last; mh collects the
    // height the vertical lines span.
    for(i = m_numTitleRows; i < m_heights.length; i++)
    {
      g.drawLine(x, y, mw, y);
      y += m_heights[i] + BORDER;
      mh += m_heights[i] + BORDER;
    }

    g.drawLine(x, y, mw, y);

    x = 0;
    y = 0;

    for(i = m_numTitleCols; i < m_cols; i++)
    {
      g.drawLine(x, y, x, mh);
      x += m_widths[i] + BORDER;
    }

    g.drawLine(x, y, x, mh);
  }

  void drawData(Graphics g)
  {
    int i = 0;
    Object[] row = null;

    int s = 0;
    int x = BORDER;
    int y = BORDER;

    FontMetrics fm = g.getFontMetrics(m_font);
    g.setFont(m_font);

    Color fore;
    Color back;

    // i indexes m_heights, which begins with the title rows, so the row index is i minus
    // m_numTitleRows.
    for(i = m_numTitleRows, s = m_rows.size() + m_numTitleRows;
        i < s; i++)
    {
      row = (Object[])m_rows.elementAt(i - m_numTitleRows);

      if(isRowSelected(i - m_numTitleRows))
      {
        back = m_selBack;
        fore = m_selFore;
      }
      else
      {
        // Selected rows keep their selection colours even when the list is disabled; other rows
        // draw their text in a darker shade of the background.
        back = m_back;
        // draw text gray if disabled
        if(m_disabled)
          fore = back.darker();
        else
          fore = m_fore;
      }

      for(int j = m_numTitleCols; j < m_cols; j++)
      {
        g.setColor(back);
        // The fill starts one BORDER to the left so it also covers the gap before the cell,
        // leaving the grid lines as the only separators.
        g.fillRect(x - BORDER, y, m_widths[j] + BORDER, m_heights[i]);
        g.setColor(fore);
        drawItem(row[j], g, fm, x + HORZ_BUF, y + VERT_BUF,
                 m_widths[j] - 2 * HORZ_BUF, m_heights[i] - 2 * VERT_BUF,
                 m_colJusts[j]);
        x += m_widths[j] + BORDER;
      }

      x = BORDER;
      y += m_heights[i] + BORDER;
    }
  }

  void drawColTitles(Graphics g)
  {
    Dimension area = getSize();

    FontMetrics fm = g.getFontMetrics(m_bold);

    Color mc = m_fore;
    if(m_disabled)
    {
      mc = m_titleBack.darker();
    }

    g.setFont(m_bold);
    g.setColor(m_titleBack);
    g.fillRect(0, 0, m_totalWidth - m_titleWidth, m_titleHeight);

    int x = BORDER;
    int y = BORDER;

    // Each data column gets one raised box spanning all title rows, with one title per row stacked
    // inside it.
    for(int j = m_numTitleCols; j < m_cols; j++)
    {
      g.setColor(m_titleBack);
      g.fill3DRect(x, y, m_widths[j], m_titleHeight - 2 * BORDER, true);
      g.setColor(mc);
      for(int i = 0; i < m_numTitleRows; i++)
      {
        // Title rows use the first m_numTitleRows entries of m_heights.
        drawItem(m_colTitles[i][j], g, fm, x + HORZ_BUF, y + VERT_BUF,
                 m_widths[j] - 2 * HORZ_BUF, m_heights[i] - 2 * VERT_BUF,
                 m_colTitleJusts[j]);
        y += m_heights[i] + BORDER;
      }
      x += m_widths[j] + BORDER;
      y = BORDER;
    }
  }

  void drawRowTitles(Graphics g)
  {
    Dimension area = getSize();

    FontMetrics fm = g.getFontMetrics(m_bold);

    Color mc = m_fore;
    if(m_disabled)
    {
      mc = m_titleBack.darker();
    }

    g.setColor(m_titleBack);
    g.fillRect(0, 0, m_titleWidth, m_totalHeight - m_titleHeight);

    g.setFont(m_bold);

    int x = BORDER;
    int y = BORDER;

    Object[] row = null;

    int width = m_titleWidth - 2 * BORDER;
    int s = m_rows.size();

    // Each data row gets one raised box across the whole title-column width, with its title-column
    // values laid out left to right inside it.
    for(int i = 0; i < s; i++)
    {
      row = (Object[])m_rows.elementAt(i);

      g.setColor(m_titleBack);
      g.fill3DRect(x, y, width, m_heights[i + m_numTitleRows], true);
      g.setColor(mc);

      for(int j = 0; j < m_numTitleCols; j++)
      {
        // Title columns are justified with m_colJusts, not with m_colTitleJusts.
        drawItem(row[j], g, fm, x + HORZ_BUF, y + VERT_BUF,
                 m_widths[j] - 2 *HORZ_BUF, m_heights[i+m_numTitleRows]-2*VERT_BUF,
                 m_colJusts[j]);
        x += m_widths[j] + BORDER;
      }

      x = BORDER;
      y += m_heights[i + m_numTitleRows] + BORDER;
    }
  }

  void drawCorner(Graphics g)
  {
    FontMetrics fm = g.getFontMetrics(m_bold);

    Color mc = m_fore;
    if(m_disabled)
    {
      mc = m_titleBack.darker();
    }

    g.setColor(m_titleBack);
    g.fillRect(0, 0, m_titleWidth, m_titleHeight);
    g.fill3DRect(BORDER, BORDER, m_titleWidth - 2 * BORDER, m_titleHeight - 2 * BORDER, true);

    g.setColor(mc);
    g.setFont(m_bold);

    int x = BORDER;
    int y = BORDER;

    // The corner shows m_colTitles entries where a title row meets a title column.
    for(int i = 0; i < m_numTitleRows; i++)
    {
      for(int j = 0; j < m_numTitleCols; j++)
      {
        drawItem(m_colTitles[i][j], g, fm, x + HORZ_BUF, y + VERT_BUF,
                 m_widths[j] - 2 *HORZ_BUF, m_heights[i]-2*VERT_BUF,
                 m_colJusts[j]);
        x += m_widths[j] + BORDER;
      }
      x = BORDER;
      y += m_heights[i] + BORDER;
    }
  }

  // draw an item as a list item or as text
  void drawItem(Object obj, Graphics g, FontMetrics fm,
                int x, int y, int width, int height, int just)
  {
    // List items draw themselves; strings are drawn as text, other objects through toString, and
    // null draws nothing.
    if(obj instanceof LEListItem)
    {
      (((LEListItem) obj)).draw(g, fm, x, y, width, height, just);
    }
    else if(obj instanceof String)
    {
      drawString((String) obj, g, fm, x, y, width, height, just);
    }
    else if(obj != null)
    {
      drawString(obj.toString(), g, fm,
                 x, y, width, height, just);
    }
  }

  void drawString(String s1, Graphics g, FontMetrics fm,
                  int x, int y, int width, int height, int just)
  {
    if(s1 == null) return;

    // Centres the text vertically. Example: height 16, font height 12 and ascent 10 put the
    // baseline at y + 2 + 10 = y + 12.
    int baseLine = y + ((height - fm.getHeight()) / 2 +
                         fm.getAscent());

    switch(just)
    {
      case LEFT:
      default:
        g.drawString(s1, x, baseLine);
        break;
      case CENTER:
        // Example: width 100 and text width 40 start the text at x + 30; text wider than the cell
        // is clamped to start at x.
        x = Math.max(x, x + (width - fm.stringWidth(s1)) / 2);
        g.drawString(s1, x, baseLine);
        break;
      case RIGHT:
        // With the same numbers the text starts at x + 60; overlong text starts at x.
        x = Math.max(x, x + width - fm.stringWidth(s1));
        g.drawString(s1, x, baseLine);
        break;
    }
  }

  void drawCell(int row, int col, Object item)
  {
    int s = m_rows.size();
    Object[] array = (Object[])m_rows.elementAt(row);
    // The value is always stored, even when nothing can be drawn now.
    array[col] = item;

    // While a relayout is pending, or before the images exist, the next paint draws the cell
    // anyway.
    if(m_changed || m_cellDB == null) return;

    int x = BORDER;
    int c = 0;

    // Each image has its own origin, so x counts widths from column 0 for a title column and from
    // the first data column otherwise. Example: one title column, then widths 50 and 30 before
    // data column 3, give x = 1 + 51 + 31 = 83.
    if(col < m_numTitleCols)
      c = 0;
    else
      c = m_numTitleCols;

    for(; c < col; c++)
      x += m_widths[c] + BORDER;

    int width = m_widths[c];
    int y = BORDER;
    int r = 0;
    int endRow = row + m_numTitleRows;

    // Only data-row heights are summed, because the cell and row-title images start below the
    // title rows.
    for(r = m_numTitleRows; r < endRow; r++)
      y += m_heights[r] + BORDER;

    int height = m_heights[r];

    Color fore = null;
    Color back = null;
    Graphics g = null;
    FontMetrics fm = null;

    // row title
    if(col < m_numTitleCols)
    {
      g = m_rowTitleDB.getGraphics();
      fm = g.getFontMetrics(m_bold);

      back = m_titleBack;
      fore = m_fore;

      g.setColor(back);
      g.setFont(m_bold);
    }
    else // data cell
    {
      g = m_cellDB.getGraphics();
      fm = g.getFontMetrics(m_font);

      if(isRowSelected(endRow - m_numTitleRows))
      {
        back = m_selBack;
        fore = m_selFore;
        g.setColor(back);
      }
      else
      {
        back = m_back;
        fore = m_fore;
        g.setColor(back);
      }

      g.setFont(m_font);
    }

    // The cell's padded interior is cleared and redrawn only if the new value fits the current
    // size.
    if(getItemHeight(item, g, fm) <= height &&
       getItemWidth(item, g, fm) <= width)
    {
      g.fillRect(x + HORZ_BUF, y + VERT_BUF, width - 2 * HORZ_BUF,
                 height - 2 * VERT_BUF);
      g.setColor(fore);
      drawItem(item, g, fm, x + HORZ_BUF, y + VERT_BUF,
               width - 2 * HORZ_BUF, height - 2 * VERT_BUF,
               m_colJusts[col]);
    }
    else
    {
      // A value that does not fit forces a full relayout on the next paint.
      m_changed = true;
    }

    g.dispose();
    repaint();
  }

  void select(int index, boolean notify)
  {
    // The index is appended without a duplicate check, so callers test isRowSelected first.
    m_select.addElement(new Integer(index));

    if(notify)
      notifyListeners(new LEMLEvent(this,
                                    1,
                                    index));
  }

  void clearSelect(boolean notify)
  {
    int s = m_select.size();
    // Each unselect removes an entry from the vector, so element 0 is read s times until the
    // vector is empty.
    for(int i = 0; i < s; i++)
      unselect(((Integer) m_select.elementAt(0)).intValue(), notify);
  }

  void unselect(int index, boolean notify)
  {
    m_select.removeElement(new Integer(index));

    if(notify)
      notifyListeners(new LEMLEvent(this,
                                    2,
                                    index));
  }

  void calculateLayout(Graphics g, boolean setFont)
  {
    if(m_done) return;

    try
    {
      // The fonts are fixed from the first Graphics seen and kept for all later layouts.
      if(m_font == null)
      {
        m_font = g.getFont();
        m_bold = new Font(m_font.getName(), Font.BOLD, m_font.getSize());
      }

      int i = 0;
      int s = 0;
      int j = 0;

      Object[] row = null;
      FontMetrics cfm = null;

      int height = 0;
      int w = 0;
      int h = 0;

      // With no title rows and no data rows, the sizes from the previous layout are kept.
      if(m_numTitleRows <= 0 && m_rows == null)
        return;

      FontMetrics fm_bold = g.getFontMetrics(m_bold);
      // Data cells are measured with the Graphics' current font; title rows and title columns with
      // the bold font.
      FontMetrics fm_font = g.getFontMetrics();

      height = fm_font.getHeight();

      // Layout the grid
      int fixed = 0;
      int dataRowCount = 0;

      if(m_rows == null)
        s = 0;
      else
        s = m_rows.size();

      dataRowCount = s;

      if(m_heights == null)
        m_heights = new int[m_numTitleRows + s];

      // Widths are rebuilt from scratch on every pass, while m_heights entries for data rows only
      // ever grow through Math.max.
      for(j = 0; j < m_cols; j++)
        m_widths[j] = 0;

      if(m_numTitleRows > 0)
      {
        for(i = 0; i < m_numTitleRows; i++)
        {
          m_heights[i] = 0;
          for(j = 0; j < m_cols; j++)
          {
            if(i == 0)
              m_widths[j] = 0;

            // A fixed column takes its width the first time it is seen, and only then is it
            // counted, so fixed counts each fixed column once.
            if(m_fixed[j] > 0 && m_widths[j] == 0)
            {
              m_widths[j] = m_fixed[j];
              fixed++;
            }
            else if(m_fixed[j] == 0)
            {
              m_widths[j] = Math.max(m_widths[j], getItemWidth(m_colTitles[i][j], g, fm_bold) + 2 * HORZ_BUF);
            }

            m_heights[i] = Math.max(m_heights[i], getItemHeight(m_colTitles[i][j], g, fm_bold) + 2 * VERT_BUF);
          }
          // m_titleHeight is the title-row heights plus one BORDER each, plus a closing BORDER.
          h += m_heights[i] + BORDER;
        }
        h += BORDER;
      }

      m_titleHeight = h;

      if(m_rows != null)
      {
        s = m_rows.size();
        for(i = 0; i < s; i++)
        {
          row = (Object[])m_rows.elementAt(i);

          for(j = 0; j < m_cols; j++)
          {
            cfm = fm_font;

            // Title columns are measured in bold, which is how drawRowTitles draws them.
            if(j < m_numTitleCols)
              cfm = fm_bold;

            if(m_fixed[j] > 0 && m_widths[j] == 0)
            {
              if(m_widths[j] == 0)
              {
                m_widths[j] = m_fixed[j];
                fixed++;
              }
            }
            else if(m_fixed[j] == 0)
            {
              m_widths[j] = Math.max(m_widths[j], getItemWidth(row[j], g, cfm) + 2 * HORZ_BUF);
            }

            // A row's height is its tallest cell plus vertical padding.
            m_heights[i + m_numTitleRows] = Math.max(m_heights[i + m_numTitleRows], getItemHeight(row[j], g, cfm) + 2 * VERT_BUF);
          }
        }
      }

      // title columns are not stretched
      for(j = 0; j < m_numTitleCols; j++)
        if(m_fixed[j] == 0)
          fixed++;

      // if want to scale cols then
      // resize each col
      if(!setFont)
      {
        // The setFont argument set to true skips this stretching step, giving the natural size
        // used for scrollbar sizing.
        w = getSize().width;

        // resize bars
        // border for each col
        w -= (m_cols + BORDER);

        // need BORDER after title col if any
        if(m_numTitleCols > 0)
          w -= BORDER;

        // calc set width
        for(j = 0; j < m_cols; j++)
          w -= m_widths[j];

        if(w > 0 && (m_cols - fixed > 0))
        {
          i = 0;

          // Spare width is split evenly over the unfixed data columns, and the integer remainder
          // goes to the last of them. Example: width 300, three columns of 80, 60 and 50, none
          // fixed: w = 300 - 4 - 190 = 106, share 35, the last column also gets the leftover 1,
          // giving 115, 95 and 86.
          int share = w / (m_cols - fixed);

          // resize each
          for(j = m_numTitleCols; j < m_cols; j++)
          {
            if(m_fixed[j] == 0)
            {
              i = j;
              m_widths[j] += share;
              w -= share;
            }
          }

          // add any remainder to the last resized column
          if(w > 0)
            m_widths[i] += w;
        }
      }

      // Includes each title column's border and a closing BORDER.
      m_titleWidth = 0;

      if(m_numTitleCols > 0)
      {
        for(j = 0; j < m_numTitleCols; j++)
          m_titleWidth += m_widths[j] + BORDER;
        m_titleWidth += BORDER;
      }

      // Adds one more BORDER when there are title columns, matching the extra gap drawn after
      // them.
      m_totalWidth = BORDER;
      for(j = 0; j < m_cols; j++)
        m_totalWidth += m_widths[j] + BORDER;

      // need BORDER always
      // after all columns and
      // after last title column
      if(m_numTitleCols > 0)
        m_totalWidth += BORDER;

      m_totalHeight = BORDER;
      for(i = 0; i < m_heights.length; i++)
        m_totalHeight += m_heights[i] + BORDER;

      // need BORDER always
      // after all columns and
      // below last title row
      if(m_numTitleRows > 0)
        m_totalHeight += BORDER;

      // calc minimum display rows
      if(dataRowCount < m_minDisplayRows)
      {
        // Padding rows are each one font height plus vertical padding, with no border. Example: 5
        // minimum rows, 2 data rows and font height 12 add 3 * 16 = 48.
        m_totalHeight += (m_minDisplayRows - dataRowCount) *
                         (height + 2 * VERT_BUF);
      }
    }
    catch(Exception e)
    {
      // A failed layout is logged and leaves any sizes already set from this pass.
      LEDebug.getLog().logln(20, e);
    }
  }

  // return number of pixels height needed for item
  int getItemHeight(Object obj, Graphics g, FontMetrics fm)
  {
    if(obj == null)
      return 0;

    // An Image whose size is not yet known reports -1 under AWT's rules.
    if(obj instanceof LEListItem)
      return ((LEListItem)obj).getHeight(g, fm);
    else if(obj instanceof Image)
      return ((Image) obj).getHeight(null);
    else
      return fm.getHeight();
  }

  // return the width of object
  int getItemWidth(Object obj, Graphics g, FontMetrics fm)
  {
    if(obj == null)
      return 0;

    if(obj instanceof LEListItem)
      return ((LEListItem)obj).getWidth(g, fm);
    else if(obj instanceof Image)
      return ((Image) obj).getWidth(null);
    else if(obj instanceof String)
      return fm.stringWidth((String)obj);
    else
      return fm.stringWidth(obj.toString());
  }

  // used to find if needs resizing of a column
  // returns the x position of the column border
  // near x, or 0 if none
  int shouldResize(int x)
  {
    // Borders over the title columns are never offered for resizing.
    if(x < m_titleWidth)
      return 0;

    // make relative to LEMultiList
    x -= m_x;

    int diff = 0;

    int end = BORDER;

    // The right edge of the last column is never a handle, because the loop ends at m_cols - 1.
    for(int i = 1; i < m_cols; i++)
    {
      end += m_widths[i - 1] + BORDER;

      diff = x - end;

      // clicked before the column bar
      if(diff < -2)
        return 0;

      // A click within 2 pixels of a border picks the column to its left. Example: first width 40
      // puts the border at 42, so x = 44 selects column 0.
      if(diff <= 2)
      {
        m_resizeCol = i - 1;
        return end + m_x;
      }
    }

    return 0;
  }

  // get column that mouse might be over
  int getColumn(int x)
  {
    // x beyond the last column returns the last column.
    int offset = BORDER;
    int i = 0;
    int col = 0;

    // make relative to LEMultiList
    if(x >= m_titleWidth)
      x -= m_x;

    for(i = 0; i < m_cols; i++)
    {
      col = i;
      offset += m_widths[i] + BORDER;

      if(x < offset)
        break;
    }

    return col;
  }

  // get row that mouse might be over
  int getRow(int y)
  {
    // Returns the index of the data row under y, or -1 for no rows or a y beyond the grid's total
    // height.
    if(m_rows == null) return - 1;

    // make relative to LEMultiList
    y -= m_y;

    if(y >= m_totalHeight)
      return -1;

    int index = -1;
    int offset = m_titleHeight;

    int i = 0;
    int s = 0;

    for(i = m_numTitleRows, s = m_heights.length;
        i < s; i++)
    {
      index++;
      offset += m_heights[i] + BORDER;

      if(y < offset)
        return index;
    }

    // A y below the last row but inside the padded height yields the last row's index.
    return index;
  }

  void resizeColumn(int x)
  {
    int diff = 0;

    // make relative to LEMultiList
    x -= m_x;

    // Sums widths up to the dragged column's right edge, the same position shouldResize matched.
    int end = BORDER;

    for(int i = 0; i <= m_resizeCol; i++)
      end += m_widths[i] + BORDER;

    // Example: width 60 with its edge at 103 and a release at 90 gives diff -13, so the column
    // becomes fixed at 47; the minimum is 2 pixels.
    diff = x - end;

    // need to resize the column
    // don't want to go too small!
    m_fixed[m_resizeCol] = Math.max(m_widths[m_resizeCol] + diff, 2);

    // The new width is stored as fixed, so the column is no longer stretched.
    layoutGrid();
  }

  // delete an entire row
  void deleteRow(int row, boolean resetArea)
  {
    // Out-of-range rows are ignored; a selected row sends event 2 before it is removed.
    if(m_rows == null) return;

    if(row >= m_rows.size()) return;

    // first unselect the row if it is selected
    if(isRowSelected(row))
      unselect(row, true);

    // remove this from the actual rows
    m_rows.removeElementAt(row);

    // Emptying the list sets m_rows back to null, as it was before the first addRow.
    if(m_rows.size() == 0)
    {
      m_titleWidth = 0;
      m_rows = null;
    }

    // renumber the selected indices that are affected
    int row2 = 0;
    int s = m_select.size();

    // now update the selected rows
    // that have moved again
    for(int i = 0; i < s; i++)
    {
      // Shifts the indexes above the deleted row down by one. Example: selection {1, 4, 6} with
      // row 4 deleted becomes {1, 6} after unselect, then {1, 5}.
      row2 = ((Integer)m_select.elementAt(i)).intValue();
      if(row2 > row)
      {
        m_select.removeElementAt(i);
        m_select.insertElementAt(new Integer(row2 - 1), i);
      }
    }

    if(m_heights == null || m_heights.length == 0)
      return;

    // and the heights
    int[] h = new int[m_heights.length - 1];
    // Drops the height entry at row + m_numTitleRows, keeping the title-row heights in front.
    int i = 0;

    // first copy the heights up to row
    for(i = 0; i < row + m_numTitleRows; i++)
      h[i] = m_heights[i];

    // copy last heights after row
    // copying row + 1 to end now
    for(i = row + m_numTitleRows + 1; i < m_heights.length; i++)
      h[i - 1] = m_heights[i];

    m_heights = h;

    // The callers that delete many rows pass false for all but the last deletion, so the grid is
    // laid out once.
    if(resetArea)
      layoutGrid();
  }
}
