/*
 * Copies the device's logcat output into a text file on external storage while running as its own
 * thread. Starting the thread runs startLogging, which clears the log buffer and launches logcat
 * with thread-time formatting. It then creates the elnevia folder and a file named after the
 * current minute, and writes each line until the stream ends or stopLogging clears the flag.
 * deleteDir removes that folder and its files afterwards.
 */
package com.elnevia.android.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logger extends Thread {
    private static final String TAG = "Logger";
    public static final boolean IS_ENABLED = false;
    /**
     * The pattern is year, month, day, an underscore, then hour and minute, so two runs in the
     * same minute produce the same file name.
     */
    private static final String DATE_FORMAT = "yyyyMMdd_HH:mm";
    private boolean mIsLogging;

    private void startLogging() {
        clearLogs();
        try {
            String[] command = new String[]{"logcat", "-v", "threadtime"};

            Process process = Runtime.getRuntime().exec(command);
            mIsLogging = true;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            File dir = new File(Environment.getExternalStorageDirectory(), "elnevia");
            if (!dir.exists()) {
                dir.mkdir();
                Log.i(TAG, "Created elnevia dir: " + dir.getPath());
            }


            String date = getFormattedDate();

            File file = new File(dir, "w3wlog_" + date + ".txt");
            if (!file.exists()) {
                file.createNewFile();
                Log.i(TAG, "Created logfile " + file.getPath());
            }

            // FileWriter without the append flag truncates the file, so a second run within the
            // same minute overwrites the earlier log.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            String line;
            // The flag is checked only after readLine returns, so stopLogging takes effect when
            // the next log line arrives, not at once.
            while ((line = bufferedReader.readLine()) != null && mIsLogging) {
                bufferedWriter.write(line);
                bufferedWriter.write("\n");
            }
            Log.i(TAG, "Stop writing logs");
            bufferedWriter.flush();
            bufferedWriter.close();

        } catch (IOException e) {
            Log.e(TAG, "getCurrentProcessLog failed", e);
        }
    }

    @Override
    public void run() {
        super.run();
        startLogging();
    }

    public void stopLogging() {
        Log.i(TAG, "Stop logging");
        mIsLogging = false;
    }

    private void clearLogs() {
        try {
            new ProcessBuilder().command("logcat", "-c").redirectErrorStream(true).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean deleteDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "elnevia");
        if (dir.exists()) {
            return deleteFolder(dir);
        }
        return false;
    }

    /**
     * Only direct children are deleted. A non-empty subfolder stays, so the final folder.delete
     * fails and false is returned.
     */
    public static boolean deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return folder.delete();
    }

    private String getFormattedDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(date);
    }
}
