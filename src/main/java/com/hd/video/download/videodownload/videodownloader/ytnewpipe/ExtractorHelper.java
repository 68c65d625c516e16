/*
 * Inspects a throwable's cause chain for any of a set of exception types.
 */
package com.hd.video.download.videodownload.videodownloader.ytnewpipe;

/**
 * Helpers for judging extractor errors.
 */
public class ExtractorHelper {
    /**
     * True when throwable, or any cause in its chain, is an instance of one of the given types.
     */
    public static boolean hasCauseOfType(Throwable throwable, Class<?>... causesToCheck) {
        // Walks from the throwable through getCause until null. For a RuntimeException wrapping an
        // IOException, with IOException among the types, the first step fails and the second
        // returns true. With no types given, the result is always false.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (Class<?> type : causesToCheck) {
                // isInstance also matches subclasses, so checking IOException accepts a
                // SocketTimeoutException.
                if (type.isInstance(t)) {
                    return true;
                }
            }
        }
        return false;
    }
}
