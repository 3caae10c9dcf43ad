package com.telvatro.consumerapp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A Robolectric plugin (named in META-INF/services) that starts each test's app as a new process would,
 * before its Application is created:
 * - Retrofit hands its answers to the main looper, as on a device. Retrofit 2.9 takes its Android platform
 *   (callbacks on the main thread) only when java.vm.name is "Dalvik", which a JVM never reports; so the
 *   property says so while Retrofit's platform class initialises in the sandbox, and is put back at once.
 * - The process-wide socket of ApplicationController, which outlives a test in the sandbox, is disconnected
 *   and loses the listeners of earlier tests' Applications and screens.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, sandbox);
            Object socket = Class.forName("com.telvatro.consumerapp.application.ApplicationController", true, sandbox)
                    .getMethod("getSocket").invoke(null);
            socket.getClass().getMethod("disconnect").invoke(socket);
            socket.getClass().getMethod("off").invoke(socket);
            // The socket closes on its own thread; a screen of this test connects it only when it is down.
            long end = System.currentTimeMillis() + 5000;
            while ((Boolean) socket.getClass().getMethod("connected").invoke(socket) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
