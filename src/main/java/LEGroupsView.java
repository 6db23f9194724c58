import com.pelsalio.ra.nms.forms.LEGroupsForm;
import com.pelsalio.ra.nms.model.LEGroup;
import com.pelsalio.ra.nms.util.LEVector;

/**
	A model view controller for Groups.

 */
public class LEGroupsView extends LETableView
{

/**
 	Constructor.
*/
public LEGroupsView()
{
	m_form = new LEGroupsForm();
}

/**
 	Returns true if the given data can be pasted into the view.
*/
boolean pasteable(Object obj)
{
	// For a vector only the first element is checked. An empty vector stays a vector and is not
	// pasteable.
	if (obj instanceof LEVector) {
		LEVector v = (LEVector)obj;
		if (v.size() > 0) {
			obj = v.elementAt(0);
		}
	}
	if (obj instanceof LEGroup) {
		return true;
	}
	else {
		return false;
	}
}

} // LEGroupsView
