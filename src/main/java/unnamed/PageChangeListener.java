package unnamed;

/**
 * Callbacks for page scrolling and selection, plus page completion and cancellation.
 */
public interface PageChangeListener {
    void onPageScrollStateChanged(int i);

    void onPageScrolled(int i, float f, int i2);

    void onPageSelected(int i);

    void onPageComplete();

    void onPageCancelled();
}
