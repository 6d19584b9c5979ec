/*
 * Observable with no state. notifyChanged always notifies every registered observer.
 */
package com.lorsalin.observable;

import java.util.Observable;

public class EventObservable extends Observable {
    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
