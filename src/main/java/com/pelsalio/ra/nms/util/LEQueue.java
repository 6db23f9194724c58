package com.pelsalio.ra.nms.util;

import java.io.Serializable;

/**
 * Implements a queue backed by a growable array.
 * Objects are added to the tail of the queue and 
 * removed from the head.
 */
public class LEQueue implements Cloneable,Serializable
{
  /** the number to increase the capacity by when growing */
  public static final int INCREMENT       = 10;

  /** number of elements in the queue */
  int 	     m_count = 0;
  /** current queue capacity */
  int 	     m_capacity;
  /** array of elements in the queue */
  Object[]   m_elements;
  /** index of the head of the queue */
  int 	     m_head;

/**
 * Constructs a queue with a given initial capacity.
 * @param initialCapacity the starting capacity for the
 * queue
 */
public LEQueue(int initialCapacity)
{
  super();

  //initialize

  m_capacity = initialCapacity;
  m_elements = new Object[m_capacity];
}
/**
 * Constructs a queue with the default initial capacity.
 */
public LEQueue()
{
  this(INCREMENT);
}
/**
 * Creates a new LEQueue object that is a clone of the
 * receiver.
 * @return a clone of this queue.
 */
public synchronized Object clone()
{
  LEQueue clone = new LEQueue(m_capacity);
  // The whole array is copied, not just the live elements, so the copied head and count still
  // point at the right slots. Elements are shared, not copied.
  System.arraycopy(m_elements, 0, clone.m_elements, 0,
		   m_capacity);
  clone.m_count = m_count;
  clone.m_head = m_head;
  return clone;
}
/**
 * Return the number of items in the queue.
 * @return the number of items in the queue.
 */
public int size()
{
  return m_count;
}
/**
 * Return the current capacity of the queue.
 * @return the current capacity of the queue.
 */
public int capacity()
{
  return m_capacity;
}
/**
 * Add an object to the queue.
 * @param o the object to add to the queue.
 */
public synchronized void add(Object o)
{
  // Grow before computing the tail, because the tail depends on the capacity and grow() moves the
  // head to slot 0.
  if (m_count == m_capacity) {
    //no room right now
    grow();
  }

  // Wraps past the end of the array: with capacity 10, head 8 and count 3 the new element goes in
  // slot 1.
  int tail = (m_head + m_count) % m_capacity;
  m_elements[tail] = o;
  m_count++;
}
/**
 * Get the next object from the queue. Null is returned
 * if there are no more objects. Otherwise the object 
 * is removed from the queue and returned.
 * @return the next object or null
 */
public synchronized Object next()
{
  Object next = null;
  if (m_count > 0) {
    next = m_elements[m_head];
    // Clearing the slot stops the queue from holding a reference to the removed object.
    m_elements[m_head++] = null;
    if (m_head == m_capacity) {
      m_head = 0;
    }
    m_count--;
  }

  return next;
}
/**
 * Get the next object from the queue. Null is returned
 * if there are no more objects. Otherwise the object 
 * is still in the queue.
 * @return the next object or null
 */
public synchronized Object peek()
{
  Object next = null;
  if (m_count > 0) {
    next = m_elements[m_head];
  }

  return next;
}
/**
 * Clear all elements from the queue.
 */
public synchronized void clear()
{
  // Clears every slot, not only the live ones, so no stale references remain.
  for (int i=0;i<m_capacity;i++) {
    m_elements[i] = null;
  }
  m_count = 0;
  m_head = 0;
}
/**
 * Create a string representation of the queue.
 * @return a string representation of the queue.
 */
public synchronized String toString()
{
  StringBuffer b = new StringBuffer();
  b.append('{');
  // Walks from the head in queue order, wrapping to slot 0 at the end of the array.
  for (int i=0,element=m_head;i<m_count;i++) {
    if (i > 0) {
      b.append(", ");
    }
    b.append(m_elements[element++].toString());
    if (element == m_capacity) {
      element = 0;
    }
  }
  b.append('}');

  return b.toString();
}
/**
 * Shrink the capacity of the queue to the given
 * value. The capacity will not be less than the
 * current number of objects in the queue.
 */
public synchronized void shrink(int capacity)
{
  // Never below the element count, so shrinking cannot drop elements.
  int cap = Math.max(capacity, m_count);
  //round up to next INCREMENT
  int roundup = (cap/INCREMENT) + ((cap%INCREMENT) > 0 ? 1 : 0);
  // Rounds up to a multiple of INCREMENT: 23 gives 30 and 20 stays 20. An empty queue shrunk to 0
  // gets a zero-length array; the next add grows it first.
  int newcap = roundup * INCREMENT;
  Object[] newarray = new Object[newcap];
  copyTo(newarray, newcap);
}
/**
 * Grows the size of the array used to back the queue.
 */
void grow()
{
  Object[] newarray = new Object[m_capacity+INCREMENT];
  copyTo(newarray, m_capacity+INCREMENT);
}
/**
 * Copy the elements from the internal array to a given
 * array.
 * @param newarray the array (not a resize of internal) to which
 * the elements will be copied
 * @param newcap the new capacity for the queue
 */
void copyTo(Object[] newarray, int newcap)
{
  // lowcount is the number of slots from the head to the array end. With capacity 10, head 7 and
  // count 5, it copies 3 elements from slot 7 and then 2 from slot 0.
  int lowcount = m_capacity-m_head;
  if (m_count > lowcount) {
    //copy in two parts
    System.arraycopy(m_elements, m_head, newarray, 0, lowcount);
    System.arraycopy(m_elements, 0, newarray, lowcount, m_count-lowcount);
  }
  else {
    //copy in one part
    System.arraycopy(m_elements, m_head, newarray, 0, m_count);
  }

  // The copy puts the head element in slot 0, so the head is reset to match.
  m_head = 0;
  m_elements = newarray;
  m_capacity = newcap;
}
}
