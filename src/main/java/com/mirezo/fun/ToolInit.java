/*
 * AIR function that takes platform and media strings from the caller, stores them in ToolConfig
 * and runs its initConfig, which reports InitOver.
 */
package com.mirezo.fun;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolInit implements FREFunction {

	private String TAG = "ToolInit";

	public FREObject call(FREContext context, FREObject[] params) {
		try {
			// Fewer than two arguments throws here and is only logged, so ToolConfig stays unset.
			String paramPlat 	= params[0].getAsString();
			String paramMedia = params[1].getAsString();
			//init config
			ToolConfig.platform = paramPlat;
			ToolConfig.platformMedia = paramMedia;
			ToolConfig.initConfig(context);
			Log.d(TAG, "Tool Init over:"+ ToolConfig.platform);
		} catch (Exception e) {
			Log.d(TAG, "Tool Init Error:" + e.getMessage());
            e.printStackTrace();
		}
		return null;
	}

}
