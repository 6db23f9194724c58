/*
 * Configuration view whose only setup is installing an LEBGPPolicyConfigForm.
 */
import com.pelsalio.ra.nms.forms.LEBGPPolicyConfigForm;

public class LEBGPPolicyConfigView extends LEConfigView {

    public LEBGPPolicyConfigView() {
        m_form = new LEBGPPolicyConfigForm();
    }
}
