// Stand-in for the account sign-in SDK's marker type of an account reply (outside code, not served); the
// project's account models implement it and call none of its members.
package common.api.Response;

public interface AccountResponse {
}
