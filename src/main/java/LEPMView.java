/*
 * Declares a view that receives the currently selected port masters.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEView;

public interface LEPMView extends LEView
{
  public void setSelection(LEPortMaster[] pms);
}
