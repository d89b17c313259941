/*
 * Feeds a RecyclerView with mini-statement transactions, one row per list item showing amount,
 * type and details. The adapter keeps the caller's list reference, so later changes to that list
 * appear once the caller notifies the adapter.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AepsAirtelMiniStatementRecycleViewListBinding;
import com.dalvitra.models.MiNIAirtelNPCITransactionData;

import java.util.List;

public class AEPS2AirtelBankMiniStaementAdapter extends RecyclerView.Adapter<AEPS2AirtelBankMiniStaementAdapter.ViewHolder> {

    // Holds the list
    private final List<MiNIAirtelNPCITransactionData> list;

    // Constructor
    public AEPS2AirtelBankMiniStaementAdapter(List<MiNIAirtelNPCITransactionData> itemList) {
        // The list is stored as given, not copied.
        list = itemList;
    }

    // Create view holder
    @Override
    public AEPS2AirtelBankMiniStaementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it gets the parent's layout
        // params. A null binding becomes an AssertionError, so no holder is ever created without
        // one.
        AepsAirtelMiniStatementRecycleViewListBinding binding =  DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps_airtel_mini_statement_recycle_view_list, parent, false));
        if (binding != null) {
            return new ViewHolder(binding);
        } else {
            throw new AssertionError();
        }
    }

    // Assign values into view holder binding
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The amount is concatenated unformatted; a value of 500 shows as "Rs.500".
        holder.binding.tvAmount.setText("Rs." + list.get(position).getAmount());
        holder.binding.tvTxnType.setText(list.get(position).getType());
        holder.binding.tvNarration.setText(list.get(position).getDetails());

    }

    // Returns the item count
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Keeps the generated binding so binding a row sets text without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AepsAirtelMiniStatementRecycleViewListBinding binding;

        public ViewHolder(AepsAirtelMiniStatementRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
