/*
 * LETableView that uses an LEIPPoolsForm and accepts pasted LEIPPool objects.
 */
import com.pelsalio.ra.nms.forms.LEIPPoolsForm;
import com.pelsalio.ra.nms.model.LEIPPool;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPPoolsView extends LETableView {

  public LEIPPoolsView() {
    m_form = new LEIPPoolsForm();
  }

  /**
   * An LEVector is judged by its first element only; an empty vector or null is refused.
   */
  boolean pasteable(Object source) {
    Object obj = source;
    if (obj instanceof LEVector) {
      LEVector vobj = (LEVector) obj;
      if (vobj.size() > 0) {
        obj = vobj.elementAt(0);
      }
    }
    return (obj instanceof LEIPPool);
  }

}
