/**
 * Stand-in for the Baidu location SDK's LocationClientOption. The LocationClient stand-in has no
 * device to tune: it reports one fix from a setting whatever the options, so the setters only take
 * the caller's values.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMillis) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public enum LocationMode {
		Hight_Accuracy
	}
}
