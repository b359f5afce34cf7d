/*
 * Keeps a many-to-many relation between two groups of objects, indexed in both directions: map1
 * sends each first object to the set of second objects paired with it, and map2 does the reverse.
 * addRelation and removeRelation update both maps under the write lock, while get and getKeys read
 * under the read lock and return copies. Callers choose a side by passing the handle from getMap1
 * or getMap2, which getMap matches by reference.
 */
package com.quasaria.prod.util.collection;

import EDU.oswego.cs.dl.util.concurrent.FIFOReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.ReadWriteLock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TwoWayLookup {
    
    protected Map1 map1;
    
    protected Map2 map2;
    
    private ReadWriteLock lock;
    
    public TwoWayLookup(String mapIdentifier1, String mapIdentifier2) throws InvalidMapIdentifierException {
        if (mapIdentifier1 == null) throw new InvalidMapIdentifierException("mapIdentifier1 was null");
        if (mapIdentifier2 == null) throw new InvalidMapIdentifierException("mapIdentifier2 was null");
        // Names only label the two sides; lookups match the handle objects, not their names.
        if (mapIdentifier1.equals(mapIdentifier2)) throw new InvalidMapIdentifierException("mapIdentifiers must not be equal");
        // One lock covers both maps, so readers wait until a pair is written in both directions.
        lock = new FIFOReadWriteLock();
        map1 = new Map1(mapIdentifier1);
        map2 = new Map2(mapIdentifier2);
    }

    public IMap getMap1() {
        return map1;
    }
    
    public IMap getMap2() {
        return map2;
    }

    /**
     * Adding the same pair twice changes nothing, because the values are sets. For example,
     * addRelation(a, x) then addRelation(a, y) gives map1 a -> {x, y} and map2 x -> {a}, y -> {a}.
     */
    public void addRelation(Object o1, Object o2) {
        try {
            lock.writeLock().acquire();
            addRelation(map1, o1, o2);
            addRelation(map2, o2, o1);
            lock.writeLock().release();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only the pair is removed; a key whose set becomes empty stays in its map, so getKeys still
     * returns it.
     */
    public void removeRelation(Object o1, Object o2) {
        try {
            lock.writeLock().acquire();
            removeRelation(map1, o1, o2);
            removeRelation(map2, o2, o1);
            lock.writeLock().release();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public Set get(Object o, IMap mapIdentity) throws MapNotFoundException {
        Set set = null;
        try {
            lock.readLock().acquire();
            try {
                set = (Set)getMap(mapIdentity).get(o);
                // A fresh HashSet is returned, empty for an unknown key, so callers cannot change
                // the stored set. If the thread is interrupted before the lock is taken, the
                // method returns null.
                set = set == null ? new HashSet() : new HashSet(set);
            } finally {
                lock.readLock().release();
            }
            
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 
        return set;
    }
    
    

    /**
     * Should only be used if the individual objects of the map are synchronized.
     * @param mapIdentity
     * @return a copy of the keys of the identified map
     * @throws MapNotFoundException
     */
    public Set getKeys(IMap mapIdentity) throws MapNotFoundException {
        Set set = null;
        try {
            lock.readLock().acquire();
            try {
                // Only the key set is copied; the method also returns null when interrupted before
                // the lock is taken.
                set = new HashSet(getMap(mapIdentity).keySet());
            } finally {
                lock.readLock().release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return set;
    }
    
    
    protected Map getMap(IMap mapIdentity) throws MapNotFoundException {
        // Handles are compared by reference, so a handle from another TwoWayLookup fails here even
        // if its name is the same.
        if (mapIdentity == map1) return map1.getMap();
        if (mapIdentity == map2) return map2.getMap();
        throw new MapNotFoundException("Map '" + mapIdentity.getName() +"' not found.");
    }
    
    protected void addRelation(AbstractMapIdentifier mapIdentifier, Object key, Object value) {
        Map map = mapIdentifier.getMap();
        // The value set is created on the first pair for a key.
        if (!map.containsKey(key)) {
            map.put(key, new HashSet());
        }
        Set set = (Set)map.get(key);
        set.add(value);
    }
    
    protected void removeRelation(AbstractMapIdentifier mapIdentifier, Object key, Object value) {
        Map map = mapIdentifier.getMap();
        Set set = (Set)map.get(key);
        if (set != null) {
            set.remove(value);
        }
    }
    
    public interface IMap {
        String getName();
    }
    
    abstract class AbstractMapIdentifier implements IMap {
        private Map m;
        private String name;
        private int id;
        public AbstractMapIdentifier(String name, int id) {
            m = new HashMap();
            this.name = name;
            this.id = id;
        }
               
        /**
         * Returns the live map, not a copy. The public methods change it only through the
         * addRelation and removeRelation helpers, under the write lock.
         */
        Map getMap() {
            return m;
        }
        
        public String getName() {
            return name;
        }
        
        public int getIdentity() {
            return id;
        }
    }
    
    public final class Map1 extends AbstractMapIdentifier {
        public Map1(String name) {
            super(name, 1);
        }
    }
    
    public final class Map2 extends AbstractMapIdentifier {
        public Map2(String name) {
            super(name, 2);
        }
    }
    public class MapNotFoundException extends Exception {
        MapNotFoundException(String msg) {
            super(msg);
        }
    }
    
    public class InvalidMapIdentifierException extends Exception {
        InvalidMapIdentifierException(String msg) {
            super(msg);
        }
    }
}
