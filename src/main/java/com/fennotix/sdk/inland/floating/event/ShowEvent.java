package com.fennotix.sdk.inland.floating.event;

/**
 * Bus event: show the float ball.
 */
public class ShowEvent {
}
