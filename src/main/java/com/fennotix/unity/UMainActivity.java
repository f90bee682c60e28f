/*
 * Bridges a Unity game to a native account, payment and notice SDK reached through the TNSDKApi
 * singleton, running as the game's Unity player activity. Each public u-prefixed method logs the
 * call and forwards it to the SDK. Results come back through UnitySendMessage to one of three
 * named GameObjects: UsdkSDKCallBack for most results, UsdkObbCallback for the OBB check and
 * UsdkAntiIndulgeCallBack for anti-addiction events. Activity lifecycle calls are passed to the
 * SDK, and also to an OBB checker loaded by reflection once uObbCheck has created it outside the
 * "ch" area. Shared state is small: isInitSuccess gates re-initialisation and the device id,
 * isSwitchAccount chooses between login and account switch, and mHandler moves work onto the main
 * thread.
 */
package com.fennotix.unity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fennotix.sdk.api.TNPayInfo;
import com.fennotix.sdk.api.TNSDKApi;
import com.fennotix.sdk.api.TNSubmitInfo;
import com.fennotix.sdk.api.callback.TNAntiAddictionCallback;
import com.fennotix.sdk.api.callback.TNCallback;
import com.fennotix.sdk.api.callback.TNLogoutCallback;
import com.fennotix.sdk.framework.common.TUitls;
import com.fennotix.sdk.framework.utils.NetworkUtils;
import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.unity.utils.LanguageUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UMainActivity extends UnityPlayerActivity {

    /**
     * Read only by sendLog; nothing in this class reassigns it, so every log line is written to
     * Logcat at warn level.
     */
    private boolean debugSwitch = true;
    /**
     * Stays false until the first uLogin, and returns to false only when a plain login fails;
     * logout does not reset it, so the next uLogin after a logout switches account.
     */
    private boolean isSwitchAccount = false;
    /**
     * Set only by a successful init callback, and never cleared; doSDKInit returns early once it
     * is true, and uGetDev returns "" while it is false.
     */
    private boolean isInitSuccess = false;
    /**
     * Null until uObbCheck runs outside the "ch" area; onResume, onStop and onActivityResult
     * forward to it only when it is non-null.
     */
    private Object tObbChecker = null;
    /**
     * Assigned only when the init payload has a sdkDeviceId key; if that key is missing, getString
     * throws first and the field keeps its null value, although init is still marked successful.
     */
    private String sdkDeviceId = null;
    /**
     * Set at the start of onCreate, before super.onCreate, so it is non-null from then on; it is
     * typed Object, so readers must cast it.
     */
    public static Object uMainActivity = null;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread called
     * the u-method; used for the init retry, the OBB check, deep links and language changes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the static reference is already set while the Unity
        // player is created.
        uMainActivity = this;
        super.onCreate(savedInstanceState);

        hideSystemBar();
        setLocale();

        // The SDK receives onCreate only after the window flags and locale have been applied.
        TNSDKApi.getInstance().sdkOnCreate(this);
    }

    /**
     * Chooses flags by API level: 12 to 18 passes the View.GONE constant, 19 and above uses
     * immersive flags, and 11 or below changes nothing.
     */
    private void hideSystemBar() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides both the navigation and status bars and lays out as though navigation were
            // hidden; with sticky immersive mode the bars show briefly on a swipe and hide again
            // without the app having to reapply the flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Called from both onCreate and onResume, so a locale that differs from the stored setting is
     * reapplied whenever the activity comes back to the foreground.
     */
    private void setLocale() {
        //本地语言设置
        if (!LanguageUtil.isSameLanguage(this)) {
            LanguageUtil.setLocale(this);
        }
    }

    /**
     * Once an attempt succeeds, every later call returns here, so uInit can be called repeatedly.
     * Before that, each call, including each retry, starts a new sdkInit and registers the logout
     * callback again.
     */
    private void doSDKInit() {
        if (isInitSuccess) return;

        TNSDKApi.getInstance().sdkInit(this, new TNCallback() {
            @Override
            public void onSuccess(String jSdkData) {
                try {
                    // Only the sdkDeviceId key is read; any other fields in the init payload are
                    // ignored.
                    JSONObject json = new JSONObject(jSdkData);
                    sdkDeviceId = json.getString("sdkDeviceId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendLog("SDK初始化成功！");
                // Unity receives OnSdkInitSuc with an empty message; the device id is read
                // afterwards through uGetDev.
                callUnity("OnSdkInitSuc");
                isInitSuccess = true;
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("SDK初始化失败，重新调用SDK初始化接口！\n" +
                        "code --> " + code + "\n" +
                        "msg --> " + msg);
                // A failure calls doSDKInit again after 3 seconds. Init keeps being retried until
                // onSuccess sets isInitSuccess.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doSDKInit();
                    }
                }, 3000);
            }
        });

        // Logout arrives as OnSdkLogout with an empty message; login state kept in this class is
        // left as it is.
        TNSDKApi.getInstance().setLogoutCallback(new TNLogoutCallback() {
            @Override
            public void onLogout() {
                sendLog("SDK注销成功！");
                callUnity("OnSdkLogout");
            }
        });
    }

    //Uobb检查
    public void uObbCheck() {

        // Logs even when the area check below returns early, so a logged call does not mean a
        // check ran.
        sendLog("call uObbCheck.");

        // In the "ch" area the method returns without any Unity callback, and tObbChecker stays
        // null, so the lifecycle forwarding also stays off.
        if (TNSDKApi.getInstance().getSDKArea().equals("ch")) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Event 106 is tracked when the check starts, and 10601 or 10602 when it ends with
                // success or failure.
                TNSDKApi.getInstance().sdkTrackEv(106);

                UObbCallback callback = new UObbCallback() {
                    @Override
                    public void onLoadSuccess() {
                        sendLog("OnObbCheckSuc.");
                        TNSDKApi.getInstance().sdkTrackEv(10601);
                        // OBB results go to the UsdkObbCallback object rather than the general SDK
                        // callback object; success carries an empty message and failure carries
                        // the checker's text.
                        callUnityObb("OnObbCheckSuc");
                    }

                    @Override
                    public void onLoadFail(String msg) {
                        sendLog("OnObbCheckFail. msg --> " + msg);
                        TNSDKApi.getInstance().sdkTrackEv(10602);
                        callUnityObb("OnObbCheckFail", msg);
                    }
                };

                // The checker class is looked up by name at runtime, so this class does not need
                // it when compiling. The instance is kept in the field so that later lifecycle
                // calls reach the same object.
                tObbChecker = ReflectUtils.reflect("com.fennotix.sdk.obbloader.TObbChecker").newInstance().get();

                // startObbCheck receives the activity and the callback above; results arrive only
                // through that callback.
                ReflectUtils.reflect(tObbChecker).method("startObbCheck", UMainActivity.this, callback);
            }
        });
    }

    //U发送深层链接
    public void uSendDeepLink(final String url) {

        // The URL is logged before the empty check, so an empty or null value still produces a log
        // line.
        sendLog("call uSendDeepLink --> " + url);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null and "" both return silently, and Unity gets no reply.
                if (TextUtils.isEmpty(url)) return;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    // When no installed app can open the URI, the exception is printed and nothing
                    // is reported to Unity.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //SDK初始化
    public void uInit() {

        sendLog("call uInit.");

        // Calling uInit again while a failed attempt is waiting for its 3-second retry starts a
        // second attempt in parallel, because isInitSuccess is still false.
        doSDKInit();
    }

    public void uLogin() {
        // The first call logs in. Every later call switches account instead. The flag is set
        // before the outcome is known and reset when that login fails, so the next call logs in
        // again.
        if (!isSwitchAccount) {
            isSwitchAccount = true;

            sendLog("call sdkLogin.");

            // Both sdkLogin and sdkSwitchAccount report success to the same Unity method,
            // OnSdkLoginSuc, with the user payload reshaped by userToJson, so Unity cannot tell
            // which path produced it.
            TNSDKApi.getInstance().sdkLogin(UMainActivity.this, new TNCallback() {
                @Override
                public void onSuccess(String jUserInfo) {
                    sendLog("SDK登录成功！");
                    callUnity("OnSdkLoginSuc", userToJson(jUserInfo));
                }

                @Override
                public void onFail(int code, String msg) {
                    sendLog("SDK登录失败：\n" +
                            "code --> " + code + "\n" +
                            "msg --> " + msg
                    );

                    isSwitchAccount = false;
                    callUnity("OnSdkLoginFail", failToJson(code, msg));
                }
            });
        } else {
            sendLog("call sdkSwitchAccount.");

            // A failed switch leaves isSwitchAccount true, so the next uLogin tries to switch
            // account again instead of logging in.
            TNSDKApi.getInstance().sdkSwitchAccount(UMainActivity.this, new TNCallback() {
                @Override
                public void onSuccess(String jUserInfo) {
                    sendLog("SDK切换帐号成功！");
                    callUnity("OnSdkLoginSuc", userToJson(jUserInfo));
                }

                @Override
                public void onFail(int code, String msg) {
                    sendLog("SDK切换帐号失败：\n" +
                            "code --> " + code + "\n" +
                            "msg --> " + msg);
                    callUnity("OnSdkLoginFail", failToJson(code, msg));
                }
            });
        }
    }


    /**
     * Maps the action code to a bind string: 1 gives bind_all, 2 gives bind_facebook and 3 gives
     * bind_googlePlay. Any other value, such as 0 or 9, falls back to bind_all. All cases share
     * one callback that reports to OnSdkBindSucc or OnSdkBindFail.
     */
    public void uBindAccount(final int bindAction) {

        sendLog("call sdkBindAccount.\n" +
                "bindAction --> " + bindAction);

        TNCallback callback = new TNCallback() {
            @Override
            public void onSuccess(String jUserInfo) {
                sendLog("SDK绑定帐号成功！");
                callUnity("OnSdkBindSucc", userToJson(jUserInfo));
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("SDK绑定失败：\n" +
                        "code --> " + code + "\n" +
                        "msg --> " + msg);
                callUnity("OnSdkBindFail", failToJson(code, msg));
            }
        };

        switch (bindAction) {
            case 1:
                TNSDKApi.getInstance().sdkBindAccount(this, "bind_all", callback);
                break;
            case 2:
                TNSDKApi.getInstance().sdkBindAccount(this, "bind_facebook", callback);
                break;
            case 3:
                TNSDKApi.getInstance().sdkBindAccount(this, "bind_googlePlay", callback);
                break;
            default:
                TNSDKApi.getInstance().sdkBindAccount(this, "bind_all", callback);
                break;
        }
    }


    //充值
    public void uPay(String payJson) {
        // The whole payment JSON, including order and role fields, is written to the log.
        sendLog("call sdkPay.\n" +
                "payJson --> " + payJson
        );

        // Every key read below except payTestEv is required; a missing key throws, and the catch
        // at the end reports OnSdkPayFail without calling the SDK.
        try {
            JSONObject json = new JSONObject(payJson);

            int payGoodsId = json.getInt("payGoodsId");
            String payOrderId = json.getString("payOrderId");
            // The amount is read as a double and narrowed to float, which holds about seven
            // significant digits: 6.99 stays close to 6.99, but 16777217.0 becomes 16777216.0.
            float payMoney = Double.valueOf(json.getDouble("payMoney")).floatValue();
            String payOrderName = json.getString("payOrderName");
            String payExt = json.getString("payExt");
            String payRoleId = json.getString("payRoleId");
            String payRoleName = json.getString("payRoleName");
            int payRoleLevel = json.getInt("payRoleLevel");
            String payServerId = json.getString("payServerId");
            String payServerName = json.getString("payServerName");
            int payRoleVip = json.getInt("payRoleVip");
            int payRoleBalance = json.getInt("payRoleBalance");

            // Optional flag; when the key is absent it defaults to false.
            boolean payTestEv = json.has("payTestEv") ? json.getBoolean("payTestEv") : false;


            TNPayInfo payInfo = new TNPayInfo.PayBuilder()
                    .payGoodsId(payGoodsId)
                    .payOrderId(payOrderId)
                    .payMoney(payMoney)
                    .payOrderName(payOrderName)
                    .payExt(payExt)
                    .payRoleId(payRoleId)
                    .payRoleName(payRoleName)
                    .payRoleLevel(payRoleLevel)
                    .payServerId(payServerId)
                    .payServerName(payServerName)
                    .payRoleVip(payRoleVip)
                    .payRoleBalance(payRoleBalance)
                    .payTestEv(payTestEv)
                    .build();

            // Success sends OnSdkPaySucc with no payload; the SDK's jInfo string is only logged.
            TNSDKApi.getInstance().sdkPay(this, payInfo, new TNCallback() {
                @Override
                public void onSuccess(String jInfo) {
                    sendLog("SDK支付成功，请在游戏内发货！" + jInfo);
                    callUnity("OnSdkPaySucc");
                }

                @Override
                public void onFail(int code, String msg) {
                    sendLog("SDK支付失败！\n" +
                            "code --> " + code + "\n" +
                            "msg --> " + msg);
                    callUnity("OnSdkPayFail", failToJson(code, msg));
                }
            });
        } catch (Exception e) {
            sendLog("SDK支付失败 --> " + e.toString());

            // Local failures, such as a JSON parse error, use the fixed code 10000 with the
            // exception text appended, and reach Unity through the same OnSdkPayFail method as SDK
            // failures.
            callUnity("OnSdkPayFail", failToJson(10000, "USDK inside error."+ e.toString()));
        }
    }

    //提交角色信息
    public void uSubmitInfo(String roleJson, int subActon) {

        // Takes role data as JSON plus an action code; results are only logged and never sent to
        // Unity.
        sendLog("call sdkSubmitInfo.\n" +
                "roleJson --> " + roleJson + "\n" +
                "subAction --> " + subActon
        );

        // All twelve keys are required for every action, even upTime and lastRoleName, which only
        // actions 3 and 4 send. One missing key ends in the catch below, so nothing is submitted.
        try {
            JSONObject json = new JSONObject(roleJson);
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            int roleLevel = json.getInt("roleLevel");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            int roleBalance = json.getInt("balance");
            int roleVip = json.getInt("vip");
            String roleParty = json.getString("partyName");
            long roleTimeCreate = json.getLong("createTime");
            long roleTimeUpl = json.getLong("upTime");
            String preRoleName = json.getString("lastRoleName");
            String roleExt = json.getString("ext");


            // Action 1 submits roleCreate, 2 roleEnter, 3 roleUpgrade and 4 roleUpdate; any other
            // value matches no case, so the JSON is parsed and then nothing happens.
            switch (subActon) {
                case 1:
                    TNSDKApi.getInstance().sdkSubmitInfo(this, new TNSubmitInfo.SubmitBuilder()
                            .submitRoleId(roleId)
                            .submitRoleName(roleName)
                            .submitRoleLevel(roleLevel)
                            .submitServerId(serverId)
                            .submitServerName(serverName)
                            .submitBalance(roleBalance)
                            .submitVip(roleVip)
                            .submitParty(roleParty)
                            .submitTimeCreate(roleTimeCreate)
                            .submitExt(roleExt)
                            .submitType("roleCreate")
                            .build(), new TNCallback() {
                        @Override
                        public void onSuccess(String jInfo) {
                            sendLog("角色创建上传成功！");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            sendLog("角色创建上传失败！\n" +
                                    "code --> " + code + "\n" +
                                    "msg --> " + msg);
                        }
                    });
                    break;
                case 2:
                    TNSDKApi.getInstance().sdkSubmitInfo(this, new TNSubmitInfo.SubmitBuilder()
                            .submitRoleId(roleId)
                            .submitRoleName(roleName)
                            .submitRoleLevel(roleLevel)
                            .submitServerId(serverId)
                            .submitServerName(serverName)
                            .submitBalance(roleBalance)
                            .submitVip(roleVip)
                            .submitParty(roleParty)
                            .submitTimeCreate(roleTimeCreate)
                            .submitExt(roleExt)
                            .submitType("roleEnter")
                            .build(), new TNCallback() {
                        @Override
                        public void onSuccess(String jInfo) {
                            sendLog("角色进入游戏上传成功！");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            sendLog("角色进入游戏上传失败！\n" +
                                    "code --> " + code + "\n" +
                                    "msg --> " + msg);
                        }
                    });
                    break;
                // Only this case adds the upgrade time from upTime.
                case 3:
                    TNSDKApi.getInstance().sdkSubmitInfo(this, new TNSubmitInfo.SubmitBuilder()
                            .submitRoleId(roleId)
                            .submitRoleName(roleName)
                            .submitRoleLevel(roleLevel)
                            .submitServerId(serverId)
                            .submitServerName(serverName)
                            .submitBalance(roleBalance)
                            .submitVip(roleVip)
                            .submitParty(roleParty)
                            .submitTimeCreate(roleTimeCreate)
                            .submitTimeUp(roleTimeUpl)
                            .submitExt(roleExt)
                            .submitType("roleUpgrade")
                            .build(), new TNCallback() {
                        @Override
                        public void onSuccess(String jInfo) {
                            sendLog("角色升级上传成功！");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            sendLog("角色升级上传失败！\n" +
                                    "code --> " + code + "\n" +
                                    "msg --> " + msg);
                        }
                    });
                    break;
                // Only this case adds the previous name from lastRoleName.
                case 4:
                    TNSDKApi.getInstance().sdkSubmitInfo(this, new TNSubmitInfo.SubmitBuilder()
                            .submitRoleId(roleId)
                            .submitRoleName(roleName)
                            .submitRoleLevel(roleLevel)
                            .submitServerId(serverId)
                            .submitServerName(serverName)
                            .submitBalance(roleBalance)
                            .submitVip(roleVip)
                            .submitParty(roleParty)
                            .submitTimeCreate(roleTimeCreate)
                            .submitLastRoleName(preRoleName)
                            .submitExt(roleExt)
                            .submitType("roleUpdate")
                            .build(), new TNCallback() {
                        @Override
                        public void onSuccess(String jInfo) {
                            sendLog("角色改名上传成功！");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            sendLog("角色改名上传失败！\n" +
                                    "code --> " + code + "\n" +
                                    "msg --> " + msg);
                        }
                    });
                    break;
            }

        } catch (JSONException e) {
            // The raw role JSON is logged, so the missing or mistyped key can be found in it.
            sendLog("uSubmitInfo --> exception --> \n" +
                    "roleJson --> " + roleJson + "\n" +
                    "subActon --> " + subActon);
            e.printStackTrace();
        }
    }


    //退出游戏
    public void uExit() {
        // The activity is finished and the process killed only when the SDK reports success; on
        // failure the game keeps running and Unity is not told.
        sendLog("call sdkGameExit.");

        TNSDKApi.getInstance().sdkGameExit(this, new TNCallback() {
            @Override
            public void onSuccess(String jInfo) {
                sendLog("SDK退出成功！");
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("SDK退出失败！\n" +
                        "code --> " + code + "\n" +
                        "msg --> " + msg);
            }
        });
    }

    //获取SDK配置参数
    public String uGetConfig() {
        // Runs synchronously and returns a string straight to the caller instead of going through
        // a Unity message.
        sendLog("call sdkGetConfig.");

        // The SDK config is renamed key by key:
        // {"game_id":1001,"pt_id":"a","refer":"r","sdk_version":"v"} becomes
        // {"sdkGameId":"1001","sdkPtId":"a","sdkRefer":"r","sdkVersion":"v"}, since getString also
        // turns numbers into strings.
        String jConfig = TNSDKApi.getInstance().sdkGetConfig(this);

        try {
            JSONObject json = new JSONObject(jConfig);
            String sdkGameId = json.getString("game_id");
            String sdkPtId = json.getString("pt_id");
            String sdkRefer = json.getString("refer");
            String sdkVersion = json.getString("sdk_version");

            sendLog("SDK参数为 -->" + json);

            JSONObject newJson = new JSONObject();
            newJson.put("sdkGameId", sdkGameId);
            newJson.put("sdkPtId", sdkPtId);
            newJson.put("sdkRefer", sdkRefer);
            newJson.put("sdkVersion", sdkVersion);

            return newJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();

            sendLog("SDK参数获取失败 --> " + e.toString());
        }

        // Reached only when one of the four keys is missing or the text is not JSON; the caller
        // then gets "".
        return "";
    }

    //U设置语言码
    public void uSetLanguageCode(final String languageCode) {

        // Runs on the main thread through mHandler. The locale is changed only when the code
        // differs from the current one, but the code is saved and passed to the SDK every time.
        sendLog("call uSetLanguageCode.\n" +
                "languageCode --> " + languageCode
        );

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!LanguageUtil.isSameLanguage(UMainActivity.this, languageCode)) {
                    // The locale is applied before the code is saved, which matches the order used
                    // when the code is unchanged and only saved.
                    LanguageUtil.setLocale(UMainActivity.this, languageCode);
                    LanguageUtil.putLanguageCode(UMainActivity.this, languageCode);
                } else {
                    LanguageUtil.putLanguageCode(UMainActivity.this, languageCode);
                }

                TNSDKApi.getInstance().sdkSetLang(languageCode);
            }
        });
    }


    //U获取公告接口
    public void uGetNotice(int noticeType, String serverId) {
        // The notice result string is passed to OnSdkGetNotice unchanged; a failure is only
        // logged, and Unity gets no reply.
        sendLog("call sdkGetNotice.\n" +
                "noticeType --> " + noticeType + "\n" +
                "serverId --> " + serverId
        );

        TNSDKApi.getInstance().sdkGetNotice(this, noticeType, serverId, new TNCallback() {
            @Override
            public void onSuccess(String jInfo) {
                sendLog("查询公告信息成功\n" +
                        "notice url --> " + jInfo);

                callUnity("OnSdkGetNotice", jInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("查询公告信息失败\n" +
                        "code --> " + code + "\n" +
                        "sg --> " + msg);
            }
        });
    }


    //U获取公告接口
    public void uGetNotice(int noticeType, String serverId, String ext) {
        // Same flow as the two-argument overload, with ext passed through to the SDK.
        sendLog("call uGetNotice.\n" +
                "noticeType --> " + noticeType + "\n" +
                "serverId --> " + serverId + "\n" +
                "ext --> " + ext
        );

        TNSDKApi.getInstance().sdkGetNotice(this, noticeType, serverId, ext, new TNCallback() {
            @Override
            public void onSuccess(String jInfo) {
                sendLog("查询公告信息成功\n" +
                        "notice url --> " + jInfo);

                callUnity("OnSdkGetNotice", jInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("查询公告信息失败\n" +
                        "code --> " + code + "\n" +
                        "sg --> " + msg);
            }
        });
    }

    //U显示公告信息
    public void uShowNotice(int noticeType, String serverId) {
        // On success Unity is notified before the log line is written; a failure produces only a
        // log line.
        sendLog("call uShowNotice.\n" +
                "noticeType --> " + noticeType + "\n" +
                "serverId --> " + serverId
        );

        TNSDKApi.getInstance().sdkShowNotice(this, noticeType, serverId, new TNCallback() {
            @Override
            public void onSuccess(String jInfo) {

                callUnity("OnSdkShowNotice", jInfo);
                sendLog("显示公告信息成功\n" +
                        "notice url --> " + jInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("显示失败\n" +
                        "code --> " + code + "\n" +
                        "sg --> " + msg);
            }
        });
    }


    //U显示公告信息
    public void uShowNotice(int noticeType, String serverId, String ext) {
        // Same flow as the two-argument overload, with ext passed through to the SDK.
        sendLog("call uShowNotice.\n" +
                "noticeType --> " + noticeType + "\n" +
                "serverId --> " + serverId + "\n" +
                "ext --> " + ext
        );

        TNSDKApi.getInstance().sdkShowNotice(this, noticeType, serverId, ext, new TNCallback() {
            @Override
            public void onSuccess(String jInfo) {

                callUnity("OnSdkShowNotice", jInfo);
                sendLog("显示公告信息成功\n" +
                        "notice url --> " + jInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("显示失败\n" +
                        "code --> " + code + "\n" +
                        "sg --> " + msg);
            }
        });
    }


    //隐藏悬浮球
    public void uHideBallView() {
        // A direct forward to the SDK with no callback, so Unity gets no confirmation; the show,
        // help-center and user-center methods below work the same way.
        sendLog("call sdkHideBallView.");

        TNSDKApi.getInstance().sdkHideBallView(this);
    }

    //显示悬浮球
    public void uShowBallView() {
        sendLog("call sdkShowBallView.");

        TNSDKApi.getInstance().sdkShowBallView(this);
    }

    //进入客服中心
    public void uToHelpCenter() {
        sendLog("call sdkToHelpCenter.");

        TNSDKApi.getInstance().sdkToHelpCenter(this);
    }

    //进入用户中心
    public void uToUserCenter() {
        sendLog("call sdkToUserCenter.");

        TNSDKApi.getInstance().sdkToUserCenter(this);
    }

    //获取设备ID
    public String uGetDev() {
        // Returns "" until init has succeeded. After that it returns the cached id, which is null
        // when the init payload had no sdkDeviceId key.
        sendLog("call uGetDev.");

        if (isInitSuccess) {
            return sdkDeviceId;
        } else {
            return "";
        }
    }


    //获取网络类型
    public String uGetNetType() {
        // Turns the SDK network type into a short label: wifi, 2G, 3G, 4G, notNet or the label
        // given for unknown. Any constant not listed leaves "".
        sendLog("call uGetNetType.");

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

        String typeStr = "";
        switch (networkType) {
            case NETWORK_2G:
                typeStr = "2G";
                break;
            case NETWORK_3G:
                typeStr = "3G";
                break;
            case NETWORK_4G:
                typeStr = "4G";
                break;
            case NETWORK_NO:
                typeStr = "notNet";
                break;
            case NETWORK_UNKNOWN:
                typeStr = "uknown";
                break;
            case NETWORK_WIFI:
                typeStr = "wifi";
                break;
            default:
                break;
        }


        return typeStr;
    }

    //获取用户语言环境
    public String uGetLangCode() {
        sendLog("call uGetLangCode.");
        // Only zh-Hans and zh-Hant pass through; any other code, such as ja or fr, becomes en. A
        // null code would throw NullPointerException at the string switch.
        String languageCode = TUitls.getLanguageCode();

        String uLangCode = "en";
        switch (languageCode) {
            case "zh-Hans":
                uLangCode = "zh-Hans";
                break;
            case "zh-Hant":
                uLangCode = "zh-Hant";
                break;
            default:
                break;
        }

        return uLangCode;
    }


    //U广告事件
    public void uTrackAds(String adsId, int stepId) {
        // A direct forward to the SDK; no result is reported back.
        sendLog("call uTrackAds." + "adsId --> " + adsId + "stepId --> " + stepId);

        TNSDKApi.getInstance().sdkTrackAds(adsId, stepId);
    }

    //获取商品地区价格
    public void uGetProductDetail(String[] ids) {

        // The id array is copied into a new ArrayList, because the list from Arrays.asList is a
        // fixed-size view backed by the array.
        sendLog("call uGetProductPrice.\n" +
                "ids --> " + Arrays.toString(ids)
        );

        ArrayList<String> idList = new ArrayList<>(Arrays.asList(ids));

        TNSDKApi.getInstance().getGoogleSkuDetail(this, idList, new TNCallback() {
            @Override
            public void onSuccess(String jProductInfo) {
                sendLog("获取商品地区价格成功\n" +
                        "info --> " + jProductInfo);

                // The product detail string from the SDK is passed to Unity unchanged.
                callUnity("OnGetProductDetail", jProductInfo);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    //防沉迷回调
    public void uSetHandleAntiInJudgeStatus() {
        // Only registers the callback; events then arrive at UsdkAntiIndulgeCallBack whenever the
        // SDK raises them, and a later call registers a new callback object.
        sendLog("call uSetHandleAntiInJudgeStatus.");

        TNSDKApi.getInstance().sdkSetAntiAdditionCallback(new TNAntiAddictionCallback() {
            @Override
            public void onNeedRealName(boolean isForce, String tipsMsg) {
                sendLog("游客累计时间过长，需实名：\n" +
                        "是否强制--> " + isForce + "\n" +
                        "提示信息 --> " + tipsMsg
                );

                try {
                    // Only this event wraps its data in JSON: isForce true with tips "t" gives
                    // {"isForce":true,"tipsMsg":"t"}; a null tipsMsg leaves that key out, because
                    // put with a null value removes the key.
                    JSONObject realNameJson = new JSONObject();
                    realNameJson.put("isForce", isForce);
                    realNameJson.put("tipsMsg", tipsMsg);

                    callUnityAntiIndulge("OnNeedRealName", realNameJson.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotAllowTime(String tipsMsg) {
                sendLog("进入限制时间，未成年人不可玩游戏：\n" +
                        "提示信息 --> " + tipsMsg);

                // The two time-limit events pass the tip text unchanged, not JSON.
                callUnityAntiIndulge("OnNotAllowTime", tipsMsg);
            }

            @Override
            public void onTimeTooLong(String tipsMsg) {
                sendLog("未成年人当日累计时间过长：\n" +
                        "提示信息 --> " + tipsMsg);

                callUnityAntiIndulge("OnTimeTooLong", tipsMsg);
            }
        });
    }


    //实名认证
    public void uVerifyIdCard(String name, String idCard) {
        // The name and id number are not written to the log; only the call is logged.
        sendLog("call uVerifyIdCard.");

        TNSDKApi.getInstance().sdkVerifyIdCard(name, idCard, new TNCallback() {
            @Override
            public void onSuccess(String jVerifyInfo) {
                sendLog("认证成功 --> " + jVerifyInfo);


                callUnity("OnSdkVerifyIdCardSucc", jVerifyInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                sendLog("认证失败 --> \n" +
                        "code --> " + code + "\n" +
                        "info --> " + msg);
                // The failure payload uses the same code and msg JSON shape as login, bind and pay
                // failures.
                callUnity("OnSdkVerifyIdCardFail", failToJson(code, msg));
            }
        });
    }


    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then tells the SDK about the same event.
        super.onStart();

        TNSDKApi.getInstance().sdkOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        TNSDKApi.getInstance().sdkOnRestart(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The locale is reapplied before the SDK resumes, so a language change made while the
        // activity was paused is in place first.
        setLocale();

        TNSDKApi.getInstance().sdkOnResume(this);
        if (tObbChecker != null) {
            // The area is checked again on every lifecycle call, not only when the checker is
            // created, so forwarding to the checker stops if the SDK area ever reads "ch".
            if (!TNSDKApi.getInstance().getSDKArea().equals("ch")) {
                ReflectUtils.reflect(tObbChecker).method("handleActOnResume");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        TNSDKApi.getInstance().sdkOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        TNSDKApi.getInstance().sdkOnStop(this);
        if (tObbChecker != null) {
            if (!TNSDKApi.getInstance().getSDKArea().equals("ch")) {
                ReflectUtils.reflect(tObbChecker).method("handleActOnStop");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TNSDKApi.getInstance().sdkOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TNSDKApi.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
        if (tObbChecker != null) {
            if (!TNSDKApi.getInstance().getSDKArea().equals("ch")) {
                // The OBB checker receives the same request code, result code and intent as the
                // SDK.
                ReflectUtils.reflect(tObbChecker).method("handleActOnResult", requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        TNSDKApi.getInstance().sdkOnNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        TNSDKApi.getInstance().sdkOnConfigurationChanged(this, newConfig);
    }


    /**
     * Builds the failure payload: (10000, "x") becomes {"code":10000,"msg":"x"}, and a null msg
     * leaves the msg key out. "" is returned only if building the JSON throws.
     */
    private String failToJson(int code, String msg) {
        try {
            JSONObject failJson = new JSONObject();
            failJson.put("code", code);
            failJson.put("msg", msg);

            return failJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reshapes the SDK user JSON for Unity. token, userId and userName are required; if any is
     * missing, "" is returned, and callers still send it as a success payload.
     */
    private String userToJson(String jUserInfo) {

        try {
            JSONObject json = new JSONObject(jUserInfo);
            String token = json.getString("token");
            String userId = json.getString("userId");
            String userName = json.getString("userName");
            // A missing or empty bindType both become "0":
            // {"token":"t","userId":"7","userName":"n","bindType":""} yields uBindType "0",
            // uIsVerify false and uBirth "".
            String bindType = json.has("bindType") ? json.getString("bindType") : "0";

            bindType = TextUtils.isEmpty(bindType) ? "0" : bindType;


            boolean isVerify = json.has("isVerify") ? json.getBoolean("isVerify") : false;
            String userBirth = json.has("userBirth") ? json.getString("userBirth") : "";

            JSONObject newJson = new JSONObject();
            newJson.put("uId", userId);
            newJson.put("uName", userName);
            newJson.put("uToken", token);
            newJson.put("uBindType", bindType);
            newJson.put("uIsVerify", isVerify);
            newJson.put("uBirth", userBirth);

            return newJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    ///////////////////////////////////////////////////////////////////

    private void callUnity(String method) {
        // Methods called without a payload receive an empty string, never null.
        callUnity(method, "");
    }

    /**
     * UnitySendMessage takes the GameObject name, the method name and one string argument; this
     * overload targets UsdkSDKCallBack.
     */
    private void callUnity(String method, String msg) {
        UnityPlayer.UnitySendMessage("UsdkSDKCallBack", method, msg);
    }

    ///////////////////////////////////////////////////////////////////

    private void callUnityObb(String method) {
        callUnityObb(method, "");
    }

    /**
     * Same as callUnity but aimed at the UsdkObbCallback object.
     */
    private void callUnityObb(String method, String msg) {
        UnityPlayer.UnitySendMessage("UsdkObbCallback", method, msg);
    }

    private void callUnityAntiIndulge(String method) {
        callUnityAntiIndulge(method, "");
    }

    /**
     * Same as callUnity but aimed at the UsdkAntiIndulgeCallBack object.
     */
    private void callUnityAntiIndulge(String method, String msg) {
        UnityPlayer.UnitySendMessage("UsdkAntiIndulgeCallBack", method, msg);
    }
    ///////////////////////////////////////////////////////////////////


    private void sendLog(String logMsg) {
        // Logging is controlled only by debugSwitch and uses the tag UMainActivity at warn level.
        if (debugSwitch) {
            Log.w("UMainActivity", logMsg);
        }
    }
}
