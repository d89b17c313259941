/*
 * Shows product cards with name, price, discount and total, each prefixed with ₹ and ending in
 * "/-", plus an optional thumbnail loaded from the site. A tap reports the position. Callers
 * resolve the position to a model with getItem, which reads the current list. setDataList swaps in
 * a new list and redraws everything.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.R;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.ProductsRecycleViewListBinding;
import com.dalvitra.interfaces.OnItemClick;
import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.utils.ImageLoadInView;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final because setDataList replaces it. Whatever list it points to is the caller's, held
     * by reference.
     */
    private List<ProductListDataModel.ProductListData> list;

    OnItemClick onItemClick;

    public ProductAdapter(Context context, List<ProductListDataModel.ProductListData> itemList, OnItemClick onItemClick) {
        this.context = context;
        this.list = itemList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductsRecycleViewListBinding view = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_recycle_view_list, parent, false));
        if (view != null) {
            return new ViewHolder(view);
        } else {
            throw new AssertionError();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.binding.tvProductName.setText(list.get(position).getName());
        // A price of 499 shows as "₹ 499 /- ". This line keeps a trailing space that the next two
        // lines do not have.
        holder.binding.tvPriceValue.setText("₹ " + list.get(position).getPrice() + " /- ");
        holder.binding.tvDiscountValue.setText("₹ " + list.get(position).getDiscount() + " /-");
        holder.binding.tvTotalPriceValue.setText("₹ " + list.get(position).getTotalPrice() + " /-");

        // A null thumbnail hides the image. Both branches set visibility, so recycled rows are
        // reset.
        if (list.get(position).getThumbnail() != null) {
            holder.binding.imgProductImg.setVisibility(View.VISIBLE);
            // The thumbnail is appended straight to AppConstants.websiteUrl, so it is treated as a
            // path relative to that address.
            ImageLoadInView.setSrcUrl(context, holder.binding.imgProductImg, AppConstants.websiteUrl + list.get(position).getThumbnail());
        } else {
            holder.binding.imgProductImg.setVisibility(View.GONE);
        }

        // Reports the position captured at bind time, which the caller can pass to getItem.
        holder.binding.cvMain.setOnClickListener(view -> onItemClick.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ProductListDataModel.ProductListData getItem(int position) {
        return list.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<ProductListDataModel.ProductListData> dataList){
        // Replaces the reference without copying, then redraws every row.
        this.list = dataList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ProductsRecycleViewListBinding binding;

        public ViewHolder(ProductsRecycleViewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
