/*
 * Kotlin property delegate that reads and writes one SharedPreferences entry, fixed by file name
 * and key at construction. getValue and setValue ignore the owner and property they receive and
 * dispatch on the runtime type of the value. Long, String, Integer, Boolean and Float are
 * supported; any other type, including null, throws IllegalArgumentException. The preferences
 * object is fetched once in the constructor from AppContextHolder, so the application context must
 * be available before any instance is created.
 */
package sdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.activity.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefDelegate<T> {
    @NotNull
    private final String fileName;
    
    @NotNull
    private final String key;
    
    /**
     * Returned by reads when the key is absent; its runtime type also picks the getter, so a null
     * default makes every read throw.
     */
    private final T defaultValue;
    
    private final SharedPreferences prefs;
    
    public PrefDelegate(@NotNull final String s, @NotNull final String s2, final T defaultValue) {
        Intrinsics.checkNotNullParameter((Object)s, "fileName");
        Intrinsics.checkNotNullParameter((Object)s2, "key");
        this.key = s2;
        this.defaultValue = defaultValue;
        this.prefs = AppContextHolder.instance.getAppContext().getSharedPreferences(this.fileName = s, Context.MODE_PRIVATE);
    }
    
    /**
     * Delegates built this way share the file "gc_sdk_sp_name" and are told apart only by key.
     */
    public PrefDelegate(@NotNull final String s, final T t) {
        this("gc_sdk_sp_name", s, t);
    }
    
    @SuppressLint({ "CommitPrefEdits" })
    private final Unit writePref(final String s, final T t) {
        final SharedPreferences prefs = this.prefs;
        Unit unit = null;
        SharedPreferences.Editor editor;
        if (prefs != null) {
            editor = prefs.edit();
        }
        else {
            editor = null;
        }
        if (editor != null) {
            SharedPreferences.Editor editor2;
            if (t instanceof Long) {
                editor2 = editor.putLong(s, ((Number)t).longValue());
            }
            else if (t instanceof String) {
                editor2 = editor.putString(s, (String)t);
            }
            else if (t instanceof Integer) {
                editor2 = editor.putInt(s, ((Number)t).intValue());
            }
            else if (t instanceof Boolean) {
                editor2 = editor.putBoolean(s, (Boolean)t);
            }
            else {
                if (!(t instanceof Float)) {
                    throw new IllegalArgumentException("This type of data cannot be saved!");
                }
                editor2 = editor.putFloat(s, ((Number)t).floatValue());
            }
            editor2.apply();
            unit = Unit.INSTANCE;
        }
        return unit;
    }
    
    /**
     * Reading a key stored under a different type makes the SharedPreferences getter throw
     * ClassCastException, so each key should keep one type across writes.
     */
    private final T readPref(final String s, final T t) {
        final SharedPreferences prefs = this.prefs;
        Object valueOf;
        if (prefs != null) {
            Intrinsics.checkNotNull((Object)prefs);
            if (t instanceof Long) {
                valueOf = prefs.getLong(s, ((Number)t).longValue());
            }
            else if (t instanceof String) {
                valueOf = prefs.getString(s, (String)t);
            }
            else if (t instanceof Integer) {
                valueOf = prefs.getInt(s, ((Number)t).intValue());
            }
            else if (t instanceof Boolean) {
                valueOf = prefs.getBoolean(s, (Boolean)t);
            }
            else {
                if (!(t instanceof Float)) {
                    throw new IllegalArgumentException("This type of data cannot be saved!");
                }
                valueOf = prefs.getFloat(s, ((Number)t).floatValue());
            }
        }
        else {
            valueOf = "";
        }
        return (T)valueOf;
    }
    
    public final T getValue(@Nullable final Object o, @NotNull final KProperty<?> kProperty) {
        Intrinsics.checkNotNullParameter((Object)kProperty, "property");
        // The property argument is only checked for null; the key comes from the constructor.
        return this.readPref(this.key, this.defaultValue);
    }
    
    public final void setValue(@Nullable final Object o, @NotNull final KProperty<?> kProperty, final T t) {
        Intrinsics.checkNotNullParameter((Object)kProperty, "property");
        this.writePref(this.key, t);
    }
}
