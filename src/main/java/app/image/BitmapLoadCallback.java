/*
 * Defines the callback through which a bitmap load reports either the decoded bitmap with its
 * request details or the failure.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.ImageRequest;

public interface BitmapLoadCallback {

  void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ImageRequest imageRequest, @NonNull String imagePath, @Nullable String subsampleTag);
  
  void onLoadFailed(@NonNull Exception e);
  
}
