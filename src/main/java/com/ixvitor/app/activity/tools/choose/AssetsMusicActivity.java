/*
 * Shows a fixed list of ten bundled sound clips and sends the one the user taps back to the
 * calling screen as an "id" extra with RESULT_OK. onCreate binds the views. init then fills the
 * list, attaches the adapter and registers the pick callback. Tapping back closes the screen
 * without setting a result.
 */
package com.ixvitor.app.activity.tools.choose;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.adapter.tools.RawMusicAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.model.tools.RawMusicBean;

import java.util.ArrayList;
import java.util.List;

public class AssetsMusicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_music)
    RecyclerView rlMusic;

    /**
     * This is the adapter's backing list. It is filled before the adapter is built, so no change
     * notification is needed.
     */
    private List<RawMusicBean> list;
    private RawMusicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding looks up tv_title, rl_music and id_back in the activity's window, so it has to
        // follow super.onCreate. init relies on rlMusic being bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        rlMusic.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        addListData();
        adapter = new RawMusicAdapter(this, list);
        rlMusic.setAdapter(adapter);

        // The id comes from the adapter's callback, not from this list. Calling finish right after
        // setResult delivers it to the caller.
        adapter.setListen(id -> {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Each entry pairs a display name with the file name of a wav clip, and list order is display
     * order.
     */
    private void addListData() {
        list.add(new RawMusicBean("flowingwater01", "flowingwater01.wav"));
        list.add(new RawMusicBean("flowingwater02", "flowingwater02.wav"));
        list.add(new RawMusicBean("flowingwater03", "flowingwater03.wav"));
        list.add(new RawMusicBean("flowingwater04", "flowingwater04.wav"));
        list.add(new RawMusicBean("flowingwater05", "flowingwater05.wav"));
        list.add(new RawMusicBean("raining01", "raining01.wav"));
        list.add(new RawMusicBean("raining02", "raining02.wav"));
        list.add(new RawMusicBean("raining03", "raining03.wav"));
        list.add(new RawMusicBean("raining04", "raining04.wav"));
        list.add(new RawMusicBean("raining05", "raining05.wav"));
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    @OnClick(R.id.id_back)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raw_music;
    }

}
