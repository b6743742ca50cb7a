/*
 * Wraps the shared NuanceRecogniser for the voice search screen and forwards its delegate
 * callbacks to the most recently registered VoiceSearchFragment. prepareRecogniser finds the
 * current dialect's .fcf and .dat files and starts preparation. The recogniser then reports back
 * through the nuanceDid… methods, which update the static didStartRecogniser flag and pass
 * results, errors and signal levels on to the fragment. The fragment reference, the flag and the
 * cached root path are static, so every caller shares one state. Calls go prepare, then
 * startVoiceSearch, and destroyRecogniser must run before the next full preparation.
 */
package com.elnevia.android.ui.voicesearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galdabex.voice.NuanceRecogniser;
import com.galdabex.voice.NuanceRecogniserDelegate;
import com.elnevia.sdkwrapper.model.W3wSDKDialect;
import com.elnevia.sdkwrapper.model.W3wSDKModel;

import java.io.File;

public class W3wNuance implements NuanceRecogniserDelegate {
    private static final String TAG = "W3wNuance";
    private static W3wNuance singleton = new W3wNuance();
    /**
     * Replaced on each prepareRecogniser call, and every delegate callback forwards to whichever
     * fragment was set last.
     */
    private static VoiceSearchFragment voiceSearchFragment;
    /**
     * Becomes true only when preparation is reported done, and false when destruction is reported
     * done.
     */
    public static boolean didStartRecogniser;
    private String voiceAssetFcf;
    private String voiceAssetData;
    private static boolean sIsNuanceInitialized;
    private static String sRootDirPath;

    public static W3wNuance getInstance() {
        return singleton;
    }

    private W3wNuance() {
    }

    public synchronized boolean prepareRecogniser(@NonNull final VoiceSearchFragment voiceSearchFragment) {
        // The fragment is stored before the check so that even the early-return branch notifies
        // the new fragment.
        W3wNuance.voiceSearchFragment = voiceSearchFragment;
        if (didStartRecogniser) {
            Log.e(TAG, "Nuance already started and you called prepare recogniser again. Please destroy recogniser first.");
            // Replays the prepared callback so the new fragment still receives
            // prepareRecogniserFinished; false tells the caller that no new preparation began.
            nuanceDidPrepareRecogniser();
            return false;
        } else {
            String[] data = getSelectedLanguageAssets();
            voiceAssetFcf = data[0];
            voiceAssetData = data[1];
            Context context = voiceSearchFragment.getContext();
            // Preparation completes later, through nuanceDidPrepareRecogniser on this delegate.
            NuanceRecogniser.getInstance().prepareRecogniser(context, this, voiceAssetFcf, voiceAssetData, null);
            return true;
        }
    }

    private String[] getSelectedLanguageAssets() {
        W3wSDKDialect dialect = W3wSDKModel.INSTANCE.getCurrentDialect();
        // The directory is the SDK data dir, then "vocon-data/", then the dialect's voice code.
        File fileDialect = new File(W3wSDKModel.w3wDataDir + "vocon-data/" + dialect.getVoiceCode());
        String[] data = new String[2];
        // If two files share an extension, the one listed last wins; a missing type leaves its
        // slot null.
        for (File file : fileDialect.listFiles()) {
            String path = file.getPath();
            if (path.endsWith(".fcf")) {
                data[0] = path;
            } else if (path.endsWith(".dat")) {
                data[1] = path;
            }
        }
        return data;
    }

    public void startVoiceSearch() {
        // Does nothing until some fragment has been registered through prepareRecogniser.
        if (voiceSearchFragment != null) {
            NuanceRecogniser.getInstance().startVoiceSearch();
        }
    }

    public void stopVoiceSearch(boolean noResult) {
        NuanceRecogniser.getInstance().stopVoiceSearch(noResult);
    }

    public void setSignalUpdateInterval(long period) {
        NuanceRecogniser.getInstance().setSignalUpdateInterval(period);
    }

    public void destroyRecogniser() {
        NuanceRecogniser.getInstance().destroyRecogniser();
    }

    public String nuanceDirPath() {
        // Computed once and cached statically. It falls back to internal storage when
        // getExternalFilesDir returns null, and a trailing separator is added so callers can
        // append file names directly.
        if (TextUtils.isEmpty(sRootDirPath)) {
            File externalFilesDir = voiceSearchFragment.getContext().getExternalFilesDir(null);
            if (externalFilesDir == null) {
                externalFilesDir = voiceSearchFragment.getContext().getFilesDir();
            }
            sRootDirPath = externalFilesDir.getPath() + File.separator;
        }
        return sRootDirPath;
    }

    @Override
    public void nuanceDidStartRecogniser() {
    }

    @Override
    public void nuanceDidPrepareRecogniser() {
        // Set here rather than in prepareRecogniser, so the flag reflects only preparation that
        // actually finished.
        didStartRecogniser = true;
        if (voiceSearchFragment != null) {
            voiceSearchFragment.prepareRecogniserFinished();
        }
    }

    @Override
    public void nuanceDidDestroyRecogniser() {
        // Clearing the flag lets the next prepareRecogniser take the full preparation path again.
        didStartRecogniser = false;
        if (voiceSearchFragment != null) {
            voiceSearchFragment.destroyedRecogniserFinished();
        }
    }

    @Override
    public void nuanceDidFinishRecognising() {
        Log.i(TAG, "Recog finished");
    }

    @Override
    public void nuanceDidReceiveResult(String result) {
        if (voiceSearchFragment != null) {
            voiceSearchFragment.onVoiceResult(result);
        }
    }

    @Override
    public void nuanceDidReceiveError(String error) {
        Log.e(TAG, error);
        // No prepared callback or result follows an error, so the fragment is handed an empty
        // result: it shows no results, and the next tap prepares the recogniser again.
        if (voiceSearchFragment != null) {
            voiceSearchFragment.onVoiceResult("{\"" + VoiceSearchFragment.HYPOTHESES_ARRAY + "\":[]}");
        }
    }

    @Override
    public void nuanceDidSignalLevelUpdate(int level) {
        // Level updates are dropped when either the fragment or its signal listener is absent.
        if (voiceSearchFragment != null && voiceSearchFragment.getSignalListener() != null) {
            voiceSearchFragment.getSignalListener().onSignalUpdate(level);
        }
    }
}
