/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

class Heartbeat {
}
