/*
 * A title bar that inflates its layout from a resource looked up by name. It exposes the title
 * text and close button, and forwards close-button taps to one replaceable listener.
 */
package com.lanrenia.welfaresdk.widget;

import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

	public TextView titleTextView;
	public ImageView closeBtn;

	public OnCloseListener closeListener;

	static {
		Bootstrap.init();
	}

	public TitleBar(Context context) {
		super(context);
		// Each constructor inflates and wires the views at once, so the setters and getters work
		// as soon as the bar exists.
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public final void initViews() {

		// Attaching to this makes the inflated views children of the bar, which is what lets the
		// findViewById calls below find them; if the close-button id is missing,
		// setOnClickListener throws.
		inflate(getContext(), ResourceIds.layoutId("sdk7477_widget_title_bar"), this);

		titleTextView = findViewById(ResourceIds.viewId("ui_title_bar_text"));
		closeBtn = findViewById(ResourceIds.viewId("ui_title_bar_x"));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps before a listener is set, or after it is set to null, do nothing.
				if (closeListener != null) {
					closeListener.onClick();
				}
			}
		});
	}

	public void setOnCloseListener(OnCloseListener closeListener) {
		// Only one listener is held, so setting a new one replaces the previous one.
		this.closeListener = closeListener;
	}

	public void setTitleText(String titleText) {
		titleTextView.setText(titleText);
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public ImageView getCloseBtn() {
		return closeBtn;
	}

	public interface OnCloseListener {
		void onClick();
	}

}
