/*
 * Single-method callback, invoked without arguments when a click occurs.
 */
package com.fennotix.sdk.inland.pay.gesture;

public interface Listener {
    void onClick();
}
