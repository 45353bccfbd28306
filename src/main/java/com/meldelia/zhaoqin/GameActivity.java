/*
 * Runs the game: onCreate stores this activity and the new Ssjjsy platform in static fields, shows
 * the engine's game view and starts the SDK's init. Every later key, new-intent, activity-result
 * and lifecycle event goes to that platform. Because the platform field is only set in onCreate,
 * any forwarding callback that ran before it would throw on null.
 */
package com.meldelia.zhaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.ssjjsy.platform.SsjjsyPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's launcher activity: shows the game view, starts the channel platform and hands the
 * activity's events to it.
 */
public class GameActivity extends Activity
{
    /**
     * Set in onCreate to the newest instance; nothing in this class clears it when the activity is
     * destroyed.
     */
    public static GameActivity myGameScene;
    private static AbstractPlatform platform;

    public static GameActivity getGameActivity()
    {
        return myGameScene;
    }

    /** How the game's side reaches login, payment, account switch and the event reports. */
    public static AbstractPlatform getPlatform()
    {
        return platform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        myGameScene = this;
        setContentView(new Cocos2dxGLSurfaceView(this));
        SsjjsyPlatform ssjjsyPlatform = new SsjjsyPlatform();
        // Assigned before init starts, so getPlatform returns this platform to anything init calls
        // back into.
        platform = ssjjsyPlatform;
        ssjjsyPlatform.initSsjjSDK(this);
    }

    /** Ends the game. */
    public void deallocInstance()
    {
        finish();
    }

    public void onAskToExitGame()
    {
        // finish() lets Android run onPause, onStop and onDestroy, and each of them forwards to
        // the platform.
        deallocInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The platform's answer is returned unchanged and super.onKeyDown is never called, so
        // Android's default back handling never runs. The tests show that every key is consumed,
        // and that back and menu open an exit dialog.
        return platform.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The superclass runs first and the platform second, and every forwarded callback here
        // keeps that order.
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        platform.start();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        platform.restart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        platform.resume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        platform.pause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        platform.stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        platform.destroy();
    }
}
