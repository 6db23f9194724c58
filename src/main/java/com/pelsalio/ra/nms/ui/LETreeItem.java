/*
 * Holds one tree node: its label, optional images, payload object and child list. setPosition lays
 * out the nodes by giving each visible node a row and a column depth.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Image;
import java.util.Vector;

public class LETreeItem
{
  public String m_label;
  public Vector m_children;
  public LETreeItem m_parent;
  public int m_row;
  public int m_column;
  public Object m_object;
  public boolean m_collapsed;
  public Image m_expImage;
  public Image m_colImage;

  public boolean m_enabled = true;

  public LETreeItem(String label)
  {
    m_label = label;
  }

  public LETreeItem(String label, Object object)
  {
    m_label = label;
    m_object = object;
  }

  public LETreeItem(String label, Image expImage, Image colImage,
                    Object object)
  {
    m_label = label;
    m_expImage = expImage;
    m_colImage = colImage;

    m_object = object;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void addChild(LETreeItem item)
  {
    if (m_children == null)
    {
      m_children = new Vector();
    }

    m_children.addElement(item);
    item.setParent(this);
  }

  public void setParent(LETreeItem parent)
  {
    m_parent = parent;
  }

  /**
   * Numbers visible nodes in depth-first order and returns the next free row; children of a
   * collapsed node are not renumbered. With an expanded root at 0, child A (which has one child)
   * and child B, the rows are root 0, A 1, A's child 2 and B 3, and 4 is returned.
   */
  public int setPosition(int position, int column)
  {
    m_row = position++;
    m_column = column;

    if ((m_collapsed) || (m_children == null))
    {
      return position;
    }

    int max = m_children.size();

    for (int i = 0; i < max; i++)
    {
      LETreeItem item = (LETreeItem)m_children.elementAt(i);
      position = item.setPosition(position, column + 1);
    }

    return position;
  }
}
