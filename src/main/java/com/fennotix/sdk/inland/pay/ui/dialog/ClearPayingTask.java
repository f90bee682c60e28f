/*
 * Runnable posted by PayClickListener that, when run, clears PayDialog's static paying flag so the
 * pay button works again.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

class ClearPayingTask implements Runnable {
    final PayClickListener listener;

    ClearPayingTask(PayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PayDialog.setPaying(false);
    }
}
