package com.pelsalio.ra.nms.ui;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

/**
* LEToolbar provides a straightforward specialized Panel tool bar
* of buttons and spacers laid out in a row.
*/
public class LEToolbar extends Panel
    {
    public LEToolbar ()
        {
        // FlowLayout keeps components in one row, wrapping when the panel is too narrow.
        setLayout (new FlowLayout ());
        }

    public void appendButton (String label)
        {
        add (new Button (label));
        }

    public void appendSpacer ()
        {
        // An empty Label takes a slot as a gap.
        add (new Label ());
        }
    }
