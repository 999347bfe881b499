/*
 * Connects HomeActivity's annotated fields and click handlers to its layout. The constructor finds
 * each view by id, stores it in the activity's field, and attaches a DebouncingOnClickListener
 * that calls the matching onViewClicked overload. unbind undoes this once, clearing the fields and
 * the listeners.
 */
package com.selvarix.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvarix.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View cvGalleryView;

  private View cvCameraView;

  private View cvRateView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for the lookups, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names the field and method so
    // the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.cv_gallery, "field 'cvGallery' and method 'onViewClicked'");
    target.cvGallery = Utils.castView(view, R.id.cv_gallery, "field 'cvGallery'", CardView.class);
    cvGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_camera, "field 'cvCamera' and method 'onViewClicked'");
    target.cvCamera = Utils.castView(view, R.id.cv_camera, "field 'cvCamera'", CardView.class);
    cvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar is only looked up and cast; it gets no listener.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cv_rate, "field 'cvRate' and method 'onViewClicked'");
    target.cvRate = Utils.castView(view, R.id.cv_rate, "field 'cvRate'", CardView.class);
    cvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The rate card calls the no-argument overload, unlike the two cards above.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvGallery = null;
    target.cvCamera = null;
    target.progressbar = null;
    target.cvRate = null;

    cvGalleryView.setOnClickListener(null);
    cvGalleryView = null;
    cvCameraView.setOnClickListener(null);
    cvCameraView = null;
    cvRateView.setOnClickListener(null);
    cvRateView = null;
  }
}
