import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.view.LEViewEvent;

/**
 * Event that relays a LEConfig object.
 */
public class LEConfigViewEvent extends LEViewEvent
	{
	// data
	LEConfig m_config;
	
	/**
	 * Constructs a LEConfigViewEvent with the state.
	 * @param type Type of this LEConfigViewEvent (see LEViewEvent for these types).
	 * @param config LEConfig object for this LEConfigViewEvent; may be null.
	 * @param data Data object for this LEConfigViewEvent; may be null.
	 */
	public LEConfigViewEvent( int type, LEConfig config, Object data )
		{
		// The type and data are held by LEViewEvent. The config is kept only here and is returned
		// unchanged by getConfig().
		super( type, data );
		m_config = config;
		}

	/**
	 * Returns the LEConfig object for this event.
	 * @return LEConfig object for this LEConfigViewEvent; may be null.
	 */
	public LEConfig getConfig()
		{
		return( m_config );
		}
	}
