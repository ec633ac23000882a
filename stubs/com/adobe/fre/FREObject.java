// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
// Holds a string, number, boolean, an Object with properties, or (FREByteArray) bytes.
package com.adobe.fre;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject {
	final Object value;
	private final Map<String, FREObject> properties;

	FREObject(Object value, Map<String, FREObject> properties) {
		this.value = value;
		this.properties = properties;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value, null);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value, null);
	}

	public static FREObject newObject(double value) {
		return new FREObject(value, null);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value, null);
	}

	/** An instance of an ActionScript class; "Object" is the one that the project makes. */
	public static FREObject newObject(String className, FREObject[] args) {
		return new FREObject(className, new LinkedHashMap<String, FREObject>());
	}

	public String getAsString() {
		if (!(value instanceof String) || properties != null) {
			throw new IllegalStateException("not a String: " + this);
		}
		return (String) value;
	}

	public int getAsInt() {
		return asNumber().intValue();
	}

	public double getAsDouble() {
		return asNumber().doubleValue();
	}

	public boolean getAsBool() {
		if (!(value instanceof Boolean)) {
			throw new IllegalStateException("not a Boolean: " + this);
		}
		return (Boolean) value;
	}

	private Number asNumber() {
		if (!(value instanceof Number)) {
			throw new IllegalStateException("not a Number: " + this);
		}
		return (Number) value;
	}

	/** The property's value, null for a property that isn't there. */
	public FREObject getProperty(String name) {
		if (properties == null) {
			throw new IllegalStateException("not an Object: " + this);
		}
		return properties.get(name);
	}

	public void setProperty(String name, FREObject value) {
		if (properties == null) {
			throw new IllegalStateException("not an Object: " + this);
		}
		properties.put(name, value);
	}

	/** JSON text of the value, as the host prints it. */
	@Override
	public String toString() {
		if (properties != null) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<String, FREObject> e : properties.entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote(e.getKey())).append(':').append(e.getValue());
			}
			return sb.append('}').toString();
		}
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}
}
