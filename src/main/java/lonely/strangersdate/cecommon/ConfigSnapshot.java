/*
 * Plain holder with one public field per CEConfig setting, which CEConfig fills and reads field by
 * field.
 */
package lonely.strangersdate.cecommon;

/**
 * The CEConfig values stored for one user.
 */
public class ConfigSnapshot {
	public String apiUrl;

	public String serverHost;

	public String appVersion;

	public String termUrl;

	public String publicKey;

	public boolean isInternational;
}
