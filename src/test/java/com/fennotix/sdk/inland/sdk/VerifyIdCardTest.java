/*
 * Tests uVerifyIdCard against the stub platform. Local checks for an empty field and for no login
 * fail with 10005 before anything is sent. After a login, a refused number gives 10001 and an
 * unreachable server gives 10002. An accepted number reports success and sets the SDK's real-name
 * flag.
 */
package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * uVerifyIdCard: the player's name and ID number checked by the platform (sapi verify/idcard).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdCardTest {

    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void anEmptyFieldOrNoLoginFailsWith10005() throws Exception {
        game.activity.uVerifyIdCard("", "110101199001011234");
        assertEquals(10005, new JSONObject(game.awaitUnity("OnSdkVerifyIdCardFail", 1000)).getInt("code"));
        game.activity.uVerifyIdCard("张三", "110101199001011234");
        assertEquals("{\"code\":10005,\"msg\":\"sdk not login.\"}", game.awaitUnity("OnSdkVerifyIdCardFail", 1000));
        // Neither earlier call reached the stub, so both 10005 checks run before any network
        // request.
        assertTrue(PlatformServer.requests("/verify/idcard").isEmpty());
    }

    @Test
    public void refusedFailsWith10001UnansweredWith10002AndAcceptedSucceeds() throws Exception {
        game.init();
        PlatformServer.addAccount("alice", "pw1", null);
        game.login("alice", "pw1");

        // The platform refuses this short number, so the failure is 10001 and the stored real-name
        // flag stays false.
        game.activity.uVerifyIdCard("张三", "12345");
        assertEquals(10001, new JSONObject(game.awaitUnity("OnSdkVerifyIdCardFail", 5000)).getInt("code"));
        assertFalse(SdkPrefs.isRealNameVerified());

        // nothing listens there: the platform does not answer
        System.setProperty("fennotix.server.url", "http://127.0.0.1:1");
        game.activity.uVerifyIdCard("张三", "110101199001011234");
        assertEquals(10002, new JSONObject(game.awaitUnity("OnSdkVerifyIdCardFail", 5000)).getInt("code"));
        // start() is called before the accepted case so the last request reaches the stub again.
        PlatformServer.start();

        game.activity.uVerifyIdCard("张三", "110101199001011234");
        assertEquals("verify success.", game.awaitUnity("OnSdkVerifyIdCardSucc", 5000));
        assertTrue(SdkPrefs.isRealNameVerified());
    }
}
