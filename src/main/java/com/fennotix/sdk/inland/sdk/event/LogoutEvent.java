package com.fennotix.sdk.inland.sdk.event;

/**
 * The user logged out (switch user from the user centre).
 */
public class LogoutEvent {
}
