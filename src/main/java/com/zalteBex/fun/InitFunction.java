/*
 * Initializes the U8SDK singleton with the AIR activity and then calls its onCreate, in that
 * order; errors are only logged, and ActionScript always gets null.
 */
package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.U8SDK;
import com.zalteBex.Deb;

public class InitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			Deb.d();
			U8SDK.getInstance().init(context.getActivity());
			U8SDK.getInstance().onCreate();
		}catch(Exception e){
			Deb.e(e);
		}
		return null;
	}

}
