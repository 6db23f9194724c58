/*
 * Table view for login user records; it uses LEDBLoginUsersForm and accepts a clipboard paste only
 * of LEDBLoginUser content.
 */
import com.pelsalio.ra.nms.forms.LEDBLoginUsersForm;
import com.pelsalio.ra.nms.model.LEDBLoginUser;
import com.pelsalio.ra.nms.util.LEVector;

// ================================================================================
// Table-like view for login account names.  Contains the data list and buttons
// for record manipulation.
// ================================================================================
public class LEDBLoginUsersView extends LETableView {
    // -------------------------------------------------------------------------------
    public LEDBLoginUsersView() {
          m_form = new LEDBLoginUsersForm();
     }

    // -------------------------------------------------------------------------------
    boolean pasteable(Object object) {
        // Clipboard content is one entry or an LEVector of entries; for a non-empty vector only
        // the first element decides, and anything else is refused.
        if (object instanceof LEVector) {
            LEVector v = (LEVector)object;
            if (v.size() > 0) {
                 object = v.elementAt(0);
            }
        }
        if (object instanceof LEDBLoginUser) {
            return true;
        }
        return false;
    }
}
// @:EOF
