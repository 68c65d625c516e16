// Stand-in for the NewPipe extractor's ListExtractor, which is not served here: it reads the
// site's search results page.
package org.schabi.newpipe.extractor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search rule: search fetches {@code <base>/results?search_query=<query>&hl=<language>&gl=<country>}
 * through the registered Downloader. Every {@code <a>} whose href contains "watch?v=" is one
 * result, in page order: its name is the link's title attribute (its text when that is empty), its
 * URL the absolute href, its thumbnail the absolute src of the first {@code <img>} inside the link
 * ("" when there is none). A page without results is an IOException, as NewPipe fails a search
 * that finds nothing.
 */
public class ListExtractor {
    public static InfoItemsPage<InfoItem> search(String query) throws IOException {
        Localization localization = NewPipe.getLocalization();
        String url = NewPipe.getBaseUrl() + "/results?search_query=" + URLEncoder.encode(query, "UTF-8")
                + "&hl=" + localization.getLanguageCode() + "&gl=" + localization.getCountryCode();
        List<InfoItem> items = new ArrayList<>();
        for (Element link : Jsoup.parse(NewPipe.getDownloader().get(url), url).select("a[href*=watch?v=]")) {
            String title = link.attr("title");
            items.add(new InfoItem(title.isEmpty() ? link.text() : title, link.absUrl("href"),
                    link.select("img").attr("abs:src")));
        }
        if (items.isEmpty()) {
            throw new IOException("Nothing found for " + query);
        }
        return new InfoItemsPage<>(items);
    }

    /**
     * One page of results.
     */
    public static class InfoItemsPage<T> {
        private final List<T> items;

        /**
         * Keeps no next page or errors, unlike the library's page, so a search gives only this one
         * page.
         */
        public InfoItemsPage(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }
    }
}
