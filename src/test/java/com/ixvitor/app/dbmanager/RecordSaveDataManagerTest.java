/*
 * Checks that opening RecordSaveActivity moves a saved recording whose audio file sits in the
 * cache folder into the files folder and renames it after its start timer. It also checks that
 * exactly one database row for the recording remains. The record helper creates empty files and a
 * RecordSaveData pointing at them, and the test moves the audio into the cache before inserting
 * the row.
 */
package com.ixvitor.app.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitor.app.AppState;
import com.ixvitor.app.RecordSaveActivity;
import com.ixvitor.app.model.RecordSaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordSaveDataManagerTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /**
     * Creates empty name.wav and name.txt files in the app's files folder so the paths stored in
     * the record exist; url holds the audio path and pass the path of the .txt file.
     */
    private RecordSaveData record(String name, String startTimer) throws Exception {
        File wav = new File(Apps.getInstance().getFilesDir(), name + ".wav");
        File points = new File(Apps.getInstance().getFilesDir(), name + ".txt");
        new FileOutputStream(wav).close();
        new FileOutputStream(points).close();
        RecordSaveData data = new RecordSaveData();
        data.setUrl(wav.getAbsolutePath());
        data.setPass(points.getAbsolutePath());
        data.setStartTimer(startTimer);
        return data;
    }

    @Test
    public void recordsLeftInTheCacheFolderMoveAndStayListed() throws Exception {
        // The start timer "1000" is what the expected file name is built from: after the move the
        // audio must be filesDir/1000.wav.
        RecordSaveData old = record("a", "1000");
        File cached = new File(Apps.getInstance().getCacheDir(), "a.wav");
        new File(old.getUrl()).renameTo(cached);
        old.setUrl(cached.getAbsolutePath());
        old.setPass(new File(Apps.getInstance().getCacheDir(), "a.txt").getAbsolutePath());
        old.setCurrentYear("2020");
        RecordSaveDataManager.getInstance().insert(old);

        // The activity is opened twice, so the second pass meets a record that was already moved;
        // the assertions then show the row is not duplicated and the file is not lost.
        for (int open = 0; open < 2; open++) {
            Robolectric.buildActivity(RecordSaveActivity.class).setup();
            // The condition never holds, so this call only pauses for the given limit, giving work
            // started by the activity time to finish before the next open.
            AppState.await(() -> false, 1);
        }
        List<RecordSaveData> all = RecordSaveDataManager.getInstance().loadAll();
        assertEquals(1, all.size());
        assertEquals(new File(Apps.getInstance().getFilesDir(), "1000.wav").getAbsolutePath(), all.get(0).getUrl());
        assertTrue(new File(all.get(0).getUrl()).exists());
    }
}
