package com.garrilix.common.manager.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.garrilix.common.R;

/**
 * The big floating window: mobile and Wi-Fi download/upload rows (tvMobileRx, tvMobileTx, tvWlanRx, tvWlanTx).
 */
public class BigWindowView extends WindowView {
    public BigWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flow_float_big_view, this);
    }
}
