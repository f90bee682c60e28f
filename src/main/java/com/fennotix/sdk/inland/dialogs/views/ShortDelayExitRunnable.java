/*
 * Runs the welcome dialog's exit animation through the enter listener's owner; it is posted for
 * the 300 ms non-silent delay.
 */
package com.fennotix.sdk.inland.dialogs.views;

class ShortDelayExitRunnable implements Runnable {
    final EnterAnimationListener owner;

    ShortDelayExitRunnable(EnterAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.exitAnimation();
    }
}
