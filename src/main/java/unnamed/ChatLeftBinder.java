/*
 * Binds HongBaoMessage1Bean items into RecyclerView rows inflated from chat_text_left_view, as a
 * multitype ItemViewBinder. onCreateViewHolder inflates the row, and the holder looks up the
 * avatar, name and content views once. onBindViewHolder then fills those cached views for each
 * item: Glide loads the avatar image, and the name and message text are set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;
import com.garrilix.walk.widget.RoundedImageView;

public class ChatLeftBinder extends me.drakeet.multitype.ItemViewBinder<HongBaoMessage1Bean, ChatLeftBinder.ChatLeftViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ChatLeftViewHolder holder, @NonNull HongBaoMessage1Bean item) {
        // The load uses the image view's own context, and Glide replaces any earlier request on
        // that view, so a recycled row does not keep a stale avatar.
        Glide.with(holder.avatar.getContext())
                .load(item.getTouxiang())
                .into(holder.avatar);
        holder.nameView.setText(item.getName());
        holder.contentView.setText(item.getMsg());
    }

    @NonNull
    @Override
    protected ChatLeftBinder.ChatLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row view itself.
        return new ChatLeftBinder.ChatLeftViewHolder(inflater.inflate(R.layout.chat_text_left_view, parent, false));
    }

    static class ChatLeftViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        TextView nameView;
        TextView contentView;

        ChatLeftViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
        }


    }
}
