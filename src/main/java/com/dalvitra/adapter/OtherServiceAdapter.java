/*
 * Shows service cards, each with a title, an icon and a tap handler that reports the card's
 * position. A title of two or more words is broken after the first word so it fills two lines.
 * Every icon is tinted to one colour.
 */
package com.dalvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.AllOtherServiceCardAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ItemModel;

import java.util.List;

public class OtherServiceAdapter extends RecyclerView.Adapter<OtherServiceAdapter.ViewHolder> {

    private final Context context;
    private final List<ItemModel> list;
    OnItemClick onItemClick;

    public OtherServiceAdapter(Context context, List<ItemModel> itemList, OnItemClick onItemClick) {
        this.context = context;
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AllOtherServiceCardAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_other_service_card_adapter_item, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String originalText = list.get(position).getTitle();
        // Example: "Pay Bill Online" gives "Pay" and "Bill Online", shown as "Pay" over "Bill
        // Online". A leading space gives an empty first part and so a blank first line.
        String[] words = originalText.split(" ", 2); // Split off the first word from the rest

        // Check if the title has more than one word
        if (words.length == 2) {
            // Put the first word and the rest on separate lines
            String formattedText = words[0] + "\n" + words[1];

            // Set the formatted text to the TextView
            holder.binding.tvItemName.setText(formattedText);
        } else {
            // Single word, just set the original text
            holder.binding.tvItemName.setText(originalText);
        }

        holder.binding.ivServiceImg.setImageResource(list.get(position).getIconResId());
        // The filter draws every icon in this single colour, whatever colours the drawable itself
        // uses.
        holder.binding.ivServiceImg.setColorFilter(ContextCompat.getColor(context, R.color.black));

        // The lambda captures the position at bind time, and the listener receives that index.
        holder.binding.cvItem.setOnClickListener(v -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final AllOtherServiceCardAdapterItemBinding binding;

        public ViewHolder(AllOtherServiceCardAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
