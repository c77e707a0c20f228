/*
 * Checks, under Robolectric, that the application built for the test run is MyApp, and that
 * starting it installed MyCrashHandler as the default uncaught-exception handler and initialised
 * the ImageLoader singleton.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertTrue;

import com.altetro.wealth.utils.MyCrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startInstallsCrashHandlerAndImageLoader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
