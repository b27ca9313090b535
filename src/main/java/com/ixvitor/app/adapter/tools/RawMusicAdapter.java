/*
 * Binds a list of nature sounds to text rows, each inflated from item_search, whose root has to be
 * a TextView for the cast to work. A tap on a row calls the listener with that sound's asset file
 * name. The list is kept as passed in, so later changes to it show only after the caller notifies
 * the adapter.
 */
package com.ixvitor.app.adapter.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.R;
import com.ixvitor.app.model.tools.RawMusicBean;

import java.util.List;

/**
 * Rows of nature sounds; a tap hands the sound's asset file name to the listener.
 */
public class RawMusicAdapter extends RecyclerView.Adapter<RawMusicAdapter.Holder> {

    public interface OnMusicListener {
        void onMusic(String fileName);
    }

    private final Context context;
    private final List<RawMusicBean> list;
    /**
     * Set through setListen. A row's tap calls it without a null check, so it has to be set before
     * any row can be tapped.
     */
    private OnMusicListener listener;

    public RawMusicAdapter(Context context, List<RawMusicBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListen(OnMusicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RawMusicBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.name.setOnClickListener(v -> listener.onMusic(bean.getFileName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
