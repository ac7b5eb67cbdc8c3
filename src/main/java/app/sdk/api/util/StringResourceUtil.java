/*
 * Reads a string from the application context's resources by resource name, resolving the ID
 * through ResourceIdResolver with defStringId as the fallback.
 */
package app.sdk.api.util;

import app.resource.ResourceIdResolver;
import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StringResourceUtil {

    @NotNull
    public static final StringResourceUtil INSTANCE = new StringResourceUtil();

    private StringResourceUtil() {
    }

    /**
     * If the resolved ID has no string resource, getString throws Resources.NotFoundException
     * instead of returning.
     */
    @NotNull
    public final String getLocalizedString(@NotNull String stringResourceName, int defStringId) {
        Intrinsics.checkNotNullParameter(stringResourceName, "stringResourceName");
        AppContext appContext = AppContext.INSTANCE;
        String string = appContext.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(), stringResourceName, defStringId));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
