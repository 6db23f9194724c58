/*
 * A table view that sets its form to a new LENetworkRangesForm.
 */
import com.pelsalio.ra.nms.forms.LENetworkRangesForm;

public class LENetworkRangesView
extends LETableView
{
/**
 * Construct.
 * 
 */
public LENetworkRangesView() {
  m_form = new LENetworkRangesForm();
}
}
