/*
 * A model view that, beyond LEPMView, can be given a context as a tag and a path.
 */
import com.pelsalio.ra.nms.util.LEVector;

public interface LEModelView extends LEPMView
{
  public void setContext(String tag, LEVector path);
}
