/*
 * LETableView that uses an LEIPRulesForm; all else is inherited.
 */
import com.pelsalio.ra.nms.forms.LEIPRulesForm;

public class LEIPRulesView extends LETableView {

  public LEIPRulesView() {
    m_form = new LEIPRulesForm();
  }

}
