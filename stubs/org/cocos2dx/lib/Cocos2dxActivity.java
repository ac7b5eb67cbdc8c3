// Stand-in for the cocos engine's org.cocos2dx.lib.Cocos2dxActivity (engine Java + native code, not here).
// It does the host's part the game uses: the activity that holds the game view, the static context, and a
// GL thread (one plain worker thread here, where the real engine renders and runs JS) for runOnGLThread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;

    static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread");
        t.setDaemon(true);
        return t;
    });

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // The engine's game view; no scene is drawn here.
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        // The engine's runOnGLThread queues the runnable on its GL surface view's render thread;
        // this stub hands it to a single daemon worker thread instead.
        GL_THREAD.execute(runnable);
    }
}
