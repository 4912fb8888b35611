/*
 * Callbacks for page scroll state, scrolling and selection, plus completion and cancellation of a
 * page.
 */
package unnamed;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageComplete();

    void onPageCancelled();
}
