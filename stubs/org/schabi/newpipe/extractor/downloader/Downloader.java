// Stand-in for the NewPipe extractor's Downloader, which is not served here: the HTTP client the
// extractor fetches its pages through.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

/**
 * Fetches pages for the extractor. The app registers one with NewPipe.init.
 */
public abstract class Downloader {
    /**
     * Returns the body of a GET request to url as text.
     */
    public abstract String get(String url) throws IOException;
}
