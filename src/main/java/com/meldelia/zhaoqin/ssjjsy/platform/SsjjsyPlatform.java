/*
 * Connects the game's AbstractPlatform hooks to SsjjFNSDK for setup, login, payment, event
 * logging, exit prompts and lifecycle forwarding. initSsjjSDK starts asynchronous setup, and its
 * success callback runs the update check, registers the user listener, sets isSDKInited and
 * replays any login asked for earlier. Login and account-switch results come back through that
 * listener, which saves the account name in userName and hands a JSON object to the Cocos2dx view
 * through returnLogin. loginGame reads userName, so it reports correctly only after a login
 * callback has filled it. The boolean fields are shared by the SDK callbacks and the game-facing
 * methods, and they decide whether login runs now or later and how the back key behaves.
 */
package com.meldelia.zhaoqin.ssjjsy.platform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class SsjjsyPlatform extends AbstractPlatform
{

    /**
     * Set only inside the init success callback; until then showLoginScene defers and onKeyDown
     * routes to the activity's own exit prompt.
     */
    private boolean isSDKInited = false;
    /**
     * True between onLoginSucceed and onLogout; while true, showLoginScene does not open the SDK
     * login again.
     */
    private boolean isSDKLogined = false;
    /**
     * Records a login request that could not run yet; only the init success callback reads it, to
     * replay showLoginScene.
     */
    private boolean isLoginCalled = false;
    private boolean isVersionUpdate = false;
    /**
     * Account name from the latest login or switch callback; stays empty until one arrives.
     */
    private String userName = "";

    @Override
    public int getPlatformType()
    {
        return 9;
    }

    /**
     * The guard reads isSDKInited, which becomes true only in the asynchronous success callback,
     * so a second call made before that callback also starts an init.
     */
    public void initSsjjSDK(Context activity)
    {
        if (!isSDKInited)
        {
            System.out.println("initSDK");
            // 初始化SDK
            SsjjFNSDK.getInstance().init(GameActivity.getGameActivity(), new SsjjFNInitListener()
            {
                @Override
                public void onSucceed()
                {
                    Log.d("初始化成功", "初始化成功");
                    // The user listener is registered before isSDKInited is set and before the
                    // deferred login below, so the login result is delivered to onLoginSucceed.
                    checkUpdate();
                    setupListener();
                    isSDKInited = true;
                    // Replays a showLoginScene call that came in before the SDK was ready.
                    if (isLoginCalled)
                    {
                        showLoginScene();
                    }
                }

                @Override
                public void onFailed(String msg)
                {
                    // Failure is only logged: isSDKInited stays false, so later login requests
                    // keep being deferred.
                    Log.d("初始化失败", "初始化失败");
                }
            });
        }
    }

    @Override
    public void showLoginScene()
    {
        // If the SDK is not ready, or a user is already logged in, the request is only recorded in
        // isLoginCalled.
        if (isSDKInited && !isSDKLogined)
        {
            SsjjFNSDK.getInstance().login(GameActivity.getGameActivity());
        }
        else
        {
            isLoginCalled = true;
        }
    }

    @Override
    public void loginGame(String serverId, String serverName,
            String playerLevel, String playerId, String playerName)
    {
        // userName is passed for both of the first two arguments; it holds the name saved by the
        // last login or switch callback.
        SsjjFNSDK.getInstance().logSelectServer(userName, userName, serverId);
        SsjjFNSDK.getInstance().logEnterGame(playerId, playerName, playerLevel,
                serverId, serverName);
    }

    @Override
    public void onRoleCreate(String roleName, String roleId, String serverId,
            String serverName)
    {
        SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId,
                serverName);
    }
    
    @Override
    public void switchAccount()
    {
        GameActivity activity = GameActivity.getGameActivity();

        // Uses the SDK's own account switch where supported; otherwise it logs out and opens login
        // again, and the result comes back through the user listener.
        boolean isSupportSwitchUser = SsjjFNSDK.getInstance().isSurportFunc(
                SsjjFNTag.FUNC_switchUser);
        if (isSupportSwitchUser)
        {
            SsjjFNSDK.getInstance().switchUser(activity);
        }
        else
        {
            SsjjFNSDK.getInstance().logout(activity);
            SsjjFNSDK.getInstance().login(activity);
        }
    }

    @Override
    public void showPayScene(String gameServerId, String roleId,
            String roleName, int amount, String uid, int level)
    {
        SsjjFNProduct info = new SsjjFNProduct();
        info.uid = uid;
        info.productName = "元宝";
        info.productDesc = "元宝";
        // Integer division by the rate of 10: amount 105 gives price "10" and productCount "105",
        // so any remainder below 10 is not in the price.
        info.price = String.valueOf(amount / 10);
        info.productCount = String.valueOf(amount);
        info.rate = 10;
        info.productId = "1";
        info.coinName = "元宝";
        // The game server id goes in both callbackInfo and serverId.
        info.callbackInfo = gameServerId;
        info.serverId = gameServerId;
        info.roleName = roleName;
        info.roleId = roleId;
        info.level = String.valueOf(level);
        Toast.makeText(GameActivity.getGameActivity(),
                "callbackInfo:" + info.callbackInfo, Toast.LENGTH_SHORT).show();
        // The outcome callbacks only write to the log; nothing is reported back to the game from
        // here.
        SsjjFNSDK.getInstance().pay(GameActivity.getGameActivity(),info,
                new SsjjFNPayListener()
                {
                    @Override
                    public void onFailed(String errorMsg)
                    {
                        // 支付失败
                        Log.d("订单失败 " + errorMsg, "msg");
                    }

                    @Override
                    public void onSucceed()
                    {
                        // 支付成功
                        Log.d("订单成功", "msg");
                    }

                    @Override
                    public void onCancel()
                    {
                        // 支付取消
                        Log.d("订单取消 ", "msg");
                    }
                });
    }

    /** 检查版本号。 */
    private void checkUpdate()
    {
        // Among these update callbacks, only onCancelForceUpdate acts: it exits the SDK. The
        // others have empty bodies.
        SsjjFNSDK.getInstance().checkAndUpdateVersion(
                GameActivity.getGameActivity(), new SsjjFNUpdateListener()
                {
                    @Override
                    public void onNormalUpdateLoading()
                    {
                    }

                    @Override
                    public void onForceUpdateLoading()
                    {
                    }

                    @Override
                    public void onNotSDCard()
                    {
                        return;
                    }

                    @Override
                    public void onNotNewVersion()
                    {
                    }

                    @Override
                    public void onNetWorkError()
                    {
                        return;
                    }

                    @Override
                    public void onException(String msg)
                    {
                        return;
                    }

                    @Override
                    public void onCheckVersionFailure()
                    {
                        return;
                    }

                    @Override
                    public void onCancelForceUpdate()
                    {
                        // Once the SDK finishes its exit, the game scene instance is released.
                        SsjjFNSDK.getInstance().exit(new SsjjFNExitListener()
                        {
                            @Override
                            public void onCompleted()
                            {
                                GameActivity.myGameScene.deallocInstance();
                            }
                        });
                    }

                    @Override
                    public void onCancelNormalUpdate()
                    {
                    }
                });
    }

    /**
     * Six keys are filled from three user fields, so the receiver gets the same values under more
     * than one key.
     */
    private void returnLoginInfo(SsjjFNUser user)
    {
        final JSONObject json = new JSONObject();
        try
        {
            json.put("name", user.name);
            json.put("uid", user.uid);
            json.put("ext", user.ext);
            json.put("openid", user.uid);
            json.put("sign", user.name);
            json.put("timestamp", user.ext);
            Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnLogin(json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupListener()
    {
        SsjjFNSDK.getInstance().setUserListener(
                new SsjjFNUserListener()
                {

                    // Forwards the new user and keeps its name as userName.
                    @Override
                    public void onSwitchUser(SsjjFNUser user)
                    {
                        userName = user.name;
                        returnLoginInfo(user);
                    }

                    @Override
                    public void onLogout()
                    {
                        // Clearing the flag lets the next showLoginScene open the SDK login
                        // directly.
                        isSDKLogined = false;
                    }

                    @Override
                    public void onLogoutException(String msg)
                    {
                    }

                    @Override
                    public void onLoginSucceed(SsjjFNUser user)
                    {
                        // Marks the user as logged in, so later showLoginScene calls only set
                        // isLoginCalled until onLogout.
                        isSDKLogined = true;
                        userName = user.name;
                        returnLoginInfo(user);
                    }

                    @Override
                    public void onLoginFailed(String msg)
                    {
                    }

                    @Override
                    public void onLoginCancel()
                    {
                    }
                });
    }

    /**
     * Static, so it needs no platform instance; it reports only a finished login for the given uid
     * to the SDK.
     */
    public static void notifyLoginSuccess(String uid)
    {
        SsjjFNSDK.getInstance().logLoginFinish(uid);
    }

    @Override
    public void onRoleLevelUp(int level, String serverId)
    {
        // The SDK takes the level as a string.
        SsjjFNSDK.getInstance().logRoleLevel(String.valueOf(level), serverId);
    }

    /**
     * Has no SDK call for this platform.
     */
    @Override
    public void chooseServer(String serverId, String serverName)
    {
    }

    @Override
    public void enterChannelCenter()
    {
    }

    @Override
    public void enterChannelBBSUrl()
    {
    }

    /**
     * Shows the SDK's exit dialog when the SDK supports one, and otherwise a local AlertDialog.
     * Confirming in either one runs SDK exit and then releases the game scene.
     */
    private void showExitDialog()
    {
        boolean has3rdExitDialog = SsjjFNSDK.getInstance().isSurportFunc(
                SsjjFNTag.FUNC_showPlatformExitDialog);
        if (has3rdExitDialog)
        {
            SsjjFNSDK.getInstance().showPlatformExitDialog(
                    new SsjjFNExitDialogListener()
                    {
                        @Override
                        public void onCancel()
                        {
                        }

                        @Override
                        public void onExit()
                        {
                            SsjjFNSDK.getInstance().exit(
                                    new SsjjFNExitListener()
                                    {
                                        @Override
                                        public void onCompleted()
                                        {
                                            GameActivity.myGameScene
                                                    .deallocInstance();
                                        }
                                    });
                        }
                    });
        }
        else
        {
            // Fallback dialog: "退出" dismisses it and exits through the SDK, and "取消" only
            // dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    GameActivity.getGameActivity());
            builder.setMessage("确定退出吗？");
            builder.setPositiveButton("退出",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            SsjjFNSDK.getInstance().exit(
                                    new SsjjFNExitListener()
                                    {
                                        @Override
                                        public void onCompleted()
                                        {
                                            GameActivity.myGameScene
                                                    .deallocInstance();
                                        }
                                    });
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent)
    {
        System.out.println("onKeyDown ++++++ 1111");
        // Before init succeeds, any key is passed to the activity's onAskToExitGame. After init,
        // only back and menu open the exit dialog, and other keys do nothing.
        if (isSDKInited)
        {
            System.out.println("onKeyDown ++++++ 2222");
            switch (pKeyCode)
            {

                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    // 显示退出对话框
                    System.out.println("onKeyDown ++++++ 3333");
                    showExitDialog();
                    break;
            }
            System.out.println("onKeyDown ++++++ 4444");

        }else{
            System.out.println("onKeyDown ++++++ 5555");
            GameActivity.getGameActivity().onAskToExitGame();
        }
        // Returns true for every key in both branches, so the key event is always marked as
        // handled.
        return true;
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // This and the lifecycle overrides below pass each activity event straight to the matching
        // SsjjFNSDK method.
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void start()
    {
        SsjjFNSDK.getInstance().onStart();
    }

    @Override
    public void restart()
    {
        SsjjFNSDK.getInstance().onRestart();
    }

    @Override
    public void pause()
    {
        SsjjFNSDK.getInstance().onPause();
    }

    @Override
    public void resume()
    {
        SsjjFNSDK.getInstance().onResume();
    }

    @Override
    public void stop()
    {
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    public void destroy()
    {
        SsjjFNSDK.getInstance().onDestroy();
    }
}
