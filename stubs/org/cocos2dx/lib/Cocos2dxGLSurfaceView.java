package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Cocos2d-x engine's game view, with the native game behind it, which is not
 * rebuilt here: it draws nothing and logs what it would hand the native game.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context)
    {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView()
    {
        return instance;
    }

    /** Hands the signed-in user to the native game. */
    public void returnLogin(JSONObject json)
    {
        Log.d("Cocos2dxGLSurfaceView", "returnLogin " + json);
    }
}
