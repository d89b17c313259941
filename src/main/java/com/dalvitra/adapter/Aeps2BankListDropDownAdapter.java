/*
 * Supplies bank names to a dropdown with text filtering. mList keeps a full copy of the banks,
 * while the list handed to ArrayAdapter is cleared and refilled with the current matches. The
 * filter keeps banks whose name contains the typed text, ignoring case. When nothing matches, or
 * there is no text, the full list is shown again. When a suggestion is chosen, the bank name is
 * the text placed in the field.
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
import com.dalvitra.models.Aeps2BankListDataModel;

import java.util.ArrayList;
import java.util.List;

public class Aeps2BankListDropDownAdapter extends ArrayAdapter<Aeps2BankListDataModel.Aeps2Data> {
    private final LayoutInflater layoutInflater;
    List<Aeps2BankListDataModel.Aeps2Data> mList;

    public Aeps2BankListDropDownAdapter(Context context, int textViewResourceId, List<Aeps2BankListDataModel.Aeps2Data> dataItem) {
        super(context, textViewResourceId, dataItem);
        // A copy is needed because ArrayAdapter works on the list passed to super, and
        // publishResults clears it; without this copy the full list would be lost after the first
        // filter.
        mList = new ArrayList<>(dataItem.size());
        mList.addAll(dataItem);
        this.layoutInflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row layout is inflated only when no recycled view is offered.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.row_commission_plan_selector_item, null);
        }

        Aeps2BankListDataModel.Aeps2Data bank = getItem(position);

        TextView name = view.findViewById(R.id.tvItemName);

        // A null item at a valid position is treated as impossible and throws AssertionError.
        if (bank != null) {
            name.setText(bank.getBankName());
        } else {
            throw new AssertionError();
        }
        return view;


    }

    @Override
    public Filter getFilter() {
        // Returns the bank-name filter instead of ArrayAdapter's default, which filters by
        // toString.
        return mFilter;
    }
    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object value) {
            return ((Aeps2BankListDataModel.Aeps2Data) value).getBankName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fr = new FilterResults();
            // A null constraint leaves the result count at 0, so publishResults restores the full
            // list.
            if(constraint!=null) {
                ArrayList<Aeps2BankListDataModel.Aeps2Data> suggestions=new ArrayList<>();
                for (Aeps2BankListDataModel.Aeps2Data bank : mList) {
                    // Check if the Name of the bank contains the text user typed in
                    // If yes, then add that bank to the suggestions ArrayList
                    if(bank.getBankName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(bank);
                    }
                }
                fr.values=suggestions;
                fr.count=suggestions.size();
            }
            return fr;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // When nothing matches, all banks are shown instead of none; typing "xyz" shows the
            // full list.
            if(results!=null && results.count>0) {
                // values always holds the ArrayList built in performFiltering, which makes this
                // cast hold.
                addAll((ArrayList<Aeps2BankListDataModel.Aeps2Data>) results.values);
            } else {
                addAll(mList);
            }
            notifyDataSetChanged();
        }
    };
}
