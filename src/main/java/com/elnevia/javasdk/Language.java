package com.elnevia.javasdk;

import java.util.Objects;

/**
 * A word-list language. The locale tells apart scripts of one language (e.g. "mn_la"); a plain
 * language has its code as locale. Language("mn_la") reads the code from the part before "_".
 */
public final class Language {
    public final String code;
    public final String locale;

    public Language(String codeOrLocale) {
        this(codeOrLocale != null && codeOrLocale.indexOf('_') > 0
                ? codeOrLocale.substring(0, codeOrLocale.indexOf('_')) : codeOrLocale, codeOrLocale);
    }

    public Language(String code, String locale) {
        this.code = code;
        this.locale = locale != null ? locale : code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && Objects.equals(code, ((Language) o).code)
                && Objects.equals(locale, ((Language) o).locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, locale);
    }

    @Override
    public String toString() {
        return locale;
    }
}
