/*
 * Application hooks for the SDK. attachBaseContext loads app and SDK info into static fields,
 * builds the PAppApi (either DefaultAppApi or the class named in the SDK info) and forwards the
 * call to it. onCreate reads that info, so it must come after: it resets SdkPrefs, seeds it from
 * the app info, starts crash reporting and forwards onCreate to the same PAppApi. Process-name
 * helpers decide which process uploads crash reports and which runs the extra setup.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.sdk.inland.api.PAppApi;
import com.fennotix.sdk.inland.api.TNAppApi;
import com.fennotix.sdk.inland.open.OpenBean;
import com.fennotix.sdk.inland.platform.DefaultAppApi;
import com.fennotix.sdk.inland.sdk.info.AppInfo;
import com.fennotix.sdk.inland.sdk.info.SdkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class SdkApp implements TNAppApi {

    /**
     * Set only in attachBaseContext; the static getters return null before that has run.
     */
    private static SdkInfo sdkInfo;
    private static AppInfo appInfo;
    public static SdkInfo getSdkInfo(){
        return sdkInfo;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    private PAppApi appApi;

    private static final String[] allowedFlags = new String[]{"1","47"};
    public static boolean isSpecialVariant(){
        // Exact string match: a variant of "47" matches, "470" does not.
        String curVariant = getAppInfo().getVariant();
        for(String flag : allowedFlags){
            if(curVariant.equals(flag)) return true;
        }
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        appInfo = AppInfo.create(base);
        sdkInfo = SdkInfo.create(base);

        if(isSpecialVariant()) {
            // Special variants use DefaultAppApi's no-argument constructor; others load the class
            // named by getApiClassName and pass it an OpenBean built from both info objects.
            appApi = ReflectUtils.reflect(DefaultAppApi.class).newInstance().get();
        }
        else{
            appApi = ReflectUtils.reflect(getSdkInfo().getApiClassName())
                    .newInstance(OpenBean.init(getAppInfo(), getSdkInfo())).get();
        }

        appApi.attachBaseContext(base);
    }

    @Override
    public void onCreate(Application app) {
        SdkApiImpl.log.print("SDKApp onCreate called.");
        // 初始化操作
        SdkPrefs.clearAll();
        // Clearing first drops leftover static values, then the app info refills key, variant and
        // channel. debugMode survives the clear, so a value set through setDebugMode is still what
        // crash reporting sees below.
        SdkPrefs.setAppKey(appInfo.getAppKey());
        SdkPrefs.setVariant(appInfo.getVariant());
        SdkPrefs.setChannel(appInfo.getChannel());
        SdkPrefs.setSdkVersion("3.1.2");
        initCrashReport(app);
        appApi.onCreate(app);
        if (isMainOrChannelProcess(app)) {
            initExtras(app);
        }
    }

    /**
     * Reads /proc/<pid>/cmdline, whose first line holds the process name. trim also strips
     * trailing NUL bytes, since they are below a space, so "com.example.game\0" becomes
     * "com.example.game". Any failure prints the trace and returns null, and the reader is closed
     * either way.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * True only when this pid is listed under exactly the package name, so a process with a
     * ":suffix" name gives false.
     */
    private boolean isMainProcess(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = ctx.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前进程是否为主进程或 ":channel" 进程
     */
    private boolean isMainOrChannelProcess(Context context) {
        // With package "com.example.game", the names "com.example.game" and
        // "com.example.game:channel" pass, while "com.example.game:push" or a null name do not.
        String processName = getCurrentProcessName(context);
        String packageName = context.getPackageName();
        return packageName.equals(processName) || (packageName + ":channel").equals(processName);
    }


    public void setDebugMode(boolean yes){
        SdkPrefs.setDebugMode(yes);
    }

    /**
     * 初始化bugly
     */
    private void initCrashReport(Application ctx) {
        Context context = ctx.getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package uploads crashes; a name that could not be
        // read counts as that process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(getAppInfo().getChannel());
        CrashReport.initCrashReport(context, getAppInfo().getAppId(), SdkPrefs.isDebugMode(), strategy);
    }

    /**
     * Looks up this pid in the running-process list and returns its name, or null if the pid is
     * not listed.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    private void initExtras(Application ctx) {
        // do nothing
    }
}
