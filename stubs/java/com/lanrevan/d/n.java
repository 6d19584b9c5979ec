// Stand-in for the LanreVan (BluePay) payment SDK's result callback (obfuscated name com.lanrevan.d.n),
// which is not available here.
package com.lanrevan.d;

public abstract class n {
    public abstract void a(a_2 result);
}
