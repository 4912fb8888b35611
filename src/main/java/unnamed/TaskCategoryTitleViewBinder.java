/*
 * Binds a HomeTaskCategoryTitle item to a row whose root view is itself the text view, showing the
 * title of the item's data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The title over a group of home tasks.
 */
public class TaskCategoryTitleViewBinder extends ItemViewBinder<HomeTaskCategoryTitle, TaskCategoryTitleViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_task_category_title, parent, false));
    }

    /**
     * Casts itemView to TextView, so the layout's root must be a TextView. Null data sets empty
     * text, which clears a recycled row.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeTaskCategoryTitle item) {
        ((TextView) holder.itemView).setText(item.getData() == null ? "" : item.getData().getTitle());
    }

    /**
     * Keeps no view fields, since the text is set on the root view itself.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(android.view.View itemView) {
            super(itemView);
        }
    }
}
