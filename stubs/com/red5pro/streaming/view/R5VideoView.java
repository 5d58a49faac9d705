// Stand-in for com.red5pro.streaming.view.R5VideoView of the Red5 Pro streaming SDK (not served
// here). A live stream is played by the SDK's native player and a streaming host, which are not
// rebuilt, so this view only gives the stream's place in the layout a black video surface.
package com.red5pro.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame the stream is drawn in: a black frame holding a surface view.
 */
public class R5VideoView extends FrameLayout {

    public R5VideoView(Context context) {
        this(context, null);
    }

    public R5VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        addView(new SurfaceView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
