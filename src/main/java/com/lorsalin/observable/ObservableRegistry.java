/*
 * Process-wide, lazily created singleton that hands out one shared Observable per Observable
 * subclass. The instance is created on first request through the class's no-argument constructor.
 * Instances are stored in a SparseArray keyed by the hash of the class name, so later get calls
 * for the same class return the same object. clearAll detaches every observer and empties the
 * store, after which get builds fresh instances.
 */
package com.lorsalin.observable;

import android.util.SparseArray;

import java.util.Observable;

public class ObservableRegistry {

    /**
     * Keyed by clazz.getName().hashCode(); get and createObservable must use this same key.
     */
    private final SparseArray<Observable> observables = new SparseArray<>();
    private static ObservableRegistry instance;

    private ObservableRegistry() {
    }

    public static ObservableRegistry getInstance() {
       if(instance == null) {
           createInstance();
       }
        return instance;
    }

    private <T extends Observable> T createObservable(Class<T> clazz) {
        Observable object;
        try {
            // Needs an accessible no-argument constructor. On InstantiationException or
            // IllegalAccessException the result is null and nothing is stored.
            object = clazz.newInstance();
            if (object != null) {
                observables.put(clazz.getName().hashCode(), object);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            object = null;
        }
        return (T) object;
    }

    /**
     * Synchronized so that concurrent first calls from getInstance create only one registry; the
     * null test is repeated under the lock.
     */
    private synchronized static ObservableRegistry createInstance(){
        if(instance == null) {
             instance = new ObservableRegistry();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Observable> T get(Class<T> clazz) {
        Observable observable;
        observable = observables.get(clazz.getName().hashCode());
        if (observable == null) {
            observable = createObservable(clazz);
        }
        // Null only when the class could not be instantiated.
        return observable == null ? null : (T) observable;
    }


    public synchronized void clearAll() {
        if(observables != null) {
            int size = observables.size();
            // Observers are removed before the store is cleared, so a dropped instance no longer
            // references them.
            for (int i = 0; i < size; i++) {
                Observable observable = observables.valueAt(i);
                if (observable != null) {
                    observable.deleteObservers();
                }
            }
            observables.clear();
        }

    }
}
