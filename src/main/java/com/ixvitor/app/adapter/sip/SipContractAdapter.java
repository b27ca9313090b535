/*
 * Binds each SipContract to a row that shows its nickname and an online or offline label. A tap is
 * forwarded to listener and a long press to longClickListener, each with that contract. A status
 * of exactly 1 counts as online; any other value shows offline. Both listeners are set after
 * construction through their setters and read when the event happens, so a later setter call also
 * affects rows already shown.
 */
package com.ixvitor.app.adapter.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitor.app.R;
import com.ixvitor.app.model.sip.SipContract;

import java.util.List;

/**
 * Friends of the live-stream account with their presence (1 online); a tap and a long press each
 * hand the friend to a listener.
 */
public class SipContractAdapter extends RecyclerView.Adapter<SipContractAdapter.Holder> {

    public interface OnContractListener {
        void onContract(SipContract contract);
    }

    private final List<SipContract> list;
    private final Context context;
    private OnContractListener listener;
    private OnContractListener longClickListener;

    public SipContractAdapter(List<SipContract> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(OnContractListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(OnContractListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sip_contract, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SipContract contract = list.get(position);
        // Only status 1 counts as online; for example, 0 and 2 both show the offline label in the
        // second colour.
        boolean online = contract.getStatus() == 1;
        holder.name.setText(contract.getNick_name());
        holder.status.setText(online ? R.string.online : R.string.offline);
        // Opaque ARGB colours, set on every bind so a recycled row never keeps the other state's
        // colour.
        holder.status.setTextColor(online ? 0xFF43A047 : 0xFF9E9E9E);
        // The lambda reads the listener field at tap time, not at bind time.
        holder.itemView.setOnClickListener(v -> listener.onContract(contract));
        holder.itemView.setOnLongClickListener(v -> {
            longClickListener.onContract(contract);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_nick_name);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
