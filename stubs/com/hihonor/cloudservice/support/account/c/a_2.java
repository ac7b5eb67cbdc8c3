// Stand-in for the account sign-in SDK's signed-in account: open id (field c) and the authorization code (e()).
package com.hihonor.cloudservice.support.account.c;

public class a_2 {
    public final String c;
    private final String authorizationCode;

    public a_2(String openId, String authorizationCode) {
        this.c = openId;
        this.authorizationCode = authorizationCode;
    }

    public String e() {
        return authorizationCode;
    }
}
