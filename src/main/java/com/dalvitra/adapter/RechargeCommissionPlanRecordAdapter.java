/*
 * Shows each recharge plan's name and commission. A value whose commission type is "percentage"
 * gets a " %" suffix. A missing or empty amount shows as zero, and the zero's format is chosen by
 * the item's type field, not by commissionType.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.RechargeCommissionPlanRecycleViewListBinding;
import com.dalvitra.models.RechargeCommissionPlan;

import java.util.List;

public class RechargeCommissionPlanRecordAdapter extends RecyclerView.Adapter<RechargeCommissionPlanRecordAdapter.ViewHolder> {

    private List<RechargeCommissionPlan.RechargePlanData> list;

    public RechargeCommissionPlanRecordAdapter(List<RechargeCommissionPlan.RechargePlanData> itemList) {
        this.list = itemList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RechargeCommissionPlanRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_commission_plan_recycle_view_list, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RechargeCommissionPlan.RechargePlanData dataModel = list.get(position);
        holder.binding.tvRechargeName.setText(dataModel.getName());

        // Null and empty amounts are both treated as no commission.
        if (dataModel.getCommissionAmount() != null && !dataModel.getCommissionAmount().isEmpty()) {
            // The comparison ignores case. Amount "2.5" with type "PERCENTAGE" shows "2.5 %"; with
            // type "flat" it shows "2.5". commissionType is dereferenced here, so it must not be
            // null when an amount is present.
            if (dataModel.getCommissionType().equalsIgnoreCase("percentage")) {
                holder.binding.tvCommissionAmount.setText(list.get(position).getCommissionAmount() + " %");
            } else {
                holder.binding.tvCommissionAmount.setText(list.get(position).getCommissionAmount());
            }
        } else {
            // Uses getType, a different field from the one used above; with no amount, type
            // "Percentage" shows "0 %".
            if (dataModel.getType().equalsIgnoreCase("percentage")) {
                holder.binding.tvCommissionAmount.setText("0 %");
            } else {
                holder.binding.tvCommissionAmount.setText("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RechargeCommissionPlanRecycleViewListBinding binding;

        public ViewHolder(RechargeCommissionPlanRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
