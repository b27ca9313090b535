/*
 * Shows each string of the given list as one TextView row in a RecyclerView. The list is kept by
 * reference, so the owner changes it and then notifies the adapter.
 */
package com.ixvitor.app.adapter.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.R;

import java.util.List;

/**
 * One row per stethoscope name found by the Bluetooth search.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {
    private final List<String> list;
    private final Context context;

    public SearchAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_search must itself be a TextView, since the inflated view is cast to
        // one.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Binding sets only the text, so a recycled row shows exactly the name at its new
        // position.
        holder.name.setText(list.get(position));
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
