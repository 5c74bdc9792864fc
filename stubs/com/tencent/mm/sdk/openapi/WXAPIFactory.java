// Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and, behind
// it, for the WeChat app, which is absent here. The API it makes takes registerApp and sendReq as
// that app would and keeps what it took (getRegisteredAppId, getLastReq). No network call. The
// WeChat app answers only to a wxapi.WXEntryActivity, which this app has not, so no intent here
// carries an answer and handleIntent finds none.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static String sRegisteredAppId;
	private static BaseReq sLastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(appId);
	}

	/** The app id last registered with the WeChat app, or null. */
	public static String getRegisteredAppId() {
		return sRegisteredAppId;
	}

	/** The last request that the WeChat app took, or null. */
	public static BaseReq getLastReq() {
		return sLastReq;
	}

	private static class WXAPI implements IWXAPI {

		private final String mAppId;
		private boolean mRegistered;

		WXAPI(String appId) {
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || !appId.equals(mAppId)) {
				return false;
			}
			mRegistered = true;
			sRegisteredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// The WeChat app takes requests only from a registered app.
			if (!mRegistered || req == null) {
				return false;
			}
			sLastReq = req;
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
