/*
 * Shows the about page: the title, a version line and back and mail buttons. The version line is
 * the about_version string followed by the build's version name. Both helpers read the bound
 * views, so they depend on those fields being set by the time super.onCreate returns. Only the
 * back button acts, by closing the page.
 */
package com.ixvitor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.app.base.BaseActivity;

//关于STEMScope
public class AboutStemScopeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_mail)
    TextView tv_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListen();
    }
    private void initView() {
        tvTitle.setText(getString(R.string.about_stemscope_title));
        // The prefix and VERSION_NAME are joined with no separator, so a version name of 2.1.1 is
        // appended directly after the resource text.
        String edition = getString(R.string.about_version) + BuildConfig.VERSION_NAME;
        tvVersion.setText(edition);
    }

    private void initListen() {
        tv_back.setOnClickListener(this);
        tv_mail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Taps on tv_mail reach this branch, which does nothing.
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_stemscope;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }
}
