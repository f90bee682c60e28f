/*
 * Runs the welcome dialog's exit animation, reached through the enter listener's owner; it is
 * posted for the 800 ms silent-mode delay.
 */
package com.fennotix.sdk.inland.dialogs.views;

class LongDelayExitRunnable implements Runnable {
    final EnterAnimationListener owner;

    LongDelayExitRunnable(EnterAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.exitAnimation();
    }
}
