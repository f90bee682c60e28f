/*
 * Installs an APK either by running a shell `pm install` command or by opening the system
 * installer screen through an ACTION_VIEW intent. installFile chooses between these using the
 * static silentInstall flag. installFromPath then uses the shell only when the app is a system app
 * or root is available, and installPackage picks the plain pm command below API 24 and the `pm
 * install -i` form from API 24 on. Every route first turns the path into a File and returns false
 * if the path is blank or the file is missing. A true result means only that the command printed
 * "success" or that the installer screen was launched.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresPermission;
import androidx.core.content.FileProvider;

import com.fennotix.sdk.framework.utils.ShellUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 应用安装工具类
 */
public final class ApkInstaller {

    /**
     * Throws so the class is used only through its static methods.
     */
    private ApkInstaller() {
        throw new UnsupportedOperationException("Do not need instantiate!");
    }

    public static final int INSTALL_REQUEST_CODE = 1993;

    /**
     * Process-wide static flag, false by default; setSilentInstall must run before installFile to
     * take effect, and the value is shared by every caller.
     */
    private static boolean silentInstall = false;

    /**
     * These match the digit that `pm get-install-location` prints first; getInstallLocationFlag
     * turns them into pm flags.
     */
    private static final int LOCATION_AUTO = 0;
    private static final int LOCATION_INTERNAL = 1;
    private static final int LOCATION_EXTERNAL = 2;

    public static void setSilentInstall(boolean silent) {
        silentInstall = silent;
    }

    /**
     * The canonical path resolves relative parts and links, so the File checks and the shell
     * command see the same absolute path; an IOException from resolving it reaches the caller.
     * Even with silent on, installFromPath still falls back to the intent when neither system
     * status nor root is present.
     */
    public static boolean installFile(Context context, File file) throws IOException {
        return isSilentInstall() ? installFromPath(context, file.getCanonicalPath())
                : installViaIntent(context, file.getCanonicalPath());
    }

    private static boolean isSilentInstall() {
        return silentInstall;
    }

    /**
     * 通过 pm install 命令静默安装，需要 android.permission.INSTALL_PACKAGES 权限
     *
     * @param context 上下文
     * @param path    安装包路径
     * @return true：成功；false：失败
     */
    @RequiresPermission("android.permission.INSTALL_PACKAGES")
    private static boolean installSilently(final Context context, final String path) {
        // A blank path gives a null File and a missing file fails the check, so no shell command
        // runs in either case.
        File file = toFile(path);
        if (!isExistingFile(file)) {
            return false;
        }
        // Spaces are escaped so the shell keeps the path as one argument, e.g. "/sdcard/my
        // app.apk" becomes "/sdcard/my\ app.apk"; -r replaces an installed copy, and an empty
        // location flag only leaves an extra space.
        String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install "
                + " -r " + getInstallLocationFlag() + " " + path.replace(" ", "\\ ");

        // The second argument is true exactly when this app is not a system app.
        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(command, !isSelfSystemApp(context), true);
        // Success is judged only by the output text containing "Success" or "success"; null output
        // gives false.
        return commandResult.successMsg != null
                && (commandResult.successMsg.contains("Success") || commandResult.successMsg.contains("success"));
    }

    private static boolean isSystemPackage(final Context context, final String pkgName) {
        return context != null && isSystemApp(context.getPackageManager(), pkgName);
    }

    /**
     * A system app or a device with root goes to the shell route; otherwise the user is sent to
     * the installer screen.
     */
    public static boolean installFromPath(final Context context, final String filePath) {
        if (isSelfSystemApp(context) || ShellUtils.checkRootPermission())
            return installPackage(context, filePath);
        return installViaIntent(context, filePath);
    }

    @RequiresPermission("android.permission.INSTALL_PACKAGES")
    public static boolean installPackage(final Context context, final String filePath) {
        // Below API 24 the plain pm command with a location flag is used; from 24 on, this app's
        // own package name is passed as the installer.
        return (Build.VERSION.SDK_INT < 24) ? installSilently(context, filePath) : installWithInstaller(context.getPackageName(), filePath);
    }

    private static boolean installViaIntent(final Context context, final String filePath) {
        File file = toFile(filePath);
        return isExistingFile(file) && startInstallIntent(context, file);
    }

    /**
     * For example, a reported location of 2 yields "-s" and 1 yields "-f"; any other value yields
     * "" so pm chooses.
     */
    private static String getInstallLocationFlag() {
        int location = getInstallLocation();
        switch (location) {
            case LOCATION_INTERNAL:
                return "-f";
            case LOCATION_EXTERNAL:
                return "-s";
            case LOCATION_AUTO:
            default:
                return "";
        }
    }

    /**
     * 获取安装位置
     *
     * @return 安装位置：LOCATION_AUTO：0；LOCATION_INTERNAL：1；LOCATION_EXTERNAL：2
     */
    public static int getInstallLocation() {
        // Runs with false as the second argument and reads only the first character of the output,
        // so output beginning with "2" gives LOCATION_EXTERNAL. A non-zero result, empty output, a
        // non-digit first character, or any digit other than 1 or 2 all give LOCATION_AUTO.
        String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm get-install-location";

        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(command, false, true);
        if (commandResult.result == 0 && commandResult.successMsg != null && commandResult.successMsg.length() > 0) {
            try {
                int location = Integer.parseInt(commandResult.successMsg.substring(0, 1));
                if (location == LOCATION_INTERNAL || location == LOCATION_EXTERNAL) {
                    return location;
                }
                return LOCATION_AUTO;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return LOCATION_AUTO;
            }
        }
        return LOCATION_AUTO;
    }

    /**
     * Null, empty and all-whitespace strings count as blank: "  " is blank, " a" is not.
     */
    private static boolean isBlank(final String cs) {
        if (cs == null) {
            return true;
        }
        int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通过 pm install -i 指定安装来源包名进行静默安装
     */
    @RequiresPermission("android.permission.INSTALL_PACKAGES")
    private static boolean installWithInstaller(final String pkgName, final String filePath) {
        File file = toFile(filePath);
        if (!isExistingFile(file)) return false;
        // True if a file named su exists in any of the listed directories; the result becomes the
        // second argument of execCmd.
        boolean isRoot = isDeviceRooted();
        // -i records this package as the installer, and --user 0 targets the primary user; the
        // path is escaped as in installSilently.
        ShellUtils.CommandResult commandResult =
                ShellUtils.execCmd("pm install -i " + pkgName + " --user 0 " + filePath.replace(" ", "\\ "), isRoot);
        // Lower-casing lets "Success" and "SUCCESS" both match.
        return commandResult.successMsg != null && commandResult.successMsg.toLowerCase().contains("success");
    }

    /**
     * Returns false when no activity can handle the intent. An Activity context uses
     * startActivityForResult with INSTALL_REQUEST_CODE so that activity can see the result; other
     * contexts start it directly, relying on the NEW_TASK flag set in buildInstallIntent.
     * Exceptions from building or launching are logged and give false.
     */
    private static boolean startInstallIntent(final Context context, final File file) {
        try {
            Intent installIntent = buildInstallIntent(context, file);

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(installIntent, 0);
            if (list.size() > 0) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(installIntent, INSTALL_REQUEST_CODE);
                } else {
                    context.startActivity(installIntent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only checks that the file exists; nothing is executed.
     */
    private static boolean isDeviceRooted() {
        String su = "su";
        String[] locations = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String location : locations) {
            if (new File(location + su).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建普通安装Intent，Android N 及以上通过 FileProvider 获取 Uri，需在 AndroidManifest 中配置对应的 provider
     */
    public static Intent buildInstallIntent(Context context, File file) {
        // On failure the intent is logged and null is returned, so callers must handle null.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces any earlier flags; NEW_TASK lets a non-Activity context start the
            // installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri apkUri =
                        FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".TNFileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File toFile(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    private static boolean isExistingFile(final File file) {
        return file != null && file.exists();
    }

    private static boolean isSelfSystemApp(final Context context) {
        return context != null && isSystemPackage(context, context.getPackageName());
    }

    /**
     * The system bit in the flags decides the result. A null manager, a null or empty name, or an
     * unknown package all give false.
     */
    private static boolean isSystemApp(final PackageManager pm, final String pkgName) {
        if (pm == null || pkgName == null || pkgName.length() == 0) {
            return false;
        }
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
