/*
 * Binds and releases BigCardType's card container for ButterKnife. inject looks the container up
 * in the inflated view, and reset clears it.
 */
package com.lenovo.lenovomall.home.cell.card;

import android.view.View;

import butterknife.ButterKnife;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.lenovomall.R;

public class BigCardType$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BigCardType target, Object source) {
        View view;
        // Throws, quoting this field description, when the layout lacks id_card_container.
        view = finder.findRequiredView(source, R.id.id_card_container, "field 'idCardContainer'");
        target.idCardContainer = (AutoLinearLayout) view;
    }

    public static void reset(BigCardType target) {
        target.idCardContainer = null;
    }
}
