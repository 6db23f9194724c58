/**
 * Calls ok(), warns unless either tag equals "1048581", then runs the base going().
 */
public class LEIntlCustomPlanView extends LECustomPlanView
{
	public void going()
	{
		ok();
		if(!LECustomViewsInfo.s_toTag.equals("1048581") && !LECustomViewsInfo.s_grandparentToTag.equals("1048581"))
			warningDialog();
		super.going();
	}
}
