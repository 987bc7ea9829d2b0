/*
 * Shows short UI messages from static helpers: MyToast builds a long-duration Toast from a custom
 * layout, while showPop and closePop manage a single centered PopupWindow held in the static pop
 * field. Because pop is shared, only the most recent popup can be closed through closePop.
 */
package com.zalranex.sneeze.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalranex.sneeze.R;

public class MyToast {
	public static Toast toast;
	public static PopupWindow pop;

	/**
	 * Each call assigns a new Toast to the static toast field, so the field holds only the latest
	 * one.
	 */
	public static void MyToast(Context mContext, String str) {
		toast = new Toast(mContext);
		View v = View.inflate(mContext, R.layout.custom_toast_view_layou, null);
		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		tv_content.setText(str);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showPop(Context mContext, String str) {
		// An earlier popup is closed first, so none is left on screen out of reach.
		closePop();
		pop = new PopupWindow(mContext);
		View view = View.inflate(mContext, R.layout.common_loading_alert_view,
				null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.frament);
		// Tapping the frame inside the layout dismisses the popup directly, without going through
		// closePop.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				
			}
		});

		ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar1);

		TextView tv_msg = (TextView) view.findViewById(R.id.tv_mes);

		tv_msg.setText(str);

	
		
	}
	
	/**
	 * Does nothing when no popup was ever shown; pop keeps its reference after dismiss, so later
	 * calls dismiss the same window again.
	 */
	public static void closePop(){
		if(pop!=null){
			pop.dismiss();
		}
	}
}
