/*
 * Observable with public count and total fields. notifyChanged calls setChanged first, because
 * without it notifyObservers calls no observer.
 */
package com.lorsalin.observable;

import java.util.Observable;

public class CounterObservable extends Observable {
    public int count;
    public int total;

    public void notifyChanged(){
        setChanged();
        notifyObservers();
    }


}
