/*
 * Parameters for role/info, sent for a login, entering the game, role creation, leaving or
 * level-up, told apart by type. The token comes from prefs. Each role and server field is copied
 * from the caller's map under a readable key (roleId to drid, vip to dviplevel, lastRoleName to
 * droname, and so on). A field with no matching key keeps its empty-string default.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.DsidParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import java.util.HashMap;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 角色登陆、进入游戏接口
 */
@HttpRequest(url = "https://mapi.gameplatform.example/role/info", builder = DsidParamsBuilder.class)
public class RoleInfoParams extends RequestParams {


    public String token = "";    //登陆返回的 token   字符串类型
    /**
     * Holds the int type as text, so 3 becomes "3". The constructor accepts any int without
     * checking the 1 to 5 range.
     */
    public String type = "";    //登陆类型标识  int类型    1.为登陆,,2.为角色登陆
    public String drid = "";                //渠道标号 字符串类型
    public String drname = "";    //子渠道号 字符串类型
    public String drlevel = "";    //推广帐号 字符串类型
    public String dsid = "";    //游戏区信息 字符串类型
    public String dsname = "";
    public String drbalance = "";    //角色余额 ，play_role
    public String dviplevel = "";    //角色VIP等级
    public String dpname = "";    //工会名称  公会成员必填
    public String dext_field = "";    //所需自己补充的信息  字符串类型
    public String drctime = "";    //角色创建时间   字符串类型
    public String drlevelmtime = "";    //角色上升时间 字符串类型
    public String droname = "";    //前任角色名  字符串 类型  与 type 的值有关

    /**
     * @param loadParams
     * @param type       1:登录，2：角色登录（游戏） 3:创建角色 4：离开角色 5：角色升级
     */
    public RoleInfoParams(HashMap<String, String> loadParams, int type) {
        // Reflects whatever token prefs hold when this object is built.
        this.token = SdkPrefs.getUserToken();
        this.type = String.valueOf(type);

        try {
            // A null or empty map is accepted; then only token and type are filled.
            if (loadParams != null && !loadParams.isEmpty()) {
                // Uses containsKey rather than a null check, so a key present with a null value
                // overwrites the "" default with null.
                if (loadParams.containsKey("roleId")) {
                    this.drid = loadParams.get("roleId");
                }

                if (loadParams.containsKey("roleName")) {
                    this.drname = loadParams.get("roleName");
                }

                if (loadParams.containsKey("roleLevel")) {
                    this.drlevel = loadParams.get("roleLevel");
                }

                if (loadParams.containsKey("serverId")) {
                    this.dsid = loadParams.get("serverId");
                }

                if (loadParams.containsKey("serverName")) {
                    this.dsname = loadParams.get("serverName");
                }

                if (loadParams.containsKey("balance")) {
                    this.drbalance = loadParams.get("balance");
                }

                if (loadParams.containsKey("vip")) {
                    this.dviplevel = loadParams.get("vip");
                }

                if (loadParams.containsKey("partyName")) {
                    this.dpname = loadParams.get("partyName");
                }

                if (loadParams.containsKey("ext")) {
                    this.dext_field = loadParams.get("ext");
                }

                if (loadParams.containsKey("createTime")) {
                    this.drctime = loadParams.get("createTime");
                }

                if (loadParams.containsKey("upTime")) {
                    this.drlevelmtime = loadParams.get("upTime");
                }

                if (loadParams.containsKey("lastRoleName")) {
                    this.droname = loadParams.get("lastRoleName");
                }
            }
        } catch (Exception e) {
            // Any exception while copying is only printed. Fields copied before it stay set, and
            // the rest keep "".
            e.printStackTrace();
        }
    }
}
