/*
 * Submits a fixed role JSON under different type codes and checks the results. It reads the
 * role/info requests that the stub recorded, the exact lines the game's submit callback logged
 * under UMainActivity, and the conversion report 104 that follows. Before init or login, a
 * submission fails with 10005 and no request is sent.
 */
package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennotix.sdk.inland.sdk.common.Screen;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/**
 * uSubmitInfo: the role info the game submits reaches the platform as mapi role/info.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitInfoTest {

    /**
     * Source of the checked fields: roleId becomes drid, roleLevel drlevel, serverId dsid,
     * partyName dpname and createTime drctime. lastRoleName becomes droname, but only for type 4.
     */
    private static final String ROLE = "{\"roleId\":\"r7\",\"roleName\":\"Knight\",\"roleLevel\":12,"
            + "\"serverId\":\"s1\",\"serverName\":\"Dawn\",\"balance\":30,\"vip\":2,\"partyName\":\"Owls\","
            + "\"createTime\":1700000000,\"upTime\":1700000500,\"lastRoleName\":\"Squire\",\"ext\":\"x\"}";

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
    public void submittedRolesReachTheServer() throws Exception {
        game.init();
        PlatformServer.addAccount("alice", "pw1", null);
        // login returns JSON whose uToken must match the token sent with the role.
        String token = new JSONObject(game.login("alice", "pw1")).getString("uToken");

        game.activity.uSubmitInfo(ROLE, 2);
        game.activity.uSubmitInfo(ROLE, 4);

        // sent in parallel: told apart by type
        List<Map<String, String>> sent = game.awaitRequests("/role/info", 2, 5000);
        // When the first request is type "2", it is the enter request and index 1 is the rename;
        // otherwise the two are swapped.
        Map<String, String> enter = sent.get(sent.get(0).get("type").equals("2") ? 0 : 1);
        Map<String, String> rename = sent.get(sent.get(0).get("type").equals("2") ? 1 : 0);
        assertEquals(token, enter.get("token"));
        assertEquals("r7", enter.get("drid"));
        assertEquals("12", enter.get("drlevel"));
        assertEquals("s1", enter.get("dsid"));
        assertEquals("Owls", enter.get("dpname"));
        assertEquals("1700000000", enter.get("drctime"));
        // For type 2 both fields are sent empty, even though upTime and lastRoleName are set.
        assertEquals("", enter.get("drlevelmtime"));
        assertEquals("", enter.get("droname"));
        assertEquals("4", rename.get("type"));
        assertEquals("Squire", rename.get("droname"));
        assertTrue(logged("角色进入游戏上传成功！"));

        // the stored role is what later requests send: the role-enter report
        Screen.until(game, () -> report("104") != null);
        Map<String, String> report = report("104");
        assertEquals("1", report.get("ret"));
        assertEquals("r7", report.get("drid"));
        assertEquals("s1", report.get("dsid"));
    }

    @Test
    public void submitBeforeInitOrLoginFailsWith10005() throws Exception {
        game.activity.uSubmitInfo(ROLE, 1);
        game.idle();
        // The logged text is the title, the code and the msg on separate lines, matched exactly.
        assertTrue(logged("角色创建上传失败！\ncode --> 10005\nmsg --> sdk not initial."));

        game.init();
        game.activity.uSubmitInfo(ROLE, 1);
        game.idle();
        assertTrue(logged("角色创建上传失败！\ncode --> 10005\nmsg --> sdk not login."));
        // Neither failed submission reached the server.
        assertTrue(PlatformServer.requests("/role/info").isEmpty());
    }

    /**
     * The first report with this rid, or null when none has been recorded yet.
     */
    private static Map<String, String> report(String rid) {
        for (Map<String, String> r : PlatformServer.requests("/report/conversion")) {
            if (rid.equals(r.get("rid"))) {
                return r;
            }
        }
        return null;
    }

    /** What the game's submit callback logged. */
    private static boolean logged(String msg) {
        // Exact equality, so the title, code and message must all match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
