/*
 * Table view whose only setup is installing an LEBGPPolicyForm.
 */
import com.pelsalio.ra.nms.forms.LEBGPPolicyForm;

public class LEBGPPolicyView extends LETableView {

    public LEBGPPolicyView() {
        m_form = new LEBGPPolicyForm();
    }
}
