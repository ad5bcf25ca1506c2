/*
 * Kotlin one-argument function that casts its argument to Throwable and returns null. The shared
 * PRIMARY (kind 0) and SECONDARY (kind 1) instances behave the same way.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function that takes a Throwable and returns null.
 */
public final class NullReturningLambda extends Lambda implements Function1 {
    public static final NullReturningLambda PRIMARY = new NullReturningLambda(0);
    public static final NullReturningLambda SECONDARY = new NullReturningLambda(1);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // A non-Throwable argument fails this cast with ClassCastException.
                Throwable error = (Throwable) obj;
                return null;
            }
            // Any kind other than 0 or 1 ends in a NullPointerException from throw null.
            throw null;
        }
        Throwable error = (Throwable) obj;
        return null;
    }

    public NullReturningLambda(int i) {
        // Passing 1 declares an arity of one to Kotlin's Lambda base class.
        super(1);
        this.kind = i;
    }
}
