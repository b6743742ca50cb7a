package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The OneWords chosen for purchase, in the order they were added (kept in AppPreferences).
 */
public class Basket {

    @JsonProperty("entries")
    List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    /** Removes the entry for the same word (the basket read back from storage holds copies). */
    public void removeEntry(Entry entry) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e == entry || (e.getOneWord() != null && e.getOneWord().equals(entry.getOneWord()))) {
                entries.remove(i);
                return;
            }
        }
    }

    public void clear() {
        entries.clear();
    }
}
