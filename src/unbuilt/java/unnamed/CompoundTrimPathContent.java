/*
 * Holds trim-path contents and applies each one to a Path through Utils.applyTrimPathIfNeeded,
 * starting with the last one added.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class CompoundTrimPathContent {

    private List<TrimPathContent> contents = new ArrayList<>();

    /**
     * Duplicates are kept, so a content that is added twice is applied twice.
     */
    void addTrimPath(TrimPathContent trimPath) {
        contents.add(trimPath);
    }

    public void apply(Path path) {
        // Applied in reverse order of addition
        for (int i = contents.size() - 1; i >= 0; i--) {
            Utils.applyTrimPathIfNeeded(path, contents.get(i));
        }
    }
}
