package com.pelsalio.ra.nms.util;

public class LEAlphaNumericCompare implements LECompare {
    /**
     * One shared instance, lazily created by GetCompareObject.
     */
    static LEAlphaNumericCompare s_compare = null;

    public static LEAlphaNumericCompare GetCompareObject() {
        if (s_compare == null)
            s_compare = new LEAlphaNumericCompare();
        return s_compare;
    }

  /*
   * Compares an alpha-numeric string in the format of string followed by trailing int.
   * For any 2 alphanumeric Strings, first compare all the characters before the first digit
   * and then, only if that compare returns 0, compare the trailing int.
   * The sequence for comparison is:
   * 1. Split both Strings into the "Pre-Int" part and the rest starting at the first digit.
   * 2. If they both have a digit then continue to step 3 else go to step 5.
   * 3. If the "PreInt" strings match then perform an integer compare:
   *	A) Parse the rest to Int for both (if parsing fails in either case go to step 5).
   *	B) Return Value according to Int Compare.
   * 4. If the "PreInt" strings don't match then decide according to just this compare.
   * 5. Return Value by doing a simple String.compareTo of the whole Strings - this is the case
   *    when one or none of the Strings has a digit, or the rest is not an int.
   */

    public int compare(Object obj1, Object obj2) {
        String str1 = (String) obj1;
        String str2 = (String) obj2;

        int cnt1   = 0;
        int cnt2   = 0;
        // -2 marks a fall back to whole-string order. A prefix compare that itself returns -2 also
        // falls through, which keeps the same sign.
        int result = -2;

        // Step-1 !!
        // step through left-side string until a character is found that is a number.
        for (int index =0; (index < str1.length ()) && (! Character.isDigit(str1.charAt(index))); index++)
            cnt1++;

        // step through right-side string until a character is found that is a number.
        for (int index =0; (index < str2.length())&& (! Character.isDigit(str2.charAt(index))); index++)
            cnt2++;

        // if cnt is less than string length, a number was found for both strings.
        // This is Step-2.
        if ((cnt1 < str1.length()) && (cnt2 < str2.length())) {
          // step 3 and 4 (compare the "PreInt" strings)
          result = str1.substring(0, cnt1).compareTo(str2.substring(0, cnt2));
          if (result == 0) {
            // equal "PreInt" strings: compare the numbers
            try {
              // The rest must be all digits, so "item10" sorts after "item9". "item10a", or a
              // number beyond int range, falls back to plain string order.
              int int1 = Integer.parseInt(str1.substring(cnt1, str1.length()));
              int int2 = Integer.parseInt(str2.substring(cnt2, str2.length()));

              if (int1 < int2) {
                result = -1;
              } else if (int1 > int2) {
                result = 1;
              } else {
                result = 0;
              }
            } catch (NumberFormatException  e) {
              result = -2;
            }
          }
        }

        if (result == -2) {
          result = str1.compareTo(str2);
        }
        return result;

    }
}
