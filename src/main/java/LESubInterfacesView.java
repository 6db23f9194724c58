import com.pelsalio.ra.nms.forms.LESubInterfacesForm;
import com.pelsalio.ra.nms.model.LESubInterface;
import com.pelsalio.ra.nms.util.LEVector;

/**
 *      An LESubInterfacesView manages a LESubInterfacesForm that is displayed in
 *      an LESection.  It displays the subinterfaces belonging to a
 *      Interface.
 *
 *      @see            LEModelView
 */


public class LESubInterfacesView extends LETableView
{
        /**
         *      This constructor, creates an LESubInterfacesView
         *      containing a LESubInterfacesForm.
         */

        public LESubInterfacesView ()
        {
                m_form = new LESubInterfacesForm ();
        }

        /**
         * A vector is judged by its first element only; an empty vector, or anything but an
         * LESubInterface, is not pasteable.
         */
        boolean pasteable (Object paste)
        {
                if (paste instanceof LEVector)
                {
                        LEVector        v = (LEVector)paste;
                        if (v.size () > 0)
                                paste = v.elementAt (0);
                }

                if (paste instanceof LESubInterface)
                        return true;
                else
                        return false;
        }
}
