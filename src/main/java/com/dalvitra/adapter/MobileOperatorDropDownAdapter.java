/*
 * Drop-down adapter that shows operator names in a row layout and supplies its own Filter. It
 * keeps its own copy of the items, mList, taken at construction. The filter does not compare items
 * against the typed text. Any constraint leads to the adapter being cleared and reloaded with the
 * full copy, so every operator stays listed whatever is typed.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvitra.R;
import com.dalvitra.models.OperatorDataListModel;

import java.util.ArrayList;
import java.util.List;

public class MobileOperatorDropDownAdapter extends ArrayAdapter<OperatorDataListModel.OperatorListData> {

    List<OperatorDataListModel.OperatorListData> mList;

    private LayoutInflater layoutInflater;

    public MobileOperatorDropDownAdapter(@NonNull Context context, int textViewResourceId, @NonNull List<OperatorDataListModel.OperatorListData> dataItem) {
        super(context, textViewResourceId, dataItem);
        // A separate copy is needed because ArrayAdapter.clear() empties the list passed to super.
        // Without the copy, publishResults would clear the data it is about to re-add.
        mList = new ArrayList<>(dataItem.size());
        mList.addAll(dataItem);

        // Looked up once and reused for every row.
        layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        // A recycled row is reused as is. A new row is inflated with a null parent.
        if(view == null) {
            view = layoutInflater.inflate(R.layout.row_commission_plan_selector_item,null);
        }

        // Reads the adapter's current contents, which publishResults replaces.
        OperatorDataListModel.OperatorListData operator = getItem(position);

        TextView name = view.findViewById(R.id.tvItemName);
        name.setText(operator.getName());

        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // When an item is picked, its operator name is the text written into the input field.
            return ((OperatorDataListModel.OperatorListData) resultValue).getName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint leaves count at 0 and values at null.
            if(constraint != null) {
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // Both branches end with the full copy. A null or empty result goes to the else
            // branch, and a non-empty result holds mList itself.
            if (results!=null && results.count > 0) {
                addAll((ArrayList<OperatorDataListModel.OperatorListData>)results.values);
            } else {
                addAll(mList);
            }
            notifyDataSetChanged();
        }
    };
}
