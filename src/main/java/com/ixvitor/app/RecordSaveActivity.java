/*
 * Shows saved recordings grouped under year headers and exports them for email. onCreate binds
 * views, wires clicks, sets up the RecyclerView with its shared list, then calls loadData.
 * loadData first moves records whose text path lies in the app cache directory to new file names,
 * then rebuilds the list from the database. Tapping a row opens RecordHistoryActivity for that
 * record, and a long press asks before deleting and reloading. The email icon writes an XML index
 * and copied media into a folder, zips it on a background thread, then calls EmailUtils.
 */
package com.ixvitor.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvitor.app.activity.RecordHistoryActivity;
import com.ixvitor.app.adapter.ListenHistoryAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.dbmanager.RecordSaveDataManager;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.model.history.BaseListenHistoryBean;
import com.ixvitor.app.model.history.ListenHistoryContent;
import com.ixvitor.app.model.history.ListenHistoryHeader;
import com.ixvitor.app.util.EmailUtils;
import com.ixvitor.app.util.FileUtils;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.ZipUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.Apps;
import org.xmlpull.v1.XmlSerializer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecordSaveActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.lv_show_record)
    RecyclerView recyclerView;
    @BindView(R.id.iv_email)
    ImageView ivEmain;
    @BindView(R.id.fl_iv_loading)
    ViewGroup fiLoading;
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * list is the same instance handed to the adapter, so loadData changes it in place and calls
     * notifyDataSetChanged rather than swapping lists. sendEmail also reads it and exports
     * whatever was last loaded.
     */
    private ListenHistoryAdapter adapter;
    private List<BaseListenHistoryBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_save;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are used only after this call.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.records_title));
        initListener();
        // initRecyclerView must run before loadData, because loadData's subscriber clears list and
        // notifies adapter, and both are created there.
        initRecyclerView();
        loadData();

    }

    private void loadData() {
        // getAllCacheFile is subscribed on an io thread and observeOn comes after map, so the
        // migration in map runs on that thread and the reload in subscribe on the main thread.
        RecordSaveDataManager.getInstance().
                getAllCacheFile().
                subscribeOn(Schedulers.io()).
                map(new Func1<List<RecordSaveData>, String>() {
                    @Override
                    public String call(List<RecordSaveData> list) {
                        // Move records still stored under the cache dir to their new file names
                        String path = Apps.getInstance().getCacheDir().getAbsolutePath();
                        String filesPath = Apps.getInstance().getFilesDir().getAbsolutePath();
                        // A record counts as old when its pass path starts with the absolute cache
                        // directory path. All such records are collected before any of them is
                        // rewritten.
                        List<RecordSaveData> oldList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String p = list.get(i).getPass();
                            if (p.startsWith(path)) {
                                oldList.add(list.get(i));
                            }
                        }
                        for (int i = 0; i < oldList.size(); i++) {
                            RecordSaveData recordSaveData = oldList.get(i);
                            String url = recordSaveData.getUrl();
                            File file = new File(url);
                            // New names are built from the start timer, in the files folder where
                            // new recordings are made. A start timer of 12345 gives
                            // <files>/12345.wav and <files>/12345.txt, plus <files>/12345.mp3
                            // when the record has a video URL.
                            String newURL = filesPath + "/" + recordSaveData.getStartTimer() + ".wav";

                            File oldFilePass = new File(recordSaveData.getPass());
                            String newPass = filesPath + "/" + recordSaveData.getStartTimer() + ".txt";

                            String newVidoUrl = null;
                            // An empty or null video URL stays null. Otherwise the new path is
                            // recorded even if the old file is missing, since the copy runs only
                            // when the source exists.
                            if (TextUtils.isEmpty(recordSaveData.getVideoUrl())) {
                                newVidoUrl = null;
                            } else {
                                File oldVideoUrl = new File(recordSaveData.getVideoUrl());
                                newVidoUrl = filesPath + "/" + recordSaveData.getStartTimer() + ".mp3";
                                if (oldVideoUrl.exists()) {
                                    FileUtils.copyFile(recordSaveData.getVideoUrl(), newVidoUrl);
                                }
                            }

                            if (file.exists()) {
                                FileUtils.copyFile(url, newURL);

                            }
                            if (oldFilePass.exists()) {
                                FileUtils.copyFile(recordSaveData.getPass(), newPass);

                            }
                            // The record is pointed at the new paths whether or not each copy ran.
                            // It is then inserted, and the entry under the old URL is deleted.
                            recordSaveData.setUrl(newURL);

                            recordSaveData.setPass(newPass);
                            recordSaveData.setVideoUrl(newVidoUrl);
                            RecordSaveDataManager.getInstance().insert(recordSaveData);
                            RecordSaveDataManager.getInstance().del(url);
                        }
                        // The returned string is ignored; it only triggers the subscriber below.
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(f -> {
            // The list is reread with loadAll after the migration rather than taken from the
            // emitted records, so it carries the updated paths.
            List<RecordSaveData> list = RecordSaveDataManager.getInstance().loadAll();
            // With no records, the list is emptied and the empty text is shown.
            if (list.size() == 0) {
                this.list.clear();
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(View.VISIBLE);
                hideLoadView();
                return;
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            this.list.clear();
            // Index of the current year header
            int position = 0;
            // Each year is compared only with the latest header, so grouping follows loadAll's
            // order. Years A, A, B give [header A, A1, A2, header B, B1], while A, B, A give two
            // headers for A.
            for (int i = 0; i < list.size(); i++) {
                final RecordSaveData recordSaveData = list.get(i);
                if (i == 0) {
                    this.list.add(new ListenHistoryHeader(recordSaveData.getCurrentYear()));
                    this.list.add(new ListenHistoryContent(recordSaveData));
                    // list was just cleared, so the first header sits at index 0, which is what
                    // position = i records.
                    position = i;
                    continue;
                }

                // The cast holds because position is only ever set to an index where a header was
                // added.
                if (recordSaveData.getCurrentYear().equals(((ListenHistoryHeader) this.list.get(position)).getTime())) {
                    this.list.add(new ListenHistoryContent(recordSaveData));

                } else {
                    this.list.add(new ListenHistoryHeader(recordSaveData.getCurrentYear()));
                    // position is taken after the header is added and before its content, so size
                    // - 1 is the header's index.
                    position = this.list.size() - 1;
                    this.list.add(new ListenHistoryContent(recordSaveData));
                }

            }
            adapter.notifyDataSetChanged();
            hideLoadView();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        adapter = new ListenHistoryAdapter(this, list);
        adapter.setListener(content -> {
            // A row tap opens RecordHistoryActivity carrying that row's RecordSaveData.
            IntentUtils.startActivityWithBean(this, RecordHistoryActivity.class, content.getData());
        });
        adapter.setLongListener(content -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.del_history));
            builder.setTitle("");
            // Confirming deletes the record and reruns loadData, which repeats the migration and
            // rebuilds all headers. Cancelling only dismisses the dialog.
            builder.setPositiveButton(getString(R.string.del_yes), (dialog1, which) -> {
                RecordSaveData recordSaveData = content.getData();
                RecordSaveDataManager.getInstance().del(recordSaveData);
                loadData();
            });
            builder.setNegativeButton(getString(R.string.del_no), (dialog12, which) -> {

            });
            builder.create().show();
        });
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        ivEmain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_email:
                // The overlay and spinner stay visible until the subscriber below hides them after
                // the export returns.
                fiLoading.setVisibility(View.VISIBLE);
                avLoading.show();
                // The CompositeDisposable is created on the first export if still null, and reused
                // on later taps.
                if (mCompositeSubscription == null) {
                    mCompositeSubscription = new CompositeDisposable();
                }
                // sendEmail runs on an io thread and catches its own IOExceptions. onNext
                // therefore fires even after a failed export, and EmailUtils.sendAudioEmail still
                // runs on the main thread.
                mCompositeSubscription.add(Observable.create(emitter -> {
                    sendEmail();
                    emitter.onNext("");
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ff -> {
                    avLoading.hide();
                    fiLoading.setVisibility(View.GONE);
                    EmailUtils.sendAudioEmail(this);
                }));
                break;
        }
    }

    private void sendEmail() {
        final File xmlFolder = new File(getFilesDir() + "/Ixvitor_data");
        // An existing folder is passed to FileUtils.deleteFile, and mkdir runs only when the
        // folder is absent.
        if (xmlFolder.exists()) {
            FileUtils.deleteFile(xmlFolder);
        } else {
            xmlFolder.mkdir();
        }

        // The index file is always Ixvitor.xml inside the export folder.
        final File file2 = new File(xmlFolder + "/Ixvitor.xml");
        try (FileOutputStream fos = new FileOutputStream(file2)) {
            final XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(fos, "utf-8");
            xmlSerializer.startDocument("utf-8", true);
            xmlSerializer.startTag(null, "RECORDS");
            // Only ListenHistoryContent rows are exported and year headers are skipped. The XML
            // holds one RECORD per loaded recording, in display order.
            for (int i = 0; i < list.size(); i++) {
                BaseListenHistoryBean bean = list.get(i);
                if (bean instanceof ListenHistoryContent) {
                    RecordSaveData recordSaveData = ((ListenHistoryContent) bean).getData();
                    xmlSerializer.startTag(null, "RECORD");
                    xmlSerializer.startTag(null, "Time");
                    xmlSerializer.text(recordSaveData.getStringTime());
                    xmlSerializer.endTag(null, "Time");

                    xmlSerializer.startTag(null, "Length");
                    // Length is the double time followed by "s", so 12.5 becomes 12.5s.
                    xmlSerializer.text((recordSaveData.getDoubleTime() + "") + "s");
                    xmlSerializer.endTag(null, "Length");

                    xmlSerializer.startTag(null, "mode");
                    xmlSerializer.text(recordSaveData.getModeHzName());
                    xmlSerializer.endTag(null, "mode");

                    xmlSerializer.startTag(null, "picture");
                    // The XML names each file by start timer with a fixed extension. A start timer
                    // of 12345 gives 12345.png, 12345.wav and, when a video exists, 12345.mp4.
                    xmlSerializer.text(recordSaveData.getStartTimer() + ".png");
                    xmlSerializer.endTag(null, "picture");

                    // An empty image path selects the resource-based image copy; otherwise the
                    // image is copied from its file.
                    if (TextUtils.isEmpty(recordSaveData.getStemImgPath())) {
                        FileUtils.copyFileFromRes(xmlFolder, recordSaveData);
                    } else {
                        FileUtils.copyImageFileFromFile(xmlFolder, recordSaveData);
                    }

                    xmlSerializer.startTag(null, "audioPath");
                    xmlSerializer.text(recordSaveData.getStartTimer() + ".wav");
                    xmlSerializer.endTag(null, "audioPath");

                    FileUtils.copyAudioFile(xmlFolder, recordSaveData);

                    // videoPath is written, and a video copied, only for records with a non-empty
                    // video URL.
                    if (!TextUtils.isEmpty(recordSaveData.getVideoUrl())) {
                        xmlSerializer.startTag(null, "videoPath");
                        xmlSerializer.text(recordSaveData.getStartTimer() + ".mp4");
                        xmlSerializer.endTag(null, "videoPath");
                        FileUtils.copyVideoFile(xmlFolder, recordSaveData);
                    }
                    xmlSerializer.endTag(null, "RECORD");
                }
            }
            xmlSerializer.endTag(null, "RECORDS");
            xmlSerializer.endDocument();
            // The stream is closed before the folder is listed, so the XML is complete when it is
            // zipped.
            fos.close();


            final List<String> srcFiles = new ArrayList<String>();
            // Every entry in the folder, meaning the XML plus the copied media, is passed to the
            // zip as an absolute path.
            final File[] filesArray = xmlFolder.listFiles();
            for (File f : filesArray) {
                srcFiles.add(f.getAbsolutePath());
            }

            // The zip name is set on the shared ZipUtils instance before AddtoZip is called.
            ZipUtils.getInstance().setZipfileName("Ixvitor_data.zip");
            ZipUtils.getInstance().AddtoZip(srcFiles);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showLoadingView() {
        LogUtils.e("显示菊花");
        avLoading.smoothToShow();
    }

    private void hideLoadView() {
        LogUtils.e("隐藏菊花");
        // Hides only the spinner; fiLoading and tvEmpty are left as they are.
        avLoading.hide();
    }
}
