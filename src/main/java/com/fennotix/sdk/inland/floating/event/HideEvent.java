package com.fennotix.sdk.inland.floating.event;

/**
 * Bus event: hide the float ball.
 */
public class HideEvent {
}
