/*
 * Checks that Persist.getResetCount reads 0 both when there is no "stats" file and when the file
 * has only an unrelated key.
 */
package com.allavo.sospro.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersistTest {
    @Test
    public void missingFileOrCountReadsAsZero() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(0, Persist.getResetCount(activity));
        // Written to app-private storage under the name Persist reads.
        FileOutputStream out = activity.openFileOutput("stats", Context.MODE_PRIVATE);
        out.write("other=5\n".getBytes("UTF-8"));
        out.close();
        assertEquals(0, Persist.getResetCount(activity));
    }
}
