/*
 * Starts a prepared Intent from whichever Activity VisibleActivityChecker supplies;
 * UpdateClientManager.launchIntent builds it for the game-center deep link.
 */
package app.update.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class IntentLaunchAction extends Lambda implements Function1 {
    final Intent intent;

    IntentLaunchAction(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // If no installed app handles the intent, the failure is only logged under
        // UpdateClientManager's tag and nothing is reported back to the caller.
        try {
            it.startActivity(this.intent);
        } catch (ActivityNotFoundException e) {
            SDKLog.INSTANCE.e(UpdateClientManager.getTAG(), "appMarketDeeplinkAndJump failed: " + e.getMessage());
        }
    }
}
