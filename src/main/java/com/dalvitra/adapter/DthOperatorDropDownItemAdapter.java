/*
 * Backs an auto-complete drop-down of DTH operators with an ArrayAdapter whose rows show each
 * operator's name. A private Filter replaces the default one. performFiltering hands back the
 * saved list, publishResults refills the adapter from it and refreshes, and convertResultToString
 * puts the chosen operator's name into the text field. Because the adapter's own items are cleared
 * on each publish, every refill draws on mList.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvitra.models.DTHOperatorDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DTH operator drop-down. Its filter ignores the typed text and always offers every operator.
 */
public class DthOperatorDropDownItemAdapter extends ArrayAdapter<DTHOperatorDataModel.DTHOperatorData> {

    private final List<DTHOperatorDataModel.DTHOperatorData> mList;
    /**
     * Id of the TextView inside each row layout that receives the operator name.
     */
    private final int textViewResourceId;

    public DthOperatorDropDownItemAdapter(@NonNull Activity activity, int resource, int textViewResourceId, @NonNull List<DTHOperatorDataModel.DTHOperatorData> dataItem) {
        super(activity, resource, textViewResourceId, dataItem);
        this.textViewResourceId = textViewResourceId;
        // publishResults clears and refills the adapter's items, so this copy keeps the full set.
        mList = new ArrayList<>(dataItem);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates or reuses the row and sets its text from the item's toString();
        // the name is then written over that text.
        View view = super.getView(position, convertView, parent);
        DTHOperatorDataModel.DTHOperatorData item = getItem(position);
        if (item != null) {
            ((TextView) view.findViewById(textViewResourceId)).setText(item.getName());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Returning the field keeps one Filter instance per adapter rather than building a new one
        // on each call.
        return mFilter;
    }

    private final Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // This string is what the text field shows after a row is picked.
            return ((DTHOperatorDataModel.DTHOperatorData) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = mList;
            results.count = mList.size();
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is not read; the refill comes straight from mList.
            clear();
            addAll(mList);
            notifyDataSetChanged();
        }
    };
}
