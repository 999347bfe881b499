/*
 * Copies views from a layout into the fields of an ImageEffectActivity and routes taps on the
 * ll_more view to the activity's onViewClicked. The two-argument constructor does every lookup at
 * once, each by resource id and each required to exist. unbind later drops every reference and the
 * click listener. The pair is one-shot: unbind clears target, so a second call throws.
 */
package com.selvarix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvarix.R;

public class ImageEffectActivity_ViewBinding implements Unbinder {
  private ImageEffectActivity target;

  private View llMoreView;

  public ImageEffectActivity_ViewBinding(ImageEffectActivity target) {
    // Searches the whole window's decor view, so the activity's content view has to be set before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public ImageEffectActivity_ViewBinding(final ImageEffectActivity target, View source) {
    this.target = target;

    target.ivPipEffect = Utils.findRequiredViewAsType(source, R.id.iv_pip_effect, "field 'ivPipEffect'", ImageView.class);
    target.ivTextEffect = Utils.findRequiredViewAsType(source, R.id.iv_text_effect, "field 'ivTextEffect'", ImageView.class);
    target.ivTextSticker = Utils.findRequiredViewAsType(source, R.id.iv_text_sticker, "field 'ivTextSticker'", ImageView.class);
    target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'ivBlurImage'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description string
    // names both.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    // Kept apart from target.llMore so unbind can still detach the listener after the activity
    // fields are cleared.
    llMoreView = view;
    // Butter Knife's debouncing listener drops repeat taps that arrive before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageEffectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPipEffect = null;
    target.ivTextEffect = null;
    target.ivTextSticker = null;
    target.ivBlurImage = null;
    target.progressbar = null;
    target.llMore = null;

    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
