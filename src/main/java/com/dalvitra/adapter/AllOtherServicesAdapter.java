/*
 * Lists other services from OtherServiceDataModel as cards that show a name and a remotely loaded
 * picture, and reports taps to OnItemClick. The Context passed in is used only for Glide image
 * loading, while the layout is inflated from the parent's context. onBindViewHolder resets both
 * fields when data is missing, so recycled rows stay consistent.
 */
package com.dalvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvitra.R;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.OtherCardAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.OtherServiceDataModel;

import java.util.List;

public class AllOtherServicesAdapter extends RecyclerView.Adapter<AllOtherServicesAdapter.ViewHolder> {
    private final List<OtherServiceDataModel.OtherServiceData> list;
    OnItemClick onItemClick;
    /**
     * Passed to Glide.with both for loading each row's image and for clearing it.
     */
    private final Context context;

    public AllOtherServicesAdapter(Context context, List<OtherServiceDataModel.OtherServiceData> itemList, OnItemClick onItemClick) {
        this.context = context;
        this.list = itemList;
        this.onItemClick = onItemClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        final OtherCardAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.other_card_adapter_item, parent, false));
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null or empty name clears the text, so a recycled row does not keep another name.
        if (list.get(position).getName() != null && !list.get(position).getName().isEmpty()) {
            holder.binding.tvItemName.setText(list.get(position).getName());
        } else {
            holder.binding.tvItemName.setText("");
        }

        if (list.get(position).getPicture() != null && !list.get(position).getPicture().isEmpty()) {
            // The picture path is appended directly to AppConstants.websiteUrl. A transparent
            // placeholder shows while it loads, and a null or empty path clears the picture.
            Glide.with(context)
                    .load(AppConstants.websiteUrl+list.get(position).getPicture())
                    .placeholder(R.color.transparent)
                    .into(holder.binding.ivServiceImg);
        } else {
            // Clearing cancels any pending load for this recycled ImageView, so a picture
            // requested for an earlier row cannot appear here.
            Glide.with(context).clear(holder.binding.ivServiceImg);
        }

        // Only the name text is clickable, not the whole card. The index passed is the position at
        // bind time.
        holder.binding.tvItemName.setOnClickListener(view -> onItemClick.onClick(position));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final  OtherCardAdapterItemBinding binding;

        public ViewHolder(OtherCardAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
