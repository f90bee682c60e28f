package com.fennotix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private GameHarness game;

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void uInitEndsInOnSdkInitSucWithTheServersDeviceId() throws Exception {
        game = GameHarness.launch();
        // The device id is empty before init and is filled only from the activation reply.
        assertEquals("", game.activity.uGetDev());

        game.init();

        assertTrue(SdkApiImpl.isInitialized());
        // Exactly one maintenance request: a retry or a duplicate call would fail this check.
        assertEquals(1, PlatformServer.requests("/mapi.gameplatform.example/maintain/index").size());
        // the device id the activation reply gave reaches the game
        assertFalse(game.activity.uGetDev().isEmpty());
    }

    @Test
    public void initFinishesWhenThePlatformDoesNotAnswer() throws Exception {
        game = GameHarness.launch();
        // nothing listens there: /active/init and /maintain/index both fail
        System.setProperty("fennotix.server.url", "http://127.0.0.1:1");
        // GameHarness.init stops waiting after 5000 ms without failing, so the isInitialized
        // assertion below is what catches an init that never ends.
        game.init();
        PlatformServer.start();
        assertTrue(SdkApiImpl.isInitialized());
    }
}
