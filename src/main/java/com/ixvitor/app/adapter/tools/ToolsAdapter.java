/*
 * Shows the tools list with one item_tools row per ToolsBean, each with an icon, a title and a
 * description, and reports a tap as the bean's type through OnToolListener. Holder looks up its
 * three views once, when a row is created, and onBindViewHolder only fills them in.
 */
package com.ixvitor.app.adapter.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.R;
import com.ixvitor.app.model.tools.ToolsBean;
import com.ixvitor.app.util.GlideUtils;

import java.util.List;

/**
 * Rows of the tools list; a tap hands the tool's type to the listener.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {

    public interface OnToolListener {
        void onTool(int type);
    }

    private final Context context;
    private final List<ToolsBean> list;
    /**
     * Set by setListener. A tap calls it directly, so it must be set before the list can be
     * tapped.
     */
    private OnToolListener listener;

    public ToolsAdapter(Context context, List<ToolsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnToolListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ToolsBean bean = list.get(position);
        GlideUtils.load(context, holder.icon, bean.getResId());
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        // The click listener goes on itemView, so the whole row is tappable. The bean is captured
        // again at each bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(v -> listener.onTool(bean.getType()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_tool_title);
            content = itemView.findViewById(R.id.tv_tool_content);
        }
    }
}
