/*
 * Tests the update offer that the activation reply brings during uInit. The optional case asks
 * first on mobile data, downloads into the cache's tn_update_files folder, offers install through
 * a content URI, and sends OnSdkInitSuc only after the dialog closes. On later starts the package
 * is kept or deleted by comparing the installed version with the one that downloaded it. The
 * forced case has no cancel and offers a retry after a failed download.
 */
package com.fennotix.sdk.inland.sdk.update;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.awaitTip;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.string;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static com.fennotix.sdk.inland.sdk.common.Screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;

import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The update the activation reply offers during uInit (PayHelper → UpdateHelper.showUpdateDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private GameHarness game;

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void optionalUpdateAsksOffWifiDownloadsOffersInstallAndInitGoesOnWhenClosed() throws Exception {
        game = GameHarness.launch();
        PlatformServer.offerUpdate(false, null, "Version 2.0");
        // Mobile data makes confirm show the not-on-Wi-Fi question before any download starts.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        game.activity.uInit();
        Dialog update = await(game, "content_tv");
        assertEquals("Version 2.0", text(update, "content_tv"));
        // Showing the dialog reports a conversion with rid 102.
        assertEquals("102", game.awaitRequests("/report/conversion", 1, 5000).get(0).get("rid"));

        click(game, update, "confirm_btn");
        assertEquals(string("tn_in_not_wifi_type_download_tips"), text(ShadowDialog.getLatestDialog(), "tn_fw_message_tv"));
        click(game, ShadowDialog.getLatestDialog(), "tn_fw_confirm_btn");
        Dialog install = awaitTip(game, "tn_in_update_to_install");
        // The install tip appears once the progress bar reaches 100.
        assertEquals(100, ((ProgressBar) view(update, "loading_pb")).getProgress());
        File apk = new File(SdkPrefs.getUpdateApkPath());
        assertEquals(new File(game.activity.getCacheDir(), "tn_update_files"), apk.getParentFile());
        assertTrue(apk.length() > 0);

        // Without an activity that takes the package type, the install intent would resolve to
        // nothing.
        addInstaller();
        click(game, install, "tn_fw_confirm_btn");
        Intent intent = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The package is shared through the file provider, under the tn_update_files path and its
        // own file name.
        assertEquals("content://com.fennotix.unity.TNFileProvider/tn_update_files/" + apk.getName(),
                intent.getData().toString());

        // init goes on once the update dialog closes
        assertTrue(game.unity("OnSdkInitSuc").isEmpty());
        click(game, update, "cancel_btn");
        game.awaitUnity("OnSdkInitSuc", 5000);

        // the next start keeps the package while the version that downloaded it is installed, a newer one deletes it
        game.close();
        game = GameHarness.launch();
        game.activity.uInit();
        assertTrue(apk.exists());
        game.close();
        // Raising the installed versionName to 2.0 is what makes the next init delete the kept
        // package.
        shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName())
                .versionName = "2.0";
        game = GameHarness.launch();
        game.activity.uInit();
        assertFalse(apk.exists());
    }

    @Test
    public void forcedUpdateHasNoCancelAndOffersRetryAfterAFailedDownload() throws Exception {
        game = GameHarness.launch();
        // a package an older version downloaded goes at the next init
        File stale = new File(game.activity.getCacheDir(), "tn_update_files/old.apk");
        stale.getParentFile().mkdirs();
        new FileOutputStream(stale).close();
        SdkPrefs.setUpdateApkPath(stale.getPath());
        // The recorded version differs from the running app, so uInit removes this file before
        // showing the offer.
        SdkPrefs.setUpdateApkVersion("0.9-old");
        PlatformServer.offerUpdate(true, "https://dl.gameplatform.example/apk/missing.apk", "Must update");
        setNetwork(ConnectivityManager.TYPE_WIFI);
        game.activity.uInit();
        Dialog update = await(game, "content_tv");
        assertFalse(stale.exists());
        assertEquals(View.GONE, view(update, "cancel_btn").getVisibility());
        // A forced update hides cancel and ignores back, so the dialog cannot be left.
        assertFalse(shadowOf(update).isCancelable());

        // on Wi-Fi it downloads at once; the failure offers a retry (confirm only)
        click(game, update, "confirm_btn");
        Dialog retry = awaitTip(game, "tn_in_update_to_retry");
        assertEquals(View.GONE, view(retry, "tn_fw_cancel_btn").getVisibility());
        click(game, retry, "tn_fw_confirm_btn");
        // Two requests for the missing package: the first download and the retry.
        game.awaitRequests("/apk/missing.apk", 2, 5000);
        // The update dialog stays open after the failure, waiting for the retry.
        assertTrue(update.isShowing());
    }

    /**
     * Installs a connected network of the given type as the active one, which the update flow
     * reads to decide between asking and downloading.
     */
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // with the type name a device gives ("WIFI", "MOBILE")
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset, so it is written by reflection to match the
        // given type.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Registers a package installer activity with a VIEW filter for the package MIME type, so the
     * install intent resolves.
     */
    private void addInstaller() throws Exception {
        ShadowPackageManager pm = shadowOf(game.activity.getPackageManager());
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(installer, filter);
    }
}
