/*
 * Inits the game and recomputes the signs of two requests that the server stub recorded. The
 * maintain/index request carries neither duid nor ch. The later report/conversion request carries
 * the duid the game reports. Each sign is the lowercase hex MD5 of its fields joined in a fixed
 * order, followed by the channel id; the report's sign also ends with its rid.
 */
package com.fennotix.sdk.inland.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    /**
     * Assigned inside the test rather than in setUp, so tearDown checks for null in case launch
     * threw.
     */
    private GameHarness game;

    @After
    public void tearDown() {
        if (game != null) {
            game.close();
        }
    }

    @Test
    public void initRequestsCarryTheCommonParamsAndTheirSign() throws Exception {
        game = GameHarness.launch();
        game.init();
        // The duid the game reads must be non-empty before the report is checked against it.
        String duid = game.activity.uGetDev();
        assertTrue(duid.length() > 0);

        // NoDuid builder: no duid sent, none in the sign
        Map<String, String> maintain = last(PlatformServer.requests("/maintain/index"));
        assertFalse(maintain.containsKey("duid"));
        assertFalse(maintain.containsKey("ch"));
        // The join order is part of the sign: swapping any two fields changes the digest.
        assertEquals(md5(maintain.get("pid") + maintain.get("gid") + maintain.get("refer") + maintain.get("version")
                + maintain.get("sdkver") + maintain.get("time") + SdkPrefs.getChannelId()), maintain.get("sign"));

        // Rid builder, made at send time: the duid the activation just gave, then the report id in the sign
        Map<String, String> report = awaitReport("101");
        assertEquals(duid, report.get("duid"));
        assertTrue(report.get("pid").length() > 0);
        assertEquals(md5(report.get("pid") + report.get("gid") + report.get("refer") + duid + report.get("version")
                + report.get("sdkver") + report.get("time") + SdkPrefs.getChannelId() + "101"), report.get("sign"));
    }

    private static Map<String, String> last(List<Map<String, String>> requests) {
        // The newest request to that path; at least one must exist.
        assertFalse(requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /**
     * Up to 500 rounds, each idling the harness and sleeping 10 ms, about 5 s plus idle time. The
     * first report with a matching rid is returned, otherwise an AssertionError is thrown.
     */
    private Map<String, String> awaitReport(String rid) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (Map<String, String> r : PlatformServer.requests("/report/conversion")) {
                if (rid.equals(r.get("rid"))) {
                    return r;
                }
            }
            game.idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no report " + rid);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger(1, d) keeps the value positive, and %032x pads it to 32 hex digits, so a
        // digest starting with byte 0x0a still prints as "0a…".
        return String.format("%032x", new BigInteger(1, d));
    }
}
