/*
 * Names the ad asset and the versioned ad config file.
 */
package com.obdetix.goply.letag.ad;

public class Res {
    public static class Drawable {
        public static final String AD_VALUES = "nov_assets";
        /**
         * Fixed at class load; the defaults give "228_05_ad_config".
         */
        public static final String AD_CONFIG = OnlineSDKAdApi.ad_version + "_" + OnlineSDKAdApi.ad_type + "_ad_config";

    }
}
