/*
 * Gives a spacer row the height carried by its item, converted from dp to pixels; the holder has
 * no views of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A gap between groups of rows, as tall as the server says.
 */
public class DividerViewBinder extends ItemViewBinder<HomeMeDivider, DividerViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_me_divider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeMeDivider item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Adding 0.5 before the int cast rounds: height 10 at density 2.75 gives 27.5 + 0.5, so
        // 28px.
        params.height = (int) (item.getHeight() * holder.itemView.getResources().getDisplayMetrics().density + 0.5f);
        // Setting the params again asks for a new layout, which a changed height needs.
        holder.itemView.setLayoutParams(params);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
