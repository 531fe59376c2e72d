// Stand-in for the HTTP request library's error listener.
package com.a.b;

public interface x {
    void a(ad error);
}
