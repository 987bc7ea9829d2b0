/*
 * An ImageView that zooms by pinching. Scale steps are applied to mMatrix around the pinch's focus
 * point, and mScale keeps the running total inside MIN_SCALE to MAX_SCALE. A single tap reaches
 * the listener only when no pinch is in progress.
 */
package com.zalranex.sneeze.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers, between MIN_SCALE and MAX_SCALE, and reports a single
 * tap to its OnImageTouchedListener.
 */
public class ZoomableImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	/**
	 * The running product of all applied factors, kept in step with mMatrix, so the limits can be
	 * checked without reading the matrix back.
	 */
	private float mScale = 1f;
	private OnImageTouchedListener mListener;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Limits the step so the total stays in range. At mScale 3.5, a step of
						// 1.5 is cut to 4/3.5 ≈ 1.143, which brings the total to 4. At mScale 1, a
						// step of 0.8 is raised to 1, so the image never shrinks below its
						// starting size.
						float factor = Math.max(MIN_SCALE / mScale,
								Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
						mScale *= factor;
						mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						// The matrix takes effect only with the MATRIX scale type, so the view
						// switches to it on the first pinch.
						setScaleType(ScaleType.MATRIX);
						setImageMatrix(mMatrix);
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mListener != null) {
					mListener.onImageTouched();
				}
				return true;
			}
		});
	}

	public void setOnImageTouchedListener(OnImageTouchedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Taps are checked only when no pinch is running, so lifting a finger at the end of a
		// pinch does not count as a tap.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		// Returning true keeps the whole gesture coming to this view, so the move events that the
		// pinch needs arrive.
		return true;
	}
}
