/*
 * Picks how many items to take from a count-based rule whenever the caller has not already asked
 * for more than one.
 */
package com.util;

public class LimitUtil {
	public static int computeLimit(int indexType, int limit, int amount, int page) {
		if (indexType == 0 || limit > 1) {
			return limit;
		}
		// Example: amount 3000, page 2998 gives restCount 2, so min(2, 5) = 2; amount 5000, page
		// 100 gives min(4900, 10) = 10.
		if (amount < 2000)
			limit = 1;
		else {
			int restCount = amount - page;
			if (amount < 4000)
				limit = Math.min(restCount, 5);
			else
				limit = Math.min(restCount, 10);
		}
		return limit;
	}
}
