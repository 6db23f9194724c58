import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class LEMSM_RACDisplay extends LEPM_4Display {

	static Image s_main = null;

	// return the shared main image for MSM_RACs
	Image getMainImage(){
		// Loaded once and shared by all instances. If the image is not ready yet, m_flags becomes
		// 2 and this display receives load updates.
		if(s_main==null){
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			String mainImage = "msm_rac.gif";
			s_main = LEResource.GetImage(mainImage);
			if(!toolkit.prepareImage(s_main, -1, -1, this)) {
				m_flags = 2;
			}
		}
		return s_main;
	}

	// define the offsets of the board and bar in the host image
	void initializeLocs(){
		// Pixel offsets within the main image.
		m_brdLoc = new Point(13,53);
		m_barLoc = new Point(61,337);
	}
}
