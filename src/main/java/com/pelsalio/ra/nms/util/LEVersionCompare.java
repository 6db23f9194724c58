/*
 * Orders version values: two Strings are split on dots, underscores, dashes and slashes and
 * compared token by token, two Numbers by their double values, and otherwise null sorts before
 * non-null while any other mix counts as equal. A token pair is compared numerically when both
 * parse as ints, else by the weights valueOf gives. A version that runs out of tokens first is the
 * lesser, so 1.2 sorts before 1.2.0.
 */
package com.pelsalio.ra.nms.util;

import java.math.BigInteger;
import java.util.StringTokenizer;

public class LEVersionCompare
    implements LECompare
{
    static final String ALPHA = "a";
    static final String BETA  = "b";

    static final String SQA = "sqa";
    
    /**
     * Internal marker used by compareStr while tokens still match; the loop only exits once ret
     * holds another value, so it is never returned.
     */
    static final int CONTINUE = -2;
    static final int LESS_THAN = -1;
    static final int EQUAL = 0;
    static final int GREATER_THAN = 1;

    public int compare (Object o1, Object o2)
    {
        if ( (o1 instanceof String) &&  (o2 instanceof String))
            return compareStr ( (String) o1, (String) o2);
        else
            if ( (o1 instanceof Number) &&  (o2 instanceof Number))
                return compareNum ( (Number) o1, (Number) o2);
        if (o1 == null && o2 != null)
            return LESS_THAN;
        else
            if (o1 != null && o2 == null)
                return GREATER_THAN;
        else
            return EQUAL;
    }


    public int compareNum (Number n1, Number n2)
    {
        double num1 = n1.doubleValue ();
        double num2 = n2.doubleValue ();

        if (num1 < num2)
            return LESS_THAN;
        else
            if (num1 > num2)
                return GREATER_THAN;
        else
            return EQUAL;
    }

    public int compareStr (String v1, String v2)
    {
        StringTokenizer st1 = new StringTokenizer (v1,"._-/");
        StringTokenizer st2 = new StringTokenizer (v2,"._-/");

        String str1;
        String str2;

        int ret = CONTINUE;
        
        while (ret == CONTINUE)
        {
            if (st1.hasMoreTokens ())
                str1 = st1.nextToken ();
            else
                str1 = null;

            if (st2.hasMoreTokens ())
                str2 = st2.nextToken ();
            else
                str2 = null;

            // Everything matches to this point
            if ( (str1 == null) && (str2 == null))
                ret = EQUAL;
            // The first version ran out of tokens first, so it is less
            else
                if (str1 == null)
                    ret = LESS_THAN;
            // The second version ran out of tokens first, so the first is greater
            else
                if (str2 == null)
                    ret = GREATER_THAN;
            
            // Reached only when both tokens exist; an equal pair resets to CONTINUE so the next
            // pair decides, e.g. 1.10 vs 1.9 gives 1=1 then 10>9, GREATER_THAN.
            if (ret == CONTINUE)
                {
                    // Compare the Tokens
                    ret = compareTokens (str1,str2);
                    // if we return equal here we want to keep going.
                    if (ret == EQUAL)
                        ret = CONTINUE;
                }
            
        } // while
        
        return ret;
    }
    
    public int compareTokens (String s1, String s2)
    {
        try
        {
            // If either token is not a plain int both fall back to valueOf, e.g. 2 vs 2b weighs
            // 20000 vs 18000, so 2b is less.
            int num1 = Integer.parseInt (s1);
            int num2 = Integer.parseInt (s2);

            if (num1 < num2)
                return LESS_THAN;
            else
                if (num1 > num2)
                    return GREATER_THAN;
            else
                return EQUAL;
        }
        catch (NumberFormatException nfe)
                { }
        
        // These are "string" pieces.
        int num1 = valueOf (s1);
        int num2 = valueOf (s2);
        
        if (num1 < num2)
            return LESS_THAN;
        else
            if (num1 > num2)
                return GREATER_THAN;
        else
            return EQUAL;
    }

    // Weighs a token made of a leading number, a letter part and a trailing
    // number; alpha, sqa and beta letter parts rank below any other letters.
    public int valueOf (String str)
    {
        int value = 10000;
        int max = str.length();
        int ind;
        for (ind=0; ind < max && Character.isDigit(str.charAt(ind)); ind++);
        if (ind > 0)
        {
            // Leading digits multiply the base, capped at (Integer.MAX_VALUE - 10000) / 10000 =
            // 214747 so the product cannot overflow an int.
            value *= new BigInteger(str.substring(0, ind)).min(BigInteger.valueOf((Integer.MAX_VALUE - 10000) / 10000)).intValue();
        }
        if (ind < max)
        {
            int ind2;
            // Starting at ind+1 keeps at least one character in the letter part, which runs up to
            // the next digit.
            for (ind2= ind+1; ind2 < max && !Character.isDigit(str.charAt(ind2)); ind2++);
            String tmp = str.substring(ind, ind2);
            if (tmp.equals(ALPHA))
            {
                value -= 6000;
            }
            else if (tmp.equals(SQA))
            {
                value -= 4000;
            }
            else if (tmp.equals(BETA))
            {
                value -= 2000;
            }
            else
            {
                // Other letter parts add 50 per letter after 'a' using only the first character,
                // e.g. 3rc1 gives 30000 + 850 + 1 = 30851.
                value += 50 * (Character.toLowerCase(tmp.charAt(0)) - 'a');
            }
            
            if (ind2 < max)
            {
                try
                {
                    // A trailing part that is not a plain int, as in 1a2b, is logged at level 20
                    // and adds nothing.
                    value += Integer.parseInt (str.substring(ind2));
                }
                catch (NumberFormatException nfe)
                {
                    LEDebug.getLog().logln(20,"Token too complicated: " + str);
                }
            }
        }
        
        return value;
    }
}
