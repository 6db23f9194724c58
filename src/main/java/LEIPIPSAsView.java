/*
 * LETableView that uses an LEIPIPSAsForm and accepts pasted LEIPIPSA objects.
 */
import com.pelsalio.ra.nms.forms.LEIPIPSAsForm;
import com.pelsalio.ra.nms.model.LEIPIPSA;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPIPSAsView extends LETableView {

  public LEIPIPSAsView() {
    m_form = new LEIPIPSAsForm();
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
    return (obj instanceof LEIPIPSA);
  }

}
