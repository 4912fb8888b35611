/*
 * Fills the home list's header row from a HomeMainUserInfo and sends only claimable taps to the
 * HomeStepEventListener. onBindViewHolder shows the step count, then the gold, the sign-in, the
 * steps red packet and one inflated view per header task. Each click lambda checks the bean when
 * it is tapped and asks ClickGuard.isAllowed() before calling the listener. When the item has no
 * data, the row is only partly refreshed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The home header row: today's steps and the gold; the sign-in (done, or the gold it gives); the
 * steps red packet with its countdown; the header tasks, each with its countdown, its gold to claim
 * or done. Taps on what can be claimed now go to the listener.
 */
public class HomeUserInfoViewBinder extends ItemViewBinder<HomeMainUserInfo, HomeUserInfoViewBinder.Holder> {
    private final HomeStepEventListener listener;

    public HomeUserInfoViewBinder(HomeStepEventListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_step_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeMainUserInfo item) {
        HomeMainUserDataBean data = item.getData();
        holder.steps.setText(String.valueOf(item.getStepSum()));
        // With no data, only the steps are rebound; the gold, sign-in, red packet and task views
        // keep what this recycled holder showed last, because the return comes before
        // removeAllViews.
        if (data == null) {
            return;
        }
        holder.gold.setText(String.valueOf(data.getGold()));
        HomeSignTask sign = data.getSign();
        holder.sign.setVisibility(sign == null ? View.GONE : View.VISIBLE);
        if (sign != null) {
            // For example, a signed bean with days 3 shows "已签到 · 连续3天"; an unsigned one with gold
            // 50 shows "签到+50金币".
            holder.sign.setText(sign.isSigned() ? "已签到 · 连续" + sign.getDays() + "天" : "签到+" + sign.getGold() + "金币");
            holder.sign.setOnClickListener(v -> {
                // The lambda keeps the bean from this bind and checks isSigned() when tapped, so a
                // sign-in that is already done is never passed on.
                if (!sign.isSigned() && ClickGuard.isAllowed()) {
                    listener.onSignTaskClick(sign);
                }
            });
        }
        int redTime = data.getYundongRedTime();
        // A positive time shows TimeUtils.formatSeconds(redTime) followed by "后可领"; zero or less
        // shows the claim text.
        holder.stepRed.setText(redTime > 0 ? TimeUtils.formatSeconds(redTime) + "后可领" : "领步数红包");
        holder.stepRed.setOnClickListener(v -> {
            // The lambda reads the time from the bean again when tapped, not the redTime captured
            // at bind. The tap is passed on only while that value is zero or below.
            if (data.getYundongRedTime() <= 0 && ClickGuard.isAllowed()) {
                listener.onStepRedClick();
            }
        });
        // The old task views are cleared on every bind, so a recycled row never stacks a second
        // set.
        holder.tasks.removeAllViews();
        if (item.getTaskBeanList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (MainHeaderTaskBean task : item.getTaskBeanList()) {
            View view = inflater.inflate(R.layout.home_step_header_task, holder.tasks, false);
            ((TextView) view.findViewById(R.id.title)).setText(task.getTitle());
            ((TextView) view.findViewById(R.id.button)).setText(task.isDone() ? "已领取"
                    : task.getTimes() > 0 ? TimeUtils.formatSeconds(task.getTimes()) : "+" + task.getGold());
            view.setOnClickListener(v -> {
                // These three checks pass only when the button shows "+gold", that is, when the
                // task is not done and its countdown is zero or below.
                if (!task.isDone() && task.getTimes() <= 0 && ClickGuard.isAllowed()) {
                    listener.onTaskItemClick(task);
                }
            });
            holder.tasks.addView(view);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView steps;
        final TextView gold;
        final TextView sign;
        final TextView stepRed;
        final LinearLayout tasks;

        Holder(View itemView) {
            super(itemView);
            steps = itemView.findViewById(R.id.tv_step);
            gold = itemView.findViewById(R.id.tv_gold);
            sign = itemView.findViewById(R.id.tv_sign);
            stepRed = itemView.findViewById(R.id.tv_step_red);
            tasks = itemView.findViewById(R.id.ll_tasks);
        }
    }
}
