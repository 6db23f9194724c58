/*
 * Table view of login users. It sets up its form in the constructor and limits pastes to a login
 * user, or a vector whose first element is one.
 */
import com.pelsalio.ra.nms.forms.LELoginUsersForm;
import com.pelsalio.ra.nms.model.LELoginUser;
import com.pelsalio.ra.nms.util.LEVector;

public class LELoginUsersView extends LETableView
{
	public LELoginUsersView()
	{
		m_form = new LELoginUsersForm();
	}

	// decide whether the incoming selection is pasteable here
	boolean pasteable(Object o)
	{
		// Only element 0 of a vector is tested. With no elements the vector itself is tested and
		// rejected.
		if(o instanceof LEVector)
		{
			LEVector v = (LEVector)o;
			if(v.size() > 0)
				o = v.elementAt(0);
		}
		if(o instanceof LELoginUser)	return true;
		return false;
	}
}
