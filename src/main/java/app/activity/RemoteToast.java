/*
 * Shows a RemoteViews layout as a toast. The constructor installs an empty FrameLayout as the
 * toast's view, and show inflates the RemoteViews into that frame using the context from
 * AppContextHolder, then displays the toast.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RemoteToast extends Toast {

    @NotNull
    private final FrameLayout layout;

    public RemoteToast(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout frameLayout = new FrameLayout(context);
        // -2 is WRAP_CONTENT for both width and height, so the frame sizes to the inflated
        // content.
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        this.layout = frameLayout;
        setView(frameLayout);
    }

    public final void show(@NotNull RemoteViews remoteViews) {
        Intrinsics.checkNotNullParameter(remoteViews, "remoteViews");
        // Throws unless AppContextHolder was initialized first. Each call adds another child, so
        // calling show twice on one instance shows both views stacked in the frame.
        View view = remoteViews.apply(AppContextHolder.instance.getAppContext(), this.layout);
        this.layout.addView(view);
        super.show();
    }
}
