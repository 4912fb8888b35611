/*
 * Shows a HomeMeCompany item as one row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout once and caches its name TextView in the holder; onBindViewHolder then
 * writes the item's data text into that cached view each time the row is reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.walk.R;

public class CompanyViewBinder extends me.drakeet.multitype.ItemViewBinder<HomeMeCompany, CompanyViewBinder.CompanyViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull CompanyViewHolder holder, @NonNull HomeMeCompany item) {
        // If the data is missing, the row keeps whatever text it had before, which can be a
        // recycled row's old name.
        if (item == null || item.getData() == null) {
            return;
        }

        holder.nameText.setText(item.getData().getText());
    }

    @NonNull
    @Override
    protected CompanyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot set to false, the parent only supplies layout params, because
        // RecyclerView attaches the row itself.
        return new CompanyViewHolder(inflater.inflate(R.layout.home_me_company_layout, parent, false));
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
        }
    }
}
