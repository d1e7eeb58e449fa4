/*
 * Sets up a Robolectric runner whose sandbox class loader loads the javax.microedition classes
 * itself and leaves them uninstrumented. createClassLoaderConfig copies the default configuration
 * for the test method into a builder and adds the package exclusion. It then rebuilds the
 * configuration as an anonymous subclass that widens shouldAcquire.
 */
package app.config;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with MIDP's classes (javax.microedition, which Robolectric leaves to the
 * class path's loader) in the sandbox, beside MicroEmulator's and the game's that use them.
 */
public class MidpTestRunner extends RobolectricTestRunner {

    public MidpTestRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the configuration Robolectric would use for this method, so its instrumented
        // and excluded lists are kept.
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("javax.microedition");
        // The builder's fields go to the constructor one by one because a subclass is needed to
        // override shouldAcquire.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // A name under javax.microedition is acquired even where the default rule would
                // not acquire it; the trailing dot keeps a package such as javax.microeditionx
                // out.
                return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
            }
        };
    }
}
