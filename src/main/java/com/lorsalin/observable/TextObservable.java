/*
 * Observable carrying a text value. Callers set the text before calling notifyChanged so that
 * observers can read it through getText.
 */
package com.lorsalin.observable;

import java.util.Observable;

public class TextObservable extends Observable {

    private String text = null;

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
