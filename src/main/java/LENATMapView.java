/*
 * A table view that sets its form to a new LENATMapForm.
 */
import com.pelsalio.ra.nms.forms.LENATMapForm;

public class LENATMapView
extends LETableView
{
/**
 * Construct.
 * 
 */
public LENATMapView() {
  m_form = new LENATMapForm();
}
}
