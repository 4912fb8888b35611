/*
 * A content result that can also supply an android.graphics.Path.
 */
package unnamed;

import android.graphics.Path;

interface PathProvider extends ContentResult {
  Path getPath();
}
