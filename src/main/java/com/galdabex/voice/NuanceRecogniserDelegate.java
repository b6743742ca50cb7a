package com.galdabex.voice;

/**
 * Receives recogniser events. nuanceDidReceiveError is called on the preparing thread, and the
 * other events come from the static native callbacks, so calls may arrive off the main thread.
 * nuanceDirPath() must end with a path separator.
 */
public interface NuanceRecogniserDelegate {
    /**
     * Tells delegate that recogniser started listening (like tapping on a mic)
     */
    void nuanceDidStartRecogniser();

    /**
     * Delegate method tell the delegate to finish the recognition
     */
    void nuanceDidFinishRecognising();

    /**
     * Delegate method calld when the recognition has been attempted and returned with an error
     */
    void nuanceDidReceiveError(String error);

    /**
     * Delegate method calld when the recognition has been attempted and was successful
     */
    void nuanceDidReceiveResult(String result);

    /**
     * Delegate method called periodically during an ongoing recognition to update the level of the signal
     */
    void nuanceDidSignalLevelUpdate(int soundLevel);

    /**
     * Delegate method tell the delegate that the recogniser is loaded and ready to be used
     */
    void nuanceDidPrepareRecogniser();

    /**
     * Delegate method tell the delegate that the recogniser has done a shutdown
     */
    void nuanceDidDestroyRecogniser();

    /**
     * Path of the directory where Nuance should store the temp files for a session
     */
    String nuanceDirPath();
}
