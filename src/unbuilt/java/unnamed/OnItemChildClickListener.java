package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Wildcard adapter types let one listener serve any BaseQuickAdapter.
 */
public interface OnItemChildClickListener {
    /**
     * Callback method to be invoked when a view within the item is clicked.
     *
     * @param adapter  The BaseQuickAdapter that contains the item.
     * @param view     The view within the item that was clicked.
     * @param position The position of the item within the adapter.
     */
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
