/**
 * On entry it calls ok, warns unless s_toTag or s_grandparentToTag equals "1048580", then runs the
 * inherited going.
 */
public class LEDomCustomPlanView  extends LECustomPlanView
{
    public void going()
    {
        ok();

        if (!LECustomViewsInfo.s_toTag.equals("1048580") &&
            !LECustomViewsInfo.s_grandparentToTag.equals("1048580"))
        {
            warningDialog();
        }

        super.going();
    }
}
