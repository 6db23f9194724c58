/**
 * On entry it calls ok, warns unless s_parentToTag or s_toTag equals "1048580", then runs the
 * inherited going.
 */
public class LEDomPrefixesView extends LEPrefixesView
{
    public void going()
    {
        ok();

        if (!LECustomViewsInfo.s_parentToTag.equals("1048580") &&
            !LECustomViewsInfo.s_toTag.equals("1048580"))
        {
            warningDialog();
        }

        super.going();
    }
}
