/*
 * Shows bank account records in RecyclerView rows built from the bank_list_recycle_view_list
 * binding. Each row shows bank name, holder, account number and IFSC with fixed prefixes, and a
 * status whose colour depends on its text. The caller's list is kept by reference, so a change to
 * it shows only after the caller notifies the adapter.
 */
package com.dalvitra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.BankListRecycleViewListBinding;
import com.dalvitra.models.AddBankAccountListDataModel;
import com.dalvitra.utils.Utility;

import java.util.List;

/**
 * Earlier add-bank requests with their status; approved ones show green, the rest red.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {
    private final Activity activity;
    private final List<AddBankAccountListDataModel.BankAccountData> list;

    public BankListAdapter(Activity activity, List<AddBankAccountListDataModel.BankAccountData> itemList) {
        this.activity = activity;
        this.list = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBindingUtil.bind returns null when the inflated view is not a binding layout, which
        // ends in the AssertionError below.
        BankListRecycleViewListBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_recycle_view_list, parent, false));
        if (binding != null) {
            return new ViewHolder(binding);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddBankAccountListDataModel.BankAccountData data = list.get(position);
        holder.binding.tvBankName.setText(data.getBankName());
        holder.binding.tvAccountHolderName.setText("Account Holder: " + data.getName());
        holder.binding.tvAccountNumber.setText("A/C No: " + data.getAccountNumber());
        holder.binding.tvIfscCode.setText("IFSC: " + data.getIfscCode());
        // A null status becomes empty so the contains checks below cannot throw; it then shows
        // blank and red.
        String status = data.getStatus() == null ? "" : data.getStatus();
        holder.binding.tvStatusValue.setText(Utility.capitalizeFirstLetter(status));
        // The raw status is matched as written: "approved" or "payment success" shows green,
        // anything else such as "pending" red; capitalizing only changes the displayed text.
        boolean approved = status.contains("approved") || status.contains("success");
        holder.binding.tvStatusValue.setTextColor(ContextCompat.getColor(activity, approved ? R.color.color00B400 : R.color.colorE71322));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final BankListRecycleViewListBinding binding;

        public ViewHolder(BankListRecycleViewListBinding itemView) {
            // The row's root view is the holder's item view, and the binding keeps direct
            // references to its child views.
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
