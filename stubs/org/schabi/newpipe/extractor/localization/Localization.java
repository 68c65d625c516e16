// Stand-in for the NewPipe extractor's Localization, which is not served here: the language and
// country that searches ask for.
package org.schabi.newpipe.extractor.localization;

/**
 * A language code and a country code, sent with every search as "hl" and "gl".
 */
public class Localization {
    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
