/*
 * When the welcome animation ends, starts MainActivity and finishes WelcomeActivity so back does
 * not return to it. Start and repeat events are ignored.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("Log", "用户登录过");
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
