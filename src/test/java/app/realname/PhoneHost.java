/*
 * setUp loads Retrofit's Platform class while java.vm.name reads "Dalvik", so the platform it
 * picks at class load matches a device, then restores the real name. When game.simCountry is
 * non-empty, it also writes that ISO code into the shadow TelephonyManager.
 */
package app.realname;

import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The host as a phone: Retrofit hands the backend's answers to the main thread, as on Android (it knows Android by
 * java.vm.name "Dalvik"; the SDK's callbacks touch its dialogs); -Dgame.simCountry=ISO (e.g. cn: a phone issued in
 * China, where the real-name and anti-addiction rules apply) sets the SIM's country.
 */
public final class PhoneHost {
    private PhoneHost() {
    }

    public static void setUp() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize set to true runs the static initialiser now, while the name still reads
            // "Dalvik"; a class is initialised only once, so the later restore does not undo it.
            Class.forName("retrofit2.Platform", true, PhoneHost.class.getClassLoader());
        } finally {
            // Restored in finally, so the fake name never outlives this call.
            System.setProperty("java.vm.name", vm);
        }
        String sim = System.getProperty("game.simCountry", "");
        if (!sim.isEmpty()) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso(sim);
        }
    }
}
