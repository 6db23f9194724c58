package com.pelsalio.ra.nms.util;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A faster replacement to java.util.Vector. The main difference is that it's 
 * much faster and uses less resources than java.util.Vector.<br>
 * <br>
 * It contains a few extra methods and functions: <br>
 * quickSort([{@link LECompare}][,boolean]) - a fast array soer. <br>
 * toString() - Dumps the vector in something that might look remotely like JSON. <br>
 *
 * Some useful features: <br>
 *  addVector => Add an entire vector to this vector <br>
 *  addVectorUnique => Add an entire vector to this vector avoiding duplicates <br>
 *  
 */
public class LEVector implements Cloneable,Serializable
{
    /**
     * Invariant: m_count <= m_capacity == m_elements.length. Slots from m_count upward hold null.
     */
    Object[]         m_elements;
    int              m_count;
    int              m_increment;
    int              m_capacity;

    static final int s_defIncrement = 10;
    
    /**
     * Create an empty vector
     */
    public LEVector()
    {
        m_count    = 0;
        m_increment = s_defIncrement;
        m_capacity  = m_increment;
        m_elements  = new Object[m_capacity];
    }

    /**
     * Create a vector with an initial size
     */
    public LEVector (int size)
    {
        m_count     = 0;
        m_increment = s_defIncrement;
        // Capacity is at least the increment, so LEVector(3) still allocates 10 slots.
        m_capacity  = (size > m_increment) ? size : m_increment;
        m_elements  = new Object[m_capacity];
    }

    /**
     * Create a LEVector from a Vector, optimizing it into a LEVector
     *
     * @param v The input vector
     */
    public LEVector (java.util.Vector v)
    {
        m_count = v.size();
        // Capacity is exactly the Vector's size, possibly zero; realloc grows it on the next add.
        m_elements = new Object[m_count];
        for (int ii=0; ii < m_count; ++ii)
            m_elements[ii] = v.elementAt (ii);
        m_capacity = m_count;
        m_increment = s_defIncrement;
    }

    /*
     * Add an object, Vectors and LEVectors can be merged into one item
     */
    public synchronized void add (Object obj)
    {
        // null is ignored here, though addElement stores it. A Vector or LEVector argument is
        // spread into its elements rather than stored as one element; use addElement to store it
        // whole.
        if (obj == null)
            return;
        
        if ( obj instanceof Vector)
            addVector ( (Vector) obj);
        else
            if ( obj instanceof LEVector)
                addVector ( (LEVector) obj);
            else
                addElement (obj);
    }
    
    /**
     * add an element at the end of the vector
     */
    public synchronized void addElement (Object obj)
    {
        realloc (m_count+1);
        m_elements[m_count++] = obj;
    }

    /**
     * Add an element to the vector. Only add it if it isn't already 
     * present.
     */
    public synchronized void addElementUnique (Object obj)
    {
        // This is a linear search with equals, so each call costs O(size).
        if (!contains (obj))
        {
            realloc (m_count+1);
            m_elements[m_count++] = obj;
        }
    }


    /*
     * Add an object, Vectors and LEVectors can be merged into one item 
     * Only those elements that aren't already in this vector are added.
     */
    public synchronized void addUnique (Object obj)
    {
        // Unlike add, this does not ignore null: a null is stored once if none is present yet.
        if ( obj instanceof Vector)
            addVectorUnique ( (Vector) obj);
        else
            if ( obj instanceof LEVector)
                addVectorUnique ( (LEVector) obj);
            else
                addElementUnique (obj);
    }
    
    /**
     * Add a LEVector at the end of this LEVector
     *
     * @param v The input vector
     */
    public synchronized void addVector (LEVector v)
    {
        int src_count= v.size();
        
        // The size is read before realloc, so adding a vector to itself appends one copy of its
        // current contents.
        realloc (m_count+src_count);
        System.arraycopy (v.m_elements,0,m_elements,m_count,src_count);
        m_count += src_count;
    }
    

    /**
     * Add a Vector at the end of this LEVector
     *
     * @param v The input vector
     */
    public synchronized void addVector (Vector v)
    {
        // keep track of destination
        int ii;
        
        int src_count = m_count;
        int src_cmp   = m_count + v.size();
        
        realloc (src_cmp);
        
        for (ii=src_count; ii < src_cmp; ++ii)
        {
            m_elements[ii] = v.elementAt(ii-src_count);
            ++m_count;
        }
    }


    /**
     * Add a LEVector at the end of this LEVector, adding only those elements
     * that are unique to this vector.
     *
     * @param v The input vector
     */
    public synchronized void addVectorUnique  (LEVector v)
    {
        // keep track of destination
        int ii;
        
        int src_count = m_count;
        int src_cmp   = m_count + v.size();
        // Space is reserved as if every element were new, so duplicates just leave spare capacity.
        // Each element goes through addUnique, so nested Vectors and LEVectors are spread out too,
        // unlike addVector.
        realloc (src_cmp);
        
        for (ii=src_count; ii < src_cmp; ++ii)
            addUnique (v.elementAt(ii-src_count));        
    }
    

    /**
     * Add a Vector at the end of this LEVector, adding only those elements
     * that are unique to this vector.
     *
     * @param v The input vector
     */
    public synchronized void addVectorUnique (Vector v)
    {
        // keep track of destination
        int ii;
        
        int src_count= m_count;
        int src_cmp   = m_count + v.size();
        realloc (src_cmp);
        
        for (ii=src_count; ii < src_cmp; ++ii)
            addUnique (v.elementAt(ii-src_count));        
    }
    
    /**
     * Clone the vector. All objects in the vector will not be cloned
     * (it's a shallow copy)
     */
    public synchronized Object clone ()
    {
        // The copy shares the same elements and gets the default increment, not this vector's
        // increment.
        LEVector ret = new LEVector ();
        ret.addVector (this);
        return ret;
    }
    
    /** 
     * contains returns true if the element is part of the vector, otherwise
     * false is returned.
     */
    public synchronized boolean contains (Object ele)
    {
        for (int ii=0; ii < m_count; ++ii)
        {
            // A null entry matches only a null argument. Otherwise the stored element's equals
            // decides.
            if (m_elements[ii] == null)
            {
                // compare some null's
                if (ele == null)
                    return true;
            }
            // Compare with equals
            else if (m_elements[ii].equals(ele))
                    return true;
        }
        
        return false;
    }

    
    /**
     * Called to dump the vector to a print stream object
     */
    public synchronized void dump (java.io.PrintStream ps)
    {
        ps.print (toString ());
    }

    /**
     * Returns an object that can be used to enumerate this vector
     */
    public synchronized Enumeration elements ()
    {
        // The enumeration reads this vector live, not a snapshot. Changes made while enumerating
        // shift what it returns.
        return new LEVectorEnum (this);
    }
    
    
    /**
     * Return the element at position 'index' or throw 
     * ArrayIndexOutOfBoundsException if index is greater or equal to the
     * current size.
     */
    public synchronized Object elementAt (int index) throws ArrayIndexOutOfBoundsException
    {
        // A negative index fails at the array access with the same exception type.
        if (index >= m_count)
            throw (new ArrayIndexOutOfBoundsException ());
        
        return m_elements[index];
    }

    /**
     * Returns the first element of this vector.
     *
     * @throws NoSuchElementException if this vector is empty
     */
    public synchronized Object firstElement () throws NoSuchElementException
    {
        if (m_count == 0)
            throw (new NoSuchElementException ());
        
        return m_elements[0];
    }

    /** 
     * indexOf returns the index of the element if it's part of the vector,
     * otherwise -1 is returned.
     */
    public synchronized int indexOf (Object ele)
    {
        for (int ii= 0; ii < m_count; ii++)
        {
            if (m_elements[ii] == null)
            {
                if (ele == null)
                    return ii;
            }
            else if (m_elements[ii].equals (ele))
                    return ii;
        }
        
        return -1;
    }


    /**
     * Insert an object into the vector at index. 
     * (Just don't make this a hash table insert!)
     *
     * @throws ArrayIndexOutOfBoundsException if index < 0 or index > count
     *
     */
    public synchronized void insertElementAt (Object ele,
        int   index) throws ArrayIndexOutOfBoundsException
    {
        if ( (index < 0) || (index > size ()))
            throw (new ArrayIndexOutOfBoundsException ());
        
        // An index equal to size appends. When the array is full, capacity grows by exactly one
        // increment.
        if (m_count != m_capacity)
        {
            // We have space at the end, just slide up the entries from the 
            // end down to the specified index
            for (int ii= m_count;ii > index;ii--)
                m_elements[ii] = m_elements[ii - 1];
            m_elements[index] = ele;
        }
        else
        {
            // reallocate the vector and move everything over
            m_capacity += m_increment;
            Object[] tmp = new Object[m_capacity];
            
            // copy entries 0 thru index-1
            System.arraycopy (m_elements,0,tmp,0,index);
            
            // Set the new index
            tmp[index] = ele;
            
            // Copy the second half of the tmp array
            System.arraycopy (m_elements,index,tmp,(index+1),m_count-index);
            
            m_elements = tmp;
        }
        
        ++m_count;
    }

    /**
     * Tests if this vector has no components. 
     *
     * @return true if and only if this vector has no components,
     *  that is, its size is zero; false otherwise. 
     */
    public synchronized boolean isEmpty ()
    {
        if (m_count != 0)
            return false;
        return true;
    }

    public synchronized void removeAllElements ()
    {
        // The array keeps its full size. Its slots are cleared so the vector holds no references
        // to the removed objects.
        m_count = 0;
        m_capacity = m_elements.length;
        for (int ii= 0; ii < m_capacity; ii++)
            m_elements[ii] = null;
    }

    /** 
     * Removes the first (lowest-indexed) occurrence of the argument 
     * from this vector. If the object is found in this vector, each component
     * in the vector with an index greater or equal to the object's index is
     * shifted downward to have an index one smaller than the value it had 
     * previously. 
     *
     * @return true if the argument was a component of this vector; 
     *   false otherwise. 
     */
    public synchronized boolean removeElement (Object ele)
    {
        // Only the first match is removed. From that point on, each element moves down one place
        // and the freed last slot is set to null.
        boolean shifting = false;
        
        for (int ii=0;ii < m_count;++ii)
        {
            if (shifting)
                m_elements[ii-1] = m_elements[ii];
            else if (m_elements[ii] == null)
            {
                if (ele == null)
                    shifting = true;
            }
            else if (m_elements[ii].equals (ele))
            {
                // clear this entry
                m_elements[ii] = null;    
                shifting = true;
            }
        }
        
        // If we're still not shifting our elements aren't in this vector.
        if (shifting)
            m_elements[--m_count] = null;
        
        return shifting;
    }

    /** 
     * Removes the element at the specified index. Each component in 
     * this vector with an index greater or equal to the specified index
     * is shifted downward to have an index one smaller than the value 
     * it had previously.
     *
     * @return The object that was removed from the vector
     */
    public synchronized Object removeElementAt (int ele) throws ArrayIndexOutOfBoundsException
    {
        if ( (ele < 0) || (ele >= m_count))
            throw (new ArrayIndexOutOfBoundsException ());
        
        Object ret = m_elements[ele];
        
        for (int ii=ele+1;ii < m_count;ii++)
            m_elements[ii-1] = m_elements[ii];
            
        // The vacated last slot is nulled, so slots above m_count stay empty.
        m_elements[--m_count] = null;
        
        return ret;
    }
    
    /** 
     * set the element at 'index' to element. Returns the old
     * object
     */
    public synchronized Object setElementAt (Object element,int index) throws ArrayIndexOutOfBoundsException
    {
        if ( (index < 0) || (index >= m_count))
            throw (new ArrayIndexOutOfBoundsException ());
        
        Object ret = m_elements[index];
        m_elements[index] = element;
        return ret;
    }

    /**
     * Swap two elements at index1 and index2 in the vector. 
     *
     * @throws ArrayIndexOutOfBoundsException One of the indexes isn't valid
     */
    public synchronized void swapElements (int index1, int index2) throws ArrayIndexOutOfBoundsException
    {
        if ( (index1 < 0) || (index2 < 0) || (index1 >= m_count) || (index2 >= m_count))
            throw (new ArrayIndexOutOfBoundsException ());
        
        Object tmp = m_elements[index1];
        m_elements[index1] = m_elements[index2];
        m_elements[index2] = tmp;
    }
    
    
    /**
     * Return the number of elements currently in the vector
     */
    public synchronized int size ()
    {
        return m_count;
    }
   
    /**
     * Set the default memory increment amount.
     * 
     * @param num The number of elements to add when the vector needs to be re-allocated
     * @return The old increment amount
     */
    public int setIncrement (int num)
    {
       // This method is not synchronized. num must be positive: realloc divides by it and
       // insertElementAt grows by it.
       int ret = m_increment;
       m_increment = num;
       return ret;
    }
    
    /** 
     * Return a String representation of this vector
     */
    public synchronized String toString ()
    {
        StringBuffer buf = new StringBuffer ();
        
        // An empty vector gives "[  ]", and two elements give "[ a, b ]".
        buf.append ("[ ");
        
        for (int ii=0;ii < m_count;++ii)
        {
            if ( m_elements[ii] == null)
                buf.append ("null");
            else
                buf.append (m_elements[ii].toString ());
            
            // Add comma separators to all but the last element
            if ( (ii+1) < m_count )
                buf.append (", ");
        }
        
        buf.append (" ]");
        
        return buf.toString ();
    }
    
    /** 
     * Return a String representation of this vector. Put each
     * element on its own line.
     */
    public synchronized String toStringNl ()
    {
        StringBuffer buf = new StringBuffer ();
        
        buf.append ("[ ");
        for (int ii=0;ii < m_count;++ii)
        {
            if ( m_elements[ii] == null)
                buf.append ("null");
            else
                buf.append (m_elements[ii].toString ());
            
            // Add newline separators to all but the last element
            if ( (ii+1) < m_count )
                buf.append ("\n");
        }
        
        // Unlike toString, the result ends with a newline.
        buf.append (" ]\n");
        
        return buf.toString ();
    }
             
    /**
     * Do a quick ascending sort for this vector using the specified comparison object
     *
     * @param compare Object used to compare elements
     */
    public synchronized void quickSort (LECompare compare)
    {
        // An empty vector gives right = -1, so nothing is sorted.
        sort (compare,0,size()-1,false);
    }
              
    /**
     * Do a quick sort for this vector using the specified comparison object
     *
     * @param compare Object used to compare elements
     * @param descend Sort in descending order
     */
    public synchronized void quickSort (LECompare compare,boolean descend)
    {
        sort (compare,0,size()-1,descend);
    }

              
    /**
     * Do a quick sort for this vector using the specified comparison object
     *
     * @param compare Object used to compare elements
     * @param descend Sort in descending order
     */
    public synchronized void quickSort (LECompare compare,
                                        int from,
                                        int to,
                                        boolean descend)
    {
        // from and to are inclusive and are not checked against size.
        sort (compare,from,to,descend);
    }

         
    void sort (LECompare compare,
               int left,
               int right,
               boolean descend)
    {
        // The sort is not stable: equal elements may change order.
        if (left < right)
        {
            // Create a partition, this is the paritition point in the array
            // on > part is greater than the pivot and all < pivot is less.
            int partPnt = partition (compare,left,right,descend);
            
            // Sort left  partition (e.g. everything that's less than the pivot).
            sort (compare,left,partPnt-1,descend);
            
            // Sort right partition (e.g. everything that's > than the pivot).
            sort (compare,partPnt+1,right,descend);
        }
    }
    
    int partition (LECompare compare,
                   int left,
                   int right,
                   boolean descend)
    {
        // Move the middle element to the front and use it as the pivot
        swap (left,(left+right)/2);
        
        // The middle element, swapped to left, is the pivot, so already sorted input still splits
        // near the middle.
        Object pivotValue = m_elements[left];
        
        int partition = left;
        int ii        = left;
        
        // Swap in all of the elements that sort before pivotValue into
        // the beginning of this array
        for (ii= (left+1);ii <= right;ii++)
        {
            // descend flips the test rather than the comparator. Elements equal to the pivot stay
            // to its right.
            if  ( (!descend) && (compare.compare (m_elements[ii],pivotValue) < 0))
                swap (++partition,ii);
            else if  ( (descend) && (compare.compare (m_elements[ii],pivotValue) > 0))
                swap (++partition,ii);
        }
        
        //finally swap in the pivot
        swap (left,partition);
        
        // Everything from left to partition-1 sorts before the pivot.
        return partition;
    }
    
    /**
     * This does no bounds checks and takes no lock. quickSort holds the lock whenever sorting
     * calls it.
     */
    void swap (int index1,int index2)
    {        
        Object tmp         = m_elements[index1];
        m_elements[index1] = m_elements[index2];
        m_elements[index2] = tmp;
    }
    
    // realloc is used when more space needs to be added to the array;
    // the size of the array is never reduced
    synchronized void realloc (int size)
    {
        // never reduce a vector's size
        if ( (size >= m_count) && (size > m_capacity))
        {
            // b/c we're allocating new space at m_count, just reallocate 
            // m_capacity.
            m_capacity = ( (size / m_increment) + 1) * m_increment;
            // m_capacity is the next multiple of the increment above size: with an increment of
            // 10, a size of 20 or 25 gives 30. Only m_count entries are copied.
            Object[] tmp = m_elements;
            m_elements = new Object[m_capacity];
            System.arraycopy (tmp,0,m_elements,0,m_count);
        }
    }
}
