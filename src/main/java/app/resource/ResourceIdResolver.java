/*
 * Looks up resource ids by name and type in the context's own package, with a process-wide switch
 * that skips the lookup. When bypassed, every getter returns the fallback id the caller passes.
 * Otherwise it returns Resources.getIdentifier, which gives 0 when no resource of that name and
 * type exists. setBypassed writes the flag that all the static getters read.
 */
package app.resource;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResourceIdResolver {
    public static final ResourceIdResolver instance = new ResourceIdResolver();
    // Callers reach the lookups through instance, INSTANCE or the class itself (from Kotlin).
    public static final ResourceIdResolver INSTANCE = instance;
    /**
     * Static, so it is shared by every caller. It starts false, so real lookups happen until
     * setBypassed(1) is called.
     */
    private static boolean bypassed;

    private ResourceIdResolver() {
    }

    /**
     * Only type 1 turns the bypass on; any other value, such as 0 or 2, turns it off.
     */
    public final void setBypassed(int type) {
        if (type == 1) {
            bypassed = true;
        } else {
            bypassed = false;
        }
    }

    public final boolean isBypassed() {
        return bypassed;
    }

    /**
     * Example: with bypassed false and a name the package lacks, the result is 0, not
     * fallbackResId, because the fallback is used only while bypassed.
     */
    public static int getColorId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        // The type string is fixed per getter, so a resource with the same name but another type
        // is not matched.
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "color", context.getPackageName());
    }

    public static int getDimenId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "dimen", context.getPackageName());
    }

    public static int getDrawableId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    public static int getIdId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "id", context.getPackageName());
    }

    public static int getLayoutId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "layout", context.getPackageName());
    }

    /**
     * Type "plurals". Like every getter here, the name must match exactly, or the unbypassed
     * result is 0.
     */
    public static int getPluralsId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "plurals", context.getPackageName());
    }

    public static int getStringId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "string", context.getPackageName());
    }

    /**
     * The last getter, identical to the others except for passing "style" as the type to
     * getIdentifier.
     */
    public static int getStyleId(@NotNull Context context, @NotNull String str, int fallbackResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        return bypassed ? fallbackResId : context.getResources().getIdentifier(str, "style", context.getPackageName());
    }
}
