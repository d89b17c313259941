/*
 * Binds each wallet transaction to a row showing type, amount, transaction id, opening and closing
 * balance, date and status. Amounts and balances are printed as the model gives them, behind a
 * rupee sign. The static statusColor maps a status string to a colour resource and is shared with
 * the support ticket list.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.TransactionWalletHistoryRecycleViewListBinding;
import com.dalvitra.models.AllTransactionHistoryDataModel;
import com.dalvitra.utils.Utility;

import java.util.List;

/**
 * Rows of the transaction history: type, amount, transaction id, closing balance, date and status.
 */
public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {

    private final List<AllTransactionHistoryDataModel.TransactionHistoryData> list;

    public TransactionHistoryAdapter(List<AllTransactionHistoryDataModel.TransactionHistoryData> itemList) {
        this.list = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout must be a data-binding layout for bind to produce the binding ViewHolder
        // stores.
        return new ViewHolder(DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_wallet_history_recycle_view_list, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllTransactionHistoryDataModel.TransactionHistoryData data = list.get(position);
        holder.binding.tvType.setText(data.getType());
        // No number formatting is applied; the amount appears exactly as the model returns it.
        holder.binding.tvAmount.setText("₹ " + data.getAmount());
        holder.binding.tvTxnId.setText("Txn Id: " + data.getTxnId());
        // Shows the balance before and after, e.g. opening 500 and closing 450 gives "Balance: ₹
        // 500 → ₹ 450".
        holder.binding.tvBalance.setText("Balance: ₹ " + data.getOpeningBalance() + " → ₹ " + data.getClosingBalance());
        holder.binding.tvDate.setText(Utility.dateConvert(data.getCreatedAt()));
        // A null status becomes empty text, because statusColor lower-cases its argument.
        String status = data.getStatus() != null ? data.getStatus() : "";
        holder.binding.tvStatus.setText(Utility.capitalizeFirstLetter(status));
        // The text colour follows the same status string that is displayed.
        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), statusColor(status)));
    }

    /**
     * Green for a success, red for a failure, the app colour for anything else (pending).
     */
    public static int statusColor(String status) {
        // Matching is by substring after lower-casing, so "SUCCESSFUL" and "Completed" turn green,
        // "Failed" and "Rejected" turn red, and "pending" or "" get app_color. Success words are
        // tested first, so a status containing both kinds of word is green.
        String s = status.toLowerCase();
        return s.contains("success") || s.contains("complete") || s.contains("approved") ? R.color.color00B400
                : s.contains("fail") || s.contains("reject") ? R.color.colorE71322 : R.color.app_color;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TransactionWalletHistoryRecycleViewListBinding binding;

        public ViewHolder(TransactionWalletHistoryRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
