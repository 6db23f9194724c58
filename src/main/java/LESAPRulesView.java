/*
 * Table view that installs the SAP rules form.
 */
import com.pelsalio.ra.nms.forms.LESAPRulesForm;

public class LESAPRulesView extends LETableView {
  public LESAPRulesView() {
    m_form = new LESAPRulesForm();
  }
}
