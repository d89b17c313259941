/*
 * Supplies a filterable dropdown of BBPS2 service operators, showing each operator's name. The
 * constructor snapshots the given list into mList. Typing runs the Filter, which builds matching
 * suggestions from that snapshot and then replaces the adapter's items, or restores the full
 * snapshot when nothing matches. Picking a suggestion puts the operator name into the text field
 * through convertResultToString.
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
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;

import java.util.ArrayList;
import java.util.List;

public class BBPS2ServiceOperatorDropDownItemAdapter extends ArrayAdapter<BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData> {

    /**
     * Nothing changes this list after construction. The adapter's own items differ: publishResults
     * clears and refills them on every filter pass.
     */
    List<BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData> mList;
    private LayoutInflater layoutInflater;

    public BBPS2ServiceOperatorDropDownItemAdapter(Context context, int textViewResourceId, List<BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData> dataItem) {
        super(context, textViewResourceId, dataItem);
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
        BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData data = getItem(position);
        TextView name = view.findViewById(R.id.tvItemName);
        // getItem is expected to return an entry for any visible position.
        assert data != null;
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
            return ((BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null) {
                ArrayList<BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData> suggestions = new ArrayList<>();
                for (BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData data : mList) {
                    // The constraint is lower-cased on each iteration. With "pay" and the names
                    // "EasyPay" and "Gas", only "EasyPay" is kept.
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
            clear();
            // A zero count, from no match or from a null constraint, restores all operators
            // instead of leaving the dropdown empty.
            if ((results != null) && (results.count > 0)) {
                addAll((ArrayList<BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData>) results.values);
            } else {
                addAll(mList);// No results were found in the filter,
                // so reset the list
            }
            // Tells the attached view to redraw after the items were replaced.
            notifyDataSetChanged();
        }
    };
}
