/*
 * Records, in three shared static fields, the tags held by the selected item of a control tree and
 * by its parent and grandparent.
 */
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.view.LEView;

// -----------------------------------------------------------------------------------
// Remembers the tags of the selected tree item and of its parent and grandparent.
// -----------------------------------------------------------------------------------

public class LECustomViewsInfo
{
    public static final int VIEW_DOM_CUSTOM_PLANS     = 1;
    public static final int VIEW_INTL_CUSTOM_PLANS    = 2;
    public static final int VIEW_PRI_CUSTOM_PLANS     = 3;
    public static final int VIEW_DOM_CUSTOM_PLAN      = 4;
    public static final int VIEW_INTL_CUSTOM_PLAN     = 5;
    public static final int VIEW_PRI_CUSTOM_PLAN      = 6;
    public static final int VIEW_DOM_PREFIXES         = 7;
    public static final int VIEW_INTL_PREFIXES        = 8;
    public static final int VIEW_PRI_PREFIXES         = 9;
    public static final int VIEW_OTHER                = 10;


    /**
     * Static, so the values from the last call are visible to every class that reads them.
     */
    public static String s_toTag = null;
    public static String s_parentToTag = null;
    public static String s_grandparentToTag = null;


    public static void CustomPlanRelatedViews(LEControlTree whichTree, LEView view)
    {
         // A selected item is required, and each m_object read below is cast to String.
         LETreeItem selectedItem=whichTree.getSelectedItem();

         s_toTag=(String)selectedItem.m_object;
         // After any call, a missing ancestor leaves its tag as an empty string rather than null.
         s_parentToTag="";
         s_grandparentToTag="";

         if (selectedItem.m_parent!=null)
         {
              s_parentToTag=(String)selectedItem.m_parent.m_object;
              if (selectedItem.m_parent.m_parent!=null)
                   s_grandparentToTag=(String)selectedItem.m_parent.m_parent.m_object;

         }
    }

}
