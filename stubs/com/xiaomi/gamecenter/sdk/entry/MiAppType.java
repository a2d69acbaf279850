// Xiaomi game center SDK stand-in.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
	online
}
