/*
 * Callback interface that receives a piece of selected text.
 */
package unnamed;

public interface TextSelectListener {
	void onTextSelected(String text);
}
