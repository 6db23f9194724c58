/*
 * A drop-down of netmasks with one entry per CIDR length in an adjustable range, each entry
 * showing its dotted quad and its /length. The setters rebuild the entries, and the getters split
 * the selected entry's text back into the quad or the length.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LENetmask;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;

public class LENetmaskPanel extends Panel
{
	/**
	 * The default range of 24 to 30 yields seven entries.
	 */
	private final static int DEFAULT_MIN_CIDR = 24;
	private final static int DEFAULT_MAX_CIDR = 30;

	int m_min_cidr, m_max_cidr;
	Choice m_mask;

    public LENetmaskPanel()
    {
		super( new FlowLayout(FlowLayout.LEFT,0,0) );

		Insets i = getInsets();
		i.right = i.left = i.bottom = i.top = 0;

		m_min_cidr = DEFAULT_MIN_CIDR;
		m_max_cidr = DEFAULT_MAX_CIDR;

		m_mask = new Choice();
		fillNetmask();

		add( m_mask );
    }

    public LENetmaskPanel( String mask )
    {
        this();
        setNetmask( mask );
    }
    
	public void setMinCIDR( int cidr )
	{
		m_min_cidr = cidr;

		// Rebuilding clears the list, so the previous selection is dropped.
		fillNetmask();
		repaint();
	}

	public void setMaxCIDR( int cidr )
	{
		m_max_cidr = cidr;

		fillNetmask();
		repaint();
	}

	public void setCIDRRange( int min, int max )
	{
		m_min_cidr = min;
		m_max_cidr = max;

		fillNetmask();
		repaint();
	}

	public int getMinCIDR()
	{
		return ( m_min_cidr );
	}

	public int getMaxCIDR()
	{
		return ( m_max_cidr );
	}

    /**
     * Selects the entry matching a dotted quad mask, or a CIDR length
     * when the mask contains no dot.
     */
    public void setNetmask( String mask )
    {
		String s;
		int j = m_mask.getItemCount();

		// A dot in the mask compares against the quad part before the colon; otherwise l + 3 skips
		// ": /" so the comparison is against the bare length.
		int k = mask.indexOf( "." );

		for ( int i = 0; i < j; ++i ){
			String nm = m_mask.getItem( i );
			int l = nm.indexOf( ":" );
			if ( k > -1 ) s = nm.substring( 0, l );
			else s = nm.substring( l + 3 );

			// Matching is by substring and the first hit wins, e.g. "3" over the default range
			// selects /30; with no hit the selection is unchanged.
			if ( s.indexOf( mask ) > -1 ){
				m_mask.select( i );
				return;
			}
		}
    }

    public String getNetmask()
    {
        String s = m_mask.getSelectedItem();
		return ( s.substring(0, s.indexOf(" : ")) );
    }
    
	public String getCIDR()
	{
		String s = m_mask.getSelectedItem();
		return ( s.substring( s.indexOf("/") + 1 ) );
	}

	public long getAddressTotal()
	{
		String s = getCIDR();
		return ( LENetmask.GetTotalFromCIDR( Integer.parseInt(s) ) );
	}

    /**
     * Rebuilds the choice with one "quad : /cidr" entry per CIDR length.
     */
    protected void fillNetmask()
    {
		m_mask.removeAll();

		// The range is inclusive; if min exceeds max the choice ends up empty.
		for ( int i = m_min_cidr; i <= m_max_cidr; ++i ){
			StringBuffer sb = new StringBuffer();
			sb.append( LENetmask.GetQuadFromCIDR( i ) );
            sb.append( " : /" );
			sb.append( i );
			m_mask.add( sb.toString() );
		}
    }
}
