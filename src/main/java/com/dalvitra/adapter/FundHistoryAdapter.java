/*
 * Shows fund-history entries in a RecyclerView and narrows them by a search query. The adapter
 * works with two lists. `list` is the caller's own list: rows are drawn from it, and `filter` and
 * `setData` rewrite it in place. `searchList` is a copy taken once at construction and is the full
 * set that every search starts from. Each `filter` call empties `list`, refills it with the
 * matching snapshot items and redraws every row.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.FundHistoryRecycleViewListBinding;
import com.dalvitra.models.FundHistoryDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FundHistoryAdapter extends RecyclerView.Adapter<FundHistoryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so clearing and refilling it here also changes the caller's
     * list.
     */
    private final List<FundHistoryDataModel.AddFundHistoryData> list;
    /**
     * Filled once here and never changed afterwards, so items the caller adds to its list later
     * are not searchable.
     */
    private final List<FundHistoryDataModel.AddFundHistoryData> searchList;
    private final Context context;

    public FundHistoryAdapter(Context context, List<FundHistoryDataModel.AddFundHistoryData> itemList) {
        this.context = context;
        this.list = itemList;
        this.searchList = new ArrayList<>(itemList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches rows itself.
        // DataBindingUtil.bind returns null when the layout is not a data-binding layout, and that
        // case stops with an AssertionError.
        FundHistoryRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_history_recycle_view_list, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.binding.tvDate.setText(Utility.dateConvert(list.get(position).getCreatedAt()));
        // The type row is shown only for a non-empty type. It is hidden explicitly otherwise, so a
        // recycled view does not keep text left over from an earlier row.
        if (list.get(position).getType() != null && !list.get(position).getType().isEmpty()) {
            // The markup renders the label in normal weight and the value in bold, both in one
            // fixed colour.
            String fullText = "<font color='#173B45'>Type: </font> <font color='#173B45'><b>" + list.get(position).getType() + "</b></font>";
            holder.binding.tvType.setVisibility(View.VISIBLE);
            holder.binding.tvType.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.binding.tvType.setVisibility(View.GONE);
        }
        holder.binding.tvReceiverName.setText(list.get(position).getUser().getName());
        holder.binding.tvMobileNumber.setText("+91 " + list.get(position).getUser().getMobile());

        // Only null hides the row; an empty transaction id still shows the "TxnID:" label with
        // nothing after it.
        if (list.get(position).getTxnId() != null) {
            holder.binding.tvTxnId.setVisibility(View.VISIBLE);
            String fullText = "<font color='#161D6F'>TxnID: </font> <font color='#161D6F'><b>" + list.get(position).getTxnId() + "</b></font>";
            holder.binding.tvTxnId.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.binding.tvTxnId.setVisibility(View.GONE);
        }
        holder.binding.tvAmount.setText("₹ " + list.get(position).getAmount());
        holder.binding.tvStatus.setText(Utility.capitalizeFirstLetter(list.get(position).getStatus()));

        // A case-sensitive substring test, so a status such as "payment_success" matches and
        // "Success" does not. Both branches set both colours, which resets recycled rows.
        if (list.get(position).getStatus().contains("success") || list.get(position).getStatus().contains("approved")) {
            holder.binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
        } else {
            holder.binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final FundHistoryRecycleViewListBinding binding;

        public ViewHolder(FundHistoryRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setData() {
        // Restores the full snapshot, undoing any earlier filter.
        list.clear();
        list.addAll(searchList);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String query) {
        list.clear();
        // An empty query shows everything. A null query throws here.
        if (query.isEmpty()) {
            list.addAll(searchList);
        } else {
            for (FundHistoryDataModel.AddFundHistoryData item : searchList) {
                // Check if the query matches the amount, transaction id or user name
                if (item.getAmount().toLowerCase().contains(query.toLowerCase()) || (item.getTxnId() != null && item.getTxnId().toLowerCase().contains(query.toLowerCase())) || item.getUser().getName().toLowerCase().contains(query.toLowerCase())) {
                    list.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
