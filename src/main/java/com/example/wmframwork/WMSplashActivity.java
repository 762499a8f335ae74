/*
 * Full-screen splash that shows the wm_activity_splash layout and closes itself about one second
 * later via a Timer, reapplying immersive mode whenever it gains focus.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.wmframwork.utils.WMResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WMSplashActivity extends Activity {
    /**
     * Runs on the Timer's background thread: the title change is posted to the UI thread, then the
     * Activity finishes and the Timer shuts down.
     */
    private  TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //UI
                    setTitle("hear loginUtils?");
                }
            });
            finish();
            timer.cancel();
        }
    };
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(WMResourceUtils.getLayoutId(WMApp.application, "wm_activity_splash"));

        timer = new Timer();
        // A single run, 1000 ms after onCreate.
        timer.schedule(task, 1000);
    }


    /**
     * 沉浸式
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // These flags, IMMERSIVE_STICKY included, need KITKAT (API 19) and are reapplied on each
        // focus gain because the system can clear them.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }
}
