/*
 * Table view that installs an LEBGPPoliciesForm and accepts a paste only of an LEBGPPolicy, or of
 * a non-empty LEVector whose first element is one.
 */
import com.pelsalio.ra.nms.forms.LEBGPPoliciesForm;
import com.pelsalio.ra.nms.model.LEBGPPolicy;
import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPoliciesView extends LETableView {

    public LEBGPPoliciesView() {
        m_form = new LEBGPPoliciesForm();
    }

    boolean pasteable(Object o) {
	if (o instanceof LEVector) {
	    LEVector v = (LEVector)o;
	    if (v.size() > 0) {
		o = v.elementAt(0);
	    }
	}
	if (o instanceof LEBGPPolicy) {
	    return true;
	}
	return false;
    }
}
