package com.elnevia.javasdk;

import android.content.Context;

import com.elnevia.javasdk.implementation.JavaEngine;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands out on-device engines over an unzipped w3w-data folder.
 */
public final class W3wEngines {
    private W3wEngines() {
    }

    /**
     * @param dataDir the w3w-data folder (language_config.json, languages/...)
     * @throws FileNotFoundException when the folder holds no language_config.json
     */
    public static IEngine newDeviceEngine(String dataDir) throws FileNotFoundException {
        return new JavaEngine(dataDir);
    }

    /**
     * The engine over the data the app unzips to filesDir/w3w-data.
     */
    public static IEngine newDeviceEngine(Context context) throws FileNotFoundException {
        return newDeviceEngine(new File(context.getFilesDir(), "w3w-data").getPath());
    }
}
