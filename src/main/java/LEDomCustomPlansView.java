/*
 * Custom-plans view backed by LEDomCustomPlansForm. On entry it saves unless the parent or
 * grandparent tag is "1048580", and it accepts pastes only of LEDomCustomPlan objects.
 */
import com.pelsalio.ra.nms.forms.LEDomCustomPlansForm;
import com.pelsalio.ra.nms.model.LEDomCustomPlan;
import com.pelsalio.ra.nms.util.LEVector;

public class LEDomCustomPlansView extends LECustomPlansView
{
    public LEDomCustomPlansView()
    {
        m_form = new LEDomCustomPlansForm();
    }
        
    public void going()
    {
        if ( ! LECustomViewsInfo.s_parentToTag.equals("1048580") &&
             ! LECustomViewsInfo.s_grandparentToTag.equals("1048580"))
        {
            save();
        }

        super.going();
    }

    /**
     * An LEVector is judged by its first element alone; an empty vector stays an LEVector and is
     * rejected.
     */
    boolean pasteable(Object o)
    {
        if (o instanceof LEVector) 
        {
            LEVector v = (LEVector)o;
            if (v.size() > 0)
                o = v.elementAt(0);
        }
            
        if (o instanceof LEDomCustomPlan)
            return true;
        else
            return false;
    }
}
