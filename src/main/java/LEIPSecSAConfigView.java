/*
 * LEConfigView that uses an LEIPSecForm; all else is inherited.
 */
import com.pelsalio.ra.nms.forms.LEIPSecForm;

public class LEIPSecSAConfigView extends LEConfigView {

  public LEIPSecSAConfigView() {
    m_form = new LEIPSecForm();
  }

}
