package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeTaskEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The watch-a-video row: its gold and the videos left today; while the next one is not due its
 * button counts down. A tap on a due video goes to the home page (HomeTaskEvent).
 */
public class VideoTaskViewBinder extends ItemViewBinder<VideoTaskInfo, HomeTaskRowHolder> {

    @NonNull
    @Override
    protected HomeTaskRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeTaskRowHolder(inflater.inflate(R.layout.home_me_task_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskRowHolder holder, @NonNull VideoTaskInfo item) {
        VideoTaskInfo.DataBean data = item.getData();
        if (data == null) {
            return;
        }
        holder.title.setText(data.getTitle());
        holder.content.setText("每次+" + data.getGold() + "金币，今日剩余" + data.getNum() + "次");
        holder.button.setText(data.getNum() <= 0 ? "明日再来"
                : data.getRemain_time() > 0 ? TimeUtils.formatSeconds(data.getRemain_time()) : "去观看");
        holder.itemView.setOnClickListener(v -> {
            if (data.getNum() > 0 && data.getRemain_time() <= 0 && ClickGuard.isAllowed()) {
                EventBus.getDefault().post(new HomeTaskEvent(item));
            }
        });
    }
}
