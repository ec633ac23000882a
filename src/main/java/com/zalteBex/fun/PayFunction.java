/*
 * Builds a U8 PayParams from the ActionScript object in the first argument, logs its values and
 * posts the payment to the SDK main thread. The result comes back through the SDK listener in
 * ZalteBexContext, not through the null this returns. Any exception while reading the arguments
 * stops the call before anything is posted, so no payment starts and only a log line records it.
 */
package com.zalteBex.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.zalteBex.Deb;

public class PayFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			Deb.d();
			final PayParams params = new PayParams();
			// Each property is copied only when getProperty returns non-null; otherwise that field
			// keeps its PayParams default. buyNum, coinNum, price, ratio and roleLevel are read as
			// integers and the rest as strings, and a value of the wrong type throws, which ends
			// the whole call.
			if(args[0].getProperty("buyNum")!= null)
				params.setBuyNum(args[0].getProperty("buyNum").getAsInt());
			if(args[0].getProperty("coinNum")!= null)
				params.setCoinNum(args[0].getProperty("coinNum").getAsInt());
			if(args[0].getProperty("extension")!= null)
				params.setExtension(args[0].getProperty("extension").getAsString());
			if(args[0].getProperty("orderID")!= null)
				params.setOrderID(args[0].getProperty("orderID").getAsString());
			if(args[0].getProperty("payNotifyUrl")!= null)
				params.setPayNotifyUrl(args[0].getProperty("payNotifyUrl").getAsString());
			if(args[0].getProperty("price")!= null)
				params.setPrice(args[0].getProperty("price").getAsInt());
			if(args[0].getProperty("productDesc")!= null)
				params.setProductDesc(args[0].getProperty("productDesc").getAsString());
			// The key is productId here, while onPayResult in ZalteBexContext sends productID
			// back.
			if(args[0].getProperty("productId")!= null)
				params.setProductId(args[0].getProperty("productId").getAsString());
			if(args[0].getProperty("productName")!= null)
				params.setProductName(args[0].getProperty("productName").getAsString());
			if(args[0].getProperty("ratio")!= null)
				params.setRatio(args[0].getProperty("ratio").getAsInt());
			if(args[0].getProperty("roleId")!= null)
				params.setRoleId(args[0].getProperty("roleId").getAsString());
			if(args[0].getProperty("roleLevel")!= null)
				params.setRoleLevel(args[0].getProperty("roleLevel").getAsInt());
			if(args[0].getProperty("roleName")!= null)
				params.setRoleName(args[0].getProperty("roleName").getAsString());
			if(args[0].getProperty("serverId")!= null)
				params.setServerId(args[0].getProperty("serverId").getAsString());
			if(args[0].getProperty("serverName")!= null)
				params.setServerName(args[0].getProperty("serverName").getAsString());
			if(args[0].getProperty("vip")!= null)
				params.setVip(args[0].getProperty("vip").getAsString());
			
			// One bracketed entry per field in a fixed order starting with extension, e.g.
			// extension "x" and buyNum 1 begin the string as [:x][:1].
			String str = "";
			str += "[:" + params.getExtension() +"]";
			str += "[:" + params.getBuyNum() +"]";
			str += "[:" + params.getCoinNum() +"]" ;
			str += "[:" + params.getOrderID() +"]" ;
			str += "[:" + params.getPayNotifyUrl() +"]" ;
			str += "[:" + params.getPrice() +"]" ;
			str += "[:" + params.getProductDesc() +"]" ;		
			str += "[:" + params.getProductId() +"]" ;
			str += "[:" + params.getProductName() +"]" ;
			str += "[:" + params.getRatio() +"]" ;
			str += "[:" + params.getRoleId() +"]" ;
			str += "[:" + params.getRoleLevel() +"]" ;
			str += "[:" + params.getRoleName() +"]" ;
			str += "[:" + params.getServerId() +"]" ;
			str += "[:" + params.getServerName() +"]" ;
			str += "[:" + params.getVip() +"]" ;										
			Deb.d(str);
			
			// params is final so the Runnable can use it; pay runs later, after this method has
			// returned.
			U8SDK.getInstance().runOnMainThread(new Runnable(){

				@Override
				public void run() {
					U8Pay.getInstance().pay(params);
				}			
			});
			
		}catch(Exception e){
			Deb.e(e);
		}
		return null;
	}

}
