/*
 * Orders search results by the natural compareTo of their libraryId, so that results from the same
 * library sit next to each other once sorted.
 */
package renterix.me.vms.controller;

import java.util.Comparator;

import jsonrpc.api.call.model.VideoModel$SearchModle;

final class ResultComparator implements Comparator {
    final SearchResultCallback owner;

    ResultComparator(SearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object leftObject, Object rightObject) {
        return ((VideoModel$SearchModle) leftObject).libraryId.compareTo(((VideoModel$SearchModle) rightObject).libraryId);
    }
}
