package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.UrlUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The lucky wheel row: a tap opens its link.
 */
public class LotteryTaskViewBinder extends ItemViewBinder<HomeLotteryTask, HomeTaskRowHolder> {

    @NonNull
    @Override
    protected HomeTaskRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeTaskRowHolder(inflater.inflate(R.layout.home_me_task_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskRowHolder holder, @NonNull HomeLotteryTask item) {
        HomeLotteryTask.DataBean data = item.getData();
        if (data == null) {
            return;
        }
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        holder.button.setText("去抽奖");
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isAllowed()) {
                UrlUtils.open(v.getContext(), data.getUrl());
            }
        });
    }
}
