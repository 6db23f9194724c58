/*
 * Compares two Number values by their double value and returns -1, 0 or 1. If either argument is
 * not a Number, the pair counts as equal.
 */
package com.pelsalio.ra.nms.util;

import java.io.Serializable;

public class LENumCompare implements LECompare, Serializable
{
   public int compare(Object obj1, Object obj2)
   {
     if((obj1 instanceof Number) && (obj2 instanceof Number))
     {
       double d1 = ((Number)obj1).doubleValue();
       double d2 = ((Number)obj2).doubleValue();

       if(d1 < d2)
         return(-1);
       else if(d1 > d2)
         return(1);

       return(0);
     }

     // non-numeric values compare as equal
     return(0);
   }
}
