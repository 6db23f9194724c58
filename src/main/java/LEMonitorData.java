/**
 * Keeps per-column baselines for one row's counters so shown values can restart from zero without
 * touching the source counter. getCounter subtracts the baseline; if the result is negative it
 * clears the baseline and returns the raw counter. For example, with baseline 1000, counter 1500
 * gives 500 and counter 200 gives 200. Columns at or past the array length pass through unchanged.
 */
public class LEMonitorData {
    public LEMonitorData( String id, String entity, int num_counters ) {
        m_id = id;
        m_entity = entity;
        m_counters = new long[ num_counters ];
    }

    public String getID() { return m_id; }

    public String getEntity() { return m_entity; }

    public long getReset( int col ) {
        if( col >= m_counters.length ) return 0L;
        return m_counters[ col ];
    }

    public Long getCounter( int col, long counter ) {
        if( col >= m_counters.length ) return new Long( counter );
        long val = counter - m_counters[ col ];
        if( val < 0L ) {
            m_counters[ col ] = 0L;
            val = counter;
        }
        return new Long( val );
    }

    public void resetColumn( int col, long counter ) {
        if( col >= m_counters.length ) return;
        m_counters[ col ] += counter;
    }

    public void restoreColumn( int col ) {
        if( col >= m_counters.length ) return;
        m_counters[ col ] = 0L;
    }

    String   m_id;
    String   m_entity;
    long[]   m_counters;
}
