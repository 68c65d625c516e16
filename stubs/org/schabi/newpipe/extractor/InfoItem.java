// Stand-in for the NewPipe extractor's InfoItem, which is not served here: one search result.
package org.schabi.newpipe.extractor;

/**
 * A search result: its name, its watch page URL and its thumbnail URL.
 */
public class InfoItem {
    private final String name;
    private final String url;
    private final String thumbnailUrl;

    public InfoItem(String name, String url, String thumbnailUrl) {
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
