/*
 * Declares a two-method callback contract: a no-argument hook and a MotionEvent handler returning
 * boolean.
 */
package org.cocos2dx.lib;

import android.view.MotionEvent;

public interface Cocos2dxGLSurfaceViewListener {

    public void onRenderDrawFrame();
    public boolean onTouchEvent(MotionEvent pMotionEvent);
}
