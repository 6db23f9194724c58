/*
 * Table view that installs an LEBGPPeersForm and accepts a paste only of an LEBGPPeer, or of a
 * non-empty LEVector whose first element is one.
 */
import com.pelsalio.ra.nms.forms.LEBGPPeersForm;
import com.pelsalio.ra.nms.model.LEBGPPeer;
import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPeersView extends LETableView {

    public LEBGPPeersView() {
        m_form = new LEBGPPeersForm();
    }

    boolean pasteable(Object o) {
	if (o instanceof LEVector) {
	    LEVector v = (LEVector)o;
	    if (v.size() > 0) {
		o = v.elementAt(0);
	    }
	}
	if (o instanceof LEBGPPeer) {
	    return true;
	}
	return false;
    }
}
