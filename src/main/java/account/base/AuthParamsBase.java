/*
 * Base holder for authorization options. The scope and request sets start empty, the string
 * options start as empty strings, useLocal and needLogin default to true, and the other flags
 * start false.
 */
package account.base;

import account.request.RequestInfo;
import account.request.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * 账号验证参数的基类
 */
public abstract class AuthParamsBase {

    public Set<Scope> scopeSet = new HashSet<Scope>();
    public Set<RequestInfo> requestSet = new HashSet<RequestInfo>();
    protected String accessToken;
    protected String appName = "";
    protected String callbackUrl = "";
    protected String state = "";
    protected boolean useLocal = true;
    protected boolean needLogin = true;
    protected boolean allowSilent;
    protected boolean forceRefresh;
    protected boolean needProfile;
    protected String refreshToken;

    public AuthParamsBase() {
    }

    /**
     * Nothing is read from the account argument, so this constructor leaves the same defaults as
     * the no-argument one.
     */
    public AuthParamsBase(AccountInfoBase accountInfo) {

    }

}
