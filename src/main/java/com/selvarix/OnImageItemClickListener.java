/*
 * Callback reporting which image item was tapped and its list position.
 */
package com.selvarix;

import com.selvarix.model.ImageModel;

public interface OnImageItemClickListener {
    public void onImageItemClickListener(ImageModel imageModel,int position);
}
