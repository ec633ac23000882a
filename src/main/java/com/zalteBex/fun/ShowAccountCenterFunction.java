package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;
import com.zalteBex.Deb;

/**
 * The support check runs on the calling thread, while the call itself is posted to the SDK main
 * thread.
 */
public class ShowAccountCenterFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The try covers only the support check and the posting. An exception thrown later inside
		// the posted run is not caught here.
		try{
			Deb.d();
			// The account center is shown only when the SDK reports it as supported; otherwise the
			// call does nothing.
			if(U8User.getInstance().isSupport("showAccountCenter")){
				U8SDK.getInstance().runOnMainThread(new Runnable(){

					@Override
					public void run() {
						Deb.d();

						// The boolean result is dropped, and the AIR caller gets null whether or
						// not the center opened.
						U8User.getInstance().showAccountCenter();
					}
					
				});
			}
		}catch(Exception e){
			Deb.e(e);
		}		
		return null;
	}

}
