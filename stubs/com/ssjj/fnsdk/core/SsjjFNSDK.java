package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SsjjFN channel SDK, a sign-in, billing, update and analytics service that is not
 * rebuilt here. It logs every call with its arguments (tag SsjjFNSDK), signs in the account held in
 * {@link #user}, and answers payments as unpaid.
 */
public class SsjjFNSDK
{
    private static final String TAG = "SsjjFNSDK";
    private static final SsjjFNSDK instance = new SsjjFNSDK();

    /** The account that login and switchUser sign in: a guest unless a run sets another. */
    public SsjjFNUser user = new SsjjFNUser();
    /** The SsjjFNTag functions this channel supports; none at first. */
    public final Set<String> funcs = new HashSet<String>();
    /** The listener of the last update check, kept so that a run can answer for the user. */
    public SsjjFNUpdateListener updateListener;
    /** The listener of the last exit dialog, kept so that a run can press its buttons. */
    public SsjjFNExitDialogListener exitDialogListener;
    private SsjjFNUserListener userListener;

    private SsjjFNSDK()
    {
        user.name = "guest";
        user.uid = "0";
        user.ext = "";
    }

    public static SsjjFNSDK getInstance()
    {
        return instance;
    }

    private static void log(String call, Object... args)
    {
        Log.d(TAG, call + " " + Arrays.toString(args));
    }

    public void init(Context context, SsjjFNInitListener listener)
    {
        log("init");
        // Init always succeeds at once here, although the SDK can report onFailed, so the
        // platform's init-failure path never runs under test.
        listener.onSucceed();
    }

    public void setUserListener(SsjjFNUserListener listener)
    {
        log("setUserListener");
        userListener = listener;
    }

    public void login(Activity activity)
    {
        log("login", user.name);
        userListener.onLoginSucceed(user);
    }

    public void switchUser(Activity activity)
    {
        log("switchUser", user.name);
        userListener.onSwitchUser(user);
    }

    public void logout(Activity activity)
    {
        log("logout");
        userListener.onLogout();
    }

    public boolean isSurportFunc(String func)
    {
        log("isSurportFunc", func);
        return funcs.contains(func);
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener)
    {
        log("pay", "uid=" + product.uid, "productName=" + product.productName,
                "productDesc=" + product.productDesc, "price=" + product.price,
                "productCount=" + product.productCount, "rate=" + product.rate,
                "productId=" + product.productId, "coinName=" + product.coinName,
                "callbackInfo=" + product.callbackInfo, "serverId=" + product.serverId,
                "roleName=" + product.roleName, "roleId=" + product.roleId,
                "level=" + product.level);
        // Every payment fails with "unpaid" and nothing is charged, so the success and cancel
        // paths never run here.
        listener.onFailed("unpaid");
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener)
    {
        log("checkAndUpdateVersion");
        updateListener = listener;
        // Always reports no new version; any other outcome happens only when a run calls
        // updateListener itself.
        listener.onNotNewVersion();
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener)
    {
        log("showPlatformExitDialog");
        // Shows no dialog, so its buttons can only be pressed through exitDialogListener.
        exitDialogListener = listener;
    }

    public void exit(SsjjFNExitListener listener)
    {
        log("exit");
        listener.onCompleted();
    }

    public void logSelectServer(String userName, String account, String serverId)
    {
        log("logSelectServer", userName, account, serverId);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel,
            String serverId, String serverName)
    {
        log("logEnterGame", roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logCreateRole(String roleId, String roleName, String serverId,
            String serverName)
    {
        log("logCreateRole", roleId, roleName, serverId, serverName);
    }

    public void logLoginFinish(String uid)
    {
        log("logLoginFinish", uid);
    }

    public void logRoleLevel(String level, String serverId)
    {
        log("logRoleLevel", level, serverId);
    }

    public void onNewIntent(Intent intent)
    {
        log("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onStart()
    {
        log("onStart");
    }

    public void onRestart()
    {
        log("onRestart");
    }

    public void onResume()
    {
        log("onResume");
    }

    public void onPause()
    {
        log("onPause");
    }

    public void onStop()
    {
        log("onStop");
    }

    public void onDestroy()
    {
        log("onDestroy");
    }
}
