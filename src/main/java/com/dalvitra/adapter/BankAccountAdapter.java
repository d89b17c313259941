/*
 * Backs a bank-account drop-down with an ArrayAdapter whose row text is replaced by the account
 * number. The constructor copies the given list into mList; performFiltering ignores the
 * constraint and returns that copy, and publishResults resets the adapter's items to it, so typing
 * never narrows the list. Account numbers also serve as the text a filtering view shows for a
 * chosen item.
 */
package com.dalvitra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvitra.models.PayoutBankListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Payout bank-account drop-down: each row shows the account number, and the filter
 * always offers every account.
 */
public class BankAccountAdapter extends ArrayAdapter<PayoutBankListDataModel.TransactionBankListData> {

    private final List<PayoutBankListDataModel.TransactionBankListData> mList;
    private final int textViewResourceId;

    public BankAccountAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<PayoutBankListDataModel.TransactionBankListData> dataItem) {
        super(context, resource, textViewResourceId, dataItem);
        this.textViewResourceId = textViewResourceId;
        // publishResults clears and refills the adapter's items, so this copy keeps the full set.
        mList = new ArrayList<>(dataItem);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates or reuses the row and writes the item's toString into the text
        // view; the account number then overwrites that text.
        View view = super.getView(position, convertView, parent);
        PayoutBankListDataModel.TransactionBankListData item = getItem(position);
        // getItem can return null, in which case the row keeps the default text.
        if (item != null) {
            ((TextView) view.findViewById(textViewResourceId)).setText(item.getAccountNumber());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private final Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the chosen item's account number, the same text its row shows.
            return ((PayoutBankListDataModel.TransactionBankListData) resultValue).getAccountNumber();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The constraint is not used; results always hold the full copy.
            results.values = mList;
            results.count = mList.size();
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Ignores results and refills from mList; clear and addAll each notify by default, and
            // notifyDataSetChanged repeats that at the end.
            clear();
            addAll(mList);
            notifyDataSetChanged();
        }
    };
}
