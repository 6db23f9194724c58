/*
 * Table view over proxy SAs. Its paste check accepts an LEProxySA, either alone or as the first
 * element of a non-empty vector.
 */
import com.pelsalio.ra.nms.forms.LEProxySAsForm;
import com.pelsalio.ra.nms.model.LEProxySA;
import com.pelsalio.ra.nms.util.LEVector;

public class LEProxySAsView extends LETableView
{
public LEProxySAsView()
	{
        m_form      = new LEProxySAsForm();
	}

boolean pasteable(Object obj)
	{
	if (obj instanceof LEVector)
		{
		LEVector vec = (LEVector)obj;
		if (vec.size() > 0) obj = vec.elementAt(0);
		}

	if (obj instanceof LEProxySA) return true;

	return false;
	}
}
