/*
 * Stand-in for the discontinued Umeng update SDK: the update description that a check hands to
 * UmengUpdateListener. The stand-in never makes one, as it reports no update.
 */
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
}
