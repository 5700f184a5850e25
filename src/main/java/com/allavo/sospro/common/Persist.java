/*
 * Stores a reset counter in a private properties file named "stats" in the app's storage. Each
 * read or write loads the whole file with Properties. getInt returns 0 and rewrites the file with
 * a zero count when the file cannot be read or has no such key. setInt creates the file if it is
 * missing, changes one key, then stores the whole set back.
 */
package com.allavo.sospro.common;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class Persist {
    private static final String STATS_FILE = "stats";
    private static final String NAMESPACE = "com.allavo.sospro.common";

    private static final String PROPERTY_RESET_COUNT = "resetcount";

    /**
     * This writes only the reset count, set to 0, so any other keys in the file are lost. An
     * IOException is printed and otherwise ignored.
     */
    private static void initializeStatsFile(Activity activity) {
        Properties properties = new Properties();
        properties.setProperty(NAMESPACE + "." + PROPERTY_RESET_COUNT, "" + 0);
        try {
            // The file is replaced, not appended to.
            FileOutputStream out = activity.openFileOutput(STATS_FILE, Context.MODE_PRIVATE);
            properties.store(out, null);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is 0 in two cases: the file cannot be opened or read, or the key is absent. In
     * both cases the file is rewritten so the next call finds a zero count.
     */
    private static int getInt(Activity activity, String propertyName) {
        int result = 0;
        Properties properties = new Properties();
        try {
            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(activity.openFileInput(STATS_FILE)));
            properties.load(bufferedReader);
            bufferedReader.close();
        } catch (IOException e) {
            initializeStatsFile(activity);
            return result;
        }
        // Keys are prefixed, for example "com.allavo.sospro.common.resetcount".
        String value = properties.getProperty(NAMESPACE+"." + propertyName);
        if (value == null) {
            initializeStatsFile(activity);
        } else {
            result = Integer.parseInt(value);
        }
        return result;
    }

    /**
     * Other keys already in the file survive because the file is loaded before it is rewritten. A
     * missing file is first created with a zero count and then loaded. Any other IOException is
     * printed, and the new value is not stored.
     */
    private static void setInt(Activity activity, String propertyName, int value) {
        Properties properties = new Properties();
        try {
            try {
                BufferedReader bufferedReader =
                        new BufferedReader(new InputStreamReader(activity.openFileInput(STATS_FILE)));
                properties.load(bufferedReader);
                bufferedReader.close();
            } catch (FileNotFoundException e) {
                initializeStatsFile(activity);
                BufferedReader bufferedReader =
                        new BufferedReader(new InputStreamReader(activity.openFileInput(STATS_FILE)));
                properties.load(bufferedReader);
                bufferedReader.close();
            }
            properties.setProperty(NAMESPACE+"." + propertyName, Integer.toString(value));
            FileOutputStream out = activity.openFileOutput(STATS_FILE, Context.MODE_PRIVATE);
            properties.store(out, null);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setResetCount(Activity activity, int resetCount) {
        setInt(activity, PROPERTY_RESET_COUNT, resetCount);
    }

    public static int getResetCount(Activity activity) {
        return getInt(activity, PROPERTY_RESET_COUNT);
    }
}
