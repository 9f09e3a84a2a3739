/*
 * Holds the twelve string properties of one channel. The constructor fills them and getters read
 * them, and no setters exist, so an instance never changes after it is built. Nothing is parsed or
 * checked, so status flags, URLs and keys stay raw strings as given.
 */
package com.fenmerix.puratv.Arrays;

public class ArrayChannels {
    private String mChannelName;
    private String mChannelUrl;
    private String mChannelLogo;
    private String mChannelUserAgent;
    private String mChannelType;
    private String mUserAgentStatus;
    private String mHeadersStatus;
    private String mDrmStatus;
    private String mDrmLicenseUrl;
    private String mStreamingType;
    private String mVideoPubKey;
    private String mVideoPubUrl;

    /**
     * Every argument is a String taken by position, so swapping two of them still compiles but
     * stores values in the wrong fields. Null is stored as is, and each getter then returns null.
     */
    public ArrayChannels(String channel_name, String channel_url, String channel_logo, String channel_user_agent, String channel_type, String user_agent_status, String headers_status, String drm_status, String drm_license_url, String streaming_type,String video_pub_key,String video_pub_url) {
        mChannelName = channel_name;
        mChannelUrl = channel_url;
        mChannelLogo = channel_logo;
        mChannelUserAgent = channel_user_agent;
        mChannelType = channel_type;
        // The status fields are stored as strings, and any meaning given to their contents is
        // decided by the code that reads them.
        mUserAgentStatus = user_agent_status;
        mHeadersStatus = headers_status;
        mDrmStatus = drm_status;
        mDrmLicenseUrl = drm_license_url;
        mStreamingType = streaming_type;
        mVideoPubKey = video_pub_key;
        mVideoPubUrl = video_pub_url;



    }

    /**
     * ChannelsAdapter reads this value to fill each row's label.
     */
    public String getChannelName() {
        return mChannelName;
    }

    public String getChannelUrl() {
        return mChannelUrl;
    }

    public String getChannelLogo() {
        return mChannelLogo;
    }

    public String getChannelUserAgent() {
        return mChannelUserAgent;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public String getUserAgentStatus() {
        return mUserAgentStatus;
    }

    public String getHeadersStatus() {
        return mHeadersStatus;
    }

    public String getDrmStatus() {
        return mDrmStatus;
    }

    public String getDrmLicenseUrl() {
        return mDrmLicenseUrl;
    }

    public String getStreamingType() {
        return mStreamingType;
    }

    public String getVideoPubKey() {
        return mVideoPubKey;
    }

    public String getVideoPubUrl() {
        return mVideoPubUrl;
    }

}
