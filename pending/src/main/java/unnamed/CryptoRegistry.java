/*
 * Runs crypto registration when the class loads and exposes two registrant type names and two
 * default config instances as constants.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class CryptoRegistry {
	
	public static final String primaryName = new PrimaryRegistrant().getTypeName();
	
	public static final String secondaryName = new SecondaryRegistrant().getTypeName();
	
	public static final DefaultConfig emptyFirst = DefaultConfig.defaultInstance();
	
	public static final DefaultConfig emptySecond = DefaultConfig.defaultInstance();
	
	public static final void init() throws GeneralSecurityException {
		registerAll();
	}
	
	static {
		// The static fields above are initialized first in textual order; a
		// GeneralSecurityException becomes ExceptionInInitializerError, so the class fails to
		// load.
		try {
			CryptoRegistry.init();
		}
		catch (GeneralSecurityException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	public static final void registerAll() throws GeneralSecurityException {
		WrapperRegistrar.register();
		// In restricted mode only the wrapper registrar runs and both registrants are skipped.
		if (RestrictedMode.isEnabled()) {
			return;
		}
		PrimaryRegistrant.register(true);
		SecondaryRegistrant.register(true);
	}
}
