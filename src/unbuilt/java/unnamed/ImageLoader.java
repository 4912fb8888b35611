package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * Image loading hooks for the XPopup image viewer. Only the thumbnail view may be null.
 * Implementations load a temporary thumb where asked and return the cached file for a uri.
 */
public interface ImageLoader {

    /**
     * Load the image into the given view, the implementation can load a thumb temporarily.
     */

    void loadImage(@NonNull Object uri, @NonNull PhotoView imageView, @Nullable ImageView thumbnailView);

    /**
     * get cached image file with the Url, implementation should check and return the cached file
     */

    File getCachedFile(@NonNull Context context, @NonNull Object uri);


    /**
     * create a ImageView, implementation should load a thumb temporarily.
     */

    View createImageView(int position, @NonNull Object url, @NonNull ImageViewerPopupView popupView, @NonNull PhotoView photoView, @NonNull ProgressBar progressBar);
}
