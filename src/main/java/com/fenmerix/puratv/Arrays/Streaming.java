package com.fenmerix.puratv.Arrays;

/**
 * The answer of the channel token request; Gson fills link from the JSON key "link".
 */
public class Streaming {
    private String link;

    public String getLink() {
        return link;
    }
}
