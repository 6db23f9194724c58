/*
 * LETableView that uses an LEIPSecProfileForm; all else is inherited.
 */
import com.pelsalio.ra.nms.forms.LEIPSecProfileForm;

public class LEIPSecProfileView extends LETableView {

  public LEIPSecProfileView() {
    m_form = new LEIPSecProfileForm();
  }

}
