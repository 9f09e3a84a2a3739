/*
 * Holds app-wide settings as public static non-final fields, so any class can overwrite them and
 * every reader sees the latest value. ActivityExtract reads the three header name and value pairs
 * when it builds the player intent. ActivityNewApp reads the title, description, button text and
 * download URL.
 */
package com.fenmerix.puratv;

public class Constans {
    /**
     * Location of a JSON configuration document.
     */
    public static String url_config = "http://localhost:8080/config.json";

    public static String UrlNewApp = "";
    /**
     * A boxed Float, so it can hold null, and unboxing a null value into a float would throw a
     * NullPointerException.
     */
    public static Float VersionNewApp = 1.0f;


    public static boolean ForceNewApp = true;
    public static boolean StartApp = false;
    public static String TitleNewApp = "";
    public static String TextDescription = "";
    public static String TextButton = "";


    public static boolean AdsUnity = false;
    public static boolean AdsAdmob = false;


    public static String AdsUnityGameId = "";
    public static String AdsBanner = "";
    public static String AdsInterstitial = "";
    public static String AdsOpenApp = "";


    public static String dialog_status_main = "";
    public static String dialog_message_main = "";

    public static String url_activate = "";
    public static String user_agent_activate = "";

    public static String url_group_tg = "https://google.com/";

    /**
     * header_nameN pairs with header_valueN. ActivityExtract puts the three pairs into a HashMap,
     * so if two names are equal, only the later value remains.
     */
    public static String header_name1 = "";
    public static String header_name2 = "";
    public static String header_name3 = "";

    public static String header_value1 = "";
    public static String header_value2 = "";
    public static String header_value3 = "";

    /**
     * A second set of name and value pairs, kept separate from the three pairs above.
     */
    public static String header_web_name1 = "";
    public static String header_web_name2 = "";
    public static String header_web_name3 = "";

    public static String header_web_value1 = "";
    public static String header_web_value2 = "";
    public static String header_web_value3 = "";

    public static String url_activate1 = "";
    public static String user_agent_activate1 = "";

    public static String url_activate2 = "";
    public static String user_agent_activate2 = "";

    public static String url_category1 = "";
    public static String url_category2 = "";
    public static String url_category3 = "";
    public static String url_category4 = "";
    public static String url_category5 = "";
    public static String url_category6 = "";
    public static String url_category7 = "";
    public static String url_category8 = "";
    public static String url_category9 = "";

    public static String package_name = "";
    public static String z_user_agent_1 = "";
    public static String z_user_agent_2 = "";
    public static String z_package_name = "";
    public static String z_authorization = "";
}
