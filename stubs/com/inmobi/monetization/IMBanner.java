// Stand-in for the InMobi SDK's banner view. No ad server is here: every request fails.
package com.inmobi.monetization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMBanner extends View {
	private IMBannerListener listener;

	public IMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppId(String appId) {
	}

	public void setAdSize(int adSize) {
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		if (listener != null)
			listener.onBannerRequestFailed(this, IMErrorCode.NETWORK_ERROR);
	}
}
