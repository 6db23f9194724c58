/*
 * LETableView that uses an LEIPRangesForm; all else is inherited.
 */
import com.pelsalio.ra.nms.forms.LEIPRangesForm;

public class LEIPRangesView extends LETableView {

  public LEIPRangesView() {
    m_form = new LEIPRangesForm();
  }

}
