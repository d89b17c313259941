/*
 * Backs a searchable dropdown of banks from AepsBankListDataModel. The constructor keeps a private
 * copy of the starting list, and getView shows each entry's bank name in a row layout. The custom
 * Filter matches typed text against that copy and swaps the adapter's visible items. When a
 * suggestion is picked, convertResultToString puts the bank name into the text field.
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
import com.dalvitra.models.AepsBankListDataModel;

import java.util.ArrayList;
import java.util.List;

public class AepsBankListDropDownAdapter extends ArrayAdapter<AepsBankListDataModel.Banks> {

    /**
     * Full, unfiltered set of banks. publishResults clears the adapter's own items, so each new
     * search and each reset draws from this separate copy.
     */
    List<AepsBankListDataModel.Banks> mList;
    private LayoutInflater layoutInflater;

    public AepsBankListDropDownAdapter(Context context, int textViewResourceId, List<AepsBankListDataModel.Banks> dataItem) {
        super(context, textViewResourceId, dataItem);
        mList = new ArrayList<>(dataItem.size());
        mList.addAll(dataItem);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no convertView is offered for reuse, and it is inflated
            // without a parent.
            view = layoutInflater.inflate(R.layout.row_commission_plan_selector_item, null);
        }
        AepsBankListDataModel.Banks bank = getItem(position);
        TextView name = view.findViewById(R.id.tvItemName);
        name.setText(bank.getBankName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((AepsBankListDataModel.Banks) resultValue).getBankName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint leaves results empty with count 0, which publishResults treats as
            // showing every bank.
            if (constraint != null) {
                ArrayList<AepsBankListDataModel.Banks> suggestions = new ArrayList<>();
                for (AepsBankListDataModel.Banks data : mList) {
                    // This is a case-insensitive substring match: typing "ban" keeps "Alpha Bank"
                    // because "alpha bank" contains "ban".
                    if (data.getBankName().toLowerCase().contains(constraint.toString().toLowerCase())) {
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
            if ((results != null) && (results.count > 0)) {
                addAll((ArrayList<AepsBankListDataModel.Banks>) results.values);
            } else {
                addAll(mList);// No results were found in the filter,
                // so reset the list
            }
            notifyDataSetChanged();
        }
    };
}
