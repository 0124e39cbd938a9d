/*
 * Provides a runner that a test class can name in @RunWith to get a fresh sandbox for each test.
 */
package com.lorlezo.testing

import java.util.concurrent.atomic.AtomicInteger
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Runs each test in a new Robolectric sandbox (class loader): the app starts in a new process, with
 * its own statics, as on a device after it was stopped and its data cleared.
 */
class NewProcessRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("process." + PROCESSES.incrementAndGet()).build()

    private companion object {
        // The counter is shared across the JVM, so no two configurations get the same name.
        val PROCESSES = AtomicInteger()
    }
}
