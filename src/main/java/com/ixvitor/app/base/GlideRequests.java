/*
 * Glide request manager whose request-starting calls hand back a GlideRequest, so chains started
 * from it keep that type. The asX, load and download overloads end in as(), which is overridden
 * here to build a GlideRequest; that is what makes the casts in the other overrides hold. Default
 * options set through it are always stored as GlideOptions.
 */
package com.ixvitor.app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose request methods return GlideRequest and whose default options
 * are always GlideOptions.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {

  /**
   * Binds the requests to the given lifecycle, so they pause and resume with the owning screen.
   */
  public GlideRequests(@NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Single creation point reached by asBitmap, asGif, asDrawable, asFile and every load
    // overload.
    return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  @SuppressLint("CheckResult")
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // A plain RequestOptions is copied into a new GlideOptions so the stored defaults keep that
    // type; one that already is a GlideOptions is stored as is.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @NonNull
  @CheckResult
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions p0) {
    // Merges p0 into the existing defaults, whereas setDefaultRequestOptions replaces them; both
    // are synchronized, as in the superclass.
    return (GlideRequests) super.applyDefaultRequestOptions(p0);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions p0) {
    return (GlideRequests) super.setDefaultRequestOptions(p0);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(@Nullable RequestListener<Object> p0) {
    // The listener is attached to every request this manager starts afterwards.
    return (GlideRequests) super.addDefaultRequestListener(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    // Decodes GIFs only; a non-GIF source fails the load.
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap p0) {
    // The load overloads all decode to Drawable, the default resource type.
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Deprecated
  @Override
  public GlideRequest<Drawable> load(@Nullable URL p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // Starts a download with no model; the model is supplied later through load.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object p0) {
    // Yields the cached source File rather than a decoded image.
    return (GlideRequest<File>) super.download(p0);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    // File output built through as(File.class); unlike download, it does not apply the
    // download-only options.
    return (GlideRequest<File>) super.asFile();
  }
}
