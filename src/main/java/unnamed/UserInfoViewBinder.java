/*
 * Binds one HomeMeUserInfo item into a list row inflated from home_me_user_info, looking up its
 * five views once in Holder. Creating a row wires the settings tap to the handler's refresh, gated
 * by ClickGuard. Each bind then fills the texts and loads the avatar with Glide, or leaves the row
 * untouched when the item has no data.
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
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The user row at the top of the me page: avatar, nickname, user id and gold; its settings button
 * goes to the page's action handler.
 */
public class UserInfoViewBinder extends ItemViewBinder<HomeMeUserInfo, UserInfoViewBinder.Holder> {
    private final Refreshable actionHandler;

    public UserInfoViewBinder(Refreshable actionHandler) {
        this.actionHandler = actionHandler;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.home_me_user_info, parent, false));
        // The listener is set once per holder rather than on every bind, since it needs no item;
        // with a null handler the tap does nothing.
        holder.setting.setOnClickListener(v -> {
            if (actionHandler != null && ClickGuard.isAllowed()) {
                actionHandler.refresh();
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeMeUserInfo item) {
        HomeMeUserInfo.DataBean user = item.getData();
        // With no data, the row keeps whatever the layout or an earlier bind of this recycled
        // holder left in it.
        if (user == null) {
            return;
        }
        holder.nickname.setText(user.getNickname());
        // For example, a user id of 1024 shows as "ID:1024".
        holder.userId.setText("ID:" + user.getUserid());
        holder.gold.setText(String.valueOf(user.getGold()));
        // The mipmap placeholder shows while the image loads.
        Glide.with(holder.avatar).load(user.getUserhead()).placeholder(R.mipmap.me_avatar).into(holder.avatar);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView userId;
        final TextView gold;
        final View setting;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.tv_name);
            userId = itemView.findViewById(R.id.tv_user_id);
            gold = itemView.findViewById(R.id.tv_gold);
            setting = itemView.findViewById(R.id.iv_setting);
        }
    }
}
