/*
 * Declares accessors for the four edges of a content area.
 */
package unnamed;

public interface ContentBounds extends MarkerInterface {
    int getContentLeft();

    int getContentRight();

    int getContentTop();

    int getContentBottom();
}
