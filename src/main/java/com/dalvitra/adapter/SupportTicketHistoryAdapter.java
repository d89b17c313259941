/*
 * Binds each support ticket to a row showing its service, message, formatted creation date and
 * status. The status text is capitalised by Utility and coloured by
 * TransactionHistoryAdapter.statusColor, so tickets and transactions share one colour rule. The
 * list is held by reference, and its size is the row count.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.SupportTicketHistoryListRecycleViewListBinding;
import com.dalvitra.models.SupportTicketsDataModel;
import com.dalvitra.utils.Utility;

import java.util.List;

/**
 * Rows of the support ticket history: service, status, message and date.
 */
public class SupportTicketHistoryAdapter extends RecyclerView.Adapter<SupportTicketHistoryAdapter.ViewHolder> {

    private final List<SupportTicketsDataModel.Ticket> list;

    public SupportTicketHistoryAdapter(List<SupportTicketsDataModel.Ticket> itemList) {
        this.list = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding from bind goes straight into ViewHolder, which stores it for
        // onBindViewHolder.
        return new ViewHolder(DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.support_ticket_history_list_recycle_view_list, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupportTicketsDataModel.Ticket data = list.get(position);
        holder.binding.tvServiceName.setText(data.getService());
        holder.binding.tvMessage.setText(data.getMessage());
        // The raw creation timestamp is turned into display text by Utility.dateConvert.
        holder.binding.tvDate.setText(Utility.dateConvert(data.getCreatedAt()));
        // statusColor calls toLowerCase on its argument, so a null status is replaced by empty
        // text first; an empty status then matches no keyword and gets the app colour.
        String status = data.getStatus() != null ? data.getStatus() : "";
        holder.binding.tvStatus.setText(Utility.capitalizeFirstLetter(status));
        // statusColor returns a colour resource id; ContextCompat.getColor turns it into the
        // colour value that setTextColor needs.
        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), TransactionHistoryAdapter.statusColor(status)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SupportTicketHistoryListRecycleViewListBinding binding;

        public ViewHolder(SupportTicketHistoryListRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
