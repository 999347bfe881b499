/*
 * Stand-in for the photo filters library's list item: a filter with its name and a thumbnail
 * made through it.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public String filterName;
    public Bitmap image;
    public Filter filter;
}
