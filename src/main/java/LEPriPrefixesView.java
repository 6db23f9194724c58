/**
 * On entry, applies changes, then warns unless the parent or current target tag is "1048582".
 */
public class LEPriPrefixesView extends LEPrefixesView
{
public void going()
	{
	this.ok();
	if (!LECustomViewsInfo.s_parentToTag.equals("1048582") && !LECustomViewsInfo.s_toTag.equals("1048582"))
		warningDialog();
	super.going();
	}
}
