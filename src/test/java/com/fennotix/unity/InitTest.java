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

import java.util.List;
import java.util.Map;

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
        assertEquals("", game.activity.uGetDev());

        game.init();

        assertTrue(SdkApiImpl.isInitialized());
        assertEquals(1, PlatformServer.requests("/mapi.gameplatform.example/maintain/index").size());
        // the device id the activation reply gave is the game's device id and every later request's duid
        String deviceId = game.activity.uGetDev();
        assertFalse(deviceId.isEmpty());
        List<Map<String, String>> reports = game.awaitRequests("/report/conversion", 1, 5000);
        assertEquals("101", reports.get(0).get("rid"));
        assertEquals(deviceId, reports.get(0).get("duid"));
    }
}
