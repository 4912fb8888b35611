package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.UrlUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A task row: title, reward text and its button (a countdown while the task is not due); the first
 * row of a group has the group's rounded top, the last its rounded bottom and no divider. A tap opens
 * the task's link and is reported under the binder's event key with the page it sits on.
 */
public class ListTaskViewBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, ListTaskViewBinder.Holder> {
    private final String eventKey;
    private final int page;

    public ListTaskViewBinder(String eventKey, int page) {
        this.eventKey = eventKey;
        this.page = page;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_me_task_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeTask.DataBean.ListBean item) {
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        holder.button.setText(item.getCountdown() > 0 ? TimeUtils.formatSeconds(item.getCountdown()) : item.getBtn());
        holder.divider.setVisibility(item.isHideDivider() || item.isLast() ? View.GONE : View.VISIBLE);
        holder.itemView.setBackgroundResource(item.isFirst() ? R.drawable.bg_shape_white_top
                : item.isLast() ? R.drawable.bg_shape_white_bottom : R.color.me_row_bg);
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isAllowed()) {
                Analytics.getInstance().trackWithValue(v.getContext(), eventKey, page + " " + item.getTitle());
                UrlUtils.open(v.getContext(), item.getUrl());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView button;
        final View divider;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.detail_content);
            button = itemView.findViewById(R.id.button);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
