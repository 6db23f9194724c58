/*
 * Custom plans view backed by an LEPriCustomPlansForm. On entry it saves unless the parent or
 * grandparent target tag is "1048582". It accepts clipboard contents holding an LEPriCustomPlan,
 * either alone or first in a vector.
 */
import com.pelsalio.ra.nms.forms.LEPriCustomPlansForm;
import com.pelsalio.ra.nms.model.LEPriCustomPlan;
import com.pelsalio.ra.nms.util.LEVector;

public class LEPriCustomPlansView extends LECustomPlansView
{
public LEPriCustomPlansView()
	{
        m_form      = new LEPriCustomPlansForm();
	}

public void going()
	{
	if (!LECustomViewsInfo.s_parentToTag.equals("1048582") && !LECustomViewsInfo.s_grandparentToTag.equals("1048582"))
        	this.save();
	super.going();
	}

boolean pasteable(Object obj)
	{
	if (obj instanceof LEVector)
		{
		LEVector vec = (LEVector)obj;
		if (vec.size() > 0) obj = vec.elementAt(0);
		}

	if (obj instanceof LEPriCustomPlan) return true;

	return false;
	}
}
