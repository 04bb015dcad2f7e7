package com.selmeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmeno.backend.Backend;
import com.zenreren.libcommon.utils.JkSharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Runs the app (MyApplication) in Robolectric against a fresh backend stand-in on a free loopback
 * port, pointed at through the preference AppUrl.getDomain reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
        JkSharedPreUtils.setPreferenceString("sp_app_interface_domain", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
