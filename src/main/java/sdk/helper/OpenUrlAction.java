/*
 * Kotlin function object that, given an activity, opens the stored URL with a VIEW intent;
 * ApkInstaller.openBrowser hands it to VisibleActivityChecker.
 */
package sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.activity.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class OpenUrlAction extends Lambda implements Function1 {
    final String url;
    
    @Override
    public Object invoke(final Object o) {
        this.invoke((Activity)o);
        return Unit.INSTANCE;
    }
    
    public void invoke(@NotNull final Activity activity) {
        Intrinsics.checkNotNullParameter((Object)activity, "it");
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. If no app can handle the URL, startActivity throws
        // ActivityNotFoundException to whoever called invoke.
        intent.setFlags(268435456);
        intent.resolveActivity(AppContextHolder.instance.getAppContext().getPackageManager());
        activity.startActivity(intent);
    }
    
    OpenUrlAction(final String url) {
        super(1);
        this.url = url;
    }
}
