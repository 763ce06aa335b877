/*
 * Gson model for a paged list response: the list items (owner, title, id, channel) along with
 * page, limit, total, has_more and explicit. Each wrapper field stays null when its key is missing
 * from the JSON, so readers must check before unboxing.
 */
package com.drasavik.hdvideodownloader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservice_shortfilms {

    @SerializedName("list")
    @Expose
    public List<Listt> list = null;
    @SerializedName("page")
    @Expose
    public Integer page;
    @SerializedName("limit")
    @Expose
    public Integer limit;
    @SerializedName("explicit")
    @Expose
    public Boolean explicit;
    @SerializedName("total")
    @Expose
    public Integer total;
    @SerializedName("has_more")
    @Expose
    public Boolean hasMore;

    public class Listt {

        @SerializedName("owner")
        @Expose
        public String owner;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("channel")
        @Expose
        public String channel;

    }
}
