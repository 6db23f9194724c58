/*
 * Table view of international custom plans. It installs its form at construction, saves on going()
 * unless the parent or grandparent tag equals "1048581", and accepts only custom plans as pastes.
 */
import com.pelsalio.ra.nms.forms.LEIntlCustomPlansForm;
import com.pelsalio.ra.nms.model.LEIntlCustomPlan;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIntlCustomPlansView extends LECustomPlansView
{

	public LEIntlCustomPlansView()
	{
		m_form = new LEIntlCustomPlansForm();
	}

	public void going()
	{

		if(!LECustomViewsInfo.s_parentToTag.equals("1048581") && !LECustomViewsInfo.s_grandparentToTag.equals("1048581"))
			save();

		super.going();
	}


	/**
	 * Only a vector's first element is checked. An empty vector stays as the vector and is
	 * rejected.
	 */
	boolean pasteable(Object o)
	{
		if(o instanceof LEVector)
		{
			LEVector v = (LEVector)o;
			if(v.size() > 0)
				o = v.elementAt(0);
		}
		if(o instanceof LEIntlCustomPlan)	return true;
		return false;
	}
}
