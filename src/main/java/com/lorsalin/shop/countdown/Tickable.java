/*
 * Callback that TickManager invokes on the main thread at each tick.
 */
package com.lorsalin.shop.countdown;

public interface Tickable {

    public void update();
}
