// Stand-in for the device's DRM service behind android.media.MediaDrm, which no test host has: a
// Robolectric shadow, registered for every run in src/test/resources/robolectric.properties. It
// answers this device's unique id, made once a run; only a test's own call makes it answer none.
package records;

import android.app.Application;
import android.media.MediaDrm;

import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaDrm.class)
public class ShadowMediaDrm {
    private static final byte[] DEVICE_UNIQUE_ID = UUID.randomUUID().toString().getBytes();
    /** The test application of the test that asked for no id; each test has its own. */
    private static Application answersNoneIn;

    /** From now until the test ends, the device has no unique id to give. */
    public static void answerNone() {
        answersNoneIn = RuntimeEnvironment.getApplication();
    }

    /** The id that this device answers. */
    public static byte[] deviceUniqueId() {
        return DEVICE_UNIQUE_ID.clone();
    }

    @Implementation
    protected void __constructor__(UUID scheme) {
    }

    @Implementation
    protected byte[] getPropertyByteArray(String propertyName) {
        if (answersNoneIn == RuntimeEnvironment.getApplication()
                || !MediaDrm.PROPERTY_DEVICE_UNIQUE_ID.equals(propertyName)) {
            throw new IllegalStateException("No " + propertyName + " on this device");
        }
        return deviceUniqueId();
    }

    @Implementation
    protected void close() {
    }
}
