/*
 * Shows a score as five star images, setting one of three drawable levels on each. The constructor
 * inflates the star layout into this view and keeps the five ImageViews. showStar then sets all
 * five levels at once from a float value.
 */
package com.nd.hy.android.refactor.elearning.template.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

/**
 * 分值星
 */
public class StarView extends LinearLayout
{
    private ImageView ivStar_1;
    private ImageView ivStar_2;
    private ImageView ivStar_3;
    private ImageView ivStar_4;
    private ImageView ivStar_5;

    public StarView(Context context)
    {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the inflated stars become children of this LinearLayout and
        // rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ele_new_vt_layout_star, this, true);
        ivStar_1 = (ImageView)rootView.findViewById(R.id.iv_star_1);
        ivStar_2 = (ImageView)rootView.findViewById(R.id.iv_star_2);
        ivStar_3 = (ImageView)rootView.findViewById(R.id.iv_star_3);
        ivStar_4 = (ImageView)rootView.findViewById(R.id.iv_star_4);
        ivStar_5 = (ImageView)rootView.findViewById(R.id.iv_star_5);
    }

    /**
     * Level 2 goes to each star wholly covered by the value, level 1 to the star that holds a
     * fractional part, and level 0 to the rest. Any fraction, however small, sets the next star to
     * 1: 2.3 gives 2, 2, 1, 0, 0, while exactly 2 gives 2, 2, 0, 0, 0.
     */
    public void showStar(float value)
    {
        // Zero and negative values set all five stars to level 0.
        if (value <= 0)
        {
            ivStar_1.setImageLevel(0);
            ivStar_2.setImageLevel(0);
            ivStar_3.setImageLevel(0);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value > 0 && value < 1)
        {
            // Any value strictly between 0 and 1 sets only the first star to level 1.
            ivStar_1.setImageLevel(1);
            ivStar_2.setImageLevel(0);
            ivStar_3.setImageLevel(0);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value == 1f)
        {
            // Whole numbers are matched exactly with ==, so a value such as 1.0000001 falls into
            // the next fractional branch and sets the second star to 1.
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(0);
            ivStar_3.setImageLevel(0);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value > 1 && value < 2f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(1);
            ivStar_3.setImageLevel(0);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value == 2f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(0);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value > 2 && value < 3f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(1);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value == 3f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(2);
            ivStar_4.setImageLevel(0);
            ivStar_5.setImageLevel(0);
        }
        else if (value > 3 && value < 4f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(2);
            ivStar_4.setImageLevel(1);
            ivStar_5.setImageLevel(0);
        }
        else if (value == 4f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(2);
            ivStar_4.setImageLevel(2);
            ivStar_5.setImageLevel(0);
        }
        else if (value > 4 && value < 5f)
        {
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(2);
            ivStar_4.setImageLevel(2);
            ivStar_5.setImageLevel(1);
        }
        else
        {
            // Reached by any value of 5 or more, and also by NaN, since NaN fails every comparison
            // above; all five stars are set to level 2.
            ivStar_1.setImageLevel(2);
            ivStar_2.setImageLevel(2);
            ivStar_3.setImageLevel(2);
            ivStar_4.setImageLevel(2);
            ivStar_5.setImageLevel(2);
        }
    }

}
