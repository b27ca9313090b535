/*
 * Lets the user pick one saved recording and returns it to the caller. loadData first works on an
 * io thread: it moves any recordings still stored under the app's cache folder into the files
 * folder and updates their database rows. Then, on the main thread, it reloads every row and
 * rebuilds the shared list as year headers, each followed by its records. The adapter reads that
 * same list, so the list is only changed on the main thread, and each change is followed by
 * notifyDataSetChanged.
 */
package com.ixvitor.app.activity.tools.choose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.adapter.ListenHistoryAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.model.history.BaseListenHistoryBean;
import com.ixvitor.app.model.history.ListenHistoryContent;
import com.ixvitor.app.model.history.ListenHistoryHeader;
import com.ixvitor.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.Apps;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalMusicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_music)
    RecyclerView rlMusic;

    private ListenHistoryAdapter adapter;
    /**
     * Mixed list of header and content rows. loadData and the adapter both use this one instance.
     */
    private List<BaseListenHistoryBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        init();
        // loadData must run after init, because its result is written into the list and adapter
        // that init creates.
        loadData();
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlMusic.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new ListenHistoryAdapter(this, list);
        // The chosen record travels as a Parcelable inside a Bundle, both stored under the key
        // "data", so callers must read the bundle extra first.
        adapter.setListener(content -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", content);
            intent.putExtra("data", bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        rlMusic.setAdapter(adapter);
    }

    private void loadData() {
        // Database read is subscribed on the io scheduler and observeOn comes after map, so the
        // copying in map runs on that thread and the list is rebuilt on the main thread.
        RecordSaveDataManager.getInstance().getAllCacheFile().subscribeOn(Schedulers.io()).map(list -> {
            // Inside this lambda, list is the parameter holding the database rows, and it hides
            // the field of the same name.
            String path = Apps.getInstance().getCacheDir().getAbsolutePath();
            String filesPath = Apps.getInstance().getFilesDir().getAbsolutePath();

            List<RecordSaveData> lists = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // Only rows whose text path lies under the cache folder are moved; all other rows
                // stay as they are.
                if (list.get(i).getPass().startsWith(path)) {
                    lists.add(list.get(i));
                }
            }

            // Copy cached recordings to the files folder and re-register them under the new paths
            for (int i = 0; i < lists.size(); i++) {
                RecordSaveData data = lists.get(i);
                String url = data.getUrl();
                File wavFile = new File(url);
                // New names are built from startTimer. A record with startTimer 12345 becomes
                // files/12345.wav and 12345.txt, plus 12345.mp3 when it has a video path.
                String newUrl = filesPath + "/" + data.getStartTimer() + ".wav";
                File txtFile = new File(data.getPass());
                String newTxt = filesPath + "/" + data.getStartTimer() + ".txt";
                String newVideoUrl = null;
                if (TextUtils.isEmpty(data.getVideoUrl())) {
                    newVideoUrl = null;
                } else {
                    File videoFile = new File(data.getVideoUrl());
                    newVideoUrl = filesPath + "/" + data.getStartTimer() + ".mp3";

                    if (videoFile.exists()) {
                        FileUtils.copyFile(data.getVideoUrl(), newVideoUrl);
                    }
                }

                // A missing source file is not copied, but the row still gets the new paths below.
                if (wavFile.exists()) {
                    FileUtils.copyFile(url, newUrl);
                }

                if (txtFile.exists()) {
                    FileUtils.copyFile(data.getPass(), newTxt);
                }

                data.setUrl(newUrl);
                data.setPass(newTxt);
                data.setVideoUrl(newVideoUrl);
                RecordSaveDataManager.getInstance().insert(data);
                // url still holds the old wav path captured before setUrl, so the delete targets
                // the original row while the inserted row keeps the new paths.
                RecordSaveDataManager.getInstance().del(url);
            }
            // The returned value is unused; it only signals that the move step has finished.
            return "";
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            List<RecordSaveData> lists = RecordSaveDataManager.getInstance().loadAll();
            // Here list is the field again. Clearing it keeps repeated loads from duplicating
            // rows.
            list.clear();

            // Group records under a header per year; j is the index of the current header
            for (int i = 0, j = 0; i < lists.size(); i++) {
                RecordSaveData data = lists.get(i);
                if (i == 0) {
                    list.add(new ListenHistoryHeader(data.getCurrentYear()));
                    list.add(new ListenHistoryContent(data));
                    j = i;
                } else if (data.getCurrentYear().equals(((ListenHistoryHeader) list.get(j)).getTime())) {
                    list.add(new ListenHistoryContent(data));
                } else {
                    list.add(new ListenHistoryHeader(data.getCurrentYear()));
                    // j is set before the content row is added, so it points at the new header.
                    j = list.size() - 1;
                    list.add(new ListenHistoryContent(data));
                }
            }

            // An empty database leaves the list empty and the screen shows no rows.
            adapter.notifyDataSetChanged();
        });
    }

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
        return R.layout.activity_local_music;
    }

}
