package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;
import com.zalteBex.Deb;

public class ExitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Deb.d();
		// Runs on the SDK main thread; the result arrives later through the SDK listener,
		// not as a return value.
		U8SDK.getInstance().runOnMainThread(new Runnable(){

			@Override
			public void run() {
				Deb.d();
				// Caught inside the runnable because it may run after call has already returned,
				// where nothing up the chain could catch it.
				try{
					U8User.getInstance().exit();
				}catch(Exception e){
					Deb.e(e);
				}
			}
			
		});
		
		// Always null, so the AIR caller gets no value from this call.
		return null;
	}

}
