/* Stand-in of the ad SDK: a request for an ad, which this stand-in never serves. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
