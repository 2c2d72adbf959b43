/*
 * Builds one-rule "contains" filters for TV-show and movie list requests. The two methods differ
 * only in the model types they build.
 */
package renterix.me.vms.lib.remote;

import jsonrpc.api.call.model.ListModel$FilterRule$Value;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$MovieFilterRule;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.ListModel$TVShowFilterRule;

public final class FilterFactory {

	public static ListModel$TVShowFilter createTvShowFilter(String value,
			String sealed) {
		// The operator is fixed to "contains". value is wrapped in a FilterRule Value, and sealed
		// goes unchanged into the rule as its third argument.
		ListModel$FilterRule$Value rvalue = new ListModel$FilterRule$Value(value);
		ListModel$TVShowFilterRule rule = new ListModel$TVShowFilterRule("contains", rvalue,
				sealed);
		ListModel$TVShowFilter filter = new ListModel$TVShowFilter(rule);
		return filter;
	}

	public static ListModel$MovieFilter createMovieFilter(String value,
			String sealed) {
		// Same construction as createTvShowFilter, using the movie filter types.
		ListModel$FilterRule$Value rvalue = new ListModel$FilterRule$Value(value);
		ListModel$MovieFilterRule rule = new ListModel$MovieFilterRule("contains", rvalue,
				sealed);
		ListModel$MovieFilter filter = new ListModel$MovieFilter(rule);
		return filter;
	}
}
