/*
 * Presents BBPS operators from BBPSServiceOperatorDataModel in a searchable dropdown, one operator
 * name per row. mList holds the complete operator list, copied at construction. The Filter
 * compares typed text against it without regard to case, and publishResults replaces the displayed
 * items with the matches or restores the complete list when there are none. A chosen suggestion is
 * turned back into text as the operator name.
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
import com.dalvitra.models.BBPSServiceOperatorDataModel;

import java.util.ArrayList;
import java.util.List;

public class BBPSServiceOperatorDropDownItemAdapter extends ArrayAdapter<BBPSServiceOperatorDataModel.Operator> {

    List<BBPSServiceOperatorDataModel.Operator> mList;
    private LayoutInflater layoutInflater;

    public BBPSServiceOperatorDropDownItemAdapter(Context context, int textViewResourceId, List<BBPSServiceOperatorDataModel.Operator> dataItem) {
        super(context, textViewResourceId, dataItem);
        mList = new ArrayList<>(dataItem.size());
        mList.addAll(dataItem);
        // Fetched once here and reused by getView whenever no row is offered for reuse.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Every row uses the row_commission_plan_selector_item layout and fills only its
            // tvItemName text.
            view = layoutInflater.inflate(R.layout.row_commission_plan_selector_item, null);
        }
        BBPSServiceOperatorDataModel.Operator operator = getItem(position);
        TextView name = view.findViewById(R.id.tvItemName);
        assert operator != null;
        name.setText(operator.getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // This string is what the dropdown's text field receives when a suggestion is chosen.
            return ((BBPSServiceOperatorDataModel.Operator) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null) {
                ArrayList<BBPSServiceOperatorDataModel.Operator> suggestions = new ArrayList<>();
                for (BBPSServiceOperatorDataModel.Operator data : mList) {
                    if (data.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(data);
                    }
                }
                // count holds the list size, so publishResults can choose between showing matches
                // and resetting without casting values.
                results.values = suggestions;
                results.count = suggestions.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            if ((results != null) && (results.count > 0)) {
                addAll((ArrayList<BBPSServiceOperatorDataModel.Operator>) results.values);
            } else {
                // For input such as "zzz" that matches no operator, the full list reappears.
                addAll(mList);// No results were found in the filter,
                // so reset the list
            }
            notifyDataSetChanged();
        }
    };
}
