/*
 * Declares what the game needs from one sign-in and payment channel. GameActivity creates a single
 * implementation in onCreate and passes its own lifecycle, key, new-intent and activity-result
 * events to the last group of methods. The game side calls the sign-in, payment and report methods
 * through GameActivity.getPlatform.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * What the game asks of a channel platform: sign-in, payment, game-event reports and the host
 * activity's events.
 */
public abstract class AbstractPlatform
{
    /**
     * The channel's number; the tests expect 9 from the Ssjjsy platform.
     */
    public abstract int getPlatformType();

    public abstract void showLoginScene();

    public abstract void loginGame(String serverId, String serverName,
            String playerLevel, String playerId, String playerName);

    public abstract void onRoleCreate(String roleName, String roleId,
            String serverId, String serverName);

    public abstract void switchAccount();

    public abstract void showPayScene(String gameServerId, String roleId,
            String roleName, int amount, String uid, int level);

    public abstract void onRoleLevelUp(int level, String serverId);

    public abstract void chooseServer(String serverId, String serverName);

    public abstract void enterChannelCenter();

    public abstract void enterChannelBBSUrl();

    /**
     * GameActivity returns this result from Activity.onKeyDown, so true means the key is consumed.
     */
    public abstract boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode,
            Intent data);

    public abstract void start();

    public abstract void restart();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void destroy();
}
