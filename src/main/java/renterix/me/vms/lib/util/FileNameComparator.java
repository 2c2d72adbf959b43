/*
 * Orders ServerFile entries by one of three keys chosen with setSortKey: 0 compares names with a
 * Chinese-locale Collator, 1 compares the total value, 2 compares the time in milliseconds, and
 * any other key treats every pair as equal. setDescending(1) reverses the order, and any other
 * value keeps it ascending. compare reads both fields on every call, so they must be set before a
 * sort begins.
 */
package renterix.me.vms.lib.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import renterix.me.vms.lib.model.ServerFile;

/**
 * 服务器文件比较器
 */
public final class FileNameComparator implements Comparator {
	/**
	 * 文件名比较器
	 */
	Comparator<Object> collator = Collator.getInstance(Locale.CHINA);

	/**
	 * 1 means descending; 0 or any other value gives ascending order.
	 */
	private int descending = 0;

	private int sortKey = 0;

	@Override
	public int compare(Object lhs, Object rhs) {
		int ret;

		// Both arguments must be ServerFile instances, or the cast throws ClassCastException.
		ServerFile lhsServerFile = (ServerFile) lhs;
		ServerFile rhsServerFile = (ServerFile) rhs;

		if (sortKey == 0) {
			// A run of leading zeros collapses to a single zero, so "007" becomes "07" and sorts
			// together with the padded form of "7".
			String lhsNamestr = lhsServerFile.getName().replaceAll("^(0+)",
					"0");
			String rhsNamestr = rhsServerFile.getName().replaceAll("^(0+)",
					"0");

			// pad a single leading digit so that "2" sorts before "10"
			if (lhsNamestr.matches("^[1-9](.*)")
					&& !lhsNamestr.matches("^[0-9][0-9](.*)")) {
				if (lhsNamestr.matches("^[1-9](.*)")) {
					// Example: "2.mkv" becomes "02.mkv" while "10.mkv" is unchanged, and the
					// collator then places "02" before "10"; a name already starting with two or
					// more digits is not padded.
					lhsNamestr = "0" + lhsNamestr;
				}
			}

			if (rhsNamestr.matches("^[1-9](.*)")
					&& !rhsNamestr.matches("^[0-9][0-9](.*)")) {
				if (rhsNamestr.matches("^[1-9](.*)")) {
					rhsNamestr = "0" + rhsNamestr;
				}
			}

			Logger.debug("VMSLib  ServerFileComparator   lhsNamestr   "
					+ lhsNamestr + "    rhsNamestr   " + rhsNamestr);
			// Descending order is produced by swapping the operands rather than negating the
			// result.
			if (descending == 1) {
				ret = collator.compare(rhsNamestr, lhsNamestr);
			} else {
				ret = collator.compare(lhsNamestr, rhsNamestr);
			}
		} else if (sortKey == 1) {
			if (descending == 1) {
				// Explicit comparisons give exactly 1, -1 or 0; here the larger total yields -1,
				// so it sorts first.
				if (lhsServerFile.getTotal() != rhsServerFile.getTotal()) {
					if (lhsServerFile.getTotal() < rhsServerFile.getTotal()) {
						ret = 1;
					} else {
						ret = -1;
					}
				} else {
					ret = 0;
				}
			} else {
				if (lhsServerFile.getTotal() != rhsServerFile.getTotal()) {
					if (lhsServerFile.getTotal() > rhsServerFile.getTotal()) {
						ret = 1;
					} else {
						ret = -1;
					}
				} else {
					ret = 0;
				}
			}
		} else if (sortKey == 2) {
			if (descending == 1) {
				if (lhsServerFile.getTimeInMillis() != rhsServerFile
						.getTimeInMillis()) {
					if (lhsServerFile.getTimeInMillis() < rhsServerFile
							.getTimeInMillis()) {
						ret = 1;
					} else {
						ret = -1;
					}
				} else {
					ret = 0;
				}
			} else {
				if (lhsServerFile.getTimeInMillis() != rhsServerFile
						.getTimeInMillis()) {
					if (lhsServerFile.getTimeInMillis() > rhsServerFile
							.getTimeInMillis()) {
						ret = 1;
					} else {
						ret = -1;
					}
				} else {
					ret = 0;
				}
			}
		} else {
			// With an unknown key every pair is equal, and the stable Collections.sort keeps the
			// input order.
			ret = 0;
		}

		return ret;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	public void setDescending(int descending) {
		this.descending = descending;
	}
}
