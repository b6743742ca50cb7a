package com.elnevia.javasdk;

/**
 * A country by its ISO 3166-1 alpha-2 code; "ZZ" stands for no country.
 */
public final class Country {
    public final String code;

    public Country(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && java.util.Objects.equals(code, ((Country) o).code);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
