/*
 * Lists operator recharge plans with price, name, and data and validity on two lines, and reports
 * a tapped row's position. setDataList points the adapter at a new list. clearData empties
 * whichever list is held at that moment. Both redraw every row.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.databinding.RechargeOperatorPlanRecycleViewListBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.RechargePlanDataModel;

import java.util.List;

public class RechargePlanOperatorPlanAdapter extends RecyclerView.Adapter<RechargePlanOperatorPlanAdapter.ViewHolder> {

    private List<RechargePlanDataModel.PlanItem> list;

    OnItemClick onItemClick;

    public RechargePlanOperatorPlanAdapter(List<RechargePlanDataModel.PlanItem> itemList, OnItemClick onItemClick) {
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RechargeOperatorPlanRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_operator_plan_recycle_view_list, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.binding.tvPrice.setText("₹ " + list.get(position).getPrice());

        holder.binding.tvData.setText(list.get(position).getName());
        // Data and validity share one text view, separated by a newline, so the data sits above
        // the validity.
        holder.binding.tvDataValue.setText(list.get(position).getData() + "\n" + list.get(position).getValidity());

        // The position captured at bind time is what the listener receives.
        holder.binding.cvMain.setOnClickListener(view -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<RechargePlanDataModel.PlanItem> dataList) {
        // The reference is kept, not copied, so later changes to the list also reach the caller's
        // list.
        this.list = dataList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        // Clears the list object itself. The list last passed to the constructor or setDataList is
        // emptied for its owner as well.
        list.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RechargeOperatorPlanRecycleViewListBinding binding;

        public ViewHolder(RechargeOperatorPlanRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
