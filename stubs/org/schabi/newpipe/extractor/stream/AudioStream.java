// Stand-in for the NewPipe extractor's AudioStream, which is not served here: the audio stream of
// a watch page.
package org.schabi.newpipe.extractor.stream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.schabi.newpipe.extractor.NewPipe;

import java.io.IOException;

/**
 * An audio stream and its URL. Stream rule: fromWatchPage fetches the watch page through the
 * registered Downloader and takes the content of its {@code <meta property="og:audio">} tag, made
 * absolute against the page URL; a page without one is an IOException.
 */
public class AudioStream {
    /**
     * Only the URL is kept; the library's stream also carries its format and bitrate.
     */
    private final String url;

    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static AudioStream fromWatchPage(String watchUrl) throws IOException {
        Element meta = Jsoup.parse(NewPipe.getDownloader().get(watchUrl), watchUrl).selectFirst("meta[property=og:audio]");
        if (meta == null) {
            throw new IOException("No audio stream on " + watchUrl);
        }
        return new AudioStream(meta.absUrl("content"));
    }
}
