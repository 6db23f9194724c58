/*
 * Table view that installs an LEBindingsForm and accepts a paste only of an LEBinding, or of a
 * non-empty LEVector whose first element is one.
 */
import com.pelsalio.ra.nms.forms.LEBindingsForm;
import com.pelsalio.ra.nms.model.LEBinding;
import com.pelsalio.ra.nms.util.LEVector;

public class LEBindingsView extends LETableView {

    public LEBindingsView() {
        m_form = new LEBindingsForm();
    }

    boolean pasteable(Object o) {
	if (o instanceof LEVector) {
	    LEVector v = (LEVector)o;
	    if (v.size() > 0) {
		o = v.elementAt(0);
	    }
	}
	if (o instanceof LEBinding) {
	    return true;
	}
	return false;
    }
}
