// Stand-in for the NewPipe extractor's NewPipe class, which is not served here: it keeps the
// registered Downloader and Localization.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.Localization;

/**
 * Holds the Downloader and Localization the extractor works with, and names the site it reads:
 * the system property "newpipe.base.url" (default https://www.youtube.com), so runs and tests can
 * point it at this machine. A later init replaces what an earlier one registered.
 */
public class NewPipe {
    private static Downloader downloader;
    private static Localization localization;

    public static void init(Downloader d) {
        init(d, new Localization("en", "GB"));
    }

    public static void init(Downloader d, Localization l) {
        downloader = d;
        localization = l;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static Localization getLocalization() {
        return localization;
    }

    public static String getBaseUrl() {
        return System.getProperty("newpipe.base.url", "https://www.youtube.com");
    }
}
