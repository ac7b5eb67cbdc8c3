/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.bean;

public class ConsumeReq {
}
