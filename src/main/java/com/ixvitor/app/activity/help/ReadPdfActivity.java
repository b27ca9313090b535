/*
 * Shows a PDF either from a bundled asset or from a URL passed in the intent. onCreate reads the
 * boolean "assets" extra: the asset path loads at once, and otherwise loadData fetches the file on
 * a background thread. The result comes back to the UI thread, where it is either shown or, on
 * failure, replaced by a dialog offering to open the URL in a browser. The loading overlay flAv is
 * shown first and hidden on every path.
 */
package com.ixvitor.app.activity.help;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvelio.www.utillibrary.DialogUtil;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.pdf.DownLoadPDF;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

public class ReadPdfActivity extends BaseActivity {

    @BindView(R.id.view_pdf)
    PDFView viewPdf;
    /**
     * Stays empty on the asset path and is filled only when a remote PDF is requested.
     */
    private String url = "";
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @BindView(R.id.fl_iv_loading)
    FrameLayout flAv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay is made visible before branching, and both branches are responsible for
        // hiding it again.
        flAv.setVisibility(View.VISIBLE);
        boolean isAssets = getIntent().getBooleanExtra("assets", false);
        if (isAssets) {
            viewPdf.fromAsset("policy_cybe.pdf")
                    .load();
            flAv.setVisibility(View.GONE);
            avLoading.hide();
        } else {
            avLoading.show();
            // getStringExtra returns null when the extra is absent, and that null is passed on
            // unchanged.
            url = getIntent().getStringExtra(IntentUtils.KEY_WORDS);
            loadData();
        }
    }

    private void loadData() {
        LogUtils.e("加载数据");
        // The fetch call blocks, so it runs off the main thread, and every view change is posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.e("准备下载");
                    File mfile = DownLoadPDF.getInstance().getFileFromServer(url);
                    runOnUiThread(()->{
                        showPdf(mfile);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("发生异常");
                    runOnUiThread(()->{
                        try {
                            // The activity may have closed during the download, and showing a
                            // dialog on a finishing activity would fail.
                            if(!isFinishing()){
                                DialogUtil.showPopWindowFromCenter(ReadPdfActivity.this,new DialogUtil.OnDialogCallBack(){
                                    @Override
                                    public int setLayoutId() {
                                        return R.layout.item_pdf_errror;
                                    }
                                    @Override
                                    public void installDialog(Dialog dialog, View dialogView) {
                                        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view->dialog.dismiss());
                                        // Opens the URL externally without dismissing the dialog.
                                        dialogView.findViewById(R.id.tv_ok).setOnClickListener(view->{
                                            IntentUtils.startOutBrower(ReadPdfActivity.this,url);
                                        });
                                    }
                                });
                            }
                        } catch (Exception dialogError) {
                            dialogError.printStackTrace();
                        }
                    });
                } finally {
                    LogUtils.e("结束");
                    // The finally block runs after success or failure, and this runnable is queued
                    // after the display or dialog runnable, so the overlay hides after them.
                    runOnUiThread(() -> {
                        flAv.setVisibility(View.GONE);
                        avLoading.hide();
                    });
                }
            }
        }).start();
    }

    private void showPdf(File mfile) {
        // A load failure is only logged, so the user sees an empty viewer with no dialog.
        try {
            viewPdf.fromFile(mfile)
                    .load();
        } catch (Exception e) {
            LogUtils.e("捕捉到异常");
        }
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_pdf;
    }

    @OnClick(R.id.id_back)
    public void onClick() {
        finish();
    }
}
