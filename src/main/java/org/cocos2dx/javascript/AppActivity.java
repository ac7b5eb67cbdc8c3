/*
 * During creation the activity publishes itself through the static activity field, so other
 * classes can reach it (RewardAd loads and shows ads on it). It then records the channel in
 * androidLocalStore, lays the two ad containers over the engine's view, and only then starts
 * AdManager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.ad.AdManager;

import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

/**
 * The game's main activity: the engine's activity plus the two views that ads are shown in, laid over
 * the game view. The channel comes from the app setting R.string.ad_platform; the game-center SDK starts
 * with the application.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until onCreate runs; afterwards it holds the latest created instance.
     */
    public static AppActivity activity;

    public FrameLayout containerBanner;
    public FrameLayout containerInser;
    /** Whether the privacy agreement is already accepted on the Java side; the JS side asks via skipYsxyCheck. */
    public boolean isYsxyOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before the activity's own creation, so that the SDK's activity tracking sees this activity.
        GCJointSdk.setApplication(getApplication());
        super.onCreate(savedInstanceState);
        // Assigned before the channel, the containers and AdManager are set up, so anything they
        // start can already read it.
        activity = this;
        androidLocalStore.adPlatform = getString(R.string.ad_platform);

        // Added first, so it lies under the banner container; content views added later draw on
        // top. It fills the whole screen.
        containerInser = new FrameLayout(this);
        addContentView(containerInser, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerBanner = new FrameLayout(this);
        // Full width with wrapped height and bottom gravity, so a banner sits along the bottom
        // edge.
        addContentView(containerBanner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Runs last, after both containers exist and adPlatform is set.
        AdManager.getInstance().init(getApplication());
    }
}
