/*
 * Lists notifications with their title and formatted date, and reports a tapped card to an
 * OnItemClick listener. The caller can delete a row with removeData, which removes it from the
 * shared list and animates the change. The listener can be set in the constructor or replaced
 * later.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.NotificationRecycleViewListBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.NotificationDataModel;
import com.dalvitra.utils.Utility;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final List<NotificationDataModel.NotificationData> list;
    OnItemClick onItemClick;

    public NotificationAdapter(List<NotificationDataModel.NotificationData> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same pattern as the other adapters: inflate without attaching, then bind, with an
        // AssertionError if no binding results.
        NotificationRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_recycle_view_list, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // When getItemCount is 0, RecyclerView does not bind rows, so this guard matters only if
        // the list is emptied between count and bind.
        if (!list.isEmpty()) {
            NotificationDataModel.NotificationData dataModel = list.get(position);

            holder.binding.tvNotificationTitle.setText(dataModel.getNotiTitle());
            holder.binding.tvDate.setText(Utility.dateConvert(dataModel.getCreatedAt()));

            // The click reports the holder's current adapter position, which stays right after
            // removeData moves the rows below up.
            holder.binding.cvMain.setOnClickListener(view -> {
                // During a removal the holder can briefly have no position; a tap in that state is
                // ignored.
                if (onItemClick != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClick.onClick(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeData(int position) {
        // The item is removed from the list before notifyItemRemoved, so getItemCount already
        // reports the new size when RecyclerView asks. The position must be within 0..size-1, or
        // list.remove throws IndexOutOfBoundsException.
        if (list != null && !list.isEmpty()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setOnItemClickListener(OnItemClick listener) {
        // Rows that are already bound use the new listener too, because the click lambda reads the
        // field when the tap happens.
        this.onItemClick = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final NotificationRecycleViewListBinding binding;

        public ViewHolder(NotificationRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
