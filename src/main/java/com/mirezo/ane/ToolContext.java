/*
 * Supplies the extension's function table through FREContext: getFunctions maps thirteen names to
 * new FREFunction objects, and the runtime routes each call by its name to the matching object.
 */
package com.mirezo.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.mirezo.fun.ToolDeviceInfo;
import com.mirezo.fun.ToolExit;
import com.mirezo.fun.ToolGetAppDir;
import com.mirezo.fun.ToolGetPackageInfo;
import com.mirezo.fun.ToolInit;
import com.mirezo.fun.ToolLogcat;
import com.mirezo.fun.ToolNetInfo;
import com.mirezo.fun.ToolReboot;
import com.mirezo.fun.ToolShowToast;
import com.mirezo.fun.ToolSplash;
import com.mirezo.fun.ToolUpdateApk;
import com.mirezo.fun.ToolVibrate;
import com.mirezo.fun.ToolWriteFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Context of the Tool extension; ActionScript calls each function by its class name.
 */
public class ToolContext extends FREContext {

	/**
	 * This context holds no resources of its own, so disposal has nothing to release.
	 */
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A fresh map and fresh function objects on every call; keys must match the callers' names
		// exactly, and a name absent here cannot be called, which AirHost reports as "no
		// function".
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("ToolInit", new ToolInit());
		functionMap.put("ToolSplash", new ToolSplash());
		functionMap.put("ToolUpdateApk", new ToolUpdateApk());
		functionMap.put("ToolDeviceInfo", new ToolDeviceInfo());
		functionMap.put("ToolExit", new ToolExit());
		functionMap.put("ToolGetAppDir", new ToolGetAppDir());
		functionMap.put("ToolGetPackageInfo", new ToolGetPackageInfo());
		functionMap.put("ToolLogcat", new ToolLogcat());
		functionMap.put("ToolNetInfo", new ToolNetInfo());
		functionMap.put("ToolReboot", new ToolReboot());
		functionMap.put("ToolShowToast", new ToolShowToast());
		functionMap.put("ToolVibrate", new ToolVibrate());
		functionMap.put("ToolWriteFile", new ToolWriteFile());
		return functionMap;
	}
}
