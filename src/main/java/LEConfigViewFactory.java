/*
 * Builds the view for a tag and a path by walking the tag's data spec down through each path
 * element and then loading a class by name. The class name is the spec type wrapped as "LE" + type
 * + "View", so type "Config" gives LEConfigView. Names are cached per type in a static table. The
 * result is null if the spec is missing, the class cannot be loaded or made, or the object is not
 * an LEModelView.
 */
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.util.Hashtable;

public class LEConfigViewFactory
	{
	static public final String PREFIX = "LE";
	static public final String SUFFIX = "View";
	
	static Hashtable s_classes = new Hashtable();
	
	static public LEModelView GetView( String tag, LEVector path )
		{
		LEModelView view = null;
		try
			{
			LEDataSpec spec = LEDataSpecFactory.GetSpec( tag );
			int i, size = path.size();
			// The loop stops early once a path element has no sub-spec, which leaves spec null so
			// no view is made.
			for( i = 0; spec != null && i < size; ++i )
				{
				spec = spec.getSpecFor( (String)path.elementAt( i ));
				}
			if( spec != null )
				{
				String type = spec.getType();
				String name = (String)s_classes.get( type );
				if( name == null )
					{
					StringBuffer sb = new StringBuffer( PREFIX );
					sb.append( type );
					sb.append( SUFFIX );
					name = sb.toString();
					s_classes.put( type, name );
					}
				Class cls = Class.forName( name );
				Object obj = cls.newInstance();
				if( obj instanceof LEModelView )
					{
					view = (LEModelView)obj;
					view.setContext( tag, path );
					}
				}
			}
		catch( ClassNotFoundException cnfe )
			{
			LEDebug.getLog().logln( 20, cnfe );
			}
		catch( InstantiationException ie )
			{
			LEDebug.getLog().logln( 20, ie );
			}
		catch( IllegalAccessException iae )
			{
			LEDebug.getLog().logln( 20, iae );
			}
		catch( IOException ioe ) { }
		
		return( view );
		}
	}
