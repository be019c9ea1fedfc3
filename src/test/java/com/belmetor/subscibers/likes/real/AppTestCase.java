package com.belmetor.subscibers.likes.real;

import app.user.UserPrefs;

import host.AppHost;
import host.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, and UserPrefs read from this
 * test's application (its instance outlives one test's application inside Robolectric's sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startHost() throws Exception {
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        backend = AppHost.startBackend();
    }

    @After
    public void stopHost() {
        backend.stop();
    }
}
