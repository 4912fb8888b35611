package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An image ad row (the server's own ad): its picture and title; a tap opens its link.
 */
public class ImageAdTaskViewBinder extends ItemViewBinder<HomeImageAdTask, ImageTaskViewBinder.Holder> {

    @NonNull
    @Override
    protected ImageTaskViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageTaskViewBinder.Holder(inflater.inflate(R.layout.home_me_image_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageTaskViewBinder.Holder holder, @NonNull HomeImageAdTask item) {
        holder.bind(item.getData());
    }
}
