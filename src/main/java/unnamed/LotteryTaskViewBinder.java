/*
 * Binds a HomeLotteryTask item into the shared task-row layout. It shows the data's title and
 * content with a fixed button label, and a tap starts InnerSplashActivity with EXTRA_TYPE 2.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The lucky wheel row: a tap opens the lucky wheel (InnerSplashActivity, as the image rows' "index_guideLottery").
 */
public class LotteryTaskViewBinder extends ItemViewBinder<HomeLotteryTask, HomeTaskRowHolder> {

    @NonNull
    @Override
    protected HomeTaskRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the same row layout as the list task rows, read through HomeTaskRowHolder.
        return new HomeTaskRowHolder(inflater.inflate(R.layout.home_me_task_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskRowHolder holder, @NonNull HomeLotteryTask item) {
        HomeLotteryTask.DataBean data = item.getData();
        if (data == null) {
            // Returns before touching any view, so a recycled holder keeps its earlier text and
            // tap handler when the data is null.
            return;
        }
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        // A fixed label, used in place of any server button text or countdown.
        holder.button.setText("去抽奖");
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isAllowed()) {
                // The activity is started from the tapped view's context, only when
                // ClickGuard.isAllowed() returns true.
                Intent intent = new Intent(v.getContext(), InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 2);
                v.getContext().startActivity(intent);
            }
        });
    }
}
