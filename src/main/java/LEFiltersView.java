/*
 * Table view for filters that accepts only filter objects when pasting.
 */
import com.pelsalio.ra.nms.forms.LEFiltersForm;
import com.pelsalio.ra.nms.model.LEFilter;
import com.pelsalio.ra.nms.util.LEVector;

public class LEFiltersView extends LETableView{

	public LEFiltersView(){
		super();
		m_form = new LEFiltersForm();
	}

	/**
	 * Accepts an LEFilter, or an LEVector whose first element is one; the other elements are not
	 * checked.
	 */
	boolean pasteable(Object o){

		if(o instanceof LEVector){

			LEVector vec = (LEVector) o;
			if(vec.size() > 0)
				o = vec.elementAt(0);
		}
		if(o instanceof LEFilter)
			return true;
		return false;
	}
}
