package com.fennotix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;
import com.fennotix.sdk.inland.floating.event.OrientationEvent;
import com.fennotix.sdk.inland.sdk.event.BackgroundEvent;
import com.fennotix.sdk.inland.sdk.event.ForegroundEvent;
import com.fennotix.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The bridge's own calls: config, language, network type, deep link, lifecycle, area "ch".
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
    }

    @After
    public void tearDown() {
        // lifecycleReachesTheSdk calls close() itself, so this check keeps tearDown from pausing,
        // stopping and destroying the activity a second time.
        if (!game.activity.isDestroyed()) {
            game.close();
        }
    }

    @Test
    public void uGetConfigRenamesTheSettings() {
        // Compared as one exact string, so a change of key order, spacing or any value fails the
        // test, not only a change of key names.
        assertEquals("{\"sdkGameId\":\"1001\",\"sdkPtId\":\"1\",\"sdkRefer\":\"official\",\"sdkVersion\":\"3.1.2\"}",
                game.activity.uGetConfig());
    }

    @Test
    public void aChosenLanguageIsAppliedAndAppliedAgainOnResume() {
        // Locale.getDefault is JVM-wide, so it is saved here and restored in finally to keep later
        // tests from running under a changed default.
        Locale before = Locale.getDefault();
        try {
            game.activity.uSetLanguageCode("zh-Hant");
            game.idle();
            assertEquals("zh-Hant", game.activity.uGetLangCode());

            // Both the JVM default and the activity's configuration are switched to English, so
            // uGetLangCode answers "en" and the assertion after resume can show the chosen code
            // being reapplied.
            Locale.setDefault(Locale.ENGLISH);
            game.activity.getResources().getConfiguration().setLocale(Locale.ENGLISH);
            assertEquals("en", game.activity.uGetLangCode());
            game.controller.pause().resume();
            assertEquals("zh-Hant", game.activity.uGetLangCode());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void uGetNetTypeNamesTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype (0, none), availability and state; a
        // connected Wi-Fi network must read "wifi".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", game.activity.uGetNetType());
        // A mobile network with subtype LTE must read "4G", so the bridge maps the subtype to a
        // generation rather than returning the type name.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", game.activity.uGetNetType());
        // With no active network at all, the bridge answers "notNet".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("notNet", game.activity.uGetNetType());
    }

    @Test
    public void uSendDeepLinkOpensTheUrlAndAnEmptyOneNothing() {
        // An empty link must start no activity.
        game.activity.uSendDeepLink("");
        game.idle();
        assertNull(shadowOf(game.activity).getNextStartedActivity());

        game.activity.uSendDeepLink("https://game.example/event?id=7");
        game.idle();
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://game.example/event?id=7", intent.getDataString());

        // a link no installed app opens leaves the game running
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when an intent resolves to no activity;
        // reaching the assertion shows uSendDeepLink survives that and starts nothing.
        game.activity.uSendDeepLink("nosuchapp://event?id=7");
        game.idle();
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    /**
     * Records, in arrival order, each event the bus hands to its receiver; the Object parameter
     * lets it take any event type.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @BusReceiver
        public void on(Object event) {
            events.add(event);
        }
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        Recorder recorder = new Recorder();
        // Registered before the lifecycle steps so that the first recorded event comes from
        // pause().
        Bus.getDefault().register(recorder);
        try {
            game.controller.pause();
            game.controller.resume();
            // A copy of the current configuration with only the orientation changed, so
            // configurationChange reports just an orientation change.
            Configuration landscape = new Configuration(game.activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            game.controller.configurationChange(landscape);
            game.idle();
        } finally {
            // Unregistering here matters for more than cleanup: the final check expects the bus's
            // receivers list to be empty, which the recorder would otherwise break.
            Bus.getDefault().unregister(recorder);
        }
        // Index-based checks assume pause, resume and the configuration change post exactly these
        // events first, in this order, with nothing else in between.
        assertTrue(recorder.events.get(0) instanceof BackgroundEvent);
        assertTrue(recorder.events.get(1) instanceof ForegroundEvent);
        assertTrue(recorder.events.get(2) instanceof OrientationEvent);

        // a finishing activity takes the SDK's receivers off the bus
        game.close();
        // Reads the private receivers list by reflection, as GameHarness.resetSdk does, since the
        // bus offers no public way to inspect it.
        Field receivers = Bus.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        assertTrue(((List<?>) receivers.get(Bus.getDefault())).isEmpty());
    }

    @Test
    public void callsTheInlandSdkDoesNotOfferDoNothing() {
        game.activity.uObbCheck();
        game.activity.uTrackAds("ad1", 2);
        game.activity.uToHelpCenter();
        game.activity.uGetProductDetail(new String[]{"gem_60"});
        game.activity.uSetLanguageCode("en");
        game.idle();

        // The "Unity" tag is where UnitySendMessage calls are logged, so an empty list means none
        // of these calls answered the game.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertTrue(PlatformServer.requests("/report/conversion").isEmpty());
    }
}
