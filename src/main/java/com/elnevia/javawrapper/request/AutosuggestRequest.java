package com.elnevia.javawrapper.request;

import com.elnevia.javawrapper.response.Autosuggest;
import com.elnevia.javawrapper.response.Suggestion;

/**
 * One autosuggest request for an input: set its options, then execute it (on the calling thread).
 */
public class AutosuggestRequest<T extends Suggestion> {

    /**
     * Runs the request for an input with the given options.
     */
    public interface Executor<T extends Suggestion> {
        Autosuggest<T> execute(String input, AutosuggestOptions options);
    }

    private final String input;
    private final Executor<T> executor;
    private AutosuggestOptions options = new AutosuggestOptions();

    public AutosuggestRequest(String input, Executor<T> executor) {
        this.input = input;
        this.executor = executor;
    }

    public AutosuggestRequest<T> options(AutosuggestOptions options) {
        this.options = options;
        return this;
    }

    public Autosuggest<T> execute() {
        return executor.execute(input, options);
    }
}
