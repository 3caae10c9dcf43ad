package com.telvatro.consumerapp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A Robolectric plugin (named in META-INF/services) that makes Retrofit hand its answers to the main
 * looper, as it does on a device. Retrofit 2.9 takes its Android platform (callbacks on the main
 * thread) only when java.vm.name is "Dalvik", which a JVM never reports; so the property says so
 * while Retrofit's platform class initialises in the sandbox, before the Application builds its
 * Retrofit, and is put back at once.
 */
public class MainThreadCallbacks implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
