/*
 * Plain data holder of the new account's id, password, member profile and area list.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

/**
 * The answer to a registration: the new account's id and password, and its profile.
 */
public class RegisterResult {
	public long id;

	public String password;

	public UserProfile Member;

	public List<AreaInfo> Area;
}
