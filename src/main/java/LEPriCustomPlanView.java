/**
 * On entry, applies changes, then warns unless s_toTag or s_grandparentToTag equals "1048582".
 */
public class LEPriCustomPlanView extends LECustomPlanView
{
public void going()
	{
	this.ok();
	if (!LECustomViewsInfo.s_toTag.equals("1048582") && !LECustomViewsInfo.s_grandparentToTag.equals("1048582"))
		warningDialog();
	super.going();
	}
}
