/*
 * Callback interface that hands the chosen Filter instance to its implementer.
 */
package com.selvarix.interfaces;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FilterClickListener {
    public void onFilterSelected(Filter photoFilter);
}
