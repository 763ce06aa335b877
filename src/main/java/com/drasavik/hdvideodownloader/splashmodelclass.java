/*
 * Gson model for a response whose "appdetail_data" array holds objects with appname, applink,
 * appicon and appid strings. A key missing from the JSON leaves its field null, and @Expose only
 * has an effect when the Gson instance is built to exclude fields without it.
 */
package com.drasavik.hdvideodownloader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class splashmodelclass {

    @SerializedName("appdetail_data")
    @Expose
    public List<AppdetailDatum> appdetailData = null;

    public class AppdetailDatum {

        @SerializedName("appname")
        @Expose
        public String appname;
        @SerializedName("applink")
        @Expose
        public String applink;
        @SerializedName("appicon")
        @Expose
        public String appicon;
        @SerializedName("appid")
        @Expose
        public String appid;

    }

}
