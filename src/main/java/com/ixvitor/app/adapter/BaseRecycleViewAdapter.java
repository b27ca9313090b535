/*
 * Base for list adapters that inflate every row from one layout, apply the app font to it, and let
 * the subclass wrap it in a holder. Subclasses supply the layout id, the holder factory, the item
 * count and the binding.
 */
package com.ixvitor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.base.TypefaceUtil;
import com.ixvitor.app.gloable.Constant;

/**
 * 基础的adapter，实现了holder和typeface的统一配置
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract int getLayoutId();

    protected abstract RecyclerView.ViewHolder getHolderFromView(View view);

    /**
     * A subclass must set this before the first row is created, because inflation uses it.
     */
    protected Context context;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent but not attached to it; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        TypefaceUtil.replaceFont(view, Constant.PATH_FOUNTS);
        return getHolderFromView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
