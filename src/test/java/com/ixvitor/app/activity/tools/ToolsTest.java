package com.ixvitor.app.activity.tools;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.AppState;
import com.ixvitor.app.R;
import com.ixvitor.app.ToolsActivity;
import com.ixvitor.app.activity.tools.choose.AssetsMusicActivity;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.model.RegisterDataList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        return list;
    }

    @Test
    public void toolsNeedTheStethoscope() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_tools).performClick();
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOut(tools, R.id.rl_tools);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        assertEquals("Please connect your stethoscope first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meditationPicksANatureSound() throws Exception {
        RegisterDataListManager.getInstance().insertOrReplace(new RegisterDataList("STEMO00000001234", "STEM1234", "", "", "", "1", 0));
        new Stethoscope("STEMO00000001234").comeIntoRange(Apps.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tv_conn_state);
        assertTrue(await(() -> state.getText().toString().startsWith("Connected")));
        MeditationActivity meditation = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        meditation.findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(meditation).getNextStartedActivityForResult().intent;
        AssetsMusicActivity sounds = Robolectric.buildActivity(AssetsMusicActivity.class, pick).setup().get();
        laidOut(sounds, R.id.rl_music).getChildAt(5).performClick();

        shadowOf(meditation).receiveResult(pick, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
        assertEquals("raining01", ((TextView) meditation.findViewById(R.id.tv_assets_name)).getText().toString());
    }
}
