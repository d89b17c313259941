/*
 * Shows a list of ItemModel services as cards with a title and a drawable icon, and forwards card
 * taps by position to OnItemClick. Rows are inflated from all_service_card_adapter_item and
 * reached through data binding.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AllServiceCardAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ItemModel;

import java.util.List;

public class AllServicesAdapter extends RecyclerView.Adapter<AllServicesAdapter.ViewHolder> {
    private final List<ItemModel> list;
    OnItemClick onItemClick;

    public AllServicesAdapter(List<ItemModel> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        final AllServiceCardAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_service_card_adapter_item, parent, false));
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binding.tvItemName.setText(list.get(position).getTitle());
        holder.binding.ivServiceImg.setImageResource(list.get(position).getIconResId());
        // Each bind replaces the card's listener, so a recycled card reports the position of the
        // item it now shows rather than the one it held before.
        holder.binding.cvItem.setOnClickListener(view -> onItemClick.onClick(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AllServiceCardAdapterItemBinding binding;

        public ViewHolder(AllServiceCardAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
