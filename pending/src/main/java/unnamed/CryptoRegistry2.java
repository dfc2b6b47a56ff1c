/*
 * Registers a fixed set of primitive wrappers and key-manager pairs once, when the class is first
 * loaded, and exposes each manager's key type string as a constant. The static block calls
 * initialize, which delegates to registerAll. Any GeneralSecurityException raised there becomes an
 * ExceptionInInitializerError, so the class fails to initialize instead of running with partial
 * registration. The three registry constants all hold the same default configuration instance.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Registers the built-in primitive wrappers and key managers.
 */
@SuppressWarnings("deprecation")
public abstract class CryptoRegistry2 {
    /**
     * Static fields are initialized in textual order before the static block below, so each key
     * type is read from a newly built manager before any registration runs.
     */
    public static final String firstTypeUrl = new FirstKeyManager().getKeyType();
    public static final String secondTypeUrl = new SecondKeyManager().getKeyType();
    public static final String thirdTypeUrl = new ThirdKeyManager().getKeyType();
    public static final String fourthTypeUrl = new FourthKeyManager().getKeyType();
    public static final String fifthTypeUrl = new FifthKeyManager().getKeyType();
    public static final String sixthTypeUrl = new SixthKeyManager().getKeyType();
    public static final String seventhTypeUrl = new SeventhKeyManager().getKeyType();
    public static final String eighthTypeUrl = new EighthKeyManager().getKeyType();
    public static final RegistryConfiguration firstRegistry = RegistryConfiguration.getDefaultInstance();
    /**
     * secondRegistry and thirdRegistry are aliases of firstRegistry, not separate configurations.
     */
    public static final RegistryConfiguration secondRegistry = firstRegistry;
    public static final RegistryConfiguration thirdRegistry = secondRegistry;

    static {
        try {
            initialize();
        } catch (GeneralSecurityException e) {
            // Wrapping lets the checked exception leave a static initializer; later uses of the
            // class then fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        registerAll();
    }

    /**
     * Registers the primitive wrappers and key managers; when the registry is restricted,
     * only the first two key managers are registered.
     */
    public static void registerAll() throws GeneralSecurityException {
        FirstPrimitiveWrapper.register();
        SecondPrimitiveWrapper.register();
        FirstKeyManager.registerPair(true);
        SecondKeyManager.registerPair(true);
        // Order matters: the two wrappers and the first two managers are registered before this
        // check, so a restricted registry still gets them while the six remaining managers are
        // skipped.
        if (RegistryRestrictions.isRestricted()) return;
        FourthKeyManager.registerPair(true);
        ThirdKeyManager.registerPair(true);
        SeventhKeyManager.registerPair(true);
        FifthKeyManager.registerPair(true);
        SixthKeyManager.registerPair(true);
        EighthKeyManager.registerPair(true);
    }
}
