/*
 * Lists active services, one row each with a name and an icon. When an image path is present,
 * Glide loads it from AppConstants.websiteUrl joined with that path. Otherwise any pending load
 * for the row is cleared and a bundled default icon is set. The context given to the constructor
 * is used both for Glide requests and for the default drawable lookup.
 */
package com.dalvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvitra.R;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.ActiveServicesRecycleviewListBinding;
import com.dalvitra.models.ActiveServiceModel;

import java.util.List;

public class ActiveServicesAdapter extends RecyclerView.Adapter<ActiveServicesAdapter.ViewHolder>{

    // Holds the context
    private final Context context;

    // Holds the list
    private final List<ActiveServiceModel.ActiveServiceData> list;

    // Constructor
    public ActiveServicesAdapter(Context context, List<ActiveServiceModel.ActiveServiceData> itemList) {
        // This context scopes the Glide requests and resolves the default drawable.
        this.context =context;
        this.list = itemList;
    }

    // Create view holder
    @Override
    public ActiveServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it gets the parent's layout
        // params. A null binding becomes an AssertionError.
        ActiveServicesRecycleviewListBinding binding =  DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.active_services_recycleview_list, parent, false));
        if (binding != null) {
            return new ViewHolder(binding);
        } else {
            throw new AssertionError();
        }
    }

    // Assign values into view holder binding
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.lblTitle.setText(list.get(position).getName());
        if(list.get(position).getServiceImg() != null && !list.get(position).getServiceImg().isEmpty()){
            // The URL is plain concatenation with no separator added, so the stored path must fit
            // the base as stored. Loading into the view cancels that view's earlier request and
            // shows a transparent placeholder until the image arrives.
            Glide.with(context)
                    .load(AppConstants.websiteUrl+list.get(position).getServiceImg())
                    .placeholder(R.color.transparent)
                    .into(holder.binding.ivServiceIcon);
        }else{
            // The default must be set explicitly because recycled holders would otherwise keep the
            // previous row's icon, and that row's pending load is cancelled so it can't replace it.
            Glide.with(context).clear(holder.binding.ivServiceIcon);
            holder.binding.ivServiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_service_icon));
        }
    }

    // Returns the item count
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the generated binding so onBindViewHolder reaches the title and icon directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ActiveServicesRecycleviewListBinding binding;

        public ViewHolder(ActiveServicesRecycleviewListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
