package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8User;
import com.zalteBex.Deb;

/**
 * Copies optional role fields from one ActionScript object and submits them to the SDK.
 */
public class SubmitExtraDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			UserExtraData extension = new UserExtraData();
			if(args[0].getProperty("dataType") != null)
				extension.setDataType(args[0].getProperty("dataType").getAsInt());
			if(args[0].getProperty("moneyNum") != null)
				extension.setMoneyNum(args[0].getProperty("moneyNum").getAsInt());
			if(args[0].getProperty("roleID") != null)
				extension.setRoleID(args[0].getProperty("roleID").getAsString());
			// roleLevel is read as a string here, while the payment parameters read it as an int.
			if(args[0].getProperty("roleLevel") != null)
				extension.setRoleLevel(args[0].getProperty("roleLevel").getAsString());
			if(args[0].getProperty("roleName") != null)
				extension.setRoleName(args[0].getProperty("roleName").getAsString());
			// serverID is read as an int, unlike serverId in payment, which is a string, and the
			// key case differs.
			if(args[0].getProperty("serverID") != null)
				extension.setServerID(args[0].getProperty("serverID").getAsInt());
			if(args[0].getProperty("serverName") != null)
				extension.setServerName(args[0].getProperty("serverName").getAsString());

			Deb.d(extension.toString());
			// Submitted on the calling thread, without posting to the SDK main thread; a bad
			// property type skips the submission entirely.
			U8User.getInstance().submitExtraData(extension);
		}catch(Exception e){
			Deb.e(e);
		}
		return null;
	}

}
