/*
 * Feeds Transaction records to a list using my_pay_history_list_item rows. setTransactions only
 * swaps the list reference and does not notify the view, and a null list counts as empty. getView
 * inflates a row only when there is no recycled view, stores a TransactionViewHolder in its tag,
 * and binds the current record on every call.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.Transaction;
import com.idyyg.tokohemat.R;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {

	Context context;
	
	private LayoutInflater inflater;
	
	private List<Transaction> transactions;

	public TransactionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setTransactions(List<Transaction> transactions) {
		this.transactions = transactions;
	}
	
	@Override
	public int getCount() {
		return transactions != null ? transactions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return transactions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.my_pay_history_list_item, parent, false);
			// The holder lives in the tag, so recycled rows skip the view lookups.
			view.setTag(new TransactionViewHolder(this, view)); 
		}
		Transaction transaction = (Transaction) getItem(position);
		((TransactionViewHolder) view.getTag()).bind(transaction);
		return view;
	}

}
