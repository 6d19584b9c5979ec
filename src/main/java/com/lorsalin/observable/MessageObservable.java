/*
 * Notifies observers of a new message, then asks TipsManager to refresh its "my_message" entry.
 */
package com.lorsalin.observable;

import com.lorsalin.shop.cart.TipsManager;

import java.util.Observable;

public class MessageObservable extends Observable {

    public void publishMessage(){
        setChanged();
        notifyObservers();
        TipsManager.getInstance().requestRefresh("my_message");
    }
}
