/*
 * LETableView that uses an LEIPXRulesForm; all else is inherited.
 */
import com.pelsalio.ra.nms.forms.LEIPXRulesForm;

public class LEIPXRulesView extends LETableView {

  public LEIPXRulesView() {
    m_form = new LEIPXRulesForm();
  }

}
