/*
 * Keeps a list of LEObserver objects and calls update on each one when notifyObservers runs.
 * During a notification, m_notifying routes addObserver and deleteObserver into pending lists.
 * These lists are applied after the loop ends, so the list being walked never changes under it.
 * The changed flag is only set, cleared and read; notifyObservers does not check it.
 */
package com.pelsalio.ra.nms.util;

public class LEObservable implements Cloneable
{
  protected LEVector m_obsVector;
  protected LEVector m_addVector;
  protected LEVector m_deleteVector;
  protected boolean  m_notifying;
  protected boolean  m_changed;

  public LEObservable()
  {
    super();
    m_obsVector = new LEVector();
    m_addVector = new LEVector();
    m_deleteVector = new LEVector();
    m_notifying = false;
    m_changed = false;
  }

  /**
   * The copy gets a clone of the observer list, while its pending lists and both flags start at
   * their defaults.
   */
  public synchronized Object clone()
  {
    LEObservable obj = new LEObservable();
    obj.m_obsVector = (LEVector)m_obsVector.clone();

    return obj;
  }

  public synchronized void deleteObserver(LEObserver observer)
  {
    if(!m_notifying)
      m_obsVector.removeElement(observer);
    else
      m_deleteVector.addElement(observer);
  }

  /**
   * Unlike deleteObserver, this is not deferred during a notification.
   */
  public synchronized void deleteObservers()
  {
    m_obsVector.removeAllElements();
  }

  public synchronized int countObservers()
  {
    return m_obsVector.size();
  }

  public synchronized void notifyObservers()
  {
    notifyObservers(null);
  }

  public synchronized void notifyObservers(Object arg)
  {
    notifyObservers(arg,null);
  }

  /**
   * Registered observers are called first, then those in localVector, which are called once and
   * never registered. Synchronized methods are reentrant, so an update that adds or removes
   * observers on the same thread is deferred. Pending additions run before pending removals, so an
   * observer added and then removed during one notification ends up removed.
   */
  public synchronized void notifyObservers(Object arg,LEVector localVector)
  {
    int index = 0;

    // defer adding and removing of observers while notifying
    m_notifying = true;

    for(index = 0; index < m_obsVector.size(); index++)
      ((LEObserver)m_obsVector.elementAt(index)).update(this,arg);

    if(localVector != null)
    {
      for(index = 0; index < localVector.size(); index++)
        ((LEObserver)localVector.elementAt(index)).update(this,arg);
    }

    m_notifying = false;

    if(m_addVector.size() > 0)
    {
      for(index = 0; index < m_addVector.size(); index++)
        addObserver((LEObserver)m_addVector.elementAt(index));

      m_addVector.removeAllElements();
    }

    if(m_deleteVector.size() > 0)
    {
      for(index = 0; index < m_deleteVector.size(); index++)
        deleteObserver((LEObserver)m_deleteVector.elementAt(index));

      m_deleteVector.removeAllElements();
    }
  }

  public synchronized boolean hasChanged()
  {
    return m_changed;
  }

  protected synchronized void clearChanged()
  {
    m_changed = false;
  }

  protected synchronized void setChanged()
  {
    m_changed = true;
  }

  public synchronized void addObserver(LEObserver observer)
          throws IncompatibleClassChangeError
  {
    // The parameter is already typed LEObserver, so this test fails only for null, and a null
    // observer throws.
    if(!(observer instanceof LEObserver))
      throw(new IncompatibleClassChangeError("Can only add LEObserver classes to LEObservable"));

    int index = 0;

    LEVector vector = null;

    // during notification, additions are deferred to m_addVector
    if(!m_notifying)
      vector = m_obsVector;
    else
      vector = m_addVector;

    // Duplicates are found by identity, not equals, and only within the chosen list.
    for(index = 0; index < vector.size(); index++)
    {
      if(observer == vector.elementAt(index))
        return;
    }

    // if we pass up to this point, it isn't yet an observer, add it
    vector.addElement(observer);
  }
}
