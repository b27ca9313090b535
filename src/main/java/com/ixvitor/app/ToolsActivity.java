/*
 * Lists extra tools in a RecyclerView and opens the chosen one. initView must run before loadData,
 * because loadData adds two ToolsBean entries to the list that initView creates and then notifies
 * the adapter. The adapter's listener passes an int that the switch maps to a store link or a tool
 * screen. Every value except 2 requires a connected Bluetooth device first. onResume calls
 * MediaPlayManager's onDestroy each time the screen returns.
 */
package com.ixvitor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvitor.app.activity.tools.FetalSoundsActivity;
import com.ixvitor.app.activity.tools.MeditationActivity;
import com.ixvitor.app.activity.tools.TreeListenActivity;
import com.ixvitor.app.activity.tools.WombActivity;
import com.ixvitor.app.adapter.tools.ToolsAdapter;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.manager.MediaPlayManager;
import com.ixvitor.app.manager.MyBluetoothManager;
import com.ixvitor.app.model.tools.ToolsBean;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 其他工具
 * </pre>
 */

public class ToolsActivity extends BaseActivity {

    @BindView(R.id.rl_tools)
    RecyclerView rlTools;
    private List<ToolsBean> list;
    private ToolsAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initView();
        loadData();

    }

    /**
     * Appends entries with types 1, 3, 2, 4 and 5 and then refreshes once; calling this again
     * would add them a second time.
     */
    private void loadData() {

        ToolsBean stemoBean = new ToolsBean();
        stemoBean.setType(1);
        stemoBean.setResId(R.mipmap.icon_baby_stemo);
        stemoBean.setTitle(getString(R.string.tools_install_baby_stemo));
        stemoBean.setContent(getString(R.string.tools_install_baby_stemo_desc));
        list.add(stemoBean);

        ToolsBean meditationBean = new ToolsBean();
        meditationBean.setType(3);
        meditationBean.setResId(R.mipmap.meditating);
        meditationBean.setTitle(getString(R.string.meditation_title));
        meditationBean.setContent(getString(R.string.meditation_content));
        list.add(meditationBean);

        // The tools the switch below also knows, and the fetal listening screen beside them.
        int[] types = {2, 4, 5};
        int[] icons = {R.mipmap.play, R.mipmap.tree, R.mipmap.fetalpoints};
        int[] titles = {R.string.play_womb_sounds, R.string.tree_title, R.string.fetal_title};
        for (int i = 0; i < types.length; i++) {
            ToolsBean bean = new ToolsBean();
            bean.setType(types[i]);
            bean.setResId(icons[i]);
            bean.setTitle(getString(titles[i]));
            list.add(bean);
        }

        // Needed because the adapter was given the list while it was still empty.
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        tvTitle.setText(getString(R.string.miscellaneous));

        rlTools.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, so later changes to it show up after a notify.
        list = new ArrayList<>();
        adapter = new ToolsAdapter(this, list);
        rlTools.setAdapter(adapter);

        adapter.setListener(position -> {
            // Every value except 2 is blocked with a toast when MyBluetoothManager reports no
            // connection.
            if (!MyBluetoothManager.getInstance().isConnectedState() &&position!=2) {
                ToastUtil.showMyToast(ToolsActivity.this,
                        getString(R.string.error_not_connected), 1000);
                return;
            }
            switch (position) {

                case 2:
                    IntentUtils.startActivity(this, WombActivity.class);

                    break;
                case 3:
                    IntentUtils.startActivity(this, MeditationActivity.class);
                    break;
                case 4:
                    IntentUtils.startActivity(this, TreeListenActivity.class);
                    break;
                case 5:
                    IntentUtils.startActivity(this, FetalSoundsActivity.class);
                    break;

                case 1:
                       // Opens the store page for a companion app through the VIEW action.
                       Intent intent1 = new Intent();
                       intent1.setAction("android.intent.action.VIEW");
                       Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.ixvitor.babystemo");
                       intent1.setData(content_url);
                       startActivity(intent1);
                    break;
            }
        });
    }

    @OnClick(R.id.id_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on the first start.
        MediaPlayManager.getInstance().onDestroy();
    }
}
