// Stand-in for the platform route service's (GRS) per-request options (outside code); none are used.
package com.hihonor.framework.network.grs.request;

public class RequestConfig {
}
