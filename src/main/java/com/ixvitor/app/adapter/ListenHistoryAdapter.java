/*
 * Shows recordings as a list of header rows and content rows, choosing each row's layout from the
 * item's getType. onCreateViewHolder inflates the row and applies the font, and onBindViewHolder
 * casts the item to the matching bean. The content holder fills in the image, mode icon, start
 * time and length, and hooks taps to listeners set from outside. The caller shares the list and
 * must notify the adapter after changing it.
 */
package com.ixvitor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvitor.app.R;
import com.ixvitor.app.base.TypefaceUtil;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.model.RecordSaveData;
import com.ixvitor.app.model.history.BaseListenHistoryBean;
import com.ixvitor.app.model.history.ListenHistoryContent;
import com.ixvitor.app.model.history.ListenHistoryHeader;
import com.ixvitor.app.util.GlideUtils;
import com.ixvitor.app.util.ImagePointUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListenHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Header row that shows the header's time text in tv_date.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void assign(ListenHistoryHeader header) {
            tvDate.setText(header.getTime());
        }
    }

    /**
     * Non-static so that assign can use the adapter's context and listeners.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_body)
        ImageView ivBody;
        @BindView(R.id.iv_mode)
        ImageView ivMode;
        @BindView(R.id.tv_seconds)
        TextView tvSeconds;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void assign(ListenHistoryContent content) {
            RecordSaveData data = content.getData();
            // A record without a stored image falls back to a picture chosen from its point name.
            if (TextUtils.isEmpty(data.getStemImgPath())) { //本地没有图片，用矢量图片表示
                GlideUtils.load(context, ivBody, ImagePointUtils.getRealImageId(data.getPointName()));
            } else {
                GlideUtils.load(context, ivBody, data.getStemImgPath());
            }

            switch (data.getImageModeId()) {
                case Constant.MODE_DIAPHRAM:
                    ivMode.setImageResource(R.mipmap.diaphram);
                    break;
                case Constant.MODE_EXTENDED:
                    ivMode.setImageResource(R.mipmap.extended);
                    break;
                case Constant.MODE_BELL:
                    ivMode.setImageResource(R.mipmap.bell);
                    break;
                case Constant.MODE_STEMF:
                    ivMode.setImageResource(R.mipmap.stem);
                    break;
            }

            // hh is the 12-hour clock and a is the AM/PM marker, so a start at 13:05 shows as
            // 01:05 PM.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            // The start timer is read as milliseconds since the epoch. A non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            Date date = new Date(Long.valueOf(data.getStartTimer()));
            String time = sdf.format(date);
            tvTime.setText(time);

            tvSeconds.setText(data.getDoubleTime() + " " + context.getString(R.string.seconds));

            // The listener field is read at tap time, so a listener set after binding still works,
            // and a null one makes the tap do nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.click(content);
                }
            });

            itemView.setOnLongClickListener(view -> {
                if (longListener != null) {
                    longListener.click(content);
                }
                // The long press is consumed, so it does not also open the record.
                return true;
            });
        }
    }

    private Context context;
    private List<BaseListenHistoryBean> list;

    /**
     * Both listeners are optional; a tap or long press does nothing while the matching one is
     * unset.
     */
    private ClickInterface listener;
    private LongClickListener longListener;

    public void setListener(ClickInterface listener) {
        this.listener = listener;
    }

    public void setLongListener(LongClickListener longListener) {
        this.longListener = longListener;
    }

    /**
     * The list is kept by reference, so changes the caller makes show up after a notify call.
     */
    public ListenHistoryAdapter(Context context, List<BaseListenHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than TYPE_CONTENT gets the header layout.
        if (viewType == BaseListenHistoryBean.TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.listview_record_save_item1, parent, false);
            TypefaceUtil.replaceFont(view, Constant.PATH_FOUNTS);
            holder = new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.lv_record_save_item_head, parent, false);
            TypefaceUtil.replaceFont(view, Constant.PATH_FOUNTS);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the cast, so an item's getType must match its bean class, or
        // the cast throws.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).assign((ListenHistoryContent) list.get(position));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).assign((ListenHistoryHeader) list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type decides which holder onCreateViewHolder builds for this position.
        return list.get(position).getType();
    }

    public interface ClickInterface {
        void click(ListenHistoryContent content);
    }

    /**
     * Kept separate from ClickInterface so that a tap and a long press can be handled differently.
     */
    public interface LongClickListener {
        void click(ListenHistoryContent content);
    }
}
