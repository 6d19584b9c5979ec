/*
 * Stateless Observable whose notifyChanged always notifies every registered observer.
 */
package com.lorsalin.observable;

import java.util.Observable;

public class SignalObservable extends Observable {

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
