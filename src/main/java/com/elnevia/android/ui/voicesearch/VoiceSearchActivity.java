/*
 * Base activity that runs voice search through a W3wNuance recogniser and turns its JSON
 * hypotheses into dotted three-word strings. Callers register callbacks through the setters;
 * startSuggestionsTask parses the payload, reports the first hypothesis and the full list, and
 * launches a background task that queries the SDK and later hands results back through
 * processVoiceResults. The recogniser is only obtained when voice search is reported available,
 * either from saved state in onCreate or through setVoiceSearchEnabled, and both it and any
 * pending task are released in onDestroy. The static userLocation is shared by all instances and
 * read by the background task.
 */
package com.elnevia.android.ui.voicesearch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elnevia.sdkwrapper.W3wSdk;
import com.elnevia.sdkwrapper.model.LatLng;
import com.elnevia.sdkwrapper.model.SearchResult;
import com.elnevia.sdkwrapper.model.W3wSDKModel;
import com.fenrera.resources.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VoiceSearchActivity extends BaseActivity implements
        VoiceInteractionCallbacks {

    protected static final String EXTRA_ASSISTANT_APP = "extraAssistantApp";
    protected static final String EXTRA_VOICE_SEARCH_AVAILABILITY = "extraVoiceSearchAvailability";

    private static final String TAG = "VoiceSearchActivity";
    public static final String ITEMS_ARRAY = "_items";
    public static final String HYPOTHESES_ARRAY = "_hypotheses";
    public static final String ORTHOGRAPHY_RESULT = "_orthography";
    private static final String THREE_WORD_ADDRESS_FORMAT = "%s.%s.%s";

    protected W3wNuance w3wNuance;
    private GetSuggestionsTask mTask;
    public VoiceSearchCallbacks mCallbacks;
    public VoiceSuggestionsCallback suggestionsCallback;
    public SignalUpdateListener signalUpdateListener;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity,
     * normally the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Copied into each suggestions task when it is created, so changing it later does not affect a
     * task already running.
     */
    protected double searchRadius = 0;
    /**
     * Static, so every instance and every background task read the same location; it stays null
     * until some code assigns it.
     */
    public static LatLng userLocation;
    private String pcmFileName = null;
    private boolean isAssistantApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh launch there is no saved state, so the recogniser stays null until
        // setVoiceSearchEnabled(true) is called.
        if (savedInstanceState == null) {
            return;
        }

        boolean isAvailable = savedInstanceState.getBoolean(EXTRA_VOICE_SEARCH_AVAILABILITY, false);
        isAssistantApp = savedInstanceState.getBoolean(EXTRA_ASSISTANT_APP, false);
        if (isAvailable){
            w3wNuance = W3wNuance.getInstance();
        }
    }

    protected void setVoiceSearchEnabled(boolean availability) {
        // The null check keeps a recogniser obtained earlier; passing false does not release one
        // already held.
        if (availability && w3wNuance == null) {
            w3wNuance = W3wNuance.getInstance();
        }
    }

    @Override
    protected void onDestroy() {
        if (w3wNuance != null) {
            w3wNuance.destroyRecogniser();
            // Nulling the field after destroying it turns later calls such as startVoiceSearch and
            // cancelVoiceSearch into no-ops.
            w3wNuance = null;
        }
        if (mTask != null) {
            // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask does not run
            // onPostExecute, so no results are delivered after destruction.
            mTask.cancel(true);
            mTask = null;
        }

        super.onDestroy();
    }

    public void forceNuanceResetup() {
        // Only applies to assistant-app launches; unlike onDestroy, the reference is kept after
        // the recogniser is destroyed.
        if (isAssistantApp && w3wNuance != null) {
            w3wNuance.destroyRecogniser();
        }
    }

    @Override
    public void cancelVoiceSearch(boolean instantly) {
        if (w3wNuance != null) {
            w3wNuance.stopVoiceSearch(instantly);
        }
    }

    @Override
    public void prepareRecogniser(String language, String pcmFilename) {
        pcmFileName = pcmFilename;
    }

    @Override
    public void setVoiceSearchCallbacks(VoiceSearchCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public void setVoiceSuggestionsCallback(VoiceSuggestionsCallback callback){
        this.suggestionsCallback = callback;
    }

    @Override
    public void removeVoiceSearchCallbacks() {
        mCallbacks = null;
    }

    @Override
    public void setSignalUpdateListener(SignalUpdateListener listener) {
        signalUpdateListener = listener;
    }

    @Override
    public void removeSignalUpdateListener() {
        signalUpdateListener = null;
    }

    @Override
    public void startVoiceSearch() {
        if (w3wNuance != null) {
            w3wNuance.startVoiceSearch();
        }
    }

    public void prepareRecogniserFinished() {
        Log.d(TAG, "prepareRecogniserFinished");
    }

    public void destroyedRecogniserFinished() {
        Log.d(TAG, "destroyedRecogniserFinished");
    }

    public void startSuggestionsTask(final String voiceResults) {
        // Kick off a new background task to fetch the data
        if (mTask != null) {
            // A new payload supersedes the pending one: cancelling the old task stops its
            // onPostExecute, so stale results cannot arrive after the new suggestions.
            mTask.cancel(true);
            mTask = null;
        }
        mTask = new GetSuggestionsTask(this, searchRadius, false);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voiceResults);
        // If this method runs on the main thread, the suggestion callbacks below fire before
        // processVoiceResults, because onPostExecute is posted to that same thread.
        String firstHypothesis = getFirstNuanceHypothesis(voiceResults);
        String allHypotheses = getAllHypotheses(voiceResults);
        processHypotheses(allHypotheses);
        // Lower-cased dialect id, for example "EN" becomes "en".
        String countryId = W3wSDKModel.INSTANCE.getCurrentDialect().getId().toLowerCase();
        // A payload that fails to parse yields null, so no suggestion is sent for it.
        if (firstHypothesis != null && mCallbacks != null) {
            mCallbacks.onVoiceSearchSuggestion(firstHypothesis, countryId);
        }
    }

    /**
     * Reads only the first hypothesis and its first three items, joined with dots: items "a", "b",
     * "c" give "a.b.c" and any further items are ignored. Fewer than three items, a missing key or
     * invalid JSON throws JSONException and the method returns null.
     */
    private String getFirstNuanceHypothesis(String payload) {
        try {
            JSONObject jObj = new JSONObject(payload);
            JSONArray array = jObj.getJSONArray(HYPOTHESES_ARRAY);
            JSONObject hypothesese = array.getJSONObject(0);
            JSONArray hypothesis = hypothesese.getJSONArray(ITEMS_ARRAY);
            JSONObject firstWord = hypothesis.getJSONObject(0);
            String first = firstWord.getString(ORTHOGRAPHY_RESULT);
            JSONObject secondWord = hypothesis.getJSONObject(1);
            String second = secondWord.getString(ORTHOGRAPHY_RESULT);
            JSONObject thirdWord = hypothesis.getJSONObject(2);
            String third = thirdWord.getString(ORTHOGRAPHY_RESULT);
            return String.format(THREE_WORD_ADDRESS_FORMAT, first, second, third);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getAllHypotheses(String payload) {
        try {
            JSONObject jObj = new JSONObject(payload);
            JSONArray array = jObj.getJSONArray(HYPOTHESES_ARRAY);
            StringBuilder stringBuilder = new StringBuilder();
            // Each hypothesis becomes one line ending in a newline, so two hypotheses give
            // "a.b.c\nd.e.f\n" and an empty array gives ""; one malformed entry discards the whole
            // result, including lines already built.
            for (int i = 0; i < array.length(); i++) {
                JSONObject hypotheses = array.getJSONObject(i);
                JSONArray hypothesis = hypotheses.getJSONArray(ITEMS_ARRAY);
                JSONObject firstWord = hypothesis.getJSONObject(0);
                String first = firstWord.getString(ORTHOGRAPHY_RESULT);
                JSONObject secondWord = hypothesis.getJSONObject(1);
                String second = secondWord.getString(ORTHOGRAPHY_RESULT);
                JSONObject thirdWord = hypothesis.getJSONObject(2);
                String third = thirdWord.getString(ORTHOGRAPHY_RESULT);
                stringBuilder.append(String.format(THREE_WORD_ADDRESS_FORMAT, first, second, third)).append('\n');
            }
            return stringBuilder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void processHypotheses(String hypotheses){
        // An empty string from an empty hypotheses array still reaches the callback; only parse
        // failures, which return null, are filtered out.
        if (suggestionsCallback != null && hypotheses != null) {
            suggestionsCallback.onVoiceSuggestionsRetrieved(hypotheses);
        }
    }

    public void processVoiceResults(List<SearchResult> results) {
        // The task has finished, so clearing the reference stops onDestroy and the next
        // startSuggestionsTask from cancelling it.
        mTask = null;
        if (mCallbacks != null) {
            mCallbacks.onVoiceResultsRetrieved(results);
        }
    }

    private void log(String msg) {
        Log.i(TAG, msg);
    }

    private static final class GetSuggestionsTask extends AsyncTask<String, Void, List<SearchResult>> {

        private final WeakReference<VoiceSearchActivity> mActivityRef;
        final private double searchRadius;
        final private Boolean localisedFocus;
        final private Boolean isChina;

        GetSuggestionsTask(VoiceSearchActivity activity, double searchRadius, boolean isChina) {
            Log.d(TAG, "GetSuggestionsTask() called with: activity = [" + activity + "]");
            // The weak reference lets the activity be collected while the task runs; onPostExecute
            // then finds null and drops the results.
            mActivityRef = new WeakReference<>(activity);
            this.searchRadius = searchRadius;
            // getActivity() is called right after the reference is set, while the constructor
            // argument still holds the activity, so it returns that activity.
            LocalisedFocusPersisterImpl localisedFocusPersister = new LocalisedFocusPersisterImpl(getActivity());
            // Read once at construction from the persisted setting, so a later change only affects
            // tasks started afterwards.
            localisedFocus = localisedFocusPersister.isChecked();
            this.isChina = isChina;
        }

        @Override
        protected List<SearchResult> doInBackground(String... params) {
            Log.d(TAG, "doInBackground: GET SUGGESTIONS TASK");
            Log.d(TAG, "doInBackground() called with: params = [" + params[0] + "]");
            // Without an SDK engine the task returns an empty list instead of calling the SDK, so
            // processVoiceResults still receives a non-null list.
            if (W3wSdk.Companion.getIEngine() == null) return Collections.emptyList();
            // params[0] is the raw recogniser payload, so the task must be executed with at least
            // one string or this throws ArrayIndexOutOfBoundsException.
            return W3wSdk.Companion.getInstance().getVoiceSearchSuggestions(
                    new String[]{},
                    false, userLocation, params[0],
                    searchRadius, localisedFocus);
        }

        @Override
        protected void onPostExecute(List<SearchResult> results) {
            super.onPostExecute(results);
            VoiceSearchActivity activity = getActivity();
            if (activity != null) {
                activity.processVoiceResults(results);
            }
        }

        private VoiceSearchActivity getActivity() {
            return mActivityRef.get();
        }
    }
}
