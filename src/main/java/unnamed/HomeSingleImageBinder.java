/*
 * Binds one kind of home-feed image task into a card that shows either a sleep banner or a
 * title-and-text block, chosen by the item's url value. Binding stores the item in the holder, and
 * the holder's click handler reads it back to post an EventBus event. The "qunhongbao" url posts a
 * page event, and "shuimian" posts a sleep-record event plus a click metric.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.SleepRecordEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeSingleImageBinder extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageBinder.SingleImageViewHolder> {

    /**
     * Set on the first bind of a "shuimian" item and never reset, so the sleepbanner-show metric
     * fires at most once per binder instance, however often the banner is rebound.
     */
    private boolean bannerShown = false;

    @Override
    protected void onBindViewHolder(@NonNull SingleImageViewHolder holder, @NonNull HomeSingleImageTask item) {
        holder.task = item;
        // Only absolute adapter position 1 gets the top background. Every other position is reset
        // to a transparent colour, because recycled holders would otherwise keep that background.
        if (holder.getAbsoluteAdapterPosition() == 1) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_shape_home_top_redpacket);
        } else {
            holder.rootLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }

        HomeSingleImageTask.DataBean bean = item.getData();
        // With null data, visibility and texts stay as the previous bind left them.
        if (bean != null) {
            if ("shuimian".equals(bean.getUrl())) {
                // The sleep layout is looked up on every bind because the holder does not cache
                // it. The two layouts are toggled as a pair so only one shows.
                holder.itemView.findViewById(R.id.sleepContentLay).setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                if (!bannerShown) {
                    bannerShown = true;
                    Analytics.getInstance().track(App.instance, "sleepbanner-show");
                }
            } else {
                holder.itemView.findViewById(R.id.sleepContentLay).setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setBackgroundResource(R.drawable.bg_home_hbq);
                holder.titleView.setText(item.getData().getTitle());
                holder.detailView.setText(item.getData().getContent());
            }
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull SingleImageViewHolder holder) {
        // Attach and detach only log and change no state.
        super.onViewDetachedFromWindow(holder);
        Logger2.debug("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow ");
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull SingleImageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger2.debug("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");
    }

    @Override
    @NonNull
    protected SingleImageViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.home_signle_image_layout, viewGroup, false);
        return new SingleImageViewHolder(root);
    }

    static class SingleImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView detailView;
        private View rootLayout;

        private View contentLayout;
        private HomeSingleImageTask task;


        SingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailView = itemView.findViewById(R.id.detail_content);
            rootLayout = itemView.findViewById(R.id.root_lay);
            contentLayout = itemView.findViewById(R.id.contentLay);
            // Only the root layout listens, so every tap goes through onClick with the task stored
            // by the latest bind.
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemView.getContext() == null) {
                return;
            }
            // A null task or data, or any url other than the two handled here, makes the click do
            // nothing.
            if (task != null && task.getData() != null) {
                if ("qunhongbao".equals(task.getData().getUrl())) {
                    HomeViewPageEvent event = new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE);
                    EventBus.getDefault().post(event);
                } else if ("shuimian".equals(task.getData().getUrl())) {
                    EventBus.getDefault().post(new SleepRecordEvent());
                    Analytics.getInstance().track(App.instance, "sleepbanner-click");
                }
            }
        }
    }
}
