/*
 * Holds the four text views of one transaction row and fills them from a Transaction in bind; the
 * adapter reference supplies the context for label strings.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.data.model.Transaction;
import com.idyyg.tokohemat.R;

class TransactionViewHolder {

	final TransactionAdapter adapter;
	
	private TextView titleView;
    private TextView dateView;
    private TextView amountView;
    private TextView statusView;
    
    public TransactionViewHolder(TransactionAdapter adapter, View view) {
    	this.adapter = adapter;
    	titleView = (TextView) view.findViewById(R.id.des);
    	statusView = (TextView) view.findViewById(R.id.des2);
    	dateView = (TextView) view.findViewById(R.id.date);
    	amountView = (TextView) view.findViewById(R.id.count1);
	}

    public void bind(Transaction transaction) {
    	titleView.setText(transaction.title);
    	dateView.setText(transaction.date);
    	// Positive amounts get an explicit plus, so 50 shows "+50"; zero and negative amounts
    	// print as they are, e.g. "0" and "-20".
    	if (transaction.price > 0) {
    		amountView.setText(String.format("+%s", transaction.price));
    	} else {
    		amountView.setText(String.valueOf(transaction.price));
    	}
    	String status = null;
    	// Status 0, 1 and 2 map to the charging, succeeded and failed labels in parentheses; any
    	// other value leaves status null, which empties the view.
    	switch (transaction.status) {
    	case 0:
    		status = String.format("(%s)", adapter.context.getString(R.string.label_charging));
    		break;
    	case 1:
    		status = String.format("(%s)", adapter.context.getString(R.string.label_charge_succeed));
    		break;
    	case 2:
    		status = String.format("(%s)", adapter.context.getString(R.string.label_charge_failed));
    		break;
    	}
    	statusView.setText(status);
    }
}
