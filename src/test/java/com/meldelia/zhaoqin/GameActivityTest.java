/*
 * Drives GameActivity under Robolectric and checks behaviour only through what the stubs log:
 * sdkCalls reads the SDK's calls and lastLogin reads the JSON given to the game view. Before each
 * test, startGame empties the supported-function set and installs the user alice on the singleton
 * SDK. It then takes the activity through setup, so the init calls are already logged unless a
 * test clears ShadowLog. The SDK singleton and GameActivity's static platform outlive each test,
 * so a test must reset whatever it depends on.
 */
package com.meldelia.zhaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.ssjjsy.platform.SsjjsyPlatform;
import com.meldelia.zhaoqin.ssjjsy.wxapi.WXEntryActivity;
import com.meldelia.zhaoqin.ssjjsy.wxapi.WXPayEntryActivity;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * A process-wide singleton: startGame resets only user and funcs, and exitDialogListener keeps
     * whatever an earlier test stored.
     */
    private final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private Intent launch;

    @Before
    public void startGame()
    {
        sdk.funcs.clear();
        SsjjFNUser user = new SsjjFNUser();
        user.name = "alice";
        user.uid = "42";
        user.ext = "e1";
        sdk.user = user;
        // Uses the manifest's launcher entry, so the activity is built the way the launcher would
        // start it.
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldelia.zhaoqin.ssjjsy");
        // setup() runs create, start, postCreate, resume and visible, so init, the update check,
        // the user listener, onStart and onResume are logged before the test body runs.
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        activity = controller.get();
    }

    /** The SDK calls logged so far whose text starts with the given prefix. */
    private static List<String> sdkCalls(String prefix)
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SsjjFNSDK"))
        {
            // An empty prefix matches every call, which lets a test compare the whole ordered
            // list.
            if (item.msg.startsWith(prefix))
            {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    private boolean pressKey(int keyCode)
    {
        // Calls onKeyDown directly instead of dispatching the event, so only the activity's own
        // handling is checked.
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** The JSON the game view last handed the native game. */
    private static JSONObject lastLogin() throws Exception
    {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Cocos2dxGLSurfaceView");
        // Only the newest entry counts. The stub's "returnLogin " prefix is cut off before
        // parsing, and get throws if nothing has been logged yet.
        return new JSONObject(items.get(items.size() - 1).msg.substring("returnLogin ".length()));
    }

    private static void press(AlertDialog dialog, int which)
    {
        dialog.getButton(which).performClick();
        // Idles the main looper so work posted by the click, such as dismissing the dialog, runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsGameViewAndSdk()
    {
        assertEquals(GameActivity.class.getName(),
                launch.getComponent().getClassName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // No login appears, so launching the game does not sign in by itself.
        assertEquals(List.of("init []", "checkAndUpdateVersion []", "setUserListener []",
                "onStart []", "onResume []"), sdkCalls(""));
        assertEquals(9, GameActivity.getPlatform().getPlatformType());
    }

    @Test
    public void loginHandsUserJsonToGameOnceUntilLogout() throws Exception
    {
        GameActivity.getPlatform().showLoginScene();
        // openid, sign and timestamp repeat uid, name and ext: for alice, 42 and e1 this gives
        // openid 42, sign alice and timestamp e1, in that key order.
        assertEquals("{\"name\":\"alice\",\"uid\":\"42\",\"ext\":\"e1\",\"openid\":\"42\","
                + "\"sign\":\"alice\",\"timestamp\":\"e1\"}", lastLogin().toString());

        GameActivity.getPlatform().showLoginScene();
        // A second request while signed in sends the SDK no new login; after the logout, the next
        // request does.
        assertEquals(1, sdkCalls("login ").size());

        sdk.logout(activity);
        GameActivity.getPlatform().showLoginScene();
        assertEquals(2, sdkCalls("login ").size());
    }

    @Test
    public void loginAskedBeforeInitIsReplayedAfterInit() throws Exception
    {
        // A fresh platform that has not been initialized only holds the sign-in request.
        SsjjsyPlatform platform = new SsjjsyPlatform();
        ShadowLog.clear();
        platform.showLoginScene();
        assertTrue(sdkCalls("login ").isEmpty());

        platform.initSsjjSDK(activity);
        // Init replays the held request once, and the SDK stub then signs in alice at once.
        assertEquals(1, sdkCalls("login ").size());
        assertEquals("alice", lastLogin().getString("name"));
    }

    @Test
    public void switchAccountWithoutSdkSwitchLogsOutThenLogsIn() throws Exception
    {
        sdk.user.name = "bob";
        GameActivity.getPlatform().switchAccount();
        // The "log" prefix matches logout and login but not isSurportFunc, so the list shows
        // exactly the logout-then-login path.
        assertEquals(List.of("logout []", "login [bob]"), sdkCalls("log"));
        assertEquals("bob", lastLogin().getString("name"));
    }

    @Test
    public void switchAccountUsesSdkSwitchUserWhenSupported() throws Exception
    {
        sdk.funcs.add(SsjjFNTag.FUNC_switchUser);
        sdk.user.name = "carol";
        GameActivity.getPlatform().switchAccount();
        assertEquals(List.of("switchUser [carol]"), sdkCalls("switchUser "));
        // No logout or login is made; the SDK's own switch reports bob's replacement through
        // onSwitchUser, and the game still receives the new account.
        assertTrue(sdkCalls("log").isEmpty());
        assertEquals("carol", lastLogin().getString("name"));
    }

    @Test
    public void payBuildsProductShowsToastAndLogsUnpaid()
    {
        GameActivity.getPlatform().showPayScene("s7", "r1", "Hero", 105, "u9", 12);
        // The server id s7 becomes the callback info, which the toast shows.
        assertEquals("callbackInfo:s7", ShadowToast.getTextOfLatestToast());
        // Worked example: amount 105 is sent as productCount 105 with price 10, rate 10 and
        // product id 1. uid, server, role and level 12 are copied from the arguments, with level
        // sent as text.
        assertEquals(List.of("pay [uid=u9, productName=元宝, productDesc=元宝, price=10, "
                + "productCount=105, rate=10, productId=1, coinName=元宝, callbackInfo=s7, "
                + "serverId=s7, roleName=Hero, roleId=r1, level=12]"), sdkCalls("pay "));
        // The stub fails every payment with "unpaid", and the platform logs under a tag that ends
        // with that message.
        assertEquals(1, ShadowLog.getLogsForTag("订单失败 unpaid").size());
    }

    @Test
    public void gameEventsReachSdkLogs()
    {
        AbstractPlatform platform = GameActivity.getPlatform();
        // Signs in first so that the server report has the account name, then clears the log so
        // that only the reports remain.
        platform.showLoginScene();
        ShadowLog.clear();
        platform.loginGame("s1", "East", "3", "p1", "Hero");
        platform.onRoleCreate("Hero", "p1", "s1", "East");
        platform.onRoleLevelUp(4, "s1");
        SsjjsyPlatform.notifyLoginSuccess("42");
        // loginGame sends two reports: logSelectServer, with the signed-in name alice as both user
        // name and account, and then logEnterGame. Level 4 is sent as the text "4".
        assertEquals(List.of("logSelectServer [alice, alice, s1]",
                "logEnterGame [p1, Hero, 3, s1, East]", "logCreateRole [p1, Hero, s1, East]",
                "logRoleLevel [4, s1]", "logLoginFinish [42]"), sdkCalls(""));
    }

    @Test
    public void cancellingForcedUpdateExitsSdkThenGame()
    {
        // Answers for the user through the listener the SDK kept during setup. The platform exits
        // the SDK and then finishes the activity.
        sdk.updateListener.onCancelForceUpdate();
        assertEquals(1, sdkCalls("exit ").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsLocalDialogWhoseExitEndsGame()
    {
        // Back is consumed, and because FUNC_showPlatformExitDialog is not supported, the platform
        // shows its own confirm dialog.
        assertTrue(pressKey(KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        // The positive button exits the SDK, which completes at once in the stub, and then the
        // game finishes.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sdkCalls("exit ").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOnLocalDialogKeepsGameRunning()
    {
        // Menu opens the same local dialog as back.
        pressKey(KeyEvent.KEYCODE_MENU);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(sdkCalls("exit ").isEmpty());
    }

    @Test
    public void backUsesSdkExitDialogWhenSupported()
    {
        sdk.funcs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
        pressKey(KeyEvent.KEYCODE_BACK);
        // With the SDK's dialog supported, no local dialog is built; exit is then pressed through
        // the listener the SDK stored.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        sdk.exitDialogListener.onExit();
        assertEquals(1, sdkCalls("exit ").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherKeysAreConsumedWithoutDialog()
    {
        // Any other key is still consumed without any visible effect.
        assertTrue(pressKey(KeyEvent.KEYCODE_A));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyBeforeInitAsksGameToExit()
    {
        // A platform that has not been initialized treats even key A as a request to leave, and
        // this ends the activity built in startGame.
        assertTrue(new SsjjsyPlatform().onKeyDown(KeyEvent.KEYCODE_A,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityEventsReachSdk()
    {
        ShadowLog.clear();
        Intent intent = new Intent("wake");
        // The new intent and the result for request 7 are both logged; RESULT_OK appears as -1.
        controller.newIntent(intent);
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // restart() brings both onRestart and onStart, which is why onStart follows onRestart in
        // the expected list.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onNewIntent [" + intent + "]", "onActivityResult [7, -1, null]",
                "onPause []", "onStop []", "onRestart []", "onStart []", "onResume []",
                "onPause []", "onStop []", "onDestroy []"), sdkCalls(""));
    }

    @Test
    public void weChatEntriesAreExportedAndHandIntentToSdk() throws Exception
    {
        // Each WeChat entry must be exported so that another app can start it, and it must pass
        // its start intent to the SDK and finish.
        for (Class<? extends Activity> entry : List.of(WXEntryActivity.class,
                WXPayEntryActivity.class))
        {
            ShadowLog.clear();
            assertTrue(activity.getPackageManager().getActivityInfo(
                    new ComponentName(activity, entry), 0).exported);
            Intent result = new Intent("wechat-result");
            Activity handler = Robolectric.buildActivity(entry, result).create().get();
            // The only SDK call logged is onNewIntent, with the intent the entry was started with.
            assertEquals(List.of("onNewIntent [" + handler.getIntent() + "]"), sdkCalls(""));
            assertTrue(handler.isFinishing());
        }
    }
}
