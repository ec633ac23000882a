/*
 * Copies role and server data from the ActionScript object in the first argument into a
 * UserExtraData and hands it to the U8 user plugin on the calling thread, without posting to the
 * SDK main thread as the pay and login functions do.
 */
package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8User;
import com.zalteBex.Deb;

public class SubmitExtraDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			UserExtraData extraData = new UserExtraData();
			// Properties read as null are skipped. Unlike PayFunction, the keys here are roleID
			// and serverID, roleLevel is read as a string and serverID as an int; a type mismatch
			// throws and nothing is submitted.
			if(args[0].getProperty("dataType") != null)
				extraData.setDataType(args[0].getProperty("dataType").getAsInt());
			if(args[0].getProperty("moneyNum") != null)
				extraData.setMoneyNum(args[0].getProperty("moneyNum").getAsInt());
			if(args[0].getProperty("roleID") != null)
				extraData.setRoleID(args[0].getProperty("roleID").getAsString());
			if(args[0].getProperty("roleLevel") != null)
				extraData.setRoleLevel(args[0].getProperty("roleLevel").getAsString());
			if(args[0].getProperty("roleName") != null)
				extraData.setRoleName(args[0].getProperty("roleName").getAsString());
			if(args[0].getProperty("serverID") != null)
				extraData.setServerID(args[0].getProperty("serverID").getAsInt());
			if(args[0].getProperty("serverName") != null)
				extraData.setServerName(args[0].getProperty("serverName").getAsString());

			Deb.d(extraData.toString());
			U8User.getInstance().submitExtraData(extraData);
		}catch(Exception e){
			Deb.e(e);
		}
		return null;
	}

}
