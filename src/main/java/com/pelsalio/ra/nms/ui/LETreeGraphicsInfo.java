package com.pelsalio.ra.nms.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public
class LETreeGraphicsInfo
{
	public int				m_rowHeight;		// Font height or image height, whichever is larger
	public int				m_rowOffset;		// 2*m_maxBorder + 1
	public int				m_colOffset = 20;	// The distance between column
	public int				m_maxBorder;		// LAF border...
	public int				m_maxImageWidth = 12;
	public int				m_maxImageHeight = 12;
	public int				m_imageBuffer = 2;	//White space between image and text
	public int				m_cellInset = 2;	//Distance from border to image/text

	public Graphics			m_gc;
	public FontMetrics		m_fm;
	public int				m_fontAdj;

	public Image			m_expImage;
	public Image			m_colImage;
	public ImageObserver	m_observer;

	public void setImageObserver(ImageObserver observer)
	{
		m_observer = observer;
	}

	/**
	 * For example, border 3 gives a row offset of 3+3+1 = 7.
	 */
	public void setMaxBorder(int maxBorder)
	{
		m_maxBorder = maxBorder;
		m_rowOffset = m_maxBorder + m_maxBorder + 1;
	}

	public void setDefaultImages(Image collapsed, Image expanded)
	{
		m_colImage = collapsed;
		m_expImage = expanded;
	}

	/**
	 * Passing null clears m_gc only; the metrics from the last graphics stay in use.
	 */
	public void setGraphics(Graphics gc)
	{
		m_gc = gc;
		if(m_gc != null) {
			m_fm = m_gc.getFontMetrics();

			// For example, font height 15 with leading 2 gives max(13, 12) = 13.
			m_rowHeight = Math.max(m_fm.getHeight() - m_fm.getLeading(), m_maxImageHeight);
			int adj = m_rowHeight - m_rowHeight;

			//Fudge a little?
			m_fontAdj = m_fm.getAscent();
			if(adj > 0) {
				m_fontAdj += (adj/2);
			}

		}
	}
}
