package unnamed;

/**
 * A tap on a tool image whose action is "aqjc".
 */
public interface Dismissible {
    void onToolImageClick();
}
