package com.u8.sdk;

import java.util.Properties;

/**
 * The SDK's settings, read from assets/developer_config.properties.
 */
public class SDKParams {
	private final Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	/** The value, null when the setting is missing. */
	public String getString(String key) {
		return configs.getProperty(key);
	}

	/** The value, 0 when the setting is missing. */
	public int getInt(String key) {
		String value = getString(key);
		// Surrounding spaces are trimmed. A value that is not a whole number throws
		// NumberFormatException instead of giving 0.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
