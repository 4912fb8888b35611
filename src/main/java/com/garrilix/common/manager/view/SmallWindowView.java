/*
 * Inflates flow_float_view into this view and keeps its flow_add_gold_view child, so that
 * setVisibility shows or hides that child along with the whole view.
 */
package com.garrilix.common.manager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.common.R;

public class SmallWindowView extends WindowView {

    private View addGoldView;

    public SmallWindowView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.flow_float_view, this);

        addGoldView = findViewById(R.id.flow_add_gold_view);

        if (addGoldView == null){
            return;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The child is null when the inflated layout lacks that id, and the check lets visibility
        // still change in that case.
        if (addGoldView != null){
            addGoldView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }
}
