/*
 * Loads a zoom and a gradient animation set from resources at construction. startAnim runs the
 * shared gradient set on the second view passed in, and stopAnim clears that view's animation.
 */
package com.gartedor.stock.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.gartedor.stock.R;

public class DotAnimUtil {
    private AnimationSet zoomSet;
    private AnimationSet gradientSet;

    public DotAnimUtil(Context context) {
	    initAnim(context);
    }

    private void initAnim(Context context) {
	    // The casts throw ClassCastException if a resource's root is not an animation set.
	    zoomSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.dot_anim_zoom);
	    gradientSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.dot_anim_gradient);
    }

    public void startAnim(View viewOne, View viewTwo) {
			viewTwo.startAnimation(gradientSet);
    }
    public void stopAnim(View viewOne, View viewTwo) {
			viewTwo.clearAnimation();
    }

}
