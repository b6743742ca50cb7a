/*
 * Stand-in for the native three-word-address engine (the C++ library behind JNIEngine, which
 * cannot be had). A pure-Java engine with its own grid and scheme, reading its data from the
 * unzipped w3w-data folder:
 *   language_config.json          the dialects (their word-list language codes and locales); a
 *                                 downloaded languages/<code>/wordlist.txt counts even without one
 *   languages/<code>/wordlist.txt  one word a line; the line number is the word's index
 *   places.txt                     lat, lng, country code, name (tab separated)
 * The Earth is cut into rows of ~3 m; rows come in bands of BAND rows, and each band has as many
 * columns as keep its cells ~3 m wide. Cells are numbered band by band, row by row; the number goes
 * through an invertible affine scramble modulo N^3 (N words) and is written in base N as three
 * word indices. Word triples whose number falls beyond the last cell are not addresses.
 */
package com.elnevia.javasdk.implementation;

import com.elnevia.javasdk.AutosuggestOption;
import com.elnevia.javasdk.BoundingBox;
import com.elnevia.javasdk.Circle;
import com.elnevia.javasdk.Coordinates;
import com.elnevia.javasdk.Country;
import com.elnevia.javasdk.Distance;
import com.elnevia.javasdk.GridLine;
import com.elnevia.javasdk.IEngine;
import com.elnevia.javasdk.Language;
import com.elnevia.javasdk.Optional;
import com.elnevia.javasdk.Suggestion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaEngine implements IEngine {
    static final int ROWS = 6_670_000;
    static final int BAND = 1000;
    static final int BANDS = ROWS / BAND;
    static final double D_LAT = 180.0 / ROWS;
    private static final double EARTH_RADIUS_M = 6_371_008.8;
    private static final double MAX_SECTION_DIAGONAL_M = 4000;
    private static final double PLACE_RANGE_M = 1_500_000;
    private static final BigInteger SCRAMBLE_MUL = BigInteger.valueOf(17_320_508_075_689L);
    private static final BigInteger SCRAMBLE_ADD = BigInteger.valueOf(22_360_679_774_997L);
    private static final String SEPARATORS = "[.。・｡]";
    private static final Pattern PARTS = Pattern.compile("\\s*" + SEPARATORS + "\\s*|\\s+");

    private static final int[] COLS = new int[BANDS];
    private static final long[] BAND_START = new long[BANDS + 1];

    static {
        for (int b = 0; b < BANDS; b++) {
            double south = -90 + (double) b * BAND * D_LAT;
            double north = south + BAND * D_LAT;
            double nearestEquator = south <= 0 && north >= 0 ? 0 : Math.min(Math.abs(south), Math.abs(north));
            COLS[b] = (int) Math.max(1, Math.ceil(2.0 * ROWS * Math.cos(Math.toRadians(nearestEquator))));
            BAND_START[b + 1] = BAND_START[b] + (long) BAND * COLS[b];
        }
    }

    static final long CELLS = BAND_START[BANDS];

    private final String dataVersion;
    private final Map<String, WordList> wordLists = new LinkedHashMap<>();
    private final Set<Language> languages = new LinkedHashSet<>();
    private final List<Place> places = new ArrayList<>();

    public JavaEngine(String dataDir) throws FileNotFoundException {
        File dir = new File(dataDir);
        File config = new File(dir, "language_config.json");
        if (!config.isFile()) throw new FileNotFoundException(config.getPath());
        try {
            JsonObject json = JsonParser.parseString(read(config)).getAsJsonObject();
            dataVersion = json.has("version") ? json.get("version").getAsString() : "unknown";
            for (JsonElement element : json.getAsJsonArray("dialects")) {
                JsonObject dialect = element.getAsJsonObject();
                String code = dialect.get("w3w_language_code").getAsString();
                File list = new File(dir, "languages/" + code + "/wordlist.txt");
                if (!load(code, list)) continue;
                JsonElement locale = dialect.get("locale");
                JsonElement locales = dialect.get("locales");
                if ((locale == null || locale.isJsonNull()) && locales != null && locales.isJsonArray()) {
                    for (JsonElement l : locales.getAsJsonArray()) languages.add(new Language(code, l.getAsString()));
                } else {
                    languages.add(new Language(code, locale == null || locale.isJsonNull() ? null : locale.getAsString()));
                }
            }
            File[] packs = new File(dir, "languages").listFiles();
            for (File pack : packs == null ? new File[0] : packs) {
                File list = new File(pack, "wordlist.txt");
                if (!wordLists.containsKey(pack.getName()) && load(pack.getName(), list)) {
                    languages.add(new Language(pack.getName(), null));
                }
            }
            File placeFile = new File(dir, "places.txt");
            if (placeFile.isFile()) {
                for (String line : read(placeFile).split("\n")) {
                    String[] f = line.split("\t");
                    if (f.length == 4) places.add(new Place(Double.parseDouble(f[0]), Double.parseDouble(f[1]), f[2], f[3]));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("unreadable w3w data in " + dataDir, e);
        }
    }

    /** Loads a word list; one too short to name every square is no language. */
    private boolean load(String code, File list) throws IOException {
        if (wordLists.containsKey(code)) return true;
        if (!list.isFile()) return false;
        WordList words = new WordList(code, read(list));
        if (BigInteger.valueOf(words.n).pow(3).compareTo(BigInteger.valueOf(CELLS)) < 0) return false;
        wordLists.put(code, words);
        return true;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- grid

    private static long cellOf(Coordinates c) {
        if (c == null) throw new NullPointerException("coordinates");
        if (!(c.lat >= -90 && c.lat <= 90) || !(c.lng >= -180 && c.lng <= 180)) {
            throw new IllegalArgumentException("Invalid coordinates " + c);
        }
        int row = (int) Math.min(ROWS - 1, Math.floor((c.lat + 90) / D_LAT));
        int band = row / BAND;
        int cols = COLS[band];
        int col = (int) Math.min(cols - 1, Math.floor((c.lng + 180) / (360.0 / cols)));
        return BAND_START[band] + (long) (row % BAND) * cols + col;
    }

    private static BoundingBox squareOf(long cell) {
        int band = Arrays.binarySearch(BAND_START, cell);
        band = band >= 0 ? band : -band - 2;
        int cols = COLS[band];
        long offset = cell - BAND_START[band];
        int row = band * BAND + (int) (offset / cols);
        int col = (int) (offset % cols);
        double width = 360.0 / cols;
        return new BoundingBox(new Coordinates(rowLat(row), -180 + col * width),
                new Coordinates(rowLat(row + 1), -180 + (col + 1) * width));
    }

    private static double rowLat(int row) {
        return row == ROWS ? 90.0 : -90 + row * D_LAT;
    }

    /** A square's centre as the address service gives it: to six decimals (about 0.1 m, well inside the square). */
    private static Coordinates centerOf(long cell) {
        BoundingBox box = squareOf(cell);
        return new Coordinates(Math.round((box.sw.lat + box.ne.lat) / 2 * 1e6) / 1e6,
                Math.round((box.sw.lng + box.ne.lng) / 2 * 1e6) / 1e6);
    }

    static double distanceMeters(Coordinates a, Coordinates b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    @Override
    public BoundingBox gridSquare(Coordinates coordinates) {
        return squareOf(cellOf(coordinates));
    }

    @Override
    public List<GridLine> gridSection(BoundingBox box) {
        cellOf(box.sw);
        cellOf(box.ne);
        if (box.sw.lat > box.ne.lat || box.sw.lng > box.ne.lng) throw new IllegalArgumentException("Invalid bounding box");
        if (distanceMeters(box.sw, box.ne) > MAX_SECTION_DIAGONAL_M) throw new IllegalArgumentException("Bounding box too big");
        List<GridLine> lines = new ArrayList<>();
        int firstRow = (int) Math.ceil((box.sw.lat + 90) / D_LAT);
        int lastRow = (int) Math.floor((box.ne.lat + 90) / D_LAT);
        for (int row = firstRow; row <= lastRow; row++) {
            double lat = rowLat(row);
            lines.add(new GridLine(new Coordinates(lat, box.sw.lng), new Coordinates(lat, box.ne.lng)));
        }
        int southBand = (int) Math.min(BANDS - 1, Math.floor((box.sw.lat + 90) / D_LAT) / BAND);
        int northBand = (int) Math.min(BANDS - 1, Math.floor((box.ne.lat + 90) / D_LAT) / BAND);
        for (int band = southBand; band <= northBand; band++) {
            double south = Math.max(box.sw.lat, rowLat(band * BAND));
            double north = Math.min(box.ne.lat, rowLat((band + 1) * BAND));
            double width = 360.0 / COLS[band];
            for (long col = (long) Math.ceil((box.sw.lng + 180) / width); -180 + col * width <= box.ne.lng; col++) {
                double lng = -180 + col * width;
                lines.add(new GridLine(new Coordinates(south, lng), new Coordinates(north, lng)));
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------- words

    private final class WordList {
        final String code;
        final List<String> words = new ArrayList<>();
        final Map<String, Integer> index = new HashMap<>();
        final BigInteger modulus;
        final BigInteger mul;
        final BigInteger inverse;
        final long n;

        WordList(String code, String text) {
            this.code = code;
            for (String line : text.split("\n")) {
                String word = line.trim().toLowerCase(Locale.ROOT);
                if (!word.isEmpty() && !index.containsKey(word)) {
                    index.put(word, words.size());
                    words.add(word);
                }
            }
            n = words.size();
            modulus = BigInteger.valueOf(Math.max(n, 2)).pow(3);
            BigInteger m = SCRAMBLE_MUL.mod(modulus);
            while (!m.gcd(modulus).equals(BigInteger.ONE)) m = m.add(BigInteger.ONE);
            mul = m;
            inverse = mul.modInverse(modulus);
        }

        String encode(long cell) {
            long m = BigInteger.valueOf(cell).multiply(mul).add(SCRAMBLE_ADD).mod(modulus).longValue();
            return words.get((int) (m / (n * n))) + "." + words.get((int) (m / n % n)) + "." + words.get((int) (m % n));
        }

        /** The cell of three words of this list, or -1 when they name no square. */
        long decode(String w1, String w2, String w3) {
            Integer i = index.get(w1), j = index.get(w2), k = index.get(w3);
            if (i == null || j == null || k == null) return -1;
            long m = (i * n + j) * n + k;
            long cell = BigInteger.valueOf(m).subtract(SCRAMBLE_ADD).multiply(inverse).mod(modulus).longValue();
            return cell < CELLS ? cell : -1;
        }

        Language language() {
            for (Language language : languages) if (language.code.equals(code)) return language;
            return new Language(code);
        }
    }

    private WordList wordList(Language language) {
        WordList list = language == null ? null : wordLists.get(language.code);
        if (list == null) throw new IllegalArgumentException("Language not available: " + language);
        return list;
    }

    private static List<String> parts(String input) {
        String text = input.trim().toLowerCase(Locale.ROOT);
        while (text.startsWith("/")) text = text.substring(1);
        List<String> parts = new ArrayList<>(Arrays.asList(PARTS.split(text, -1)));
        if (parts.size() == 1 && parts.get(0).isEmpty()) parts.clear();
        return parts;
    }

    @Override
    public Optional<String> convertTo3WA(Coordinates coordinates, Language language) {
        WordList list = wordList(language);
        return Optional.of(list.encode(cellOf(coordinates)));
    }

    @Override
    public Optional<Coordinates> convertToCoordinates(String words) {
        List<String> parts = parts(words);
        if (parts.size() != 3) return Optional.empty();
        for (WordList list : wordLists.values()) {
            long cell = list.decode(parts.get(0), parts.get(1), parts.get(2));
            if (cell >= 0) return Optional.of(centerOf(cell));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Language> languageOf3wa(String threeWordAddress) {
        List<String> parts = parts(threeWordAddress);
        if (parts.size() != 3) return Optional.empty();
        for (WordList list : wordLists.values()) {
            if (list.index.keySet().containsAll(parts)) return Optional.of(list.language());
        }
        return Optional.empty();
    }

    @Override
    public Optional<Language> languageOfWord(String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        for (WordList list : wordLists.values()) if (list.index.containsKey(w)) return Optional.of(list.language());
        return Optional.empty();
    }

    @Override
    public List<String> split3wa(String threeWordAddress) {
        List<String> parts = parts(threeWordAddress);
        return parts.size() == 3 ? parts : Collections.emptyList();
    }

    @Override
    public List<String> extract3was(String text) {
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\p{L}+" + SEPARATORS + "\\p{L}+" + SEPARATORS + "\\p{L}+").matcher(text);
        while (matcher.find()) {
            if (convertToCoordinates(matcher.group()).isPresent()) found.add(matcher.group());
        }
        return found;
    }

    @Override
    public Set<String> wordlist(Language language) {
        return new LinkedHashSet<>(wordList(language).words);
    }

    // ---------------------------------------------------------------- autosuggest

    private static final class Candidate {
        final String word;
        final int cost;

        Candidate(String word, int cost) {
            this.word = word;
            this.cost = cost;
        }
    }

    private static final class Hit {
        final String address;
        final Coordinates center;
        final int cost;
        final double focusDistance;

        Hit(String address, Coordinates center, int cost, double focusDistance) {
            this.address = address;
            this.center = center;
            this.cost = cost;
            this.focusDistance = focusDistance;
        }
    }

    /** Damerau-Levenshtein distance (optimal string alignment), giving up above max. */
    static int editDistance(String a, String b, int max) {
        if (Math.abs(a.length() - b.length()) > max) return max + 1;
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) d[i][0] = i;
        for (int j = 0; j <= b.length(); j++) d[0][j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int rowMin = Integer.MAX_VALUE;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
                rowMin = Math.min(rowMin, d[i][j]);
            }
            if (rowMin > max) return max + 1;
        }
        return d[a.length()][b.length()];
    }

    /** Words near the typed one; for the last, partly typed word also the words it begins. */
    private static List<Candidate> candidates(WordList list, String typed, boolean partial, int limit) {
        List<Candidate> found = new ArrayList<>();
        if (typed.isEmpty()) return found;
        int max = typed.length() <= 3 ? 1 : 2;
        List<Candidate> completions = new ArrayList<>();
        for (String word : list.words) {
            if (word.equals(typed)) {
                found.add(new Candidate(word, 0));
            } else if (partial && word.startsWith(typed)) {
                completions.add(new Candidate(word, 0));
            } else {
                int distance = editDistance(typed, word, max);
                if (distance <= max) found.add(new Candidate(word, distance));
            }
        }
        found.sort(Comparator.comparingInt(c -> c.cost));
        if (found.size() > limit) found = new ArrayList<>(found.subList(0, limit));
        completions.sort(Comparator.comparingInt(c -> c.word.length()));
        found.addAll(completions.subList(0, Math.min(completions.size(), partial ? 400 : 0)));
        return found;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Suggestion> autosuggest(String input, AutosuggestOption... options) {
        Language language = null;
        Coordinates focus = null;
        int nResults = 3;
        Collection<Country> clipCountries = null;
        Circle clipCircle = null;
        for (AutosuggestOption option : options) {
            switch (option.kind) {
                case LANGUAGE: language = (Language) option.value; break;
                case FOCUS: focus = (Coordinates) option.value; break;
                case N_RESULTS: nResults = (Integer) option.value; break;
                case CLIP_TO_COUNTRIES: clipCountries = (Collection<Country>) option.value; break;
                case CLIP_TO_CIRCLE: clipCircle = (Circle) option.value; break;
                default: break;
            }
        }
        if (focus != null) cellOf(focus);
        List<String> parts = parts(input);
        if (parts.size() != 3 || parts.get(0).isEmpty() || parts.get(1).isEmpty() || parts.get(2).isEmpty()) {
            return Collections.emptyList();
        }
        List<WordList> lists = new ArrayList<>();
        if (language != null && wordLists.containsKey(language.code)) lists.add(wordLists.get(language.code));
        else lists.addAll(wordLists.values());

        List<Hit> hits = new ArrayList<>();
        for (WordList list : lists) {
            List<Candidate> first = candidates(list, parts.get(0), false, 6);
            List<Candidate> second = candidates(list, parts.get(1), false, 6);
            List<Candidate> third = candidates(list, parts.get(2), true, 12);
            for (Candidate a : first) {
                for (Candidate b : second) {
                    for (Candidate c : third) {
                        long cell = list.decode(a.word, b.word, c.word);
                        if (cell < 0) continue;
                        Coordinates center = centerOf(cell);
                        if (clipCircle != null && distanceMeters(clipCircle.center, center) > clipCircle.radius.inMeters()) continue;
                        double away = focus == null ? 0 : distanceMeters(focus, center);
                        hits.add(new Hit(a.word + "." + b.word + "." + c.word, center, a.cost + b.cost + c.cost, away));
                    }
                }
            }
        }
        hits.sort(Comparator.<Hit>comparingInt(h -> h.cost).thenComparingDouble(h -> h.focusDistance));
        List<Suggestion> suggestions = new ArrayList<>();
        for (Hit hit : hits) {
            if (suggestions.size() >= nResults) break;
            Country country = country(hit.center);
            if (clipCountries != null && !clipCountries.contains(country)) continue;
            Language hitLanguage = languageOf3wa(hit.address).get();
            suggestions.add(new Suggestion(hit.address, nearestPlace(hit.center, hitLanguage), hitLanguage, country,
                    focus == null ? Optional.<Distance>empty() : Optional.of(Distance.meters(hit.focusDistance))));
        }
        return suggestions;
    }

    // ---------------------------------------------------------------- places

    private static final class Place {
        final Coordinates position;
        final String countryCode;
        final String name;

        Place(double lat, double lng, String countryCode, String name) {
            this.position = new Coordinates(lat, lng);
            this.countryCode = countryCode;
            this.name = name;
        }
    }

    private Place nearest(Coordinates coordinates) {
        cellOf(coordinates);
        Place best = null;
        double bestDistance = PLACE_RANGE_M;
        for (Place place : places) {
            double distance = distanceMeters(coordinates, place.position);
            if (distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    @Override
    public Country country(Coordinates coordinates) {
        Place place = nearest(coordinates);
        // In this stub the country is taken from the nearest listed place within 1,500 km, with
        // "ZZ" when none is that close, so a square near a border or off a coast can get a
        // neighbouring country's code; the native engine gives the country that contains the
        // square.
        return new Country(place == null ? "ZZ" : place.countryCode);
    }

    @Override
    public Optional<String> nearestPlace(Coordinates coordinates, Language language) {
        // The language argument is ignored here, so a square gets the same place name whatever
        // language is asked for, taken from places.txt; the native engine names the nearest place
        // in the requested language.
        Place place = nearest(coordinates);
        return place == null ? Optional.<String>empty() : Optional.of(place.name);
    }

    // ---------------------------------------------------------------- languages, versions

    @Override
    public Set<Language> availableLanguages(boolean includeCommunity) {
        // In this stub includeCommunity is ignored and every loaded language is returned either
        // way; the native engine leaves community languages out when the flag is false.
        return new LinkedHashSet<>(languages);
    }

    @Override
    public Set<Language> availableLanguages() {
        return availableLanguages(false);
    }

    @Override
    public String localeDescription(Language language) {
        Locale locale = new Locale(language.code);
        return locale.getDisplayLanguage(locale);
    }

    @Override
    public String dataVersion() {
        return dataVersion;
    }

    @Override
    public String version() {
        // A fixed string in this stub, where the native engine reports its own build version.
        return "java-stand-in-1.0";
    }

    @Override
    public void destroy() {
        wordLists.clear();
        languages.clear();
        places.clear();
    }
}
