/*
 * Table view for network user records; it uses LEDBNetUsersForm and accepts a clipboard paste only
 * of LEDBNetUser content.
 */
import com.pelsalio.ra.nms.forms.LEDBNetUsersForm;
import com.pelsalio.ra.nms.model.LEDBNetUser;
import com.pelsalio.ra.nms.util.LEVector;

// ================================================================================
// Table-like view for a group of People.  Contains the data list and buttons
// for record manipulation.
// ================================================================================
public class LEDBNetUsersView extends LETableView {
    // -------------------------------------------------------------------------------
    public LEDBNetUsersView() {
          m_form = new LEDBNetUsersForm();
    }

    // -------------------------------------------------------------------------------
    boolean pasteable(Object object) {
         // Clipboard content is one entry or an LEVector of entries; for a non-empty vector only
         // the first element is tested, and any other type is refused.
         if (object instanceof LEVector) {
                 LEVector v = (LEVector)object;
                  if (v.size() > 0) {
                      object = v.elementAt(0);
                  }
             }
          if (object instanceof LEDBNetUser) {
                 return true;
             }
        return false;
    }
}
// @:EOF
