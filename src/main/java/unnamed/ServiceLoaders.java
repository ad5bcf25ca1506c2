/*
 * Provides kotlinx.coroutines with fixed provider iterators instead of a ServiceLoader lookup. One
 * supplies a single AndroidExceptionPreHandler as exception handler, the other a single
 * AndroidDispatcherFactory as main dispatcher factory. Each call builds new provider instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Fixed service provider lists for kotlinx.coroutines.
 */
public final class ServiceLoaders {
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // A failure while constructing the provider is rethrown as ServiceConfigurationError,
            // keeping the message and cause, which is the error type ServiceLoader uses.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // The same wrapping applies when building the dispatcher factory.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
