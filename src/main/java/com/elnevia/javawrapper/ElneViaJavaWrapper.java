package com.elnevia.javawrapper;

import com.elnevia.javawrapper.request.AutosuggestRequest;
import com.elnevia.javawrapper.response.Suggestion;
import com.elnevia.javawrapper.response.SuggestionWithCoordinates;

/**
 * The three-word-address API: autosuggest for a typed or spoken input, with or without the
 * squares' positions.
 */
public abstract class ElneViaJavaWrapper {

    public abstract AutosuggestRequest<Suggestion> autosuggest(String input);

    public abstract AutosuggestRequest<SuggestionWithCoordinates> autosuggestWithCoordinates(String input);
}
