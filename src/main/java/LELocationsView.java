/*
 * Table view of locations. It installs its form on construction and accepts a paste only when the
 * data, or a vector's first element, is a location.
 */
import com.pelsalio.ra.nms.forms.LELocationsForm;
import com.pelsalio.ra.nms.model.LELocation;
import com.pelsalio.ra.nms.util.LEVector;

public class LELocationsView extends LETableView
{

	public LELocationsView()
	{
		m_form = new LELocationsForm();
	}

	// decide whether the incoming selection is pasteable here	
	boolean pasteable(Object o)
	{
		// An empty vector is left as the vector itself, so the instanceof test below returns
		// false.
		if(o instanceof LEVector)
		{
			LEVector v = (LEVector)o;
			if(v.size() > 0)
				o = v.elementAt(0);
		}
		if(o instanceof LELocation)	return true;
		return false;
    }
}
