package com.pelsalio.ra.nms.util;

public class LEUpTimeCompare
    implements LECompare
{
    /**
     * 1501 gives "1 day 1 hour 1 minute". Without days the result starts with a space (61 gives "
     * 1 hour 1 minute"), and 0 gives an empty string.
     */
    public static String FormatTime (int minutes)
    {
        int days  = minutes / (60 * 24);
        int hours = (minutes % (60 * 24)) / (60);
        int mins  = minutes % 60;

        StringBuffer ret = new StringBuffer();

        if (days > 0)
        {
            ret.append (days);
            ret.append (" day");
            if (days > 1)
                ret.append ('s');
        }

        if (hours > 0)
        {
            ret.append (' ');
            ret.append (hours);
            ret.append (" hour");
            if (hours > 1)
                ret.append ('s');
        }

        if (mins > 0)
        {
            ret.append (' ');
            ret.append (mins);
            ret.append (" minute");
            if (mins > 1)
                ret.append ('s');
        }

        return new String (ret);
    }

    public int compare (Object o1, Object o2)
    {
        // Both arguments must be Strings. They are ordered by total minutes.
        long d1 = parseUpTime ( (String) o1);
        long d2 = parseUpTime ( (String) o2);

        if (d1 < d2)
            return -1;
        if (d1 > d2)
            return 1;
        else
            return 0;
    }

    /**
     * parse the uptime string returned by the passport
     * format days, hours, minutes
     * for example
     *
     * 1 day 1 hour 1 minute
     * 9 days 23 hours 59 minutes
     * 1 hour 1 minute
     * 2 hours 2 minutes
     * 10 minutes
     * 1 minute
     *
     * There are no rules as to when months and seconds are returned (e.g.
     * 31 days 5 hours 4 minutes or 1 minute 3 seconds, but as we interpret only
     * the low left numbers there is no problem.
     */
    long parseUpTime (String line)
    {
        long numDays = 0;
        long numHours = 0;
        long numMinutes = 0;

        int ind1 = 0;
        int ind2;

        int max = line.length ();

        ind2 = line.indexOf ("day");
        if (ind2 > -1)
        {
            try
            {
                // The number ends one character before the unit, so exactly one space must
                // separate them. A plural 's' moves the end one further, and ind1 then skips the
                // unit and its following space: in "2 days 3 hours", ind1 lands on "3".
                numDays = Long.parseLong (line.substring (ind1, ind2 - 1));
                if (numDays > 1)
                    ind2 += 1;
            }
            catch (NumberFormatException nfe)
            { }
            // A number that fails to parse counts as zero, and parsing carries on past it.
            ind1=ind2+4;
        }

        numHours = numDays * 24;

        if (ind1 < max)
           ind2 = line.indexOf ("hour",ind1);
        else
           ind2 = -1;

        if (ind2 > -1)
        {
            try
            {
                long hours = Long.parseLong (line.substring (ind1, ind2 - 1));
                numHours += hours;
                if (hours > 1)
                    ind2 += 1;
            }
            catch (NumberFormatException nfe)
            { }
            ind1=ind2+5;
        }


        numMinutes = numHours * 60;

        // Anything after the minutes, such as seconds, is ignored.
        ind2 = line.indexOf ("minute",ind1);
        if (ind2 > -1)
        {
            try
            {
                numMinutes += Long.parseLong (line.substring (ind1, ind2 - 1));
            }
            catch (NumberFormatException nfe)
            { }
        }

        return numMinutes;
    }

}
