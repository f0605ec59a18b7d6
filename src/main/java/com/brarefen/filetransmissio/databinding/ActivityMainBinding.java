/*
 * Exposes the main screen's four radio buttons and its ViewPager2 as public final fields, each
 * found by id under the root.
 */
package com.brarefen.filetransmissio.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.jylx.sjbjhjzs.R;

/** Binding of activity_main, written by hand in place of the data-binding compiler's output. */
public class ActivityMainBinding extends LayoutBinding {

    public final RadioButton rbOne, rbTwo, rbThree, rbMy;
    public final ViewPager2 mainPage;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The base constructor must run first, because it tags the root with this binding before
        // the lookups.
        super(component, root);
        rbOne = root.findViewById(R.id.rb_one);
        rbTwo = root.findViewById(R.id.rb_two);
        rbThree = root.findViewById(R.id.rb_three);
        rbMy = root.findViewById(R.id.rb_my);
        mainPage = root.findViewById(R.id.main_page);
    }
}
