/*
 * A singleton bridge between the app and a set of native speech recognition libraries.
 * prepareRecogniser stores the context, delegate and asset paths, then a background thread loads
 * the libraries once and calls the native prepare. Native code reports back through the static
 * callbacks, which forward each event to the shared static delegate and toggle didStartRecogniser
 * between prepare and destroy. Start and stop calls go to native methods, and cues are played from
 * assets, each sound on its own thread.
 */
package com.galdabex.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * This class provides an interface to nuance speech recognition library.
 */
public class NuanceRecogniser {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way in, and the static callbacks reach instance state through it.
     */
    private static NuanceRecogniser singleton = new NuanceRecogniser();
    /**
     * Set only after every library in APP_LIBS has loaded; it prevents a second load and gates
     * cancelRecogniser, because calling a native method before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    private static boolean sIsNuanceInitialized;

    /**
     * Delegate that will receive events about the recogniser process
     */
    private static NuanceRecogniserDelegate delegate;

    private Context context;

    private String voiceAssetFcf;
    private String voiceAssetData;
    private String pcmFileName  = null;
    /**
     * Sent to the native timer only when non-zero and read only in runMainLoop, so
     * setSignalUpdateInterval must be called before prepareRecogniser to take effect.
     */
    private long fxTimerValue = FX_TIMER_DEFAULT;
    private static final String DEFAULT_LOG_FILENAME = "VoiceSearchActivity.txt";
    private static final long FX_TIMER_DEFAULT = 0;
    /**
     * Loaded in this array order by loadLibraries.
     */
    private static final String[] APP_LIBS =
            {"vocon3200_platform", "vocon3200_base", "genericdca", "vocon3200_asr", "vocon3200_pron", "vocon3200_sem",
                    "vocon3200_sem3", "vocon3200_gram2", "pal_core", "pal_audio", "vocon_ext_stream",
                    "vocon_ext_heap", "w3wNuance"};

    /**
     * True from the native prepare callback until the destroy callback; while true,
     * prepareRecogniser refuses to start another session.
     */
    public static boolean didStartRecogniser = false;

    private static final String TAG = NuanceRecogniser.class.getSimpleName();
    private static final String AUDIOFILE_START_LISTENING = "nuance/sounds/voicesearch_listening.wav";
    private static final String AUDIOFILE_STOP_LISTENING = "nuance/sounds/voicesearch_cancel.wav";
    private static final String AUDIOFILE_RESULTS_AVAILABLE = "nuance/sounds/voicesearch_acknowledge.wav";

    private NuanceRecogniser() {
        // do nothing
    }

    public static NuanceRecogniser getInstance() {
        return singleton;
    }

    /**
     * The context and delegate are replaced before the started check, so a refused call still
     * reports nuanceDidPrepareRecogniser to the new delegate and returns false. On success the
     * work runs on a new thread, so true only means loading has begun; readiness arrives later
     * through prepareRecogniserFinished.
     */
    public synchronized boolean prepareRecogniser(final Context context, final NuanceRecogniserDelegate delegate, final String voiceAssetFcf, final String voiceAssetData, final String pcmFileName) {
        this.context = context;
        NuanceRecogniser.delegate = delegate;

        if(didStartRecogniser) {
            Log.e(TAG, "Nuance already started and you called prepare recogniser again. Please destroy recogniser first.");

            prepareRecogniserFinished();
            return false;
        }

        this.voiceAssetFcf = voiceAssetFcf;
        this.voiceAssetData = voiceAssetData;
        this.pcmFileName = pcmFileName;

        new Thread(this::runMainLoop).start();

        return true;
    }

    private void runMainLoop() {
        // Without a delegate there is no log directory and no one to report to, so the thread
        // simply ends.
        if(delegate == null) {
            Log.e(TAG, "ERROR. Couldn't start recogniser because delegate is empty");
            return;
        }

        String logPathName = null;

        // The directory path is concatenated directly, so it must end with a separator: "dir/"
        // gives "dir/VoiceSearchActivity.txt".
        logPathName = delegate.nuanceDirPath() + DEFAULT_LOG_FILENAME;

        //--------- Clean up old logfile --------------------
        File file = new File(logPathName + ".DONE");
		// Removes a leftover "<log>.DONE" file from an earlier session before the native side
		// starts again.
		if(file.exists()){
			file.delete();
		}
        try {
            loadLibraries();

            if(fxTimerValue != FX_TIMER_DEFAULT) {
                setFxTimer(fxTimerValue);
            }

            String fcfPath = voiceAssetFcf;
            String datPath = voiceAssetData;

            File fcfFile = new File(fcfPath);
            File datFile = new File(datPath);

            // Existence is only logged; a missing file does not stop the call here.
            Log.d(TAG, "FCF exists " + fcfFile.exists());
            Log.d(TAG, "DATA exists " + datFile.exists());

            // This resolves to the static native overload that takes four strings, not the
            // synchronized Java method, and pcmFileName is its fourth argument.
            prepareRecogniser(logPathName, fcfPath, datPath, pcmFileName);

        } catch(Throwable e) {
            // Catching Throwable also covers UnsatisfiedLinkError from loading or native calls,
            // which reaches the delegate as an error message.
            Log.e(TAG, "run: ERROR " + e.getMessage(), e );
            if (delegate != null) {
                delegate.nuanceDidReceiveError(e.getMessage());
            }
        }
    }

    /**
     * The stop sound plays on its own thread alongside the native shutdown, whose completion
     * arrives through destroyedRecogniserFinished.
     */
    public void destroyRecogniser(boolean playSound) {
        if (playSound) {
            playSound(AUDIOFILE_STOP_LISTENING);
        }

        destroyRecogniser();
    }

    public void startVoiceSearch() {
        this.playSound(AUDIOFILE_START_LISTENING);
        // The native start is posted to the main looper while the delegate is told right away
        // below, so nuanceDidStartRecogniser can arrive before startRecogniser has run.
        new Handler(Looper.getMainLooper()).post(() -> {
            // start the recogniser on the main thread
            startRecogniser();
        });


        if (delegate != null) {
            delegate.nuanceDidStartRecogniser();
        }
    }

    public void stopVoiceSearch(final boolean playSound) {
        if (playSound) {
            this.playSound(AUDIOFILE_STOP_LISTENING);
        }

        // Cancelling before the libraries are loaded would throw UnsatisfiedLinkError, so it is
        // skipped until then.
        if(sIsNuanceInitialized) {
            cancelRecogniser();
        }
    }

    // called from native code
    public static void handleResults(String results) {
        // Native callbacks are static, so instance work such as playing the results sound goes
        // through the singleton.
        getInstance().playSound(AUDIOFILE_RESULTS_AVAILABLE);
        if (delegate != null) {
            delegate.nuanceDidReceiveResult(results);
        }
    }

    // called from native code
    public static void prepareRecogniserFinished() {
        // The flag is set before the delegate is notified, so the delegate already sees the
        // started state.
        didStartRecogniser = true;

        if(delegate != null) {
            delegate.nuanceDidPrepareRecogniser();
        }
    }

    // called from native code
    public static void destroyedRecogniserFinished() {
        didStartRecogniser = false;
        if (delegate != null) {
            delegate.nuanceDidDestroyRecogniser();
        }
    }

    // called from native code
    public static void onSignalLevelUpdate(int value) {
        if (delegate != null) {
            delegate.nuanceDidSignalLevelUpdate(value);
        }
    }

    // called from native code
    public static void recogFinished(int errorCode) {
        Log.i(TAG, "Recog finished");
        if (delegate != null) {
            delegate.nuanceDidFinishRecognising();
        }
    }

    private void loadLibraries() {
        if(sIsNuanceInitialized) {
            return;
        }

        for (String lib : APP_LIBS) {
            Log.i(TAG, "Loading lib: " + lib);
            System.loadLibrary(lib);
        }
        sIsNuanceInitialized = true;
        Log.i(TAG, "ALL LIBS LOADED!");
    }

    public void setSignalUpdateInterval(long value) {
        fxTimerValue = value;
    }

    public void playSound(String soundAssetPath) {
        // Each sound gets a fresh HandlerThread, and startPlaying quits its looper once playback
        // ends or fails so the thread can exit.
        HandlerThread handlerThread = new HandlerThread("playSound");
        handlerThread.start();

        new Handler(handlerThread.getLooper()).post(() -> {
            startPlaying(soundAssetPath);
        });
    }

    private void startPlaying(String soundAssetPath) {
        try
        {
            MediaPlayer mp = new MediaPlayer();
            // Opening assets needs the context stored by prepareRecogniser, so sounds rely on a
            // prior prepare call.
            AssetFileDescriptor descriptor = context.getAssets().openFd(soundAssetPath);
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp.prepare();
            mp.start();

            // On completion the player is released and the current looper is quit, ending the
            // thread playSound started.
            mp.setOnCompletionListener((player) -> {player.release(); Looper.myLooper().quit();});
        }
        catch(Exception e)
        {
            // On any failure the looper is quit as well, so a failed sound does not leave its
            // thread running.
            Looper.myLooper().quit();
            Log.d(TAG,e.getMessage());
        }
    }

    /*****************            NATIVE METHODS     **********************************/
    public static native void prepareRecogniser(String logFileName, String fcfPath, String datPath, String appName);
    public static native void setFxTimer(long value);
    public static native void destroyRecogniser();
    public static native void startRecogniser();
    public static native void cancelRecogniser();


}
