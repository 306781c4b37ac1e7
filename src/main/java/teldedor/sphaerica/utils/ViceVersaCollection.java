package teldedor.sphaerica.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Kétirányú kulcs-érték párosítás.
 */
public class ViceVersaCollection<K,V> {
    
    /** the initial capacity. */
    public static final int INITIAL_CAPACITY = 10;
    
    /** Lists of the keys */
    private List<K> keys = new ArrayList<K>( INITIAL_CAPACITY );
    
    /** and the values ... */
    private List<V> values = new ArrayList<V>( INITIAL_CAPACITY );
    

    /**
     * @param k
     * @param v
     */
    public void put(K k, V v) {
        // nem szabad többször
        if(hasKey( k ) || hasValue( v )) throw new RuntimeException( "has the key or value!" );
        // A key and a value at the same index form a pair. put refuses a repeated key or value, so
        // lookups work one-to-one.
        keys.add( k );
        values.add( v );
    }
    
    /**
     * melyik kulcs tartozik az értékhez.
     * @param v
     * @return
     */
    public K keyFor( final V v ){
        // An unknown value gives indexOf -1, and get then throws IndexOutOfBoundsException. The
        // same applies to valueFor.
        return keys.get( values.indexOf( v ) ); 
    }
    
    /**
     * lekéri az értéket.
     * @param k
     * @return
     */
    public V valueFor(final K k) {
        return values.get( keys.indexOf( k ) );
    }
    
    /**
     * returns true, if the map contains a key.
     * @param k
     * @return
     */
    public boolean hasKey(K k) {
        // Lookups are linear scans using equals.
        return keys.contains( k );
    }
    
    /**
     * @param v
     * @return
     */
    public boolean hasValue(V v) {
        return values.contains( v );
    }
    
    /**
     * Returns the collection of the keys
     * @return
     */
    public Collection<K> keys(){
        // Returns the backing list itself, not a copy.
        return keys;
    }
    
    /**
     * returns a collection of all the values
     * @return
     */
    public Collection<V> values(){
        return values;
    }
    

    /**
     * returns the size of the collection.
     * @return
     */
    public int size() {
        return values.size();
    }
}
