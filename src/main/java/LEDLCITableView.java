/*
 * Table view for DLCI records; it uses LEDLCITableForm and accepts a clipboard paste only of
 * LEDLCI content.
 */
import com.pelsalio.ra.nms.forms.LEDLCITableForm;
import com.pelsalio.ra.nms.model.LEDLCI;
import com.pelsalio.ra.nms.util.LEVector;

// ================================================================================
// Table-like view for a DLCI Table.  Contains the data list and buttons
// for record manipulation.
// ================================================================================
public class LEDLCITableView extends LETableView {
    //--------------------------------------------------------------------------------
    public LEDLCITableView() {
          m_form = new LEDLCITableForm();
    }

    //--------------------------------------------------------------------------------
    boolean pasteable(Object object) {
         // Clipboard content is one entry or an LEVector of entries; for a non-empty vector only
         // the first element decides, and anything else is refused.
         if (object instanceof LEVector) {
                 LEVector v = (LEVector)object;
                  if (v.size() > 0) {
                      object = v.elementAt(0);
                  }
             }
          if (object instanceof LEDLCI) {
                 return true;
             }
        return false;
    }
}
// @:EOF
