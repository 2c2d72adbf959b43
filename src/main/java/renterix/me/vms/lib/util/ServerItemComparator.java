/*
 * Ranks two Server entries by mapping each to a priority number and subtracting the numbers, so a
 * lower number sorts first. Pairs with equal priority fall back to a case-insensitive comparison
 * of names, or of IPs when either name is empty. Both arguments must be Server objects.
 */
package renterix.me.vms.lib.util;

import android.text.TextUtils;

import java.util.Comparator;

import renterix.me.model.Server;

/**
 * Orders servers by priority: any server with a positive sid first, then SelveVel, unknown types,
 * smb, ftp, and "addServer" last.
 */
public final class ServerItemComparator implements Comparator {
	@Override
	public int compare(Object leftServer, Object rightServer) {
		int leftPriority;
		int rightPriority;
		Server lhs = (Server) leftServer;
		Server rhs = (Server) rightServer;
		String lhsType = lhs.getType();
		String rhsType = rhs.getType();
		// servers with an id come first, then by type
		if (lhs.getSid() != null && lhs.getSid() > 0) {
			leftPriority = 0;
		} else if ("smb".equals(lhsType)) {
			leftPriority = 3;
		} else if ("ftp".equals(lhsType)) {
			leftPriority = 4;
		} else if ("SelveVel".equals(lhsType)) {
			leftPriority = 1;
		} else if ("addServer".equals(lhsType)) {
			leftPriority = 5;
		} else {
			leftPriority = 2;
		}
		if (rhs.getSid() != null && rhs.getSid() > 0) {
			rightPriority = 0;
		} else if ("smb".equals(rhsType)) {
			rightPriority = 3;
		} else if ("ftp".equals(rhsType)) {
			rightPriority = 4;
		} else if ("SelveVel".equals(rhsType)) {
			rightPriority = 1;
		} else if ("addServer".equals(rhsType)) {
			rightPriority = 5;
		} else {
			rightPriority = 2;
		}
		if (leftPriority != rightPriority) {
			// Both priorities lie between 0 and 5, so the subtraction cannot overflow.
			return leftPriority - rightPriority;
		}

		// When both servers have a sid, their types are ranked on the same scale: a SelveVel
		// server (1) against an ftp server (4) returns -3, and two of the same type compare as
		// equal without the name check.
		if (leftPriority == 0 && rightPriority == 0) {
			int leftNfsPriority = 2;
			int rightNfsPriority = 2;

			if ("smb".equals(lhsType)) {
				leftNfsPriority = 3;
			} else if ("ftp".equals(lhsType)) {
				leftNfsPriority = 4;
			} else if ("SelveVel".equals(lhsType)) {
				leftNfsPriority = 1;
			} else if ("addServer".equals(lhsType)) {
				leftNfsPriority = 5;
			}

			if ("smb".equals(rhsType)) {
				rightNfsPriority = 3;
			} else if ("ftp".equals(rhsType)) {
				rightNfsPriority = 4;
			} else if ("SelveVel".equals(rhsType)) {
				rightNfsPriority = 1;
			} else if ("addServer".equals(rhsType)) {
				rightNfsPriority = 5;
			}

			return leftNfsPriority - rightNfsPriority;
		}

		String lhsStr = lhs.getName();
		String rhsStr = rhs.getName();
		// Names are used only when both are non-empty; otherwise IPs are tried, and if either IP
		// is empty as well the pair counts as equal.
		if (!TextUtils.isEmpty(lhsStr) && !TextUtils.isEmpty(rhsStr)) {
			return lhsStr.compareToIgnoreCase(rhsStr);
		}
		String lhsIp = lhs.getIp();
		String rhsIp = rhs.getIp();
		if (!TextUtils.isEmpty(lhsIp) && !TextUtils.isEmpty(rhsIp)) {
			return lhsIp.compareToIgnoreCase(rhsIp);
		}
		return 0;
	}
}
