/*
 * Renders a BBPS transaction history list, one card per transaction, with date, category,
 * transaction ID, CA number, operator, amount and status. onBindViewHolder delegates to setData.
 * setData hides each optional field whose value is null or empty, shows labeled, styled text
 * otherwise, and then colors amount and status by result. setDataList swaps the backing list and
 * redraws every row, so callers can refresh the history without creating a new adapter.
 */
package com.dalvitra.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.BbpsTransactionHistoryRecycleViewListBinding;
import com.dalvitra.models.BBPSTransactionHistoryDataModel;
import com.dalvitra.utils.Utility;

import java.util.List;

public class BBPSTransactionHistoryAdapter extends RecyclerView.Adapter<BBPSTransactionHistoryAdapter.ViewHolder> {
    private List<BBPSTransactionHistoryDataModel.BBPSTransactionHistoryData> list;
    /**
     * Needed to resolve the success and failure colors in setData.
     */
    private Context context;

    public BBPSTransactionHistoryAdapter(Context context, List<BBPSTransactionHistoryDataModel.BBPSTransactionHistoryData> itemList) {
        this.context = context;
        this.list = itemList;
    }

    @NonNull
    @Override
    public BBPSTransactionHistoryAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        final BbpsTransactionHistoryRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.bbps_transaction_history_recycle_view_list, parent, false));
        assert view != null;
        return new BBPSTransactionHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final BBPSTransactionHistoryAdapter.ViewHolder holder,
            int position) {
        setData(holder, position);
    }

    void setData(@NonNull final BBPSTransactionHistoryAdapter.ViewHolder holder, int position) {
        // Utility.dateConvertUTC converts the creation timestamp for display before it is shown.
        holder.binding.tvDate.setText(Utility.dateConvertUTC(list.get(position).getCreatedAt()));

        // Visibility is set in both branches because rows are recycled: a card that showed a
        // category must be hidden again when the next item has none.
        if (list.get(position).getCategory()!=null) {
            if (!list.get(position).getCategory().isEmpty()) {
                holder.binding.tvCategory.setVisibility(View.VISIBLE);
                holder.binding.tvCategory.setText(list.get(position).getCategory());
            } else holder.binding.tvCategory.setVisibility(View.GONE);
        }else holder.binding.tvCategory.setVisibility(View.GONE);

        if (list.get(position).getTxnId()!=null) {
            if (!list.get(position).getTxnId().isEmpty()) {
                holder.binding.tvTxnId.setVisibility(View.VISIBLE);
                // Label and value share one color, and only the ID is bold. Html.fromHtml turns
                // this markup into styled text for the TextView.
                String fullText = "<font color='#161D6F'>TxnID : </font> <font color='#161D6F'><b>"
                        + list.get(position).getTxnId() + "</b></font>";
                holder.binding.tvTxnId.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
            } else holder.binding.tvTxnId.setVisibility(View.GONE);
        }else holder.binding.tvTxnId.setVisibility(View.GONE);

        // The same show-or-hide rule as for category applies: a null or empty CA number hides the
        // line instead of showing an empty label.
        if (list.get(position).getCanumber()!=null) {
            if (!list.get(position).getCanumber().isEmpty()) {
                holder.binding.tvCaNumber.setVisibility(View.VISIBLE);
                String fullText = "<font color='#161D6F'>CA Number : </font> <font color='#161D6F'><b>"
                        + list.get(position).getCanumber() + "</b></font>";
                holder.binding.tvCaNumber.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
            } else holder.binding.tvCaNumber.setVisibility(View.GONE);
        }else holder.binding.tvCaNumber.setVisibility(View.GONE);

        if (list.get(position).getOperator()!=null) {
            if (!list.get(position).getOperator().isEmpty()) {
                holder.binding.tvOperatorId.setVisibility(View.VISIBLE);
                String fullText = "<font color='#161D6F'>Operator : </font> <font color='#161D6F'><b>"
                        + list.get(position).getOperator() + "</b></font>";
                holder.binding.tvOperatorId.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
            } else holder.binding.tvOperatorId.setVisibility(View.GONE);
        }else holder.binding.tvOperatorId.setVisibility(View.GONE);

        // The amount follows the rupee sign and a space, exactly as getAmount returns it, with no
        // formatting here.
        holder.binding.tvAmount.setText("\u20B9 " + list.get(position).getAmount());

        // The status text is passed through Utility.capitalizeFirstLetter for display, while the
        // color check below tests the unmodified value.
        holder.binding.tvStatus.setText(Utility.capitalizeFirstLetter(list.get(position).getStatus()));
        // This is a case-sensitive substring test. A status of "success" turns both amount and
        // status green, while "failed" or "pending" turns them red.
        if (list.get(position).getStatus().contains("success")) {
            holder.binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
        } else {
            holder.binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
        }

    }

    /**
     * Replaces the list reference rather than merging, and notifyDataSetChanged rebinds all
     * visible rows. getItemCount then reports the new list's size.
     */
    public void setDataList(List<BBPSTransactionHistoryDataModel.BBPSTransactionHistoryData> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final BbpsTransactionHistoryRecycleViewListBinding binding;

        public ViewHolder(BbpsTransactionHistoryRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
