// Stand-in for the Unity Ads SDK (not served here): why a banner did not load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
