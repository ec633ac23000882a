/*
 * Sets one of the Deb logging flags from ActionScript: the first argument names the flag
 * (Deb.isLogD, Deb.isLogE or Deb.isLogW), and the second gives its boolean value. Any other name
 * is only reported through Deb.e.
 */
package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zalteBex.Deb;

public class SettingFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			String name = args[0].getAsString();
			if("Deb.isLogD".equals(name)){
				Deb.isLogD = args[1].getAsBool();
			}else if("Deb.isLogE".equals(name)){
				Deb.isLogE = args[1].getAsBool();
			}else if("Deb.isLogW".equals(name)){
				Deb.isLogW = args[1].getAsBool();
			}else{
				Deb.e("参数错误！" + name);
			}
		}catch(Exception e){
			Deb.e(e);
		}
		return null;
	}

}
