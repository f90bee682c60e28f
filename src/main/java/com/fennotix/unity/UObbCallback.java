package com.fennotix.unity;

/**
 * Told by the OBB checker whether the expansion files are ready.
 */
public interface UObbCallback {

    void onLoadSuccess();

    void onLoadFail(String msg);
}
