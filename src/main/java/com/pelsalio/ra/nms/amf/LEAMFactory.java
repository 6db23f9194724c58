package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Hashtable;

/**
	LEAMFactory receives LEAsyncMessage events and hands each one to
	the factory registered for its type.

	Subclasses of LEAMFactory supply type-specific processing and are
	registered with the base LEAMFactory instance. Observers registered
	for a message's id, or for all ids, are collected and passed along.
	A message whose type has no registered factory is sent directly to
	those observers.
*/
public class LEAMFactory
{
    /**
     * Observers added or deleted with a null id are stored under this key and see every message.
     */
    public final static String ALL_IDS = "";

    protected Hashtable m_idObservers;
    protected Hashtable m_factories;

    private static LEAMFactory s_factory = null;
    
    /**
     * Returns the single base instance, creating it on the first call. Type-specific factories are
     * registered on this instance.
     */
    public static LEAMFactory GetFactory()
    {
	if (s_factory == null)
	    s_factory = new LEAMFactory();
	return s_factory;
    }
    
    public void addObserver(String id, LEAMObserver observer)
    {
	if (observer == null)
	    return;
 
	// a null id means an observer for ANY id
	if (id == null)
	    id = ALL_IDS;

	// if there's no observer list for this id, make one
	LEVector idSpan = (LEVector)m_idObservers.get(id);
	if (idSpan == null)
	{ idSpan = new LEVector(); m_idObservers.put(id, idSpan); }

	// add the observer to the id's observers
	idSpan.addElement(observer);
    }

    public void deleteObserver(String id, LEAMObserver observer)
    {
	if (observer == null)
	    return;
 
	// a null id means an observer for ANY id
	if (id == null)
	    id = ALL_IDS;

	LEVector idSpan = (LEVector)m_idObservers.get(id);
	if (idSpan != null)
	    idSpan.removeElement(observer);
    }
 
    public void register(String msgtype, LEAMFactory factory)
    {
	if ((msgtype != null) && (factory != null))
	    m_factories.put(msgtype, factory);
    }
 
    /**
     * Observers are collected before dispatch: those already in obsvVec, then ANY-id observers,
     * then this message id's observers. notify walks the list backwards, so id-specific observers
     * are called before ANY-id ones. obsvVec stays null if nothing is found.
     */
    public void process(LEAsyncMessage msg, LEVector obsvVec)
    {
	if (msg == null)
	    return;
 
	// add observers for ANY id to the overall span
	LEVector idSpan = (LEVector)m_idObservers.get(ALL_IDS);
	if ((idSpan != null) && (idSpan.size() > 0))
	{
	    if (obsvVec == null)
		obsvVec = new LEVector();
	    obsvVec.addVector(idSpan);
	}

	// also check for observers directly on this message's id
	String id = msg.getID();

	// add observers for this id to the overall span
	idSpan = (LEVector)m_idObservers.get(id);
	if ((idSpan != null) && (idSpan.size() > 0))
	{
	    if (obsvVec == null)
		obsvVec = new LEVector();
	    obsvVec.addVector(idSpan);
	}
 
	produce(msg, obsvVec);
    }

    /**
     * Protected so callers share the GetFactory instance. Each subclass instance gets its own
     * observer and factory tables.
     */
    protected LEAMFactory()
    {
	m_idObservers = new Hashtable();
	m_factories = new Hashtable();
    }

    protected void produce(LEAsyncMessage msg, LEVector obsvVec)
    {
	// When no factory handles the type, the observers gathered so far still receive the raw
	// message, so it is not dropped silently.
	if (! dispatch(msg, obsvVec))
	{
	    String id = msg.getID(), type = msg.getType();

	    LEDebug.getLog().logln
		(40,
		 "No factory for async message of type " +
		 type + " from " + id);

	    // let the observers see the unhandled message
	    notify(obsvVec, msg.getID(), msg);
	}
    }

    /**
     * Returns false for a null or unregistered type. The matching factory runs its own process,
     * which adds its own observers to those passed in.
     */
    protected boolean dispatch(LEAsyncMessage msg, LEVector obsvVec)
    {
	String type = msg.getType();

	if (type == null)
	    return false;

	LEAMFactory factory = (LEAMFactory)m_factories.get(type);
	if (factory == null)
	    return false;

	factory.process(msg, obsvVec);
	return true;
    }

    /**
     * A null vector means nobody to notify. An exception from one observer is logged, and the
     * remaining observers are still called.
     */
    protected void notify(LEVector obsvVec, String type, Object msg)
    {
	if (obsvVec == null)
	    return;
 
	// updates are sent in reverse order of the span
	for (int i=obsvVec.size()-1; i>-1; i--)
	{
	    LEAMObserver observer = (LEAMObserver)obsvVec.elementAt(i);
	    try
	    {
		observer.update(this, type, msg);
	    }
	    catch (Exception ex)
	    { LEDebug.getLog().logln(20, ex); }
	}

    }

}
