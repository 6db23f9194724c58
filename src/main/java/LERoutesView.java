/*
 * Table view for routes that installs the routes form and accepts only routes for pasting.
 */
import com.pelsalio.ra.nms.forms.LERoutesForm;
import com.pelsalio.ra.nms.model.LERoute;
import com.pelsalio.ra.nms.util.LEVector;

/** 
 * the view that allows customer to manage routes
 * 
 */

public class LERoutesView extends LETableView {
  public LERoutesView() {
    m_form = new LERoutesForm();
  }
  /**
   * A vector is judged by its first element; an empty vector is itself tested and rejected.
   */
  boolean pasteable(Object o) {
    if(o instanceof LEVector) {
      LEVector v = (LEVector)o;
      if(v.size() > 0) {
        o = v.elementAt(0);
      }
    }
    if(o instanceof LERoute) {
      return true;
    } else {
      return false;
    }
  }
}
