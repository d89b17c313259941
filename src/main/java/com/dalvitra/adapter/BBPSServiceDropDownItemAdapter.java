/*
 * Feeds a filterable dropdown of BBPS services from BBPSServiceListDataModel, one name per row.
 * Construction copies the incoming list into mList. The Filter searches that copy on each change
 * of input, and publishResults swaps the shown items to the matches, or back to every service when
 * none match. A picked suggestion is written into the field as the service's name.
 */
package com.dalvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalvitra.R;
import com.dalvitra.models.BBPSServiceListDataModel;

import java.util.ArrayList;
import java.util.List;

public class BBPSServiceDropDownItemAdapter extends ArrayAdapter<BBPSServiceListDataModel.BBPSServiceDataList> {

    List<BBPSServiceListDataModel.BBPSServiceDataList> mList;
    private LayoutInflater layoutInflater;

    public BBPSServiceDropDownItemAdapter(Context context, int textViewResourceId, List<BBPSServiceListDataModel.BBPSServiceDataList> dataItem) {
        super(context, textViewResourceId, dataItem);
        // Sized to the source list and filled once, so later clear and addAll calls on the adapter
        // leave it unchanged.
        mList = new ArrayList<>(dataItem.size());
        mList.addAll(dataItem);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_commission_plan_selector_item, null);
        }
        BBPSServiceListDataModel.BBPSServiceDataList data = getItem(position);
        TextView name = view.findViewById(R.id.tvItemName);
        // getItem reads the adapter's current, possibly filtered, items, so position indexes the
        // matches and not the original list.
        name.setText(data.getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((BBPSServiceListDataModel.BBPSServiceDataList) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // With a null constraint no suggestions are built, and count stays 0.
            if (constraint != null) {
                ArrayList<BBPSServiceListDataModel.BBPSServiceDataList> suggestions = new ArrayList<>();
                for (BBPSServiceListDataModel.BBPSServiceDataList data : mList) {
                    if (data.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(data);
                    }
                }
                results.values = suggestions;
                results.count = suggestions.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Items are cleared first so the matches replace the previous suggestions rather than
            // extend them. For example, 3 matches after a full list of 10 leave exactly 3 rows.
            clear();
            if ((results != null) && (results.count > 0)) {
                addAll((ArrayList<BBPSServiceListDataModel.BBPSServiceDataList>) results.values);
            } else {
                addAll(mList);// No results were found in the filter,
                // so reset the list
            }
            notifyDataSetChanged();
        }
    };
}
