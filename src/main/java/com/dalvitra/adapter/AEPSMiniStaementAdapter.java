/*
 * Feeds a RecyclerView with mini-statement entries, showing amount, transaction type and narration
 * per row. It reuses the same row layout and binding as the AEPS2 mini-statement list. The
 * caller's list is stored by reference, so later changes appear once the caller notifies the
 * adapter.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AepsMiniStatementRecycleViewListBinding;
import com.dalvitra.models.AEPSMiniStatementDataModel;

import java.util.List;

public class AEPSMiniStaementAdapter extends RecyclerView.Adapter<AEPSMiniStaementAdapter.ViewHolder> {

    // Holds the list
    private List<AEPSMiniStatementDataModel.BaseData.AepsMiniData.Ministatement> list;

    // Constructor
    public AEPSMiniStaementAdapter(List<AEPSMiniStatementDataModel.BaseData.AepsMiniData.Ministatement> itemList) {
        // The list is stored as given, not copied. This field is not final but is only assigned
        // here.
        list = itemList;
    }

    // Create view holder
    @Override
    public AEPSMiniStaementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it gets the parent's layout
        // params. A null binding is turned into an AssertionError instead of a holder without
        // views.
        AepsMiniStatementRecycleViewListBinding binding =  DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps_mini_statement_recycle_view_list, parent, false));
        if (binding != null) {
            return new AEPSMiniStaementAdapter.ViewHolder(binding);
        } else {
            throw new AssertionError();
        }
    }

    // Assign values into view holder binding
    @Override
    public void onBindViewHolder(AEPSMiniStaementAdapter.ViewHolder holder, int position) {

        // The amount is appended without formatting, e.g. 75 shows as "Rs.75".
        holder.binding.tvAmount.setText("Rs." + list.get(position).getAmount());
        holder.binding.tvTxnType.setText(list.get(position).getTxnType());
        holder.binding.tvNarration.setText(list.get(position).getNarration());

    }

    // Returns the item count
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the generated binding so binding a row needs no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AepsMiniStatementRecycleViewListBinding binding;

        public ViewHolder(AepsMiniStatementRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
