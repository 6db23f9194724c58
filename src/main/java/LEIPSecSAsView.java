/*
 * LETableView that uses an LEIPSecSAsForm and accepts pasted LEIPSecSA objects.
 */
import com.pelsalio.ra.nms.forms.LEIPSecSAsForm;
import com.pelsalio.ra.nms.model.LEIPSecSA;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPSecSAsView extends LETableView {

  public LEIPSecSAsView() {
    m_form = new LEIPSecSAsForm();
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
    return (obj instanceof LEIPSecSA);
  }

}
