/*
 * Native extension entry point that returns a new MainContext for each requested context type; its
 * lifecycle hooks are empty.
 */
package com.midefen.yaya;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MainExtension implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		return new MainContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
