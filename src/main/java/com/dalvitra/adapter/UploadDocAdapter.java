/*
 * Lists the user's payout bank accounts, one row each with bank name, account number, holder name
 * and status. Tapping a row's upload button passes that row's position to OnItemClick. The
 * position indexes the list given to the constructor, which is held here by reference.
 */
package com.dalvitra.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.UploadDocAdapterItemBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.Payout2UserBankDataModel;

import java.util.List;

/**
 * The user's payout accounts, each with its status and an upload button for its document.
 */
public class UploadDocAdapter extends RecyclerView.Adapter<UploadDocAdapter.ViewHolder> {
    private final List<Payout2UserBankDataModel.UserBankData> list;
    /**
     * Package-private callback; it receives the position of the row whose upload button was
     * tapped.
     */
    OnItemClick onItemClick;

    public UploadDocAdapter(List<Payout2UserBankDataModel.UserBankData> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final UploadDocAdapterItemBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_doc_adapter_item, parent, false));
        // bind returns a binding only for a data-binding layout; the assert is checked only with
        // assertions enabled.
        assert view != null;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Payout2UserBankDataModel.UserBankData item = list.get(position);
        holder.binding.tvBankName.setText(item.getBankName());
        // The account number is shown in full, as the model returns it.
        holder.binding.tvAccountNumber.setText("A/C No.: " + item.getAccountNumber());
        holder.binding.tvAccountHolderName.setText(item.getName());
        // The status is shown as the raw model value, without the capitalisation or colour used in
        // the history lists.
        holder.binding.tvStatus.setText("Status: " + item.getStatus());
        // Only the upload button is clickable; tapping elsewhere on the row reports nothing.
        holder.binding.btnUpload.setOnClickListener(view -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final UploadDocAdapterItemBinding binding;

        public ViewHolder(UploadDocAdapterItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
