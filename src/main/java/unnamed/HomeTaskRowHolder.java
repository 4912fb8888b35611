package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;

/**
 * The task row that the home tab's video, cash and lottery rows share with the me page's tasks
 * (home_me_task_item): title, text and button.
 */
class HomeTaskRowHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView content;
    final TextView button;

    HomeTaskRowHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        content = itemView.findViewById(R.id.detail_content);
        button = itemView.findViewById(R.id.button);
        itemView.findViewById(R.id.divider).setVisibility(View.GONE);
        itemView.setBackgroundResource(R.color.me_row_bg);
    }
}
