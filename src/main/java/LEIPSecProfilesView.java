/*
 * LETableView that uses an LEIPSecProfilesForm and accepts pasted LEIPSecProfile objects.
 */
import com.pelsalio.ra.nms.forms.LEIPSecProfilesForm;
import com.pelsalio.ra.nms.model.LEIPSecProfile;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPSecProfilesView extends LETableView {

  public LEIPSecProfilesView() {
    m_form = new LEIPSecProfilesForm();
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
    return (obj instanceof LEIPSecProfile);
  }

}
