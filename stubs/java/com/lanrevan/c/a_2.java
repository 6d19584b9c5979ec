// Stand-in for the LanreVan (BluePay) payment SDK's init callback (obfuscated name com.lanrevan.c.a),
// which is not available here. a(code, message): "200" initialised, "404" failed.
package com.lanrevan.c;

public interface a_2 {
    void a(String code, String message);
}
