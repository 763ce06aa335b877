/*
 * Gson model for a JSON response whose "adkey_data" array becomes a list of AdkeyDatum entries,
 * each with four string fields mapped by @SerializedName.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservide_adskey {

    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    public class AdkeyDatum {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }

}
