/*
 * Table view for modem configurations, built on LEModemTableForm.
 */
import com.pelsalio.ra.nms.forms.LEModemTableForm;
import com.pelsalio.ra.nms.model.LEModemConfig;
import com.pelsalio.ra.nms.util.LEVector;

public class LEModemTableView extends LETableView {
  public LEModemTableView() {
    m_form = new LEModemTableForm();
  }
  /**
   * Accepts an LEModemConfig or a vector whose first element is one; for an empty vector the
   * vector itself is tested, so it is rejected.
   */
  boolean pasteable(Object o) {
    if(o instanceof LEVector) {
      LEVector v = (LEVector)o;
      if(v.size() > 0) {
        o = v.elementAt(0);
      }
    }
    return o instanceof LEModemConfig;
  }
}
