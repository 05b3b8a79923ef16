/*
 * Search view that restyles its parts from a skin theme after the superclass has built them: the
 * edit frame height, the query background, the search icon and the close icon. Constructors
 * without a skin context use the system skin from SkinContextFactory and default to the
 * searchViewStyle attribute. Most parts are reached through reflection on SearchView's private
 * fields and one method. Each step catches its own errors, prints them and leaves that part as the
 * superclass built it.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.app.factory.zjyx.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class SkinSearchView extends SearchView {

    /**
     * Goes through the three-argument skin constructor, which supplies searchViewStyle as the
     * default style.
     */
    public SkinSearchView(Context hostContext) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), null);
    }

    public SkinSearchView(Context hostContext, AttributeSet attrs) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context hostContext, AttributeSet attrs, int defStyleAttr) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs, defStyleAttr);
    }

    public SkinSearchView(Context hostContext, SkinContext skinContext) {
        this(hostContext, skinContext,null);
    }

    public SkinSearchView(Context hostContext, SkinContext skinContext, AttributeSet attrs) {
        this(hostContext, skinContext, attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context hostContext, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(hostContext, attrs, defStyleAttr);
        // init runs after super so that the child views it looks up, or reads by reflection,
        // already exist.
        init(skinContext, attrs);
    }

    /**
     * The query background, the search icon and the close icon are applied in turn, and the
     * TypedArray is then recycled.
     */
    private void init(SkinContext skinContext, AttributeSet attrs) {
        // The skin context found for svQueryBackground serves all four lookups.
        SkinContext skinSV = skinContext.findRes("attr","svQueryBackground");
        // Array order fixes the indices read below: 0 is the query background, 1 the search icon,
        // 2 the close icon and 3 the edit frame height.
        int[] colorArray = new int[]{
                skinSV.convertResourceId(R.attr.svQueryBackground),
                skinSV.convertResourceId(R.attr.svSearchIcon),
                skinSV.convertResourceId(R.attr.svCloseIcon),
                skinSV.convertResourceId(R.attr.svLayout_Height)
         };

        // The layout attributes take part here together with the skin theme, with no default
        // style.
        TypedArray ta = skinSV.getTheme().obtainStyledAttributes(attrs, colorArray, 0, 0);
        try{
            // -10 marks a missing height, and the value comes back in pixels. Example: 40dp at a
            // density of 2 gives 80.
            int h = ta.getDimensionPixelSize(3, -10);
            if(h != -10){
                setEditFrameHeight(h);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            int resId = ta.getResourceId(0, -1);
            if (resId != -1) {
                // The resource type decides the handling. A color tints the existing plate
                // background, and a drawable replaces it. A color of 0 or a null drawable is
                // skipped.
                int colorOrDrawable = 0;
                // The type name is looked up in the skin resources, and any type other than color
                // or drawable is ignored.
                String resType = skinSV.getResources().getResourceTypeName(resId);
                if ("color".equals(resType)) {
                    colorOrDrawable = skinSV.getResources().getColor(resId);
                    if(colorOrDrawable != 0){
                        setQueryBackground(colorOrDrawable);
                    }
                } else if ("drawable".equals(resType)) {
                    Drawable drawable = skinSV.getResources().getDrawable(resId);
                    if(drawable != null){
                        setQueryBackground(drawable);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int resId = ta.getResourceId(1, -1);
            if (resId != -1) {
                // A missing drawable resource is printed and skipped, which leaves the default
                // search icon in place.
                Drawable drawable = skinSV.getResources().getDrawable(resId);
                setSearchIcon(drawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int resId = ta.getResourceId(2, -1);
            if (resId != -1) {
                Drawable drawable = skinSV.getResources().getDrawable(resId);
                setCloseIcon(drawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        ta.recycle();
    }

    /**
     * Tints the background of the view found by the search_plate id with the resolved color value.
     * mutate keeps the tint from reaching other views that share the drawable's state, and
     * SRC_ATOP colors only the drawable's opaque pixels, so its shape stays. A plate without a
     * background is left alone.
     */
    private void setQueryBackground(int colorId) {
        try {
            View search_plate = this.findViewById(R.id.search_plate);
            if (search_plate != null) {
                Drawable drawable = search_plate.getBackground();
                if (drawable != null) {
                    drawable.mutate().setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
                    search_plate.setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the background of the view held in the private mSearchPlate field, and a null field
     * value leaves it as is.
     */
    private void setQueryBackground(Drawable drawable) {
        try {
            Field field = SearchView.class.getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            Object value = field.get(this);
            if (value != null) {
                View mSearchPlate = (View) value;
                mSearchPlate.setBackgroundDrawable(drawable);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the close button image through the private mCloseButton field, and a null field value
     * does nothing.
     */
    private void setCloseIcon(Drawable closeIcon) {
        try {
            Field field = SearchView.class.getDeclaredField("mCloseButton");
            field.setAccessible(true);
            Object value = field.get(this);
            if (value != null) {
                ImageView mCloseButton = (ImageView) value;
                mCloseButton.setImageDrawable(closeIcon);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one drawable to the collapsed icon, the search button and the hint icon, then
     * rebuilds the hint through the private updateQueryHint so it picks up the new hint icon. A
     * lookup failure in one block is printed and the next block still runs.
     */
    private void setSearchIcon(Drawable searchIcon) {
        try {
            Field field = SearchView.class.getDeclaredField("mCollapsedIcon");
            field.setAccessible(true);
            Object value = field.get(this);
            // A null mCollapsedIcon returns from the whole method, so the search button, the hint
            // icon and the hint update are skipped as well.
            if (value == null) {
                return;
            }
            ImageView mCollapsedIcon = (ImageView) value;
            mCollapsedIcon.setImageDrawable(searchIcon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = SearchView.class.getDeclaredField("mSearchButton");
            field.setAccessible(true);
            Object value = field.get(this);
            // Likewise, a null mSearchButton skips the hint icon and the hint update.
            if (value == null) {
                return;
            }
            ImageView mSearchButton = (ImageView) value;
            mSearchButton.setImageDrawable(searchIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The hint icon field holds the drawable itself, so it is assigned directly rather than
        // through an image view.
        try {
            Field field = SearchView.class.getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            field.set(this, searchIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Method method = SearchView.class.getDeclaredMethod("updateQueryHint");
            method.setAccessible(true);
            method.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lays the edit frame out horizontally, follows the locale's layout direction where the
     * platform supports it, and sets the given pixel height with vertical centering. A missing
     * frame does nothing, and any exception is printed.
     */
    private void setEditFrameHeight(int height) {
        try {
            LinearLayout frame = (LinearLayout) findViewById(R.id.search_edit_frame);
            if (frame != null) {
                frame.setOrientation(LinearLayout.HORIZONTAL);
                // setLayoutDirection exists only from API 17, so older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    frame.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                }

                LinearLayout.LayoutParams frameLP = (LinearLayout.LayoutParams) frame.getLayoutParams();
                // Without existing params, new ones are built with wrap-content width, the given
                // height and weight 1; otherwise only the height of the existing params changes.
                if (frameLP == null) {
                    frameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            height);
                    frameLP.weight = 1;
                } else {
                    frameLP.height = height;
                }

                frameLP.gravity = Gravity.CENTER_VERTICAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
