/*
 * Shows a fixed list of ItemModel services as cards, each with a title and a drawable icon, and
 * reports taps to the given OnItemClick. The list is held by reference and nothing here modifies
 * it, so getItemCount always reflects the caller's list.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AllBankingServiceCardAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ItemModel;

import java.util.List;

public class AllBankingServicesAdapter extends RecyclerView.Adapter<AllBankingServicesAdapter.ViewHolder> {
    private final List<ItemModel> list;
    OnItemClick onItemClick;

    public AllBankingServicesAdapter(List<ItemModel> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated into the parent without attaching, then bound so its views can be
        // reached through the binding.
        final AllBankingServiceCardAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_banking_service_card_adapter_item, parent, false));
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binding.tvItemName.setText(list.get(position).getTitle());
        holder.binding.ivServiceImg.setImageResource(list.get(position).getIconResId());
        // The whole card is the tap target. The callback receives the position captured when this
        // row was bound, so the caller looks up the item in its own list by that index.
        holder.binding.cvItem.setOnClickListener(view -> onItemClick.onClick(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AllBankingServiceCardAdapterItemBinding binding;

        public ViewHolder(AllBankingServiceCardAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
