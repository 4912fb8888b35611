/*
 * Callback that receives a named event together with an untyped payload.
 */
package unnamed;

public interface EventListener {
    void onEvent(String eventName, Object data);
}
