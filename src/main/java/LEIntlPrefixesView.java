/**
 * Calls ok(), warns unless the parent or own tag equals "1048581", then runs the base going().
 */
public class LEIntlPrefixesView extends LEPrefixesView
{
	public void going()
	{
		ok();
		if(!LECustomViewsInfo.s_parentToTag.equals("1048581") && !LECustomViewsInfo.s_toTag.equals("1048581"))
			warningDialog();
		super.going();
	}
}
