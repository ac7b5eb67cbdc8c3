/*
 * Checks that SecretKeyProvider, once AppContextHolder holds a test application that lacks the key
 * it looks for, returns an empty string instead of failing.
 */
package app.sdk.api.util;

import static org.junit.Assert.assertEquals;

import app.activity.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecretKeyProviderTest {
    @Test
    public void withoutTheHiddenKeyTheSecretKeyIsEmpty() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication());
        assertEquals("", SecretKeyProvider.INSTANCE.getSecretKey());
    }
}
