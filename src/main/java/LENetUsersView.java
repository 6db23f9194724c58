/*
 * A table view that uses a LENetUsersForm and accepts a pasted LENetUser, given alone or as the
 * first element of a vector.
 */
import com.pelsalio.ra.nms.forms.LENetUsersForm;
import com.pelsalio.ra.nms.model.LENetUser;
import com.pelsalio.ra.nms.util.LEVector;

public class LENetUsersView
extends LETableView
{
/**
 * Construct.
 * 
 */
public LENetUsersView() {
  m_form = new LENetUsersForm();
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
  if (o instanceof LENetUser)
    return true;
  else return false;
}
}
