package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;

// Blank corner piece between the row and column titles of LECompMatrix.
class LEFiller extends Canvas {
  /**
   * Holds no state; it only takes up the corner space in the layout.
   */
  LEFiller() {
  }
}
