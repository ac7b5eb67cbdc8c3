/*
 * Wraps one private SharedPreferences file, named "loadinstall" unless another name is given, with
 * typed reads and writes. Each write goes through commit, so the value is on disk when the method
 * returns, and the calling thread blocks until then. Reads return the supplied default when a key
 * is absent.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore {

    private SharedPreferences prefs;

    public SharedPrefsStore(Context context) {
        this(context, "loadinstall");
    }

    public SharedPrefsStore(Context context, String name) {
        // Uses the application context, so the preferences are not tied to the lifetime of the
        // context passed in.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defVal) {
        if(prefs == null) {
            return defVal;
        }
        return prefs.getInt(key, defVal);
    }

    public String getString(String key, String defVal) {
        if(prefs == null) {
            return defVal;
        }
        return prefs.getString(key, defVal);
    }

    public void remove(String key) {
        if(prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }


    public void putInt(String key, int value) {
        if(prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void putString(String key, String value) {
        if(prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

}
