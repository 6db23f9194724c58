/*
 * Table view of local IP addresses. Its form is set in the constructor, and its paste check admits
 * only LELocalIPAddress data.
 */
import com.pelsalio.ra.nms.forms.LELocalIPAddressesForm;
import com.pelsalio.ra.nms.model.LELocalIPAddress;
import com.pelsalio.ra.nms.util.LEVector;

public class LELocalIPAddressesView extends LETableView
{

	public LELocalIPAddressesView()
	{
		m_form = new LELocalIPAddressesForm();
	}

	boolean pasteable(Object o)
	{
		// A vector is judged by its first element alone. An empty vector fails the type check.
		if(o instanceof LEVector)
		{
			LEVector v = (LEVector)o;
			if(v.size() > 0)
				o = v.elementAt(0);
		}
		if(o instanceof LELocalIPAddress)	return true;
		return false;
	}
}
