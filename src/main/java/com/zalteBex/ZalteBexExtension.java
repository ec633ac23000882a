/*
 * Entry point of the AIR native extension: createContext returns a new ZalteBexContext whatever
 * contextType is, and initialize and dispose do nothing.
 */
package com.zalteBex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import java.lang.reflect.Field;

public class ZalteBexExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new ZalteBexContext();
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void dispose() {

	}
	
	/**
	 * Fills every field of the nested classes of the given class with the
	 * resource id that the context reports for "NestedClass.field".
	 */
	public static void setResourctID(String className, FREContext context) throws Exception {
		Deb.d();
		Class<?> cls = Class.forName(className);
		Class<?>[] classes = cls.getDeclaredClasses();
		for(int j = 0 ; j < classes.length ; j ++){
				

			Class<?> aclass = classes[j];
			Field[] fields = aclass.getDeclaredFields();
			
			for(int i = 0; i < fields.length; i ++){
				Field f = fields[i];
				f.setAccessible(true);
				Object object = aclass.newInstance();
				// The key is the nested class's simple name, a dot and the field name, e.g. nested
				// class drawable with field icon gives drawable.icon. Each field is set on a fresh
				// instance, which needs a no-argument constructor, and any reflection failure
				// propagates to the caller.
				String key =  aclass.getSimpleName() + "." + f.getName();
				Deb.d(key);
				int resourceId = context.getResourceId(key);
				f.set(object, resourceId);
				f.setAccessible(false);
			
			}
		}
	}
	
}
