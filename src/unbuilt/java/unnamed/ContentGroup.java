package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup {

    private List<ShapeContent> contents = new ArrayList<>();

    void addContent(ShapeContent shapeContent) {
        contents.add(shapeContent);
    }

    /**
     * With no contents the path is left untouched.
     */
    public void draw(Path path) {
        // Applied in reverse order of addition
        for (int i = contents.size() - 1; i >= 0; i--) {
            ContentDrawer.apply(path, contents.get(i));
        }
    }
}
