/*
 * Callback contract with a start notice and updates carrying a score and an x/y position.
 */
package unnamed;

public interface FrameListener {
    public void onStart();
    public void onUpdate(int score, float x, float y);
}
