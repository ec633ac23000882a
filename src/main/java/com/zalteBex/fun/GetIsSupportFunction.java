/*
 * Tells ActionScript whether the U8 user plugin supports the feature named in the first argument,
 * returning null instead of a Boolean when the argument is missing or any step throws.
 */
package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.plugin.U8User;
import com.zalteBex.Deb;

public class GetIsSupportFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
		try{
			String name = args[0].getAsString();
			boolean isSupport = U8User.getInstance().isSupport(name);
			ret = FREObject.newObject(isSupport);
		}catch(Exception e){
			Deb.e(e);
		}
		return ret;
	}

}
