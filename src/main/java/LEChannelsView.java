import com.pelsalio.ra.nms.forms.LEChannelsForm;

// Displays all channels of the selected slot.
public class LEChannelsView extends LETableView {

    /**
     * Only chooses the form; no paste check is defined here.
     */
    public LEChannelsView() {
        m_form = new LEChannelsForm();
    }

}
