/*
 * Shows one card per ItemModel in a RecyclerView, filled from the model's title and icon resource
 * id. Taps are reported back as the row position through OnItemClick, so the caller decides what
 * each position means. The list is held by reference, and its size is the row count.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.DmtOptionServiceAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ItemModel;

import java.util.List;

/**
 * List of the steps of a service hub (money transfer, payout): icon and title per row.
 */
public class DmtOptionServiceAdapter extends RecyclerView.Adapter<DmtOptionServiceAdapter.ViewHolder> {
    private final List<ItemModel> list;
    /**
     * Package-private callback; it gets the position of the tapped card, not the ItemModel.
     */
    OnItemClick onItemClick;

    public DmtOptionServiceAdapter(List<ItemModel> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final DmtOptionServiceAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.dmt_option_service_adapter_item, parent, false));
        // bind yields a binding only for a data-binding layout; the assert records that
        // expectation and only runs when assertions are enabled.
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binding.tvItemName.setText(list.get(position).getTitle());
        // The icon is a resource id held by the model, so no image loading is needed here.
        holder.binding.ivServiceImg.setImageResource(list.get(position).getIconResId());
        // The lambda captures the position given at bind time, and that value is what onClick
        // receives.
        holder.binding.cvItem.setOnClickListener(view -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final DmtOptionServiceAdapterItemBinding binding;

        public ViewHolder(DmtOptionServiceAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
