/*
 * Callbacks for a WebView's page start, page finish and load progress, plus a page-error
 * notification that takes no parameters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebView监听
 */
public interface WebPageListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onPageError();

    void onProgressChanged(WebView view, int newProgress);
}
