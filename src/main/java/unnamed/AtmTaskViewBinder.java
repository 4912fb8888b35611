/*
 * Fills a task row from the item's data and posts the item on the EventBus when an undone task is
 * tapped; the row uses the home task layout and its holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeTaskEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The cash reward row: claimed once; a tap on an unclaimed one goes to the home page
 * (HomeTaskEvent).
 */
public class AtmTaskViewBinder extends ItemViewBinder<ATMTaskInfo, HomeTaskRowHolder> {

    @NonNull
    @Override
    protected HomeTaskRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeTaskRowHolder(inflater.inflate(R.layout.home_me_task_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskRowHolder holder, @NonNull ATMTaskInfo item) {
        ATMTaskInfo.DataBean data = item.getData();
        // With no data nothing is set on the row.
        if (data == null) {
            return;
        }
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        holder.button.setText(data.isDone() ? "已领取" : "领取+" + data.getGold());
        holder.itemView.setOnClickListener(v -> {
            // isDone is read at tap time; when it is true the && stops before
            // ClickGuard.isAllowed, so a tap on a claimed row does not start the 500ms guard.
            if (!data.isDone() && ClickGuard.isAllowed()) {
                EventBus.getDefault().post(new HomeTaskEvent(item));
            }
        });
    }
}
