/*
 * A table view backed by an LEPVCsForm that accepts pasted PVC objects.
 */
import com.pelsalio.ra.nms.forms.LEPVCsForm;
import com.pelsalio.ra.nms.model.LEPVC;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * Main view for an LEPVCs item.
 */

public class LEPVCsView extends LETableView {

	public LEPVCsView() {
		m_form = new LEPVCsForm();
		}
		
	boolean pasteable(Object o)
		{
		if (o instanceof LEVector)
			{
      		LEVector tmp = (LEVector)o;
			// An empty vector leaves o as the vector itself, so pasteable returns false.
			if (tmp.size() > 0)
        		o = tmp.elementAt(0);
			}
		if (o instanceof LEPVC)
			return true;
		else
			return false;
		}

}
