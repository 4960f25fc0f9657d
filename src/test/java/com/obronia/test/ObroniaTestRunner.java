package com.obronia.test;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that keeps httpclient's org.apache.http classes out of the sandbox, so the
 * app's http layer sees httpclient 4.5.14 and not the stale copies inside android-all.
 */
public class ObroniaTestRunner extends RobolectricTestRunner {

    public ObroniaTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass(ObroniaTestRunner.class.getName())
                .build();
    }
}
