/*
 * Callback that receives one string value.
 */
package unnamed;

public interface StringCallback {
    /**
     * 回调对象
     */
    public void onValue(String value);
}
