/*
 * Shows a banner in the task list by reusing ImageTaskViewBinder's holder with the home_me_banner
 * layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A banner row: its picture (and title, if any); a tap opens its link.
 */
public class BannerViewBinder extends ItemViewBinder<HomeBannerInfo, ImageTaskViewBinder.Holder> {

    @NonNull
    @Override
    protected ImageTaskViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageTaskViewBinder.Holder(inflater.inflate(R.layout.home_me_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageTaskViewBinder.Holder holder, @NonNull HomeBannerInfo item) {
        // All display and tap handling lies in the holder's bind; this binder only passes it the
        // banner's data.
        holder.bind(item.getData());
    }
}
