/*
 * Gson-mapped response whose msg, data and status keys fill the same-named fields, with data kept
 * as a raw string.
 */
package com.selvarix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrameModel {

    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName("data")
    @Expose
    public String data;

    @SerializedName("status")
    @Expose
    public int status;


}
