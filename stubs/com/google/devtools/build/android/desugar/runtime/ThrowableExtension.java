// Stand-in for the desugar runtime's ThrowableExtension, which the Android build tool adds to dexed code and no
// registry serves: prints the stack trace the way Throwable does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
