/*
 * Builds a scraper answer from one JSON node, reading "year" through a and the "results" array
 * through VideoModel$ScraperInfo.parseList.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * What a scraper found for a file: b the year asked for and d the matches.
 */
public class VideoModel$ScraperDetail extends AbstractModel {
    public final Integer b;
    public final List<VideoModel$ScraperInfo> d;

    public VideoModel$ScraperDetail(final JsonNode node) {
        b = a(node, "year");
        // d is empty rather than null when "results" is missing or is not an array.
        d = VideoModel$ScraperInfo.parseList(node, "results");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
