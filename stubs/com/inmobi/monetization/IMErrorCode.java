// Stand-in for the InMobi SDK's banner error codes.
package com.inmobi.monetization;

public enum IMErrorCode {
	NETWORK_ERROR
}
