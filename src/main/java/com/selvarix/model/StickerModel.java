/*
 * Gson-mapped sticker response in which msg and status describe the reply and data lists Data
 * entries. Each entry has a url, height and width, and OnStickerClick delivers one of them.
 */
package com.selvarix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StickerModel implements Serializable {

    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * Gson leaves this null when the JSON has no data key.
     */
    @SerializedName("data")
    @Expose
    public List<Data> data ;
    @SerializedName("status")
    @Expose
    public int status;

    public  static class Data
    {
        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("height")
        @Expose
        public int height;

        @SerializedName("width")
        @Expose
        public int width;
    }


}
