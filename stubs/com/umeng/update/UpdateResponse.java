// Stand-in for Umeng auto-update (closed SDK): the description of an offered update.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
}
