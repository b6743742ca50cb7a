package com.elnevia.sdkwrapper.utils.romaniser;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the Mongolian Cyrillic letters of a three word address to Latin equivalents
 */
public class MongolianRomaniser {

    /**
     * Look-up table indexed by the character's offset from U+0400.
     *
     * <p>A null entry marks a character that this romaniser cannot handle.
     */
    final private List<String> mapping = new ArrayList<String>(256);

    /**
     *
     * @param w3a The three word address to romanise
     * @return A fully normalized elnevia three word address in Latin letters
     * @throws IllegalArgumentException if an indexed word contains a letter not handled by this romaniser
     */
    final public String romanise(ThreeWordsStringAddress w3a) throws IllegalArgumentException {
        // words are separated by dots
        return getWord(w3a.getWord1()) + "." + getWord(w3a.getWord2()) + "." + getWord(w3a.getWord3());
    }

    /**
     * @param word A Mongolian word (according to the rules of the Romaniser)
     * @return Romanised word
     * @throws IllegalArgumentException if a character in the word is not handled by this romaniser
     */
    private String getWord(String word) throws IllegalArgumentException {
        // The output can be longer than the input, since some letters map to two Latin letters,
        // e.g. U+0446 gives "ts".
        StringBuilder sb = new StringBuilder();

        for(int index = 0; index < word.length(); ++index){
            char character =  word.charAt(index);
            int offset = offsetOf(character);
            // Characters outside U+0400..U+04FF, such as Latin letters or digits, are dropped
            // silently rather than copied.
            if(offset < 0 || offset >= 256)
                continue;
            String latin = mapping.get(offset);
            // Characters inside the block that have no entry throw, e.g. U+0449.
            if(null == latin)
                throw new IllegalArgumentException("MongolianRomaniser cannot handle character: '" + character + "' in " + word);
            else
                sb.append(latin);
        }

        return sb.toString();
    }

    /**
     * This constructor defines the mapping table.
     */
    public MongolianRomaniser(){
        // Initialising the array with inactive values
        for(int index = 0; index < 256; ++index){
            // Pre-filling with 256 nulls gives the list its size, so set() in addEntry works.
            // set() on an empty ArrayList throws IndexOutOfBoundsException.
            mapping.add(null);
        }

        // Now we replace updatable values
        addEntry('\u0430',"a");
        addEntry('\u0431',"b");
        addEntry('\u0432',"v");
        addEntry('\u0433',"g");
        addEntry('\u0434',"d");
        addEntry('\u0435',"ye");
        addEntry('\u0436',"j");
        addEntry('\u0437',"z");
        addEntry('\u0438',"i");
        addEntry('\u0439',"i");
        addEntry('\u043a',"k");
        addEntry('\u043b',"l");
        addEntry('\u043c',"m");
        addEntry('\u043d',"n");
        addEntry('\u043e',"o");
        addEntry('\u043f',"p");
        addEntry('\u0440',"r");
        addEntry('\u0441',"s");
        addEntry('\u0442',"t");
        addEntry('\u0443',"u");
        addEntry('\u0444',"f");
        addEntry('\u0445',"h");
        addEntry('\u0446',"ts");
        addEntry('\u0447',"ch");
        addEntry('\u0448',"sh");
        addEntry('\u044a',"i");
        addEntry('\u044b',"y");
        addEntry('\u044c',"i");
        addEntry('\u044d',"e");
        addEntry('\u044e',"yu");
        addEntry('\u044f',"ya");

        addEntry('\u0451',"yo");
        // U+04AF is at offset 175 and U+04E9 at offset 233, both within the 256-entry table.
        addEntry('\u04af',"\u00fc");
        addEntry('\u04e9',"\u00f6");
    }

    private void addEntry(char character, String latin) throws IllegalArgumentException {
        int offset = offsetOf(character);
        if(offset < 0 || offset >= 256)
            throw new IllegalArgumentException("MongolianRomaniser: addEntry cannot handle character: " + character + " (" + offset + ")");
        mapping.set(offset, latin);
    }

    private int offsetOf(char character){
        // For example, U+0430 gives 0x30 = 48. Characters below U+0400 give negative offsets.
        return character - 0x400;
    }
}
