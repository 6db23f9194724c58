/*
 * Shows OSPF areas in a table and accepts a paste only when it holds an area, either alone or as
 * the first element of a vector.
 */
import com.pelsalio.ra.nms.forms.LEOSPFAreasForm;
import com.pelsalio.ra.nms.model.LEOSPFArea;
import com.pelsalio.ra.nms.util.LEVector;

public class LEOSPFAreasView extends LETableView {
  public LEOSPFAreasView() {
    m_form = new LEOSPFAreasForm();
  }

  boolean pasteable(Object o) {
    if (o instanceof LEVector) {
      LEVector v = (LEVector)o;
      // For a vector only the first element is checked; an empty vector stays a vector and is
      // refused.
      if (v.size() > 0) o = v.elementAt(0);
    }

    if (o instanceof LEOSPFArea) return(true);

    return(false);
  }
}
