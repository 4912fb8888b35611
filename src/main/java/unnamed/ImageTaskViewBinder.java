/*
 * Binds each HomeImageTask item to a row holding a picture and an optional title.
 * onCreateViewHolder inflates the row and Holder looks up both views once. onBindViewHolder passes
 * the item's data bean to Holder.bind, which fills the views and sets the tap handler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.UrlUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An image task row: its picture and title; a tap opens its link.
 */
public class ImageTaskViewBinder extends ItemViewBinder<HomeImageTask, ImageTaskViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed only for layout params and attachToRoot is false, because
        // RecyclerView attaches the row itself.
        return new Holder(inflater.inflate(R.layout.home_me_image_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeImageTask item) {
        holder.bind(item.getData());
    }

    /** The picture-and-title row that image tasks, image ads and banners share. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

        void bind(HomeImageTask.DataBean data) {
            // Nothing is reset before this return, so a recycled holder bound to an item with null
            // data keeps the title, picture and tap handler of its earlier item.
            if (data == null) {
                return;
            }
            title.setText(data.getTitle());
            // A null or empty title hides the text view, so the row shows the picture alone.
            title.setVisibility(data.getTitle() == null || data.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
            // The placeholder shows while the picture loads, and loading into the same view
            // replaces any request from an earlier bind.
            Glide.with(image).load(data.getSrc()).placeholder(R.mipmap.me_image_placeholder).into(image);
            // The listener is replaced on each bind and captures this bind's data, so a recycled
            // row opens its current link.
            itemView.setOnClickListener(v -> {
                if (ClickGuard.isAllowed()) {
                    UrlUtils.open(v.getContext(), data.getUrl());
                }
            });
        }
    }
}
