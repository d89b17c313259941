/*
 * Fills a grid of recharge service cards from ItemModel titles and icon resource ids and reports
 * the tapped card's position through OnItemClick. The adapter holds no state beyond the caller's
 * list and the callback. The list is kept by reference, so its size is the card count and the
 * caller maps a position back to a service.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.RechargeServiceCardAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ItemModel;

import java.util.List;

/**
 * Grid of the recharge services (mobile, DTH, electricity) built from ItemModel titles and icons.
 */
public class RechargeServicesAdapter extends RecyclerView.Adapter<RechargeServicesAdapter.ViewHolder> {
    private final List<ItemModel> list;
    /**
     * Package-private callback that receives the tapped card's position.
     */
    OnItemClick onItemClick;

    public RechargeServicesAdapter(List<ItemModel> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RechargeServiceCardAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_service_card_adapter_item, parent, false));
        // bind returns a binding only when the inflated layout is a data-binding layout; the
        // assert states that and is checked only with assertions enabled.
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binding.tvItemName.setText(list.get(position).getTitle());
        // setImageResource takes the model's drawable id directly.
        holder.binding.ivServiceImg.setImageResource(list.get(position).getIconResId());
        // The click listener sits on the whole card, and the position captured at bind time is
        // what is reported.
        holder.binding.cvItem.setOnClickListener(view -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RechargeServiceCardAdapterItemBinding binding;

        public ViewHolder(RechargeServiceCardAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
