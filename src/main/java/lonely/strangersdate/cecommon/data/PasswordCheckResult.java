/*
 * Plain data holder of the member profile and the area list.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

/**
 * The answer to a login.
 */
public class PasswordCheckResult {
	public UserProfile Member;

	public List<AreaInfo> Area;
}
