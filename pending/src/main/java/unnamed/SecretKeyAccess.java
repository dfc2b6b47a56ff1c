/*
 * Holds one shared SecretKeyAccess instance and a check that passes a non-null instance straight
 * through.
 */
package unnamed;

public final class SecretKeyAccess {

    public static final SecretKeyAccess INSTANCE = new SecretKeyAccess();

    public static SecretKeyAccess getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument is reported through Logger2.report, and if that call returns, the caller
     * gets null.
     */
    public static SecretKeyAccess requireAccess(SecretKeyAccess secretKeyAccess) {
        if (secretKeyAccess != null) {
            return secretKeyAccess;
        }
        Logger2.report("SecretKeyAccess is required");
        return null;
    }
}
