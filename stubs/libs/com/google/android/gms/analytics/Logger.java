// Stand-in for Google Analytics' Logger (Google Play services): sets how much the stand-in logs.
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);

    final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;

        private LogLevel() {
        }
    }
}
