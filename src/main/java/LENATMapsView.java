/*
 * A table view that uses a LENATMapsForm and accepts a pasted LENATMap, given alone or as the
 * first element of a vector.
 */
import com.pelsalio.ra.nms.forms.LENATMapsForm;
import com.pelsalio.ra.nms.model.LENATMap;
import com.pelsalio.ra.nms.util.LEVector;

public class LENATMapsView
extends LETableView
{
/**
 * Construct.
 * 
 */
public LENATMapsView() {
  m_form = new LENATMapsForm();
}

//------------------------------------------------------------
// LETableView
//------------------------------------------------------------

boolean pasteable(Object o) {
  // A non-empty vector is judged by its first element alone; an empty vector stays a vector and is
  // refused.
  if (o instanceof LEVector) {
    LEVector v = (LEVector)o;
    if (v.size() > 0)
      o = v.elementAt(0);
  }
  if (o instanceof LENATMap)
    return true;
  else return false;
}
}
