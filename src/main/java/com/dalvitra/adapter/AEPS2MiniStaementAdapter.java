/*
 * Feeds a RecyclerView with mini-statement entries, showing amount, transaction type and narration
 * per row. The caller's list is stored by reference and read on every bind, so the row count and
 * contents follow that list once the caller notifies the adapter.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AepsMiniStatementRecycleViewListBinding;
import com.dalvitra.models.AEPS2MiniStatementDataModel;

import java.util.List;

public class AEPS2MiniStaementAdapter extends RecyclerView.Adapter<AEPS2MiniStaementAdapter.ViewHolder> {

    // Holds the list
    private final List<AEPS2MiniStatementDataModel.Aeps2MiniStatementData.AEPS2Ministatement> list;

    // Constructor
    public AEPS2MiniStaementAdapter(List<AEPS2MiniStatementDataModel.Aeps2MiniStatementData.AEPS2Ministatement> itemList) {
        // The list is stored as given, not copied.
        list = itemList;
    }

    // Create view holder
    @Override
    public AEPS2MiniStaementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it gets the parent's layout
        // params. A null binding is turned into an AssertionError instead of a holder without
        // views.
        AepsMiniStatementRecycleViewListBinding binding =  DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps_mini_statement_recycle_view_list, parent, false));
        if (binding != null) {
            return new ViewHolder(binding);
        } else {
            throw new AssertionError();
        }
    }

    // Assign values into view holder binding
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The amount is appended without formatting; 1200.5 shows as "Rs.1200.5".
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
     * Holds the generated binding so onBindViewHolder can set text directly on its views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AepsMiniStatementRecycleViewListBinding binding;

        public ViewHolder(AepsMiniStatementRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
