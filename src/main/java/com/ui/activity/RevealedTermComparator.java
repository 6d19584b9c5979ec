/*
 * Orders Revealed entries by term, highest first: terms 5 and 3 compare as -1, so 5 sorts before
 * 3, and equal terms give 0.
 */
package com.ui.activity;

import com.data.model.Revealed;

import java.util.Comparator;

class RevealedTermComparator implements Comparator<Revealed> {
	public int compareTerm(Revealed revealed1, Revealed revealed2) {
		return revealed1.term > revealed2.term ? -1 : 
				(revealed1.term < revealed2.term) ? 1 : 0;
	} 

	@Override
	public int compare(Revealed revealed1, Revealed revealed2) {
		return compareTerm(revealed1, revealed2);
	}
	
	RevealedTermComparator(PkWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	final PkWinHistoryActivity activity;
}
